/*
 * Callers queue sprites, rotated quads and triangles during a frame; each call goes to a
 * per-texture inner batcher, created up front for every texture in Assets.textures or on first use
 * of a new texture. A batcher appends 8 floats per vertex (position, RGBA colour, texture
 * coordinate) to a growable array. present() walks every batcher: it uploads the floats to a
 * direct native-order buffer, binds the texture, issues one indexed glDrawElements and resets the
 * counts. All draw calls for a frame must therefore come before present().
 */
package com.lorbetro.games.framework;

import android.graphics.Color;
import android.util.Log;
import android.util.SparseArray;

import com.lorbetro.games.framework.math.Vector2;
import com.lorbetro.games.framework.singletons.Assets;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.Collection;

import javax.microedition.khronos.opengles.GL10;

/** Batches sprites and triangles per texture and draws each batch with OpenGL ES on present(). */
public class Presenter {

	/**
	 * Growth step: a batcher that runs out of room grows by a whole multiple of this many sprites.
	 */
	static final int SPRITES_BASE_SIZE = 256;

	final GLGraphics glGraphics;


	/**
	 * One texture's vertex data and GL buffers; all draws for that texture go into one array and
	 * are flushed by a single glDrawElements call.
	 */
	private class TexturePresenter {

		/**
		 * Byte stride of one vertex: 8 floats of 4 bytes, so 32.
		 */
		private static final int VERTEX_SIZE = 4 * 8;
		private static final int FLOAT_COORDS_PER_VERTEX = 2;
		private static final int FLOAT_COLORS_PER_VERTEX = 4;
		private static final int FLOAT_TEXTURECOORDS_PER_VERTEX = 2;
		private static final int FLOAT_TOTAL_PER_VERTEX = 8;
		/**
		 * A sprite is stored as two separate triangles, so its 6 vertices share nothing; that is
		 * why the index list is simply 0, 1, 2, 3 and so on.
		 */
		private static final int VERTICES_PER_SPRITE = 6;
		private static final int VERTICES_PER_TRIANGLE = 3;
		private static final int INDICES_PER_SPRITE = 6;

		/**
		 * CPU-side floats written by addVerticesBuffer; bufferIndex is the next free slot.
		 */
		private float[] verticesBuffer;
		/**
		 * Holds queued floats only while a resize replaces verticesBuffer.
		 */
		private float[] verticesBufferTmp;

		/**
		 * Raw int bits of each float, because the GL-side buffer is viewed as an IntBuffer.
		 */
		private int[] tmpBuffer;

		private IntBuffer vertices;
		private ShortBuffer indices;

		private int bufferIndex;
		/**
		 * Triangles queued since the last present; times 3 gives the index count drawn.
		 */
		private int numTriangles;
		private static final int BYTES_PER_FLOAT = 4;

		final int textureId;
		private int maxSprites;
		private int maxVertices;
		private int maxIndices;

		public TexturePresenter(int textureId) {
			this.textureId = textureId;

			bufferIndex = 0;
			numTriangles = 0;
			maxSprites = 0;

			// Starts with zero capacity, so the first draw call always triggers a resize.
			instantiate(0);
		}

		/**
		 * Reallocates every array and direct buffer for spritesToDraw sprites and discards what
		 * they held; checkBuffers saves and restores queued floats around this call.
		 */
		private void instantiate(int spritesToDraw) {

			maxSprites = spritesToDraw;
			maxVertices = maxSprites * VERTICES_PER_SPRITE;
			maxIndices = maxSprites * INDICES_PER_SPRITE;

			verticesBuffer = new float[maxVertices * FLOAT_TOTAL_PER_VERTEX];
			tmpBuffer = new int[maxVertices * FLOAT_TOTAL_PER_VERTEX];

			// Direct, native-order memory so GL can read it; maxVertices times 32 bytes.
			ByteBuffer buffer = ByteBuffer.allocateDirect(maxVertices * VERTEX_SIZE);
			buffer.order(ByteOrder.nativeOrder());
			vertices = buffer.asIntBuffer();

			// Two bytes per short index.
			buffer = ByteBuffer.allocateDirect(maxIndices * Short.SIZE / 8);
			buffer.order(ByteOrder.nativeOrder());
			this.indices = buffer.asShortBuffer();

			// pre-compute indices
			short[] indices = new short[maxSprites * INDICES_PER_SPRITE];
			int len = indices.length;
			short j = 0;
			// j counts vertices; the values are read as GL_UNSIGNED_SHORT when drawn.
			for (int i = 0; i < len; i += 6, j += 6) {
				indices[i + 0] = (short) (j + 0);
				indices[i + 1] = (short) (j + 1);
				indices[i + 2] = (short) (j + 2);
				indices[i + 3] = (short) (j + 3);
				indices[i + 4] = (short) (j + 4);
				indices[i + 5] = (short) (j + 5);
			}
			setIndices(indices, 0, indices.length);

		}

