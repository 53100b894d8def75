/*
 * A game sprite modelled as a circle with centre x,y and radius r, plus velocity, acceleration and
 * per-frame timers for overlay images. render draws the main image scaled to width 2r, centred on
 * x, rotated by angle, with y flipped through model.screenHeight. It then draws the heart, ring
 * and collision overlays while their counters are positive, lowering each counter once per call. A
 * dead object counts down deadTimeout across render calls and then resets itself. Subclasses
 * supply grow, update, celebrate, dead and getAcc. The move methods turn getAcc at the model's
 * current level into acceleration, so model must be non-null for render and the move methods.
 */
package com.cyvoria.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.Vector;

public abstract class GameObject {
	protected int id;
	protected boolean alive=true;
	
	public int deadTimeout=0;
	public int ANIMATION_DURATION=5;
	public float r;
	public int x;
	public int y;
	public int collideDelX;//the offset when collision happened
	public int collideDelY;//the offset when collision happened
	protected int angle;
	protected float aa=0;
	public float ax=0;
	public float ay=0;
	/**
	 * Number of render calls that still draw the collision image; render lowers it by one per
	 * call.
	 */
	public int collideTimeout=0;
	protected float vx,va; // velocity X, velocity angle
	protected float vy;
	protected Vector<Point> path=new Vector<Point>();
	protected Bitmap img; // image
	protected Bitmap heartImg; // heart image;
	Bitmap ringImage;
	Bitmap  collisionImage;
	
	protected GameModel model=null;//reference to global model
	
	/**
	 * Number of render calls that still draw the heart image; render lowers it by one per call.
	 */
	protected int heartBeat=0;
	
	/**
	 * Number of render calls that still draw the ring image; render lowers it by one per call.
	 */
	public int protectTimeout=0;
	
	/**
	 * Copies only radius, main image, heart image and model reference; position, velocity, angle,
	 * ring and collision images of the target are left untouched.
	 */
	public void copyTo(GameObject target){
		 target.r=this.r;
		 target.img= this.img ; // image
		 target.heartImg= this.heartImg; // heart image;
		 target.model=this.model;// reference to global model
	}
	public GameObject(int id){
		this.id = id;
	}
	
	public GameObject(int id, int x, int y, float r, Bitmap img, Bitmap heart, Bitmap ring, Bitmap collision, GameModel model){
		this.id = id;
		this.x = x;
		this.y=y;
		this.r=r;
		this.model=model;
		this.img= img; // image
		this.heartImg=heart;
		this.ringImage = ring;
		this.collisionImage = collision;
	}
	
	public int getId() {
		return id;
	}
	
	public boolean isAlive() {
		return alive;
	}
	
	public void setAlive(boolean alive) {
		this.alive = alive;
	}
	
	public int getAngle() {
		return angle;
	}
	
	public void setAngle(int angle) {
		this.angle = angle;
	}
	
	public int getX() {
		return x;
	}
	
	public void setX(int x) {
		this.x = x;
	}
	
	public int getY() {
		return y;
	}
	
	public void setY(int y) {
		this.y = y;
	}
	
	/**
	 * These getters widen the stored float to double.
	 */
	public double getAx() {
		return ax;
	}

	public void setAx(float ax) {
		this.ax = ax;
	}

	public double getAy() {
		return ay;
	}

	public void setAy(float ay) {
		this.ay = ay;
	}

	public double getVx() {
		return vx;
	}
	
	public void setVx(float vx) {
		this.vx = vx;
	}
	
	public double getVy() {
		return vy;
	}
	
	public void setVy(float vy) {
		this.vy = vy;
	}
	
	/**
	 * The centre distance is scaled by 1.125, so objects must overlap a little before they count
	 * as touching. With radii 10 and 10, a distance of 18 gives 20.25, which is not under 20, so
	 * there is no hit; a distance of 17 gives 19.125, a hit.
	 */
	public boolean intersects(GameObject other) {
		return r + other.r> getDistance(other)*1.125f;
	}
	
