/*
 * An Activity that holds descriptive values set by callers: a fixed elapsed Duration, an entity
 * string and an abbreviation. Each getter returns null until its setter has been called.
 */
package com.dranetor.runtime.model;

public class ExternalProcess extends Activity
{
	public static final String COPYRIGHT =
		"Licensed "
			+ "Material - Property of Example Corp 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private Duration fEDuration;
	private String fEntity;
	private String fAbbreviation;

	public ExternalProcess()
	{
		super();
	}

	public ExternalProcess(String aName, String aDescription)
	{
		super(aName, aDescription);
	}

	public void setElapsedDuration(double aDuration, int aDurationUnit)
	{
		// Replaces any earlier value with a new Duration built from the given amount and unit;
		// nothing here derives it from times.
		fEDuration = new Duration(aDuration, aDurationUnit);
	}

	/**
	 * Returns the elapsed duration.
	 */
	public Duration getElapsedDuration()
	{
		return fEDuration;
	}

	public void setEntity(String anEntity)
	{
		fEntity = anEntity;
	}

	public String getEntity()
	{
		return fEntity;
	}

	public void setAbbreviation(String aAbbreviation)
	{
		fAbbreviation = aAbbreviation;
	}

	public String getAbbreviation()
	{
		return fAbbreviation;
	}

}
