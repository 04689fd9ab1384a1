/*
 * Provides the base state for a diagram element: its owning DBProcess, a reference number, a lower
 * text label, and two ordered Vectors of connectors, one for source connectors and one for target
 * connectors. Only this package and subclasses can add or remove connectors, because those methods
 * are protected. Callers read the lists by index, by count, by position lookup, or as array
 * snapshots.
 */
package com.dranetor.runtime.dbserver;

import java.util.Vector;

public abstract class DBElement extends DBObj {
	public static final String COPYRIGHT = "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private byte fReferenceNo = 0; // Reference no.
	private String fLowerText;
	private Vector fSourceConnectorsList;
	private Vector fTargetConnectorsList;

	protected DBProcess process;

	/**
	 * Both constructors create the two lists, so the connector methods never meet a null list.
	 */
	public DBElement() {
		fSourceConnectorsList = new Vector();
		fTargetConnectorsList = new Vector();
	}

	public DBElement(int id) {
		fSourceConnectorsList = new Vector();
		fTargetConnectorsList = new Vector();
		setId(id);
	}

	public DBProcess getOwner() {
		return process;
	}

	/**
	 * The owner can only be set from within this package; subclasses also assign the protected
	 * process field directly.
	 */
	void setOwner(DBProcess anOwner) {
		process = anOwner;
	}

	// fReferenceNo
	public byte getReferenceNo() {
		return fReferenceNo;
	}

	public void setReferenceNo(byte aRefNo) {
		fReferenceNo = aRefNo;
	}

	// fSourceConnectorsList
	protected void addSourceConnector(DBConnector aConnector) {
		fSourceConnectorsList.addElement(aConnector);
	}

	protected void removeSourceConnector(DBConnector aConnector) {
		// Removes the first element equal to aConnector and does nothing if it is absent; the same
		// holds for removeTargetConnector.
		fSourceConnectorsList.removeElement(aConnector);
	}

	public int getSourceConnectorsCount() {
		return fSourceConnectorsList.size();
	}

	/**
	 * Vector.elementAt throws for any index outside 0 to size-1.
	 */
	public DBConnector getSourceConnectorAt(int anIndex) throws ArrayIndexOutOfBoundsException {
		return (DBConnector) fSourceConnectorsList.elementAt(anIndex);
	}

	public DBConnector[] getSourceConnectors() {
		// The array is a new copy, so reordering or nulling its slots does not change the
		// element's list.
		DBConnector[] connectors = new DBConnector[fSourceConnectorsList.size()];
		fSourceConnectorsList.copyInto(connectors);
		return connectors;
	}

	public int getIndexOfSourceConnector(DBConnector aConnector) {
		// Returns -1 when the connector is not in the list.
		return fSourceConnectorsList.indexOf(aConnector);
	}

	// fTargetConnectorsList
	protected void addTargetConnector(DBConnector aConnector) {
		fTargetConnectorsList.addElement(aConnector);
	}

	public void setLowerText(String aText) {
		fLowerText = aText;
	}

	public String getLowerText() {
		// Surrounding whitespace is removed on every read, so " Approve " comes back as "Approve",
		// while the stored text keeps the spaces; a null text is returned as null.
		if (fLowerText != null)
			return fLowerText.trim();

		return fLowerText;
	}

	protected void removeTargetConnector(DBConnector aConnector) {
		fTargetConnectorsList.removeElement(aConnector);
	}

	public int getTargetConnectorsCount() {
		return fTargetConnectorsList.size();
	}

	public DBConnector getTargetConnectorAt(int anIndex) throws ArrayIndexOutOfBoundsException {
		return (DBConnector) fTargetConnectorsList.elementAt(anIndex);
	}

	public DBConnector[] getTargetConnectors() {
		DBConnector[] connectors = new DBConnector[fTargetConnectorsList.size()];
		fTargetConnectorsList.copyInto(connectors);
		return connectors;
	}

	public int getIndexOfTargetConnector(DBConnector aConnector) {
		return fTargetConnectorsList.indexOf(aConnector);
	}
}
