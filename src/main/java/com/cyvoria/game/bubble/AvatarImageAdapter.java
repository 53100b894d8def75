/*
 * Supplies the nine avatar drawables to a list view and decodes the matching bitmaps on demand for
 * game use. getView builds square image cells sized from the display and reuses recycled views.
 * The static getAvatar keeps one decoded bitmap per style in a cache that every caller shares.
 */
package com.cyvoria.game.bubble;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyvoria.game.bubble.e.BubbleActivity;
import com.cyvoria.game.bubble.e.R;

public class AvatarImageAdapter extends BaseAdapter {
	/**
	 * Slot i holds the bitmap for style name i+1; it is filled on the first request and kept for
	 * the life of the class.
	 */
	static Bitmap[] avatars = new Bitmap[9];
	
	/**
	 * These names are the style keys that getAvatar recognises.
	 */
	public static final String[]  avatarNames = {"1","2","3","4","5","6","7","8","9"};
	private BubbleActivity context;
	private Integer[] avatarIds = { R.drawable.b_1, R.drawable.b_2,
			R.drawable.b_3, R.drawable.b_4, R.drawable.b_5, R.drawable.b_6,
			R.drawable.b_7, R.drawable.b_8, R.drawable.b_9 };

	public AvatarImageAdapter(BubbleActivity context) {
		this.context = context;
	}

	public int getCount() {
		return avatarIds.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	// create a new ImageView for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) { // if it's not recycled, initialize some
									// attributes
			imageView = new ImageView(context);
			// Cells size to the shorter side of the display.
			int shorterSide = Math.min(context.mDisplay.getWidth(), context.mDisplay.getHeight());
			// Small displays fit three cells across with some margin: a shorter side of 480 gives
			// (480 - 75) / 3 = 135 pixels. From 600 up, cells stay at 150 pixels.
			if (shorterSide < 600) {
				int w = (shorterSide - 75) / 3;
				imageView.setLayoutParams(new AbsListView.LayoutParams(w, w));
			} else
				imageView.setLayoutParams(new AbsListView.LayoutParams(150, 150));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setPadding(2, 2, 2, 2);
		} else {
			// A recycled view keeps the size and padding set when it was first created; only its
			// image is replaced.
			imageView = (ImageView) convertView;
		}
		imageView.setImageResource(avatarIds[position]);
		return imageView;
	}

	/**
	 * Returns null for any style other than "1" to "9", and style must not be null, since equals
	 * is called on it. A style's bitmap is decoded only when its cache slot is empty.
	 */
	public static Bitmap getAvatar(Resources res, String style) {
		Bitmap avatar = null;
		if (style.equals("1")) {

			if (avatars[0] == null)
				avatars[0] = BitmapFactory.decodeResource(res, R.drawable.b_1);
			avatar = avatars[0];
		} else if (style.equals("2")) {
			if (avatars[1] == null)
				avatars[1] = BitmapFactory.decodeResource(res, R.drawable.b_2);
			avatar = avatars[1];
		} else if (style.equals("3")) {
			if (avatars[2] == null)
				avatars[2] = BitmapFactory.decodeResource(res, R.drawable.b_3);
			avatar = avatars[2];
		} else if (style.equals("4")) {
			if (avatars[3] == null)
				avatars[3] = BitmapFactory.decodeResource(res, R.drawable.b_4);
			avatar = avatars[3];
		} else if (style.equals("5")) {
			if (avatars[4] == null)
				avatars[4] = BitmapFactory.decodeResource(res, R.drawable.b_5);
			avatar = avatars[4];
		} else if (style.equals("6")) {
			if (avatars[5] == null)
				avatars[5] = BitmapFactory.decodeResource(res, R.drawable.b_6);
			avatar = avatars[5];
		} else if (style.equals("7")) {
			if (avatars[6] == null)
				avatars[6] = BitmapFactory.decodeResource(res, R.drawable.b_7);
			avatar = avatars[6];
		} else if (style.equals("8")) {
			if (avatars[7] == null)
				avatars[7] = BitmapFactory.decodeResource(res, R.drawable.b_8);
			avatar = avatars[7];
		} else if (style.equals("9")) {
			if (avatars[8] == null)
				avatars[8] = BitmapFactory.decodeResource(res, R.drawable.b_9);
			avatar = avatars[8];
		}
		return avatar;
	}
}