		/**
		 * Copies only the first bufferIndex floats, which are the ones queued since the last
		 * present.
		 */
		private void saveVerticesBuffer() {
			verticesBufferTmp = new float[verticesBuffer.length];
			for (int i = 0; i < bufferIndex; i++) {
				verticesBufferTmp[i] = verticesBuffer[i];
			}
		}

		private void loadVerticesBuffer() {
			for (int i = 0; i < bufferIndex; i++) {
				verticesBuffer[i] = verticesBufferTmp[i];
			}
		}

		/**
		 * Grows when free room is at most spritesToAdd sprites (48 floats each). Example: an empty
		 * batcher adding 1 sprite: 0 >= 0 - 48, so it grows to 0 + (1/256 + 1) * 256 = 256
		 * sprites. Adding 300 sprites at a capacity of 256 gives 256 + (300/256 + 1) * 256 = 768.
		 */
		private void checkBuffers(int spritesToAdd) {
			if (bufferIndex >= verticesBuffer.length - spritesToAdd * VERTICES_PER_SPRITE * FLOAT_TOTAL_PER_VERTEX) {
				// instantiate replaces verticesBuffer, so queued floats are saved first and copied
				// back after, keeping bufferIndex valid.
				saveVerticesBuffer();

				int spritesToDraw = maxSprites + (spritesToAdd / SPRITES_BASE_SIZE + 1) * SPRITES_BASE_SIZE;
				if (Constants._DEBUG)
					Log.d(Constants.TAG, "Resize buffer to [" + spritesToDraw + "] sprites");
				instantiate(spritesToDraw);
				loadVerticesBuffer();
			}
		}

		/** Queues a textured triangle with the given corners and packed ARGB color. */
		public void drawTriangle(float x1, float y1, float x2, float y2, float x3, float y3, TextureRegion region, int color) {
			// Reserves room for a full sprite though only 3 vertices are added.
			checkBuffers(1);

			// Splits packed ARGB into 0..1 floats, e.g. 0xFF808080 gives alpha 1 and about 0.502
			// for each of r, g and b.
			float colorAlpha = Color.alpha(color) / 255f;
			float colorr = Color.red(color) / 255f;
			float colorg = Color.green(color) / 255f;
			float colorb = Color.blue(color) / 255f;

			// Corners get (u1,v2), (u2,v2), (u2,v1), the same mapping as the first half of a
			// sprite.
			addVerticesBuffer(x1, y1, colorr, colorg, colorb, colorAlpha, region.u1, region.v2);
			addVerticesBuffer(x2, y2, colorr, colorg, colorb, colorAlpha, region.u2, region.v2);
			addVerticesBuffer(x3, y3, colorr, colorg, colorb, colorAlpha, region.u2, region.v1);

			this.numTriangles++;
		}

