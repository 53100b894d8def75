/*
 * Moves the player's bubble each frame with decaying acceleration and friction, checks it against
 * every other live object in the model, and decides whether the bubble or the background moves.
 * When the bubble leaves an ellipse around the screen centre, it is held in place and its
 * displacement for the frame becomes model.screenOffsetX/Y. Ring, Spray and Star subtract that
 * offset from their own positions. Eating an object grows the bubble, adds a point and relaunches
 * its pool of Spray particles. Touching a larger object kills the bubble unless a Ring has given
 * it protection.
 */
package com.cyvoria.game.bubble;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;

import com.cyvoria.game.GameModel;
import com.cyvoria.game.GameObject;
import com.cyvoria.game.Point;
import com.cyvoria.game.XYRect;

import java.util.Random;
import java.util.Vector;

public class PlayerBubble extends GameObject {

	/**
	 * Spray pool built once in the constructor; celebrate revives dead entries instead of
	 * allocating new ones.
	 */
	private Vector sprays;
	protected int heartBeatInterval = 0;
	public static final int NUMBER_OF_TAILS = 8;

	/**
	 * Position at the end of the previous update, so x - originalX is the displacement for the
	 * current frame.
	 */
	int originalX, originalY;
	
	public static final float MU_FRICTION = 0.95f;
	private static final float FORCE_SLOWDOWN = 0.85f;
	private static final float FREE_FLY_RATE = 200;
	private static final float OFFSET_BG_MOVE = 0.25f;
	private static final float BOUNCE_SLOWDOWN = 0.45f;
	private Random random;

	MediaPlayer celebrateMusic;
	
	public PlayerBubble(int id, Bitmap img, Bitmap heart, Bitmap ringImage, Bitmap collisionImage,  int x, int y, float r, GameModel model,
			MediaPlayer celebrateMusic) {
		super(id, model.screenWidth, model.screenHeight, r, img, heart,ringImage, collisionImage, model);
		sprays = new Vector();
		this.x = x;
		this.y = y;
		originalX = x;
		originalY = y;
		this.celebrateMusic = celebrateMusic;
		random = new Random();
		// Pool size and particle radius scale with the starting radius: r = 40 gives 10 sprays,
		// each with a radius of 0 to 4 from nextInt(5).
		int numSpray = (int)((r/10)+6);
		for (int i=0; i<numSpray; i++) {
			float sr = random.nextInt((int)((r/30)+1)+3);
			Spray s = new Spray(0, this.img, x, y, sr, model, 0, 0, 0);
			sprays.add(s);
		}
	}


	public Bubble clone(int id) {
		Bubble c = new Bubble(id);
		this.copyTo(c);
		return c;
	}

