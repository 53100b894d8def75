/*
 * Semi-transparent sprite tied to a master object, drawn only while both the master and the sprite
 * itself are alive. Its own update does nothing, so it keeps whatever position, radius and angle
 * its fields hold.
 */
package com.cyvoria.game.bubble;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.cyvoria.game.GameModel;
import com.cyvoria.game.GameObject;
import com.cyvoria.game.XYRect;

import java.util.Random;

public class Tail extends GameObject {

	private static final float FREE_FLY_RATE = 5000;

	public static final float MU_FRICTION = 0.95f;
	private Random random;

	private GameObject master;

	public Tail(int id, Bitmap img, float r, GameModel model,
			GameObject master) {
		super(id, model.screenWidth, model.screenHeight, r, img, null, null,
				null, model);
		random = new Random();
		this.master = master;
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
		
		// master must be non-null; a missing bitmap skips drawing.
		if (!master.isAlive() || !alive || img == null) {
			return;
		}
		// Pre-operations apply in reverse order. The bitmap is centred on the origin, scaled to
		// diameter 2r and rotated by angle. It is then moved to x and a flipped y that counts up
		// from the bottom of the screen. A 64-pixel bitmap with r = 16 is drawn at half size.
		Matrix transform = new Matrix();
		float sx = 2 * r / img.getWidth();
		transform.setTranslate(x, model.screenHeight - y);
		if (angle != 0) {
			transform.preRotate(angle);
		}
		transform.preScale(sx, sx);
		transform.preTranslate(-(img.getWidth()) / 2, -(img.getHeight()) / 2);

		Paint p = new Paint();
		// Alpha 128 draws the tail at about half opacity.
		p.setAlpha(128);
		canvas.drawBitmap(img, transform, p);
	}

	public void reset() {
		this.alive = true;
		this.x = 0;
		this.y = 0;
		this.vx = 0;
		this.vy = 0;
		this.ax = 0;
		this.ay = 0;
	}
}
