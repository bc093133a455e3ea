package com.landalin.utilities;

public class Mathematic {
	// hit tests for the canvas kit

	// point inside the rectangle, edges included
	public boolean inRect(int left, int top, int right, int bottom, float x, float y) {
		return x>=left && x<=right && y>=top && y<=bottom;
	}

	// point inside the circle, edge included
	public boolean inCircle(int radius, float cx, float cy, float x, float y) {
		float dx=x-cx, dy=y-cy;
		return dx*dx+dy*dy<=(float)radius*radius;
	}

	// point on the ring between the two radii
	public boolean onCircle(int minRadius, int maxRadius, float cx, float cy, float x, float y) {
		float dx=x-cx, dy=y-cy;
		float d=dx*dx+dy*dy;
		return d>=(float)minRadius*minRadius && d<=(float)maxRadius*maxRadius;
	}
}
