/*
 * Drifts a collectable ring about the screen with random, level-scaled acceleration, friction,
 * spin and wrap-around edges, shifted each frame by the player's scroll offset. Being eaten hides
 * it for a fixed number of updates, after which update revives it; it keeps moving while hidden.
 */
package com.cyvoria.game.bubble;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cyvoria.game.GameModel;
import com.cyvoria.game.GameObject;
import com.cyvoria.game.XYRect;

import java.util.Random;

public class Ring extends GameObject {

	/**
	 * Updates left before the ring reappears; update counts it down to zero.
	 */
	public int hideTime = 0;

	private Random random;

	public static final float MU_FRICTION = 0.95f;
	private static final float FREE_FLY_RATE = 500;

	public Ring(int id, Bitmap img, int x, int y, float r, GameModel model) {
		super(id, model.screenWidth, model.screenHeight, r, img, null, null,
				null, model);
		this.x = x;
		this.y = y;
		random = new Random();
	}

	public float getAcc(int level) {
		float acc;
		if (level <= 4) {
			acc = (float) (0.5 + Math.sqrt(level) * 0.5);
		} else if (level <= 16) {
			acc = (float) (1.5 + Math.sqrt(Math.sqrt(level)) * 0.5);
		} else if (level <= 256) {
			acc = (float) (3.5 + Math.sqrt(Math.sqrt(Math.sqrt(level))) * 0.5);
		} else {
			acc = (float) (4.5 + Math.sqrt(Math.sqrt(Math
					.sqrt(Math.sqrt(level)))) * 0.5);
		}
		return acc;
	}

	public void update(XYRect target) {

		// Once the countdown is spent, every update sets alive again, so dead and begin only delay
		// the ring's return.
		if (hideTime > 0) {
			hideTime--;
		} else {
			this.alive = true;
		}
		this.x -= model.screenOffsetX;
		this.y -= model.screenOffsetY;

		int screenWidth = target.w;
		int screenHeight = target.h;

		this.vx *= MU_FRICTION;
		this.vy *= MU_FRICTION;

		float speedUpLevel = getAcc(model.getLevel());
		// A fresh random kick each frame of about -4 to +4 times the level factor. At level 4 that
		// factor is 1.5, so the kick reaches about 6.
		ax = (random.nextInt(4000) - 2000) / (FREE_FLY_RATE) * speedUpLevel;
		ay = (random.nextInt(4000) - 2000) / (FREE_FLY_RATE) * speedUpLevel;

		vx += ax;
		vy += ay;

		x += vx;
		y += vy;

		// An object more than 2r beyond an edge reappears that far past the opposite edge, so it
		// slides fully off before wrapping.
		if (x < (-2 * r)) {
			x = (int) (screenWidth + 2 * r);
		} else if (x > (screenWidth + 2 * r)) {
			x = (int) (-2 * r);
		}

		if (y < (-2 * r)) {
			y = (int) (screenHeight + 2 * r);
		} else if (y > (screenHeight + 2 * r)) {
			y = (int) (-2 * r);
		}

		va *= MU_FRICTION;

		double aa = 10 * speedUpLevel
				* ((random.nextInt(400) - 200) / (500.0f));
		va += aa;

		angle += va;

		if (angle > 180) {
			angle -= 360;
		} else if (angle < -180) {
			angle += 360;
		}
	}

	public void celebrate() {
	}

	@Override
	public void grow(float size) {
	}

	@Override
	public void dead() {
		this.alive = false;
		// Hidden for 600 updates after being eaten; begin uses 2000 for the initial delay.
		this.hideTime = 600;
	}

	public void begin() {
		this.alive = false;
		this.hideTime = 2000;
	}

	public void render(Canvas canvas, XYRect target) {
		if (alive) {
			super.render(canvas, target);
		}
	}

	public void reset() {
		this.alive = true;
		this.x = model.screenWidth;
		this.y = model.screenHeight;
		this.vx = 0;
		this.vy = 0;
		this.ax = 0;
		this.ay = 0;
	}
}
