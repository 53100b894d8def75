/*
 * Models a wandering bubble. Each update moves it with damped velocity and a random acceleration
 * scaled by level. It flees when it is smaller than the player and about to come close. Contact
 * with other game objects is resolved by eating, being eaten or bouncing, and the bubble then
 * wraps around the screen and spins. It owns spray particles that celebrate revives at its
 * position after a collision, and these update and render along with it.
 */
package com.cyvoria.game.bubble;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cyvoria.game.GameModel;
import com.cyvoria.game.GameObject;
import com.cyvoria.game.Point;
import com.cyvoria.game.XYRect;

import java.util.Random;
import java.util.Vector;

/**
 * class to describe Bubble
 * 
 */
public class Bubble extends GameObject {

	/**
	 * Fraction of speed kept after bouncing off an object while outside the screen.
	 */
	private static final float BOUNCE_SLOWDOWN = 0.45f;
	
	public static final float MU_FRICTION = 0.95f;
	public static final int NUMBER_OF_TAILS = 8;
	
	private Random random;
	private static final float FREE_FLY_RATE=500.f;
	
	
	public Bubble(int id, Bitmap img, Bitmap ringImage,
			Bitmap collisionImage, int x, int y, float r, GameModel model) {
		super(id, model.screenWidth, model.screenHeight, r, img, null,
				ringImage, collisionImage, model);
		
		this.x = x;
		this.y = y;
		random = new Random();
				
		// A radius of 40 gives 10 sprays, each with a radius of 3 or 4, since nextInt((int)(40 /
		// 30 + 1)) yields 0 or 1.
		int numSpray = (int)((r/10.f)+6);
		
		for (int i = 0; i < numSpray; i++) {
			float sr = random.nextInt((int)(r/30.f+1))+3;
			
			Spray s = new Spray(0, this.img, x, y, sr,
					model, 0, 0, 0);

			sprays.add(s);

		}
	}

	
	/**
	 * This initialiser runs before the first constructor's body, so the spray loop can fill the
	 * vector.
	 */
	private Vector sprays = new Vector();

	/**
	 * id constructor
	 */
	public Bubble(int id) {
		super(id);
		random = new Random();
	}

	public Bubble clone(int id) {
		Bubble c = new Bubble(id);
		this.copyTo(c);

		return c;
	}

	public float getAcc(int level) {
		if(level<=4)return (float)(0.5+Math.sqrt(level)*0.5);
		if(level<=16) return (float)(1.5+Math.sqrt(Math.sqrt(level))*0.5);
		if(level<=256) return (float)(3.5+Math.sqrt(Math.sqrt(Math.sqrt(level)))*0.5);
		return (float)(4.5+Math.sqrt(Math.sqrt(Math.sqrt(Math.sqrt(level))))*0.5);
	}
	/**
	 * Only the integer part of the root counts. A player radius below 36 gives a danger distance
	 * of 3, a radius from 36 to 143 gives the summed radii plus 3, and 144 doubles the summed
	 * radii. The player must not be null.
	 */
	public float getDangerDistance(float pr) {		
		return (int)Math.sqrt((model.getGamePlayer().r/36.f))*(this.r+pr)+3;
	}

	private boolean isDanger(int tx, int ty) {
		GameObject p = model.getGamePlayer();
		float dd = getDangerDistance(p.r);
		return  getDistance(tx,ty,p) < dd;
	}

	
	public void update(XYRect target) {
		if (alive == false)
			return;
		x -= model.screenOffsetX;
		y -= model.screenOffsetY;
		
		int screenWidth = target.w;
		int screenHeight = target.h;
		
		vx = vx * MU_FRICTION;
		vy = vy * MU_FRICTION;

		float speedUpLevel = getAcc(model.getLevel());
		// nextInt(4000) - 2000 spans -2000 to 1999, so each axis gets an acceleration from -4 to
		// just under 4, times the level factor.
		ax = (random.nextInt(4000) - 2000) / FREE_FLY_RATE * speedUpLevel;
		ay = (random.nextInt(4000) - 2000) / FREE_FLY_RATE * speedUpLevel;

		if (model.getGamePlayer() != null && this.r<model.getGamePlayer().r) {

			float tvx = vx + ax;
			float tvy = vy + ay;
			int nextX = (int) ((double) x + tvx);
			int nextY = (int) ((double) y + tvy);
			if (isDanger(nextX, nextY)) {
				// Fleeing pushes away from the player by at least 0.75 per axis, scaled by the
				// square of the player's radius over 36. With a player radius of 72 the factor is
				// 4, so an ax of 1 on a bubble right of the player becomes 7.
				float accRetreat = (float)Math.pow(model.getGamePlayer().r/36.f, 2);
				if (x > model.getGamePlayer().x)
					ax = Math.abs(ax) + 0.75f;
				else
					ax = -Math.abs(ax) - 0.75f;
				ax = accRetreat*ax;

				if (y > model.getGamePlayer().y)
					ay = Math.abs(ay) + 0.75f;
				else
					ay = -Math.abs(ay) - 0.75f;
				ay = accRetreat * ay;
			}
		}
		vx += ax;
		vy += ay;

		x += vx;
		y += vy;

		// Keeps only the last NUMBER_OF_TAILS velocities.
		path.add(new Point(vx, vy));
		if (path.size() > NUMBER_OF_TAILS)
			path.remove(0);

		for (int i = 0; i < model.gameObjects(); i++) {

			GameObject obj = model.getGameObject(i);

			if (obj != null && obj != this && this.alive && obj.isAlive()) {
				boolean intersect = this.intersects(obj);
				if (intersect) {
					// Contact while off screen only pushes the bubble away. Eating happens on
					// screen, and if this bubble was eaten it stops updating at once.
					if (x < 0 || x > (screenWidth)
							|| y < 0
							|| y > (screenHeight)) {
						collision(obj.getX(), obj.getY(), obj.r);
					} else {
						collision(obj);
						if (!alive)
							return;
					}

				}
			}

		}
		
		

		// wrap around the screen edges
		if (x < (-2 * r))
			x = (int) (screenWidth + 2 * r);
		else if (x > (screenWidth + 2 * r))
			x = (int) (-2 * r);

		// With a height of 800 and a radius of 20, y below -40 jumps to 840 and y above 840 jumps
		// to -40.
		if (y < (-2 * r))
			y = (int) (screenHeight + 2 * r);
		else if (y > (screenHeight + 2 * r))
			y = (int) (-2 * r);

		// adjust angle
		va = va * MU_FRICTION;
		// Random spin of up to about 4 degrees per frame either way, times the level factor, added
		// to the damped angular velocity.
		double aa = (10.f * speedUpLevel * ((random.nextInt(400) - 200) /500.f));

		va += aa;
		angle += va;
		// A single correction keeps the angle between -180 and 180 after one step.
		if (angle > 180) {
			angle = angle - 360;
		} else if (angle < -180) {
			angle = angle + 360;
		}

		for (int i = 0; i < sprays.size(); i++) {
			Spray s = (Spray) sprays.get(i);
			if (s.isAlive())
				s.update(target);
		}

	}