		/**
		 * Queues one quad centred on x, y; angle is scaled by Vector2.TO_RADIANS before cos and
		 * sin.
		 */
		public void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region, int color) {
			checkBuffers(1);

			float x1 = 0;
			float y1 = 0;
			float x2 = 0;
			float y2 = 0;
			float x3 = 0;
			float y3 = 0;
			float x4 = 0;
			float y4 = 0;

			// Rotates the four corner offsets about the centre, then moves them by x, y. Example:
			// width 2, height 2, with cos 0 and sin 1: corner (-1,-1) becomes (0·-1 - 1·-1, 1·-1 +
			// 0·-1) = (1,-1).
			if (angle != 0) {

				float centerX = width / 2;
				float centerY = height / 2;

				float cos = (float) Math.cos(angle * Vector2.TO_RADIANS);
				float sin = (float) Math.sin(angle * Vector2.TO_RADIANS);

				float fx = -centerX;
				float fy = -centerY;
				float fx2 = centerX;
				float fy2 = centerY;

				x1 = cos * fx - sin * fy;
				y1 = sin * fx + cos * fy;

				x2 = cos * fx2 - sin * fy;
				y2 = sin * fx2 + cos * fy;

				x3 = cos * fx2 - sin * fy2;
				y3 = sin * fx2 + cos * fy2;

				x4 = cos * fx - sin * fy2;
				y4 = sin * fx + cos * fy2;

				x1 += x;
				y1 += y;
				x2 += x;
				y2 += y;
				x3 += x;
				y3 += y;
				x4 += x;
				y4 += y;
			} else {
				float halfWidth = width / 2;
				float halfHeight = height / 2;

				x1 = x - halfWidth; // top left;
				y1 = y - halfHeight;

				x2 = x + halfWidth; // top right
				y2 = y - halfHeight;

				x3 = x + halfWidth; // bottom righ
				y3 = y + halfHeight;

				x4 = x - halfWidth; // bottom left
				y4 = y + halfHeight;

			}

			float colorAlpha = Color.alpha(color) / 255f;
			float colorr = Color.red(color) / 255f;
			float colorg = Color.green(color) / 255f;
			float colorb = Color.blue(color) / 255f;

			// Triangles 1-2-3 and 3-4-1 split the quad along the diagonal from corner 3 to corner
			// 1; both shared corners are written twice because the indices never reuse a vertex.
			addVerticesBuffer(x1, y1, colorr, colorg, colorb, colorAlpha, region.u1, region.v2);
			addVerticesBuffer(x2, y2, colorr, colorg, colorb, colorAlpha, region.u2, region.v2);
			addVerticesBuffer(x3, y3, colorr, colorg, colorb, colorAlpha, region.u2, region.v1);

			addVerticesBuffer(x3, y3, colorr, colorg, colorb, colorAlpha, region.u2, region.v1);
			addVerticesBuffer(x4, y4, colorr, colorg, colorb, colorAlpha, region.u1, region.v1);
			addVerticesBuffer(x1, y1, colorr, colorg, colorb, colorAlpha, region.u1, region.v2);

			this.numTriangles += 2;

		}

		/**
		 * Queues x.length axis-aligned sprites with per-sprite colours already in 0..1; every
		 * array must be at least x.length long. Room for the whole array is reserved once, before
		 * the loop.
		 */
		public void drawSpriteArray(float[] x, float[] y, float[] width, float[] height, TextureRegion region,
				float[] colorr, float[] colorg, float[] colorb, float[] colorA) {

			checkBuffers(x.length);

			for (int i = 0; i < x.length; i++) {

				float halfWidth = width[i] / 2;
				float halfHeight = height[i] / 2;

				float x1 = x[i] - halfWidth; // top left;
				float y1 = y[i] - halfHeight;

				float x2 = x[i] + halfWidth; // top right
				float y2 = y[i] - halfHeight;

				float x3 = x[i] + halfWidth; // bottom righ
				float y3 = y[i] + halfHeight;

				float x4 = x[i] - halfWidth; // bottom left
				float y4 = y[i] + halfHeight;

				addVerticesBuffer(x1, y1, colorr[i], colorg[i], colorb[i], colorA[i], region.u1, region.v2);
				addVerticesBuffer(x2, y2, colorr[i], colorg[i], colorb[i], colorA[i], region.u2, region.v2);
				addVerticesBuffer(x3, y3, colorr[i], colorg[i], colorb[i], colorA[i], region.u2, region.v1);

				addVerticesBuffer(x3, y3, colorr[i], colorg[i], colorb[i], colorA[i], region.u2, region.v1);
				addVerticesBuffer(x4, y4, colorr[i], colorg[i], colorb[i], colorA[i], region.u1, region.v1);
				addVerticesBuffer(x1, y1, colorr[i], colorg[i], colorb[i], colorA[i], region.u1, region.v2);

			}
			this.numTriangles += x.length * 2;

		}

		/**
		 * Same as the overload above, but every sprite gets the same colour.
		 */
		public void drawSpriteArray(float[] x, float[] y, float[] width, float[] height, TextureRegion region, float colorr,
				float colorg, float colorb, float colorA) {

			checkBuffers(x.length);

			for (int i = 0; i < x.length; i++) {

				float halfWidth = width[i] / 2;
				float halfHeight = height[i] / 2;

				float x1 = x[i] - halfWidth; // top left;
				float y1 = y[i] - halfHeight;

				float x2 = x[i] + halfWidth; // top right
				float y2 = y[i] - halfHeight;

				float x3 = x[i] + halfWidth; // bottom righ
				float y3 = y[i] + halfHeight;

				float x4 = x[i] - halfWidth; // bottom left
				float y4 = y[i] + halfHeight;

				addVerticesBuffer(x1, y1, colorr, colorg, colorb, colorA, region.u1, region.v2);
				addVerticesBuffer(x2, y2, colorr, colorg, colorb, colorA, region.u2, region.v2);
				addVerticesBuffer(x3, y3, colorr, colorg, colorb, colorA, region.u2, region.v1);

				addVerticesBuffer(x3, y3, colorr, colorg, colorb, colorA, region.u2, region.v1);
				addVerticesBuffer(x4, y4, colorr, colorg, colorb, colorA, region.u1, region.v1);
				addVerticesBuffer(x1, y1, colorr, colorg, colorb, colorA, region.u1, region.v2);

			}
			this.numTriangles += x.length * 2;

		}