	public void update(XYRect target) {

		if (!alive) {
			return;
		}

		int w = target.w;
		int h = target.h;

		vx *= MU_FRICTION;
		vy *= MU_FRICTION;

		vx += this.ax;
		vy += this.ay;

		// Acceleration decays geometrically: at level 1 it keeps 85% each frame, and at level 4
		// about 60%.
		ax *= getForceSlowDown(model.getLevel());
		ay *= getForceSlowDown(model.getLevel());

		x += vx;
		y += vy;

		// handle collisions
		for (int i = 0; i < model.gameObjects(); i++) {
			GameObject obj = model.getGameObject(i);
			if (obj == null || obj == this || !alive || !obj.isAlive()) {
				continue;
			}

			boolean intersect = this.intersects(obj);

			if (!intersect) {
				continue;
			}

			// collision can kill this bubble; returning here skips the tail, scroll and spin steps
			// for that frame.
			collision(obj);
			if (!alive) {
				return;
			}

		}

		// path holds the last NUMBER_OF_TAILS velocity vectors and drops the oldest one first.
		path.add(new Point(vx, vy));
		if (path.size() > NUMBER_OF_TAILS) {
			path.remove(0);
		}

		float x1 = OFFSET_BG_MOVE * model.screenWidth;
		float y1 = OFFSET_BG_MOVE * model.screenHeight;

		// The ellipse is centred on the screen with semi-axes of a quarter of the width and
		// height. On an 800x480 screen a = 200 and b = 120, so the foci sit 160 either side of the
		// centre.
		float halfFocalDistance = (float) Math.sqrt(Math.abs(Math.pow(x1, 2)
				- Math.pow(y1, 2)));

		float w1, h1;
		w1 = model.screenWidth / 2;
		h1 = model.screenHeight / 2;

		float leftFocusX = w1 - halfFocalDistance;
		float leftFocusY = h1;

		float rightFocusX = w1 + halfFocalDistance;
		float rightFocusY = h1;

		float total_dis = (float) (Math
				.sqrt(Math.pow(leftFocusX - this.x, 2) + Math.pow(leftFocusY - this.y, 2)) + Math
				.sqrt(Math.pow(rightFocusX - this.x, 2) + Math.pow(rightFocusY - this.y, 2)));

		float majorAxis = 2 * x1;

		boolean shouldMoveBG = false;
		// A point is outside the ellipse when its summed distance to the two foci exceeds the
		// major axis 2a.
		if (total_dis > majorAxis) {
			shouldMoveBG = true;
		}

		// screen fixed then move BG
		if (shouldMoveBG) {
			// The frame's displacement becomes the scroll offset and the bubble snaps back, so the
			// world moves instead of the player.
			model.screenOffsetX = x - originalX;
			model.screenOffsetY = y - originalY;
			x = originalX;
			y = originalY;
		} else {
			model.screenOffsetX = 0;
			model.screenOffsetY = 0;
		}

		originalX = x;
		originalY = y;

		va *= MU_FRICTION;

		float speedUpLevel = getAcc(model.getLevel());
		// Random spin impulse between about -5 and +5 times the level factor.
		double aa = 5 * speedUpLevel
				* ((random.nextInt(400) - 200) / (200.0F));
		va += aa;

		angle += va;

		// A single wrap keeps the angle within -180..180 as long as one step changes it by less
		// than 360.
		if (angle > 180) {
			angle -= 360;
		} else if (angle < -180) {
			angle += 360;
		}

		for (int i = 0; i < sprays.size(); i++) {
			Spray s = (Spray) sprays.get(i);
			if (s.isAlive()) {
				s.update(target);
			}
		}

		heartBeatInterval++;
		if (heartBeatInterval >= 6) {
			heartBeat = 3;
			heartBeatInterval = 0;
		}

	}

	/**
	 * Level multiplier for the random spin. Each band uses a deeper root, so growth flattens:
	 * level 4 gives 3.5, level 16 gives 4.5 and level 256 gives 6.5.
	 */
	public float getAcc(int level) {
		float acc;
		if (level <= 4) {
			acc = (float) (0.5 + 1.5 * Math.sqrt(level));
		} else if (level <= 16) {
			acc = (float) (1.5 + Math.sqrt(Math.sqrt(level)) * 1.5);
		} else if (level <= 256) {
			acc = (float) (3.5 + Math.sqrt(Math.sqrt(Math.sqrt(level))) * 1.5);
		} else {
			acc = (float) (4.5 + Math.sqrt(Math.sqrt(Math.sqrt(Math.sqrt(level)))) * 1.5);
		}
		return acc;
	}

