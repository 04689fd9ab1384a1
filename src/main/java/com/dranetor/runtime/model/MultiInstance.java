/*
 * A program activity that also carries an id, a replication count and an end value as plain ints
 * defaulting to 0, with its notes stored as the inherited name.
 */
package com.dranetor.runtime.model;

public class MultiInstance extends ProgramActivity {

    public static final String COPYRIGHT =
"Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    int fId;
    int Replication;
    int end;

    public MultiInstance(String aKey) {
	super(aKey);
    }

    /**
     * setNotes and getNotes delegate to setName and getName, so notes and name are one and the
     * same value.
     */
    public void setNotes(String note) { setName(note); }

    public String getNotes() { return getName(); }

    public void setId(int id){ fId = id; }

    public int getId(){ return fId; }

    public void setReplication(int avalue){ Replication = avalue; }

    public int getReplication(){ return Replication; }

    public void setEnd(int avalue){ end = avalue; }

    public int getEnd(){ return end; }
}
