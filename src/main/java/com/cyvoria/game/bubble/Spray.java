/*
 * Short-lived particle thrown out by PlayerBubble.celebrate. It moves by its own velocity vx0, vy0
 * plus a fixed acceleration, follows the scroll offset and wraps at the screen edges. It dies once
 * its duration runs out.
 */
package com.cyvoria.game.bubble;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cyvoria.game.GameModel;
import com.cyvoria.game.GameObject;
import com.cyvoria.game.XYRect;

import java.util.Random;

public class Spray extends GameObject {
	
	private static final float FREE_FLY_RATE = 5000;
	
	public static final float MU_FRICTION = 0.95f;
	private Random random;
	/**
	 * Velocity used by update; the inherited vx, vy are not read here.
	 */
	public float vx0;
	public float vy0;
	public int duration;
	
	public Spray(int id, Bitmap img, int x, int y, float r, GameModel model,
			int duration, float vx0, float vy0) {
		super(id, model.screenWidth, model.screenHeight, r, img, null, null, null, model);
		this.duration = duration;
		this.x = x;
		this.y = y;
		random = new Random();
		// Integer division adds 0 or 1 to the given start velocity.
		this.vx0 = random.nextInt(200) / 100 + vx0;
		this.vy0 = random.nextInt(200) / 100 + vy0;
		// Acceleration lies in (-0.1, 0]; celebrate keeps its size and only sets its sign.
		ax = (0 - random.nextInt(500)) / FREE_FLY_RATE;
		ay = (0 - random.nextInt(500)) / FREE_FLY_RATE;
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

		if (!alive) {
			return;
		}

		x -= model.screenOffsetX;
		y -= model.screenOffsetY;
		
		vx0 += this.ax;
		vy0 += this.ay;

		x += vx0;
		y += vy0;

		// Wraps against the model's screen size rather than target, with the same 2r margin as
		// Ring.
		if (x < (-2 * r)) {
			x = (int) (model.screenWidth + 2 * r);
		} else if (x > (model.screenWidth + 2 * r)) {
			x = (int) (-2 * r);
		}

		if (y < (-2 * r)) {
			y = (int) (model.screenHeight + 2 * r);
		} else if (y > (model.screenHeight + 2 * r)) {
			y = (int) (-2 * r);
		}

		// The check runs before the decrement, so a duration of 60 moves for 61 updates;
		// PlayerBubble stops drawing the spray once duration reaches 0.
		if (duration <= 0) {
			alive = false;
		}
		duration--;
	}

	public void celebrate() {
	}

	@Override
	public void grow(float size) {
	}

	@Override
	public void dead() {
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
