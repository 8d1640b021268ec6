/*
 * Mutable point with x, y coordinates and a dx, dy offset.
 */
package com.c3.cutpastephotoeditor;

public class Point {
	float x,y;
	public float dx,dy;
	
	 public Point() {
	 }

     @Override
     public String toString() {
             return x + ", " + y;
     }
     
}
