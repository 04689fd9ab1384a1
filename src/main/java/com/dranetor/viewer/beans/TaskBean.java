/*
 * Supplies a program activity's name, description, reference number, owner, durations and
 * organization unit to the "task" template. Each getter casts its argument to ProgramActivity.
 */
package com.dranetor.viewer.beans;

import com.dranetor.runtime.model.ProgramActivity;

public class TaskBean {
	public final static String COPYRIGHT =
   	"Licensed Material - Property of Acme 5724-D40 (c) Copyright Acme Ltd. 199x, 2002.  All rights reserved."
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
	protected String getTemplateFileName(String view) {
		return "task"; 
	}
	
	public String getName(Object obj) {
		ProgramActivity task = (ProgramActivity) obj;
		return task.getName() ;
	}
	
	public String getDesc(Object obj) {
		ProgramActivity task = (ProgramActivity) obj;
		return task.getDescription() ;
	}
	
	public String getRefNo(Object obj) {
		ProgramActivity task = (ProgramActivity) obj;
		String refno = ""+ task.getReferenceNo();
		return refno;
	}
	
	public String getPOwner(Object obj) {
		ProgramActivity task = (ProgramActivity) obj;
		// Reads the owner's name directly, with no null check on the owner.
		return task.getOwner().getName();
	}
	
	/**
	 * Copies the amount as text and the unit's description into a new Duration.
	 */
	public Duration getElapsedDur(Object obj) {
		ProgramActivity task = (ProgramActivity) obj;
		Duration eDur = new Duration();
		eDur.dur = ""+task.getElapsedDuration().getDuration();
		eDur.durUnit = task.getElapsedDuration().getDurationUniDesc();
		return eDur;
	}
	
	public Duration getWorkingDur(Object obj) {
		ProgramActivity task = (ProgramActivity) obj;
		Duration wDur = new Duration();
		wDur.dur = ""+task.getWorkingDuration().getDuration();
		wDur.durUnit = task.getWorkingDuration().getDurationUniDesc();
		return wDur;
	}
	
	public String getOrgUnit(Object obj) {
		ProgramActivity task = (ProgramActivity) obj;
		String orgUnit = task.getOrgUnit();
		// A null organization unit is returned as an empty string.
		orgUnit = orgUnit==null?"":orgUnit;	
		return orgUnit ;
	}
	
}
