package com.lorbetro.games.framework.gameobject;

import com.lorbetro.games.framework.Constants;
import com.lorbetro.games.framework.Presenter;
import com.lorbetro.games.framework.Scene;
import com.lorbetro.games.framework.TextureRegion;
import com.lorbetro.games.framework.interfaces.GUIButtonListener;
import com.lorbetro.games.framework.interfaces.Input;
import com.lorbetro.games.framework.math.OverlapTester;
import com.lorbetro.games.framework.math.Rectangle;
import com.lorbetro.games.framework.math.Vector2;

import java.util.List;

/**
 * Button in the GUI camera, centred on its position. A touch down inside its mask gives onPressed
 * and onGainedFocus, the touch leaving the mask onLostFocus, and lifting it inside onClick. It draws
 * the region of its state; disabled it gives nothing, invisible it neither draws nor gives anything.
 */
public class GUIButton extends GUIGameObject {
	private static final int STATE_IDLE = 0;
	private static final int STATE_PRESSED = 1;
	private static final int STATE_FOCUSED = 2;
	private static final int STATE_DISABLED = 3;

	/**
	 * Indexed by the STATE constants, so their values must stay 0 to 3.
	 */
	private final TextureRegion[] regions = new TextureRegion[4];
	private final Vector2 touchPoint = new Vector2();
	private GUIButtonListener listener;
	private Rectangle mask;
	private int customId;
	private float width, height;
	private boolean enabled = true;
	private boolean visible = true;
	private boolean focused = false;
	private int state = STATE_IDLE;

	public GUIButton(Scene scene) {
		super(scene);
	}

	@Override
	public void update(float deltaTime, List<Input.TouchEvent> touchEvents) {
		super.update(deltaTime, touchEvents);
		// Without setMaskRectangle the button never reacts to touches, though it is still drawn.
		if (!enabled || !visible || mask == null)
			return;

		for (Input.TouchEvent event : touchEvents) {
			// Touches go through the scene's GUI camera, so the mask is in GUI world units.
			scene.guiCam.touchToWorld(touchPoint.set(event.x, event.y));
			boolean inside = OverlapTester.pointInRectangle(mask, touchPoint);
			if (event.type == Input.TouchEvent.TOUCH_DOWN) {
				if (inside) {
					// The pointer now belongs to this button until it lifts or leaves.
					Constants._TOUCHES_FOCUS[event.pointer] = id;
					focused = true;
					state = STATE_PRESSED;
					// Every event calls the listener, so one must be set before the button gets a
					// mask.
					listener.onPressed(this);
					listener.onGainedFocus(this);
				}
			} else if (focused && Constants._TOUCHES_FOCUS[event.pointer] == id) {
				// Leaving the mask ends the press for good: sliding back in does not regain focus,
				// and lifting outside gives no click.
				if (!inside) {
					focused = false;
					state = STATE_IDLE;
					listener.onLostFocus(this);
				} else if (event.type == Input.TouchEvent.TOUCH_UP) {
					focused = false;
					state = STATE_IDLE;
					listener.onClick(this);
				} else {
					// A drag that stays inside keeps the press and shows the focused region.
					state = STATE_FOCUSED;
				}
			}
		}
	}

	@Override
	public void present(Presenter presenter) {
		super.present(presenter);
		// A disabled button still draws its disabled region, and its state is kept for when it is
		// enabled again.
		if (visible)
			presenter.drawSprite(transform.position.x, transform.position.y, width, height,
					regions[enabled ? state : STATE_DISABLED]);
	}

	public int getCustomId() {
		return customId;
	}

	public GUIButton setCustomId(int customId) {
		this.customId = customId;
		return this;
	}

	public GUIButton setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	public GUIButton setVisible(boolean visible) {
		this.visible = visible;
		return this;
	}

	public GUIButton setGUIButtonListener(GUIButtonListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * Touches count inside the button's own rectangle, which follows its position and size.
	 */
	public GUIButton setMaskRectangle() {
		// The mask's place and size come from updateMask, so this may be called before or after
		// setPosition and setSize.
		mask = new Rectangle(0, 0, 0, 0);
		return updateMask();
	}

	public GUIButton setPosition(float x, float y) {
		transform.position.set(x, y);
		return updateMask();
	}

	public GUIButton setSize(float width, float height) {
		this.width = width;
		this.height = height;
		return updateMask();
	}

	/**
	 * Regions for the states idle, pressed, focused and disabled.
	 */
	public GUIButton setTextureRegions(TextureRegion idle, TextureRegion pressed, TextureRegion focused,
			TextureRegion disabled) {
		regions[STATE_IDLE] = idle;
		regions[STATE_PRESSED] = pressed;
		regions[STATE_FOCUSED] = focused;
		regions[STATE_DISABLED] = disabled;
		return this;
	}

	private GUIButton updateMask() {
		if (mask != null) {
			// Position (100, 50) and size 40 by 20 give a mask from (80, 40) to (120, 60).
			mask.lowerLeft.set(transform.position.x - width / 2, transform.position.y - height / 2);
			mask.width = width;
			mask.height = height;
		}
		return this;
	}
}
