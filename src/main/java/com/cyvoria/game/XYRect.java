/*
 * Axis-aligned integer rectangle, given by corner x, y and size w, h, with an overlap test.
 */
package com.cyvoria.game;

public class XYRect{
	public int x;
	public int y;
	public int w;
	public int h;
	public XYRect(int x , int y,int w,int h){
		this.x=x;
		this.y=y;
		this.w=w;
		this.h=h;
	}
	/**
	 * Edges are inclusive, so rectangles that only touch count as intersecting.
	 */
	public boolean intersects(XYRect other) {
		boolean xb=false,yb=false;
		if((this.x>=other.x&&this.x<=other.x+other.w)
				||(other.x>=this.x&&other.x<=this.x+this.w))
			xb=true;
		if((this.y>=other.y&&this.y<=other.y+other.h)
				||(other.y>=this.y&&other.y<=this.y+this.h))
			yb=true;
		return xb&&yb;
	}
		
	
}
