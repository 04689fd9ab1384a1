/*
 * A partner interaction step: a DBPhi that adds a volume, a timeout and a retry time, each 0 until
 * it is set. The unit fields beside them have no accessors here.
 */
package com.dranetor.runtime.dbserver;

public class DBPartnerInteraction extends DBPhi {

	public static final String COPYRIGHT = "Licensed Material - Property of Acme " + "5724-D40 " + "(c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  " + "US Government Users Restricted Rights - Use, duplication or disclosure " + "restricted by GSA ADP Schedule Contract with Acme Corp.";

	private int fVolume = 0;
	private int fTimeOut = 0;
	private int fTimeRetry = 0;
	private int fVolumeUnit = 0; // not support
	private int fTimeOutUnit = 0; // not support
	private int fTimeRetryUnit = 0; // not support

	/**
	 * super(process) already stores process, so the next line writes the same value again.
	 */
	public DBPartnerInteraction(DBProcess process) {
		super(process);
		this.process = process;
	}

	public DBPartnerInteraction(int id, DBProcess process) {
		super(id, process);
		this.process = process;
	}

	public int getVolume() {
		return fVolume;
	}

	public void setVolume(int aVolume) {
		fVolume = aVolume;
	}

	public void setTimeOut(int aTimeOut) {
		fTimeOut = aTimeOut;
	}

	public int getTimeOut() {
		return fTimeOut;
	}

	public int getTimeRetry() {
		return fTimeRetry;
	}

	public void setTimeRetry(int aTimeRetry) {
		fTimeRetry = aTimeRetry;
	}
}
