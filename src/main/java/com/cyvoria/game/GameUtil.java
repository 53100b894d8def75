/*
 * Computes the four corners of a w by h rectangle after rotating it by angle degrees. The corners
 * are shifted so that the rotated shape's bounding box starts at (x,y). They come back in a 2 by 2
 * grid that goes round the shape in the order [0][0], [1][0], [1][1], [0][1]. Angle 0, and any
 * angle outside -180..180, gives the plain unrotated rectangle. Each sine and cosine term is cut
 * to int on its own, so small errors add up per corner.
 */
package com.cyvoria.game;

public class GameUtil {

	//original image is horizontal. 4 corners is A(x,y),b(x,y),C(x,y),D(x,y)
	public static Point[][] getRotatedPoints(int x, int y, int w, int h, int angle) {
		
		// Only the size of the angle feeds the trig; its sign, and which quarter it falls in,
		// choose the branch.
		double radians = Math.toRadians(Math.abs(angle));
		Point vertices[][] = new Point[2][2];
		if (angle == 0) {
			vertices[0][0] = new Point(x, y);
			vertices[1][0] = new Point(x + w, y);
			vertices[1][1] = new Point(x + w, y + h);
			vertices[0][1] = new Point(x, y + h);

		} else if (angle >= -90 && angle < 0) {// upper left/ lower right
			vertices[0][0] = new Point(x, y + (int) (w * Math.sin(radians)));
			vertices[1][0] = new Point(x + (int) (w * Math.cos(radians)), y);
			vertices[1][1] = new Point(x + (int) (w * Math.cos(radians))
					+ (int) (h * Math.sin(radians)), y + (int) (h * Math.cos(radians)));
			vertices[0][1] = new Point(x + (int) (h * Math.sin(radians)), y
					+ (int) (h * Math.cos(radians)) + (int) (w * Math.sin(radians)));
		} else if (angle >= -180 && angle < -90) {//lower left/ upper right
			// Obtuse angles use the supplement, so sin and cos stay non-negative; angle -180
			// becomes 0 radians, giving corners (x+w,y+h), (x,y+h), (x,y), (x+w,y).
			radians=Math.PI-radians;
			vertices[0][0] = new Point(x + (int) (w * Math.cos(radians)), y + (int) (h * Math.cos(radians))
					+ (int) (w * Math.sin(radians)));
			vertices[1][0] = new Point(x,y + (int) (h * Math.cos(radians)));
			vertices[1][1] = new Point(x +  (int) (h * Math.sin(radians)),y);
			vertices[0][1] = new Point(x + (int) (h * Math.sin(radians))
					+ (int) (w * Math.cos(radians)),y+ (int)( w * Math.sin(radians)));

		} else if (angle > 0 && angle <= 90) {//mod 90 upper right, lower left
			// With x=y=0, w=10, h=4 and angle 90, cos truncates to 0, giving (4,0), (4,10),
			// (0,10), (0,0): a 4 by 10 box.
			vertices[0][0] = new Point( x + (int) (h * Math.sin(radians)), y);
			vertices[1][0] = new Point( x + (int) (h * Math.sin(radians)) + (int) (w * Math.cos(radians)),  y + (int) (w * Math.sin(radians)));
			vertices[1][1] = new Point(x + (int) (w * Math.cos(radians)), y + (int) (w * Math.sin(radians))
					+ (int) (h * Math.cos(radians)));
			vertices[0][1] = new Point(x, y + (int) (h * Math.cos(radians)));
					
		} else if (angle > 90 && angle <= 180) {//lower right,upper left
			radians=Math.PI-radians;
			vertices[0][0] = new Point( x + (int) (h * Math.sin(radians))+ (int) (w * Math.cos(radians)),y+ (int) (h * Math.cos(radians)));
			vertices[1][0] = new Point(x+(int) (h * Math.sin(radians)), y + (int) (h * Math.cos(radians))
					+ (int) (w * Math.sin(radians)));
			vertices[1][1] = new Point( x,y + (int) (w * Math.sin(radians)));
			vertices[0][1] = new Point( x + (int) (w * Math.cos(radians)),y);			
		} else {
			vertices[0][0] = new Point(x, y);
			vertices[1][0] = new Point(x + w, y);
			vertices[1][1] = new Point(x + w, y + h);
			vertices[0][1] = new Point(x, y + h);
		}
		return vertices;
	}
	
}
