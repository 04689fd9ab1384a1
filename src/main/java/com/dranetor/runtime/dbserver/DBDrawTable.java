/*
 * Splits a flat array of DBDrawStruct drawing records into two parts. The first 35 records become
 * drawing-option objects, one per element kind, and the records after them form the list served by
 * getRecords, getRecordCount and getRecord. setRecords drives this: it stores the whole array,
 * lets initialize slice the option ranges with subArray, then replaces the stored array with the
 * tail. Because subArray reads whatever array is stored at the time, calling it after setRecords
 * indexes the tail, not the original records. The option fields stay null unless a setter or a
 * setRecords call with at least 35 records fills them.
 */
package com.dranetor.runtime.dbserver;

import java.io.IOException;

/**
 * DBDrawTable
 */

public class DBDrawTable 
{ 

    /** copyright */       
    public static final String COPYRIGHT = 
	"Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
		
	/** fRecords */
	private DBDrawStruct[] fRecords;
	
	/** generalDrawingOptions */
	public  DBGeneralDrawingOptions     generalDrawingOptions;
	
	/** decisionDrawingOptions */	
	public  DBElementDrawingOptions     decisionDrawingOptions;
	
	/** activityDrawingOptions */
	public  DBElementDrawingOptions     activityDrawingOptions;
	
	/** phiDrawingOptions */
	public  DBElementDrawingOptions     phiDrawingOptions;
	
	/** externalDrawingOptions */
	public  DBElementDrawingOptions     externalDrawingOptions;
	
 	 /** subProcessDrawingOptions */
	public  DBElementDrawingOptions     subProcessDrawingOptions;
  	
     /** externalProcessDrawingOptions*/
	public  DBElementDrawingOptions     externalProcessDrawingOptions;

     /** nodeDrawingOptions */
	public  DBElementDrawingOptions     nodeDrawingOptions;

      /** stopDrawingOptions */
	public  DBElementDrawingOptions     stopDrawingOptions;

     /** answerDrawingOptions */
	public  DBElementDrawingOptions     answerDrawingOptions;

      /** annotationDrawingOptions */
	public  DBElementDrawingOptions     annotationDrawingOptions;

      /** roleDrawingOptions */
	public  DBElementDrawingOptions	    roleDrawingOptions;
	
     /** PIDrawingOptions */
	public  DBElementDrawingOptions    PIDrawingOptions;
	
		/** activityGroupDrawingOptions */
	public  DBElementDrawingOptions    activityGroupDrawingOptions;
	
		/** multiInstanceDrawingOptions */
	public  DBElementDrawingOptions    multiInstanceDrawingOptions;
	
	
	/** constructor */
	DBDrawTable () { //empty
	}
	
	/** DBDrawTable 
	 * @param records  */
	public void setRecords(DBDrawStruct[] records) 
	{  
		   // Stored first because initialize and subArray read fRecords, not the parameter; a null
		   // array fails at records.length.
		   fRecords = records;
		   
		   // With fewer than 35 records no option object is built, and the option fields keep
		   // their earlier values.
		   initialize(records.length);
		   
		   // the first 35 records hold the drawing options
		   DBDrawStruct[] res = subArray(35,records.length-35);
		   // Keeps only records 35 onward, so 40 records leave a tail of 5. With 35 or fewer,
		   // subArray returns an empty array and no records remain.
		   fRecords = res;
	}
	
	
	/** DBDrawTable 
	 * @return  DBDrawStruct[]*/
	public DBDrawStruct[] getRecords() 
	{
	    return fRecords;
	}
	
	/** DBDrawTable 
	 * @return  int*/
	//this method will return size of array of DBDrawStruct with the records in it
	public int getRecordCount() 
	{
		// Counts only the records after the option block; fRecords is null before the first
		// setRecords, so this throws then.
		return fRecords.length;
	}
	
	/** DBDrawTable 
	 * @param index
	 * @return  DBDrawStruct
	 * @exception IOException.*/

