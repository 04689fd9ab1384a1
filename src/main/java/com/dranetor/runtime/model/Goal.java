/*
 * Records a goal's priority and the organisational unit ids and process names it relates to, kept
 * as plain strings in insertion order.
 */
package com.dranetor.runtime.model;

import java.util.Vector;

public class Goal extends ModelElement {

	public static final String COPYRIGHT =
		"Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private int priority;
	private Vector Orgunits = new Vector();
	private Vector Processes = new Vector();


	public void setPriority(int i){
		priority = i;
	}

	/**
	 * Maps the stored code to a label: 0 is High, 1 Medium, 2 Low, and anything else Unknown; a
	 * priority that was never set stays 0 and so reads as High.
	 */
	public String getPriority(){
		if (priority == 0){
			return "High";
		}
		else if (priority == 1){
			return "Medium";
		}
		else if (priority == 2) {
			return "Low";
		}
		return "Unknown";
	}

	public void addOrgunit(String orgunit){
		Orgunits.addElement(orgunit);
	}

	public void addProcess(String proc){
		Processes.addElement(proc);
	}

	public String getOrgunitIdAt(int index){
		if (Orgunits != null)
			return (String)Orgunits.elementAt(index);
		return "";
	}

	public int getOrgunitsCount(){
		return Orgunits.size();
	}

	public String getProcNameAt(int index){
		if (Processes != null)
			return (String)Processes.elementAt(index);
		return "";
	}
	public int getProcessesCount(){
		return Processes.size();
	}

}