	/**
	 * Factor by which acceleration shrinks each frame. It falls as the level rises, for example
	 * 0.85 at level 1 and about 0.48 at level 16.
	 */
	public float getForceSlowDown(int level) {
		float forceSlowDown;
		if (level <= 4) {
			forceSlowDown = (float) (FORCE_SLOWDOWN / Math.sqrt(Math
					.sqrt(level)));
		} else if (level <= 16) {
			forceSlowDown = (float) (FORCE_SLOWDOWN / (0.41 + Math
					.sqrt(Math.sqrt(Math.sqrt(level - 4)))));
		} else if (level <= 256) {
			forceSlowDown = (float) (FORCE_SLOWDOWN / (1.82 + Math
					.sqrt(Math.sqrt(Math.sqrt(Math.sqrt(level - 16))))));
		} else {
			forceSlowDown = (float) (FORCE_SLOWDOWN / (3.23 + Math
					.sqrt(Math.sqrt(Math.sqrt(Math.sqrt(level - 16))))));
		}
		return forceSlowDown;
	}

	/**
	 * Scores a point and relaunches only the sprays that are currently dead, from the bubble's
	 * position at twice its velocity.
	 */
	public void celebrate() {

		model.score++;

		for (int i = 0; i < sprays.size(); i++) {
			Spray s = (Spray) sprays.get(i);
			if (!s.isAlive()) {
				s.setAlive(true);
				s.x = this.x;
				s.y = this.y;
				// Adds 2.5 in the direction of travel; a zero component adds nothing.
				s.vx0 = vx * 2 + Math.signum(vx) * 2.5f;
				s.vy0 = vy * 2 + Math.signum(vy) * 2.5f;
				s.duration = 60;
				// Each spray's acceleration is turned against its launch direction so it slows
				// down; vx = 3 gives vx0 = 8.5 with a negative ax.
				if (vx > 0) {
					s.ax = -Math.abs(s.ax);
				} else {
					s.ax = Math.abs(s.ax);
				}
				if (vy > 0) {
					s.ay = -Math.abs(s.ay);
				} else {
					s.ay = Math.abs(s.ay);
				}
			}
		}
	}

	/**
	 * The bubble wins when it is larger or protected, and then only against an unprotected object.
	 * Otherwise an unprotected bubble dies, except that a Ring gives it 100 frames of protection
	 * instead.
	 */
	private void collision(GameObject obj) {
		if (r > obj.r || protectTimeout > 0) {
			if (obj.protectTimeout <= 0) {
				
				obj.dead();
				
				if (obj instanceof Ring){
					this.protectTimeout = 100;
					
				}else{
					
					if (r < 256) {

						// Growth adds to the area: r = 40 eating r = 20 adds dv ≈ 3.54 to 5024, so
						// the new radius is about 40.01. At radius 256 or more the bubble stops
						// growing.
						float dv = (float) Math.sqrt(0.0314f * obj.r * obj.r);
						float v = r * 3.14f * r;
						float rr = (float) Math.sqrt((v + dv) / 3.14f);
						this.grow(rr);

					}		
					
				}
				
				celebrate();
				Point cp = getCollisionPoint(this, obj);
				this.collideDelX = (int)cp.x;
				this.collideDelY = (int)cp.y;
				this.collideTimeout = 2;

				celebrateMusic.start();

			}
		} else {
			if (protectTimeout == 0) {
				if (obj instanceof Ring){
					this.protectTimeout = 100;
				}else{
				
				dead();
				
				}
			}
		}
	}

	@Override
	public void grow(float size) {
		this.r = size;
	}

	@Override
	public void dead() {
		this.alive = false;
	}

	public void render(Canvas canvas, XYRect target) {
		super.render(canvas, target);

		// Sprays are drawn over the bubble, and only while alive with frames still remaining.
		for (int i = 0; i < sprays.size(); i++) {
			Spray s = (Spray) sprays.get(i);
			if (s.isAlive() && s.duration > 0) {
				s.render(canvas, target);
			}
		}

	}

	public void reset() {
		this.alive = true;
		// Back at the start that BubbleActivity gives, with no scroll owed from the last position.
		this.x = originalX = model.screenWidth / 2;
		this.y = originalY = (model.screenHeight * 2) / 5;
		this.vx = 0;
		this.vy = 0;
		this.ax = 0;
		this.ay = 0;
	}
}
