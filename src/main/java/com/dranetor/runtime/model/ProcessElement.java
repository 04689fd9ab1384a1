/*
 * Base for elements placed in a process model: it records the owning process and two ordered
 * connector lists, one where this element is the source and one where it is the target.
 * Process.addProcessElement sets the owner to that process through the package-private setter, and
 * removeProcessElement sets it back to null. The connector lists change only through protected add
 * and remove methods. Callers read them through counts, indexed access, index lookup or a newly
 * built array.
 */
package com.dranetor.runtime.model;

public abstract class ProcessElement extends ModelElement {
	public final static String COPYRIGHT = "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Defaults to 0; as a byte it holds only values from -128 to 127.
	 */
	private byte fReferenceNo = 0;

	private IVector fSourceConnectorsList = Element.createIVector();
	private IVector fTargetConnectorsList = Element.createIVector();
	/**
	 * Null until the element is added to a process, and null again after it is removed.
	 */
	private Process fOwner;

	public ProcessElement() {
		super();
	}
	public ProcessElement(String aName, String aDescription) {
		super(aName, aDescription);
	}
	
	/**
	 * Return the owner process containing this process element
	 */
	public Process getOwner() {
		return fOwner;
	}

	/**
	 * update the owner process containing this process element
	 */	 
	void setOwner(Process anOwner) { 
		fOwner = anOwner;
	}

	public byte getReferenceNo() {
		return fReferenceNo;
	}

	public void setReferenceNo(byte aRefNo) {
		fReferenceNo = aRefNo;
	}

	/**************************************************************
	 **************************************************************
	 * Connectors
	 **************************************************************
	 *************************************************************/

	/**********************
	 * Source Connector
	 *********************/

	protected void addSourceConnector(Connector aConnector) {
		fSourceConnectorsList.addElement(aConnector);
	}

	protected void removeSourceConnector(Connector aConnector) {
		fSourceConnectorsList.removeElement(aConnector);
	}

	public int getSourceConnectorsCount() {
		return fSourceConnectorsList.size();
	}

	/**
	 * Valid indexes run from 0 to getSourceConnectorsCount()-1; the throws clause names the
	 * exception for any other index.
	 */
	public Connector getSourceConnectorAt(int anIndex) throws ArrayIndexOutOfBoundsException {
		return (Connector) fSourceConnectorsList.elementAt(anIndex);
	}

	public Connector[] getSourceConnectors() {
		// A new array sized to the current count is filled by copyInto, so changing the array does
		// not change the stored list.
		Connector[] connectors = new Connector[fSourceConnectorsList.size()];
		fSourceConnectorsList.copyInto(connectors);
		return connectors;
	}

	public int getIndexOfSourceConnector(Connector aConnector) {
		return fSourceConnectorsList.indexOf(aConnector);
	}

	/**********************
	 * Target Connector
	 *********************/

	protected void addTargetConnector(Connector aConnector) {
		// Works like the source list; only subclasses and code in this package can add or remove
		// target connectors.
		fTargetConnectorsList.addElement(aConnector);
	}

	protected void removeTargetConnector(Connector aConnector) {
		fTargetConnectorsList.removeElement(aConnector);
	}

	public int getTargetConnectorsCount() {
		return fTargetConnectorsList.size();
	}

	public Connector getTargetConnectorAt(int anIndex) throws ArrayIndexOutOfBoundsException {
		return (Connector) fTargetConnectorsList.elementAt(anIndex);
	}

	public Connector[] getTargetConnectors() {
		Connector[] connectors = new Connector[fTargetConnectorsList.size()];
		fTargetConnectorsList.copyInto(connectors);
		return connectors;
	}

	public int getIndexOfTargetConnector(Connector aConnector) {
		return fTargetConnectorsList.indexOf(aConnector);
	}

}
