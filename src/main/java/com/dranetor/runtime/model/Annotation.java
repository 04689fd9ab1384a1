/*
 * Holds a diagram annotation whose note text is stored as the element's name, together with a
 * numeric id.
 */
package com.dranetor.runtime.model;

/**
 * The Annotation class provides methods to get 
 * Annotatons attributes.
 */
public class Annotation extends ProcessElement {

  public static final String COPYRIGHT = "Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
  int fId;
  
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
}
