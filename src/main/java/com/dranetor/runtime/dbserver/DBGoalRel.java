/*
 * Links a goal to a child entry by id: goal_id names the goal, and son_id and son_type identify
 * the child and its kind code. All three default to 0 and are stored without checks.
 */
package com.dranetor.runtime.dbserver;

public class DBGoalRel extends DBObj {

	public static final String COPYRIGHT = "Licensed Material - Property of Acme " + "5724-D40 " + "(c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  " + "US Government Users Restricted Rights - Use, duplication or disclosure " + "restricted by GSA ADP Schedule Contract with Acme Corp.";

	private int goal_id;
	private int son_id;
	private int son_type;

	public DBGoalRel() {
		super();
	}

	public void setGoalId(int id) {
		goal_id = id;
	}

	public int getGoalId() {
		return goal_id;
	}

	public void setSonId(int id) {
		son_id = id;
	}

	public int getSonId() {
		return son_id;
	}

	public void setSonType(int id) {
		son_type = id;
	}

	public int getSonType() {
		return son_type;
	}
}