	public abstract void grow(float plus);	
	public abstract void update(XYRect gameScreen);
	public void render(Canvas c,XYRect gameScreen) {
		
		if(!alive){
			// While dead, each call lowers deadTimeout and still draws; with deadTimeout 3, three
			// calls draw and the fourth resets and draws nothing that frame.
			if(deadTimeout<=0){
				this.reset();// to init
				return;
			}else{
				deadTimeout--;
			}
		}
		if(img==null){
			return;
		}
		// matrix
		Matrix transform=new Matrix();
		// Maps the image width onto the diameter; r=20 with an 80-pixel-wide image gives 0.5,
		// drawn 40 pixels across.
		float scaleFactor=2*r/img.getWidth();
		
		// Pre-operations apply in reverse order: the image is centred on the origin, scaled,
		// rotated, then moved to (x, screenHeight-y). For example, y=100 on an 800-high screen
		// lands on row 700.
		transform.setTranslate(x,model.screenHeight-y);
		if(angle !=0){
			transform.preRotate(angle);
		}
		transform.preScale(scaleFactor,scaleFactor);
		transform.preTranslate(-img.getWidth()/2,-img.getHeight()/2);

		c.drawBitmap(img, transform, null);
	
		if(heartImg != null){
			if(heartBeat > 0){
				// Heart and ring reuse the same matrix, so they line up exactly with the main
				// image.
				c.drawBitmap(heartImg, transform, null);
				heartBeat--;
			}
		}
		
		if(ringImage != null){
			if(protectTimeout > 0){
				c.drawBitmap(ringImage, transform, null);
				protectTimeout--;
			}
		}
		
		if(collisionImage != null){
			if(collideTimeout > 0){					
				// setTranslate resets the matrix, so the collision image is not rotated; it is
				// centred at the collision offset and scaled by the main image's factor, not its
				// own width.
				transform.setTranslate(x+collideDelX,model.screenHeight-(y+collideDelY));
				transform.preScale(scaleFactor,scaleFactor);
				transform.preTranslate(-collisionImage.getWidth()/2,-collisionImage.getHeight()/2);
				c.drawBitmap(collisionImage, transform, null);
				collideTimeout--;
			}
		}		
	}
	
	public float getDistance(GameObject o) {
		return getDistance(x, y, o);
	}
	
	public float getDistance(GameObject o1, GameObject o2) {
		return getDistance(o1.x, o1.y, o2.x, o2.y);
	}

	public float getDistance(int x1,int y1, GameObject o) {
		return getDistance( x1, y1,o.x, o.y);
	}

	/**
	 * Euclidean distance; (0,0) to (3,4) gives 5.
	 */
	public float getDistance(int x1, int y1, int x2, int y2){ 
		return (float) Math.sqrt(Math.pow((x1-x2), 2)+Math.pow((y1-y2), 2));  
	}  
	
	/**
	 * Returns an offset from o1's centre, not an absolute point: the unit direction to o2 times
	 * o1.r. With o1 at (0,0), r=10 and o2 at (30,40), d=50, c=0.6, t=0.8 gives (6,8). Coincident
	 * centres make d 0 and both parts NaN.
	 */
	public Point getCollisionPoint(GameObject o1, GameObject o2) {
		float d=getDistance(o1,o2);
		float t=(o2.y-o1.y)/d;
		float c=(o2.x-o1.x)/d;
		
		// offset from o1's centre towards o2, at o1's radius
		float dcx=c*o1.r;
		float dcy=t*o1.r;	
		return new Point(dcx,dcy);
	}
	
	public abstract void celebrate();
	public abstract void dead();
	public void moveup(){	
		// Half of the level's acceleration on one axis only, leaving the other axis unchanged;
		// positive ay points up because render flips y.
		ay = getAcc(model.getLevel())*0.5f;
	}
	public void movedown(){		
		ay = -getAcc(model.getLevel())*0.5f;
	}
	public void moveLeft(){		
		ax = -getAcc(model.getLevel())*0.5f;
	}
	public void moveRight(){	
		ax = getAcc(model.getLevel())*0.5f;
	}

	protected abstract float getAcc(int level);
	
	/**
	 * Radius, images, id and the overlay and dead timers are not changed.
	 */
	public void reset(){//reset position and speed
		alive=true;
		x = 0;
		y = 0;
		vx = 0;
		vy = 0;
		ax = 0;
		ay = 0;
		angle=0;
	}
}
