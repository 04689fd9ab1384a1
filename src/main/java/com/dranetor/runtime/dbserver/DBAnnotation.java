package com.dranetor.runtime.dbserver;

/**
 * The DBAnnotation class stores a note; the note text is kept
 * as the element's name.
 */
public class DBAnnotation extends DBElement {

	public final static String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 " +
			"(c) Copyright Example Vendor 199x, 2002." +
			"  All rights reserved.  US Government Users Restricted Rights "+
			"- Use, duplication or disclosure restricted by GSA ADP Schedule "+
			"Contract with Example Vendor.";

	public DBAnnotation(DBProcess process) {
		this.process = process;
	}

	public DBAnnotation(int id, DBProcess process) {
		super(id);
		this.process = process;
	}

	/**
	 * Notes and name are one field, so setName and setNotes overwrite each other.
	 */
	public void setNotes(String note) {
		setName(note);
	}

	public String getNotes() {
		return getName();
	}
}
