/*
 * A goto element of a process: a DBElement that stores its owning DBProcess in the inherited
 * process field and holds a description and a reworkable flag.
 */
package com.dranetor.runtime.dbserver;

public class DBGoto extends DBElement {

	public static final String COPYRIGHT = "Licensed Material - Property of Acme " + "5724-D40 " + "(c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  " + "US Government Users Restricted Rights - Use, duplication or disclosure " + "restricted by GSA ADP Schedule Contract with Acme Corp.";

	private boolean fIsReworkable;
	private String Description;

	public DBGoto(DBProcess process) {
		super();
		this.process = process;
	}

	public DBGoto(int id, DBProcess process) {
		super(id);
		this.process = process;
	}

	public void setDescription(String desc) {
		Description = desc;
	}

	public String getDescription() {
		return Description;
	}

	public void setReworkable(boolean reworkable) {
		fIsReworkable = reworkable;
	}

	public boolean isReworkable() {
		return fIsReworkable;
	}

	/**
	 * Returns the same fixed string whatever the description or flag holds.
	 */
	protected String paramString() {
		return "AA";
	}
}
