/*
 * Background star that never moves on its own. Each update only shifts it by the player's scroll
 * offset and wraps it to the opposite edge when it leaves the target area, so the world appears to
 * scroll past. It is drawn only while alive and ignores growth, death and celebration.
 */
package com.cyvoria.game.bubble;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cyvoria.game.GameModel;
import com.cyvoria.game.GameObject;
import com.cyvoria.game.XYRect;

public class Star extends GameObject {
	
	
	
	
	public Star(int id, Bitmap img, int x, int y, float r, GameModel model) {
		super(id, model.screenWidth, model.screenHeight, r, img, null, null, null, model);
		this.x = x;
		this.y = y;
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
		
		this.x -= model.screenOffsetX;
		this.y -= model.screenOffsetY;
		
		int screenWidth = target.w;
		int screenHeight = target.h;

		// Wrapping has no radius margin, so a star that crosses 0 jumps straight to the far edge.
		if (x < 0) {
			x = screenWidth;
		} else if (x > (screenWidth)) {
			x = 0;
		}

		if (y < 0) {
			y = screenHeight;
		} else if (y > (screenHeight)) {
			y = 0;
		}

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
		
		if (this.alive) {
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
