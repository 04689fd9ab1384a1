/*
 * Models a rectangular group of activities, storing its notes as the element's name, plus a
 * numeric id and two corner points.
 */
package com.dranetor.runtime.model;

import java.awt.Point;

/** 
* Grouping of process activities
*/
public class ActivityGroup extends ProcessElement {
	public static final String COPYRIGHT = 
	"Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
	
	int fId;
	Point UpperLeft=new Point();
	Point LowerRight=new Point();
	
	
	public void setNotes(String note){
		setName(note);
	}

	public String getNotes(){
		return getName();
	}
	
  	public void setId(int id){
   		fId = id;
   	}
   	
   	public int getId(){
   		return fId;
   	}
   	
	/**
	 * Each setter replaces the Point object, but the getters return the stored object itself, so a
	 * caller changing a returned Point changes the group's corner.
	 */
	public void setUpperLeft(int x,int y){
   		UpperLeft = new Point(x,y);
   	}
   	
   	public Point getUpperLeft(){
   		return UpperLeft;
   	}   	
   	
   	public void setLowerRight(int x, int y){
   		LowerRight = new Point(x,y);
   	}
   	
   	public Point getLowerRight(){
   		return LowerRight;
   	}   	
}