		/**
		 * Writes one vertex as x, y, r, g, b, a, u, v, the layout whose offsets bind() gives to
		 * GL. It does no bounds check, so callers call checkBuffers first.
		 */
		private void addVerticesBuffer(float x, float y, float colorr, float colorg, float colorb, float colorA, float u1,
				float v1) {
			verticesBuffer[bufferIndex++] = x;
			verticesBuffer[bufferIndex++] = y;
			verticesBuffer[bufferIndex++] = colorr;
			verticesBuffer[bufferIndex++] = colorg;
			verticesBuffer[bufferIndex++] = colorb;
			verticesBuffer[bufferIndex++] = colorA;
			verticesBuffer[bufferIndex++] = u1;
			verticesBuffer[bufferIndex++] = v1;
		}

		/**
		 * Does nothing when no triangles are queued. Otherwise it uploads only bufferIndex floats
		 * and draws numTriangles * 3 indices. It then resets both counters, so the next frame
		 * starts empty and keeps the grown capacity.
		 */
		public void present() {
			if (this.numTriangles > 0) {

				GL10 gl = glGraphics.getGL();

				gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);

				setVertices(verticesBuffer, 0, bufferIndex);

				bind(gl);
				draw(gl, GL10.GL_TRIANGLES, 0, numTriangles * VERTICES_PER_TRIANGLE);
				unbind(gl);

				this.numTriangles = 0;
				this.bufferIndex = 0;
			}
		}

		/** uploads the provided vertices to the vertex buffer **/
		private void setVertices(float[] vertices, int offset, int length) {
			((Buffer) this.vertices).clear();

			// Stores each float's raw bits; the bytes match float data, which is what the GL_FLOAT
			// pointers read.
			int len = offset + length;
			for (int i = offset, j = 0; i < len; i++, j++) {
				tmpBuffer[j] = Float.floatToRawIntBits(vertices[i]);
			}

			// The flip below sets the limit to length, so only this frame's data is visible.
			this.vertices.put(tmpBuffer, 0, length);

			((Buffer) this.vertices).flip();
		}

		/** uploads the provided indices to the index buffer **/
		private void setIndices(short[] indices, int offset, int length) {
			((Buffer) this.indices).clear();
			this.indices.put(indices, offset, length);
			((Buffer) this.indices).flip();
		}

		/**
		 * All three pointers share one buffer and the 32-byte stride and differ only in start
		 * position, counted in 4-byte ints: 0 for position, 2 for colour, 6 for texture
		 * coordinates.
		 */
		private void bind(GL10 gl) {

			// bind vertices
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

			((Buffer) vertices).position(0);
			gl.glVertexPointer(FLOAT_COORDS_PER_VERTEX, GL10.GL_FLOAT, VERTEX_SIZE, vertices);

			// bind colors
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);

			((Buffer) vertices).position(FLOAT_COORDS_PER_VERTEX);
			// Position 2 skips x and y, so colour reads start 8 bytes into each vertex.
			gl.glColorPointer(FLOAT_COLORS_PER_VERTEX, GL10.GL_FLOAT, VERTEX_SIZE, vertices);

			// bind texture coordinates
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			((Buffer) vertices).position(FLOAT_COORDS_PER_VERTEX + FLOAT_COLORS_PER_VERTEX);
			gl.glTexCoordPointer(FLOAT_TEXTURECOORDS_PER_VERTEX, GL10.GL_FLOAT, VERTEX_SIZE, vertices);

		}

		/** draws the vertices in the vertex buffer **/
		private void draw(GL10 gl, int primitiveType, int offset, int numVertices) {
			((Buffer) indices).position(offset);
			// numVertices is the number of index entries; present always passes offset 0.
			gl.glDrawElements(primitiveType, numVertices, GL10.GL_UNSIGNED_SHORT, this.indices);
		}

		/**
		 * Disables only the texture-coordinate and colour arrays; GL_VERTEX_ARRAY stays enabled.
		 */
		private void unbind(GL10 gl) {

			// unbind texture coordinates and colors
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);

		}

	}

	/**
	 * Batchers keyed by GL texture id. SparseArray keeps keys sorted, so present() flushes
	 * textures in ascending id order, not in call order; sprites on a lower-id texture are drawn
	 * first and end up underneath.
	 */
	SparseArray<TexturePresenter> listSubPresenter;

	/**
	 * Creates a batcher for each texture already in Assets.textures; textures added later get one
	 * lazily in the draw methods.
	 */
	public Presenter(GLGraphics glGraphics) {
		this.glGraphics = glGraphics;
		
		listSubPresenter = new SparseArray<TexturePresenter>();

		Collection<Texture> values = Assets.textures.values();
		for (Texture t : values) {
			listSubPresenter.put(t.textureId, new TexturePresenter(t.textureId));
		}
	}

	public void present() {

		for (int i = 0; i < listSubPresenter.size(); i++) {
			// keyAt(i) walks the entries by index in ascending texture-id order.
			listSubPresenter.get(listSubPresenter.keyAt(i)).present();
		}
	}

	/**
	 * Like every public draw method, this creates the batcher for the region's texture on first
	 * use, then delegates to it.
	 */
	public void drawTriangle(float x1, float y1, float x2, float y2, float x3, float y3, TextureRegion region, int color) {

		if (listSubPresenter.get(region.texture.textureId) == null) {
			listSubPresenter.put(region.texture.textureId, new TexturePresenter(region.texture.textureId));
		}

		listSubPresenter.get(region.texture.textureId).drawTriangle(x1, y1, x2, y2, x3, y3, region, color);
	}

	/**
	 * Forwards with angle 0 and Color.WHITE, which becomes 1 in every channel, so texture colours
	 * are left unchanged.
	 */
	public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
		if (listSubPresenter.get(region.texture.textureId) == null) {
			listSubPresenter.put(region.texture.textureId, new TexturePresenter(region.texture.textureId));
		}
		listSubPresenter.get(region.texture.textureId).drawSprite(x, y, width, height, 0, region, Color.WHITE);
	}

	public void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region) {
		if (listSubPresenter.get(region.texture.textureId) == null) {
			listSubPresenter.put(region.texture.textureId, new TexturePresenter(region.texture.textureId));
		}
		listSubPresenter.get(region.texture.textureId).drawSprite(x, y, width, height, angle, region, Color.WHITE);
	}

	public void drawSprite(float x, float y, float width, float height, TextureRegion region, int color) {
		if (listSubPresenter.get(region.texture.textureId) == null) {
			listSubPresenter.put(region.texture.textureId, new TexturePresenter(region.texture.textureId));
		}
		listSubPresenter.get(region.texture.textureId).drawSprite(x, y, width, height, 0, region, color);
	}

	public void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region, int color) {
		if (listSubPresenter.get(region.texture.textureId) == null) {
			listSubPresenter.put(region.texture.textureId, new TexturePresenter(region.texture.textureId));
		}
		listSubPresenter.get(region.texture.textureId).drawSprite(x, y, width, height, angle, region, color);
	}

	/**
	 * Per-sprite colour channels are floats in 0..1, not packed ARGB ints.
	 */
	public void drawSpriteArray(float[] x, float[] y, float[] width, float[] height, TextureRegion region, float[] colorr,
			float[] colorg, float[] colorb, float[] colorA) {
		if (listSubPresenter.get(region.texture.textureId) == null) {
			listSubPresenter.put(region.texture.textureId, new TexturePresenter(region.texture.textureId));
		}
		listSubPresenter.get(region.texture.textureId).drawSpriteArray(x, y, width, height, region, colorr, colorg, colorb,
				colorA);

	}

	public void drawSpriteArray(float[] x, float[] y, float[] width, float[] height, TextureRegion region, float colorr,
			float colorg, float colorb, float colorA) {
		if (listSubPresenter.get(region.texture.textureId) == null) {
			listSubPresenter.put(region.texture.textureId, new TexturePresenter(region.texture.textureId));
		}
		listSubPresenter.get(region.texture.textureId).drawSpriteArray(x, y, width, height, region, colorr, colorg, colorb,
				colorA);

	}

}
