/*
 * The base record for the database objects: an id, a name, a type code, a notes id with an
 * optional attached DBNotes, and a publisher ModelElement. The notes id and the notes object are
 * set separately, and nothing here keeps them in step.
 */
package com.dranetor.runtime.dbserver;

import com.dranetor.runtime.model.ModelElement;

public class DBObj {
	public static final String COPYRIGHT = "Licensed Material - Property of Acme " + "5724-D40 " + "(c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  " + "US Government Users Restricted Rights - Use, duplication or disclosure " + "restricted by GSA ADP Schedule Contract with Acme Corp.";

	protected int Id;
	protected String fName;
	protected int fType;
	protected int fNotesId;
	protected DBNotes notesObj;
	protected String notesText;
	protected ModelElement publisherObj;

	public DBObj() {
	}

	public DBObj(int id) {
		setId(id);
	}

	public void setNotesId(int NotesId) {
		fNotesId = NotesId;
	}

	public int getNotesId() {
		return fNotesId;
	}

	public DBNotes getNotesObj() {
		return notesObj;
	}

	public void setNotesObj(DBNotes notes) {
		notesObj = notes;
	}

	/**
	 * Returns the empty string when no notes object is attached, but otherwise passes on whatever
	 * that object holds, which is null if its text was never set.
	 */
	public String getNotesText() {
		String text = "";
		if (notesObj != null) {
			text = notesObj.getText();
		}
		return text;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getId() {
		return Id;
	}

	public void setType(int id) {
		fType = id;
	}

	public int getType() {
		return fType;
	}

	public void setName(String name) {
		fName = name;
	}

	/**
	 * Trims only when reading, so the stored name keeps its surrounding spaces, and a null name
	 * comes back as null.
	 */
	public String getName() {
		if (fName != null) {
			return fName.trim();
		} else {
			return fName;
		}
	}

	public void setPublisherObj(ModelElement obj) {
		publisherObj = obj;
	}

	public ModelElement getPublisherObj() {
		return publisherObj;
	}
}