	//this method will return the DBDrawStruct at that index in an array of DBDrawStruct
	//with the records in it
	public  DBDrawStruct getRecord(int index) throws IOException
	{
		// Index 0 is the record that sat at position 35 of the array passed to setRecords; an
		// index outside the tail throws ArrayIndexOutOfBoundsException.
		return fRecords[index];
	}

/**
 * The setters replace objects built by initialize, and a later setRecords with 35 or more records
 * overwrites them again.
 */
public void setgeneralDrawingOptions(DBGeneralDrawingOptions obj)
{
 this.generalDrawingOptions = obj;  
}

public DBGeneralDrawingOptions getgeneralDrawingOptions()
{
  return generalDrawingOptions;
}
	
public 	void setdecisionDrawingOptions(	DBElementDrawingOptions obj ){   
this.decisionDrawingOptions = obj;   
}

public DBElementDrawingOptions getdecisionDrawingOptions(){
 return decisionDrawingOptions;   
}


public 	void setactivityDrawingOptions(	DBElementDrawingOptions obj ){   
this.activityDrawingOptions = obj;   
}

public DBElementDrawingOptions getActivityDrawingOptions(){
 return activityDrawingOptions;   
}


public 	void setPhiDrawingOptions(	DBElementDrawingOptions obj ){   
this.phiDrawingOptions = obj;   
}

public DBElementDrawingOptions getPhiDrawingOptions(){
 return phiDrawingOptions;   
}


public 	void setExternalDrawingOptions(	DBElementDrawingOptions obj ){   
this.externalDrawingOptions = obj;   
}

public DBElementDrawingOptions getExternalDrawingOptions(){
 return externalDrawingOptions;   
}


public 	void setSubProcessDrawingOptions(	DBElementDrawingOptions obj ){   
this.subProcessDrawingOptions = obj;   
}

public DBElementDrawingOptions getSubProcessDrawingOptions(){
 return subProcessDrawingOptions;   
}


public 	void setNodeDrawingOptions(	DBElementDrawingOptions obj ){   
this.nodeDrawingOptions = obj;   
}

public DBElementDrawingOptions getNodeDrawingOptions(){
 return nodeDrawingOptions;   
}


public 	void setStopDrawingOptions(	DBElementDrawingOptions obj ){   
this.stopDrawingOptions = obj;   
}

public DBElementDrawingOptions getStopDrawingOptions(){
 return stopDrawingOptions;   
}


public 	void setAnswerDrawingOptions(	DBElementDrawingOptions obj ){   
this.answerDrawingOptions = obj;   
}

public DBElementDrawingOptions getAnswerDrawingOptions(){
 return answerDrawingOptions;   
}


public 	void setAnnotationDrawingOptions(	DBElementDrawingOptions obj ){   
this.annotationDrawingOptions = obj;   
}

public DBElementDrawingOptions getAnnotationDrawingOptions(){
 return annotationDrawingOptions;   
}


public 	void setRoleDrawingOptions(	DBElementDrawingOptions obj ){   
this.roleDrawingOptions = obj;   
}

public DBElementDrawingOptions getRoleDrawingOptions(){
 return roleDrawingOptions;   
}


public 	void setExternalProcessDrawingOptions(	DBElementDrawingOptions obj ){   
this.externalProcessDrawingOptions = obj;   
}

public DBElementDrawingOptions getExternalProcessDrawingOptions(){
 return externalProcessDrawingOptions;   
}


/**
 * The PI, activity-group and multi-instance options have no setters; only initialize assigns them.
 */
public DBElementDrawingOptions getPIDrawingOptions(){
 return PIDrawingOptions;   
}

public DBElementDrawingOptions getActivityGroupDrawingOptions(){
 return activityGroupDrawingOptions;   
}

public DBElementDrawingOptions getMultiInstanceDrawingOptions(){
 return multiInstanceDrawingOptions;   
}

private void initialize(int noOfRcords) {
	System.out.println("initialize "+noOfRcords);
	// Below 35 records the fixed layout does not fit, so nothing is parsed.
	if(noOfRcords < 35  ) {
		return;
	}
	
	// Fixed layout: records 0-2 hold the general options, then each element kind takes two
	// records; indices 7-8 and 17-20 are read by no slice.
	generalDrawingOptions = new DBGeneralDrawingOptions(subArray(0,3));
	decisionDrawingOptions = new DBElementDrawingOptions(subArray(3,2));
	activityDrawingOptions = new DBElementDrawingOptions(subArray(5,2));
	phiDrawingOptions = new DBElementDrawingOptions(subArray(9,2));
	externalDrawingOptions = new DBElementDrawingOptions(subArray(11,2));
	subProcessDrawingOptions = new DBElementDrawingOptions(subArray(13,2));
	externalProcessDrawingOptions = new DBElementDrawingOptions(subArray(15,2));
	nodeDrawingOptions = new DBElementDrawingOptions(subArray(21,2));
	stopDrawingOptions = new DBElementDrawingOptions(subArray(23,2));
	answerDrawingOptions = new DBElementDrawingOptions(subArray(25,2));
	annotationDrawingOptions = new DBElementDrawingOptions(subArray(27,2));
	roleDrawingOptions = new DBElementDrawingOptions(subArray(29,2)); 
	multiInstanceDrawingOptions = new DBElementDrawingOptions(subArray(31,2));
	activityGroupDrawingOptions = new DBElementDrawingOptions(subArray(33,2));
	
	// Built from the same two records, 29 and 30, as roleDrawingOptions, but as a separate object.
	PIDrawingOptions = new DBElementDrawingOptions(subArray(29,2));
}
   
public DBDrawStruct[] subArray(int startIndex, int noOfRows) {
	//handle invalid cases
	if(startIndex < 0 || startIndex > fRecords.length) return new DBDrawStruct[0];
	// A slice is all or nothing. With 40 records, subArray(35,5) copies indices 35-39, while
	// subArray(38,5) would need index 42 and returns an empty array; a zero or negative count also
	// returns an empty array.
	if(startIndex+noOfRows-1 >= fRecords.length || noOfRows < 1) return new DBDrawStruct[0];
	
	// The new array holds the same DBDrawStruct objects, not copies, so a change made through one
	// array is seen through the other.
	DBDrawStruct[] array = new DBDrawStruct[noOfRows];
	for(int i = 0; i < noOfRows; i++) {
		array[i] = fRecords[startIndex+i];
	}
	return array;
}

	
   }
