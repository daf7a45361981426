package com.lorbetro.games.framework.math;

public class Triangle {
	
	public float x1, y1, x2, y2, x3, y3;
	public Line[] l;
	public Vector2 centroid;
	/**
	 * Scratch vector reused by rotateAroundPoint to avoid allocating during rotation.
	 */
	private Vector2 tmpVector;

	public Triangle () {
		super();
		this.init();
	}
	
	/**
	 * create a Triangle with its vertices passed as Vector2
	 * @param v1 vertice 1
	 * @param v2 vertice 2
	 * @param v3 vertice 3
	 */
	public Triangle (Vector2 v1, Vector2 v2, Vector2 v3) {
		super();
		this.init(v1, v2, v3);
	}
	
	/**
	 * create a Triangle with its vertices passed as float
	 * @param x1 x coordinate of vertice 1
	 * @param y1 y coordinate of vertice 1
	 * @param x2 x coordinate of vertice 2
	 * @param y2 y coordinate of vertice 2
	 * @param x3 x coordinate of vertice 3
	 * @param y3 y coordinate of vertice 3
	 */
	public Triangle (float x1, float y1, float x2, float y2, float x3, float y3) {
		super();
		this.init(x1, y1, x2, y2, x3, y3);
	}
	
	public Triangle init() {
		return this.init(0, 0, 0, 0, 0, 0);
	}
	
	public Triangle init(Vector2 v1, Vector2 v2, Vector2 v3) {
        return this.init(v1.x, v1.y, v2.x, v2.y, v3.x, v3.y);
	}
	
	/**
	 * Allocates a new centroid, lines and scratch vector, so references taken from an earlier init
	 * go stale.
	 */
	public Triangle init(float x1, float y1, float x2, float y2, float x3, float y3) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.x3 = x3;
        this.y3 = y3;
        // Centroid is the vertex average, e.g. (0,0),(3,0),(0,3) gives (1,1).
        this.centroid = new Vector2((x1+x2+x3)/3, (y1+y2+y3)/3);

        l = new Line[3];
        l[0] = new Line(x1, y1, x2, y2);
        l[1] = new Line(x2, y2, x3, y3);
        l[2] = new Line(x3, y3, x1, y1);
		tmpVector = new Vector2(0,0);
		
		return this;
	}
	
	/**
	 * 
	 * move relatively the Triangle by x and y towards any direction
	 * 
	 * 
	 * @param x  translation on the x axis
	 * @param y  translation on the y axis
	 */
	public void moveRelative (float x, float y) {
		
        this.x1 += x;
        this.y1 += y;
        this.x2 += x;
        this.y2 += y;
        this.x3 += x;
        this.y3 += y;
        // The centroid and edges are recomputed in place, so any Line references held elsewhere
        // stay valid.
        this.centroid.set((this.x1+this.x2+this.x3)/3, (this.y1+this.y2+this.y3)/3);

        this.l[0].init(this.x1, this.y1, this.x2, this.y2);
        this.l[1].init(this.x2, this.y2, this.x3, this.y3);
        this.l[2].init(this.x3, this.y3, this.x1, this.y1);
		
	}
	
	/**
	 * rotate the triangle relative to the passed rotationCenter by angle
	 * 
	 * @param angle rotation angle
	 * @param rotationCenter point to rotate around
	 */
	public void rotateAroundPoint(float angle, Vector2 rotationCenter) {

		// Each vertex is rotated in turn through the one scratch vector, which is copied out
		// before its next use.
		this.tmpVector.set(this.x1, this.y1);
		this.tmpVector.rotateAroundPoint(angle, rotationCenter);
		this.x1 = this.tmpVector.x;
		this.y1 = this.tmpVector.y;
		
		this.tmpVector.set(this.x2, this.y2);
		this.tmpVector.rotateAroundPoint(angle, rotationCenter);
		this.x2 = this.tmpVector.x;
		this.y2 = this.tmpVector.y;

		this.tmpVector.set(this.x3, this.y3);
		this.tmpVector.rotateAroundPoint(angle, rotationCenter);
		this.x3 = this.tmpVector.x;
		this.y3 = this.tmpVector.y;

        // Derived data must be rebuilt after the vertices move, or the collision tests would use
        // stale edges.
        this.centroid.set((this.x1+this.x2+this.x3)/3, (this.y1+this.y2+this.y3)/3);
        this.l[0].init(this.x1, this.y1, this.x2, this.y2);
        this.l[1].init(this.x2, this.y2, this.x3, this.y3);
        this.l[2].init(this.x3, this.y3, this.x1, this.y1);		
		
	}
	
}
