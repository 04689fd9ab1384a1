/*
 * Holds one link between a task and a resource as three int fields, task_id, res_id and res_type,
 * each with a plain setter and getter. Any field that is never set reads back as 0.
 */
package com.dranetor.runtime.dbserver;

public class DBTaskResources extends DBObj{
    public static final String COPYRIGHT =
	 	"Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
	private int task_id;
	private int res_id;
	private int res_type;

	public DBTaskResources() {
	}

	public void setTaskId (int id) {
		task_id = id;
	}

	public void setResId (int id) {
		res_id = id;
	}

	public void setResType(int type) {
		res_type = type;
	}

	public int getTaskId() {
		return task_id;
	}

	public int getResId() {
		return res_id;
	}

	public int getResType() {
		return res_type;
	}
}