	/**
	 * Revives only the sprays that are not alive. Each starts at the bubble with twice its
	 * velocity plus 2.5 along its direction, with an acceleration against that direction, and runs
	 * for 60 frames. A vx of 3 gives a start speed of 8.5 and a negative ax.
	 */
	public void celebrate() {

		for (int i = 0; i < sprays.size(); i++) {
			Spray s = (Spray) sprays.get(i);
			if (!s.isAlive()) {
				s.setAlive(true);
				s.x = this.x;
				s.y = this.y;
				// Math.signum(vx) is the sign of vx, and 0 when vx is 0.
				s.vx0 = vx * 2+ Math.signum(vx) * 2.5f;
				s.vy0 = vy * 2+ Math.signum(vy) * 2.5f;
				s.duration = 60;
				if (vx > 0) {
					s.ax = -Math.abs(s.ax );
				} else
					s.ax = Math.abs(s.ax );
				if (vy > 0)
					s.ay = -Math.abs(s.ay );
				else
					s.ay = Math.abs(s.ay );
			}
		}
	}

	public void grow(float size) {
		this.r = size;
	}

	private void collision(GameObject obj) {
		GameObject eater = null;
		GameObject eaten = null;
		// Equal radii fall into the else branch, so this bubble is the one eaten. A positive
		// protectTimeout on the would-be victim blocks either outcome.
		if (this.r > obj.r) {
			if (obj.protectTimeout == 0) {
				obj.dead();
				eaten = obj;
				eater = this;
				if(model.getGamePlayer()!=null && obj instanceof Ring)// protect time after collecting a ring
					this.protectTimeout = 100;
			}

		} else {
			if (protectTimeout == 0) {
				this.dead();
				eater = obj;
				eaten = this;
			}
		}
		// Growth adds a small area from the eaten radius: an eater of 40 eating one of 20 becomes
		// sqrt((5024 + 3.54) / 3.14), about 40.01. Eaters of radius 256 or more stop growing.
		if (model.getGamePlayer() != null && eaten!=null){
			if(eater.r<256){
				float v = eater.r * 3.14f * eater.r;
				float dv = (float) Math.sqrt(0.0314f * eaten.r * eaten.r);
				eater.grow((float) Math.sqrt((v + dv) / 3.14f));
			}

		}
		
		// Sprays burst from this bubble whether it ate or was eaten.
		if (eater != null && eaten != null) {
			celebrate();
			Point cp = getCollisionPoint(eater, eaten);
			this.collideDelX = (int)cp.x;
			this.collideDelY = (int)cp.y;
			this.collideTimeout = 2;
		}

	}

	// for bouncing back collision
	private void collision(int cx, int cy, float cr) {
		// Places this bubble just outside the other on both axes, with the centres the summed
		// radii apart, and sends it away at 45 percent of its speed. A vx of 10 while right of the
		// other becomes 4.5.
		if (this.x > cx) {
			this.x = (int) (cx + this.r + cr);
			this.vx = Math.abs(this.vx * BOUNCE_SLOWDOWN);
		} else {
			this.x = (int) (cx - this.r - cr);
			this.vx = Math.abs(this.vx * BOUNCE_SLOWDOWN) * -1;
		}
		if (this.y > cy) {
			this.y = (int) (cy + this.r + cr);
			this.vy = Math.abs(this.vy * BOUNCE_SLOWDOWN) ;
		} else {
			this.y = (int) (cy - this.r - cr);
			this.vy = Math.abs(this.vy * BOUNCE_SLOWDOWN)*-1;
		}
	}
	public void dead(){
		alive=false;
		deadTimeout = 1;
	}
		
	public void render(Canvas canvas, XYRect target) {
		super.render(canvas,target);
		for (int i = 0; i < sprays.size(); i++) {
			Spray s = (Spray) sprays.get(i);
			if (s.isAlive() && s.duration > 0)
				s.render(canvas,target);
		}
	}

	/**
	 * Revives the bubble just beyond the left or right edge with even odds, leaving y unchanged.
	 */
	public void reset() {
		alive=true;
		try{
		if (random.nextInt(100) >= 50)
			this.x = (int) (model.screenWidth + 2 * r);
		else
			this.x = (int) (-2 * r);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
