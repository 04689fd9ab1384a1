/*
 * Adds to the base element a reference to an external entity by id, an abbreviation, a pool code,
 * and an elapsed duration with its unit. The duration and the unit start at -1 until they are set.
 * The entity's text is looked up through the owning process, and the duration can be packaged as a
 * DBDuration.
 */
package com.dranetor.runtime.dbserver;

public class DBExternalProcess extends DBElement
{
  public static final String COPYRIGHT = "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private int		ExternalEntityId;
  private String 	Abbreviation;
  private double    fElapsedDuration = -1;
  private int       fElapsedDurationUnit = -1;
  private int       pool_code;

  public DBExternalProcess(DBProcess process)
  {
    this.process = process;
  }

  public DBExternalProcess(int id, DBProcess process)
  {
    super(id);
    this.process = process;
  }

  public void setExternalEntityId(int id)
  {
	  ExternalEntityId = id;
  }

  public int getExternalEntityId()
  {
	  return ExternalEntityId;
  }

  public void setPool(int id)
  {
	  pool_code = id;
  }

  public int getPool()
  {
	  return pool_code;
  }

  public void setElapsedDuration(double duration)
  {
	  fElapsedDuration = duration;
  }
  public double getElapsedDuration()
  {
	return fElapsedDuration;
  }

  public void setElapsedDurationUnit(int durationunit)
  {
	  fElapsedDurationUnit = durationunit;
  }

  public int getElapsedDurationUnit()
  {
	return fElapsedDurationUnit;
  }

  public void setAbbreviation(String abbr)
  {
	  Abbreviation = abbr;
  }

  public String getAbbreviation()
  {
	return Abbreviation;
  }
  public String getExternalEntity()
  {
	// Resolves the entity through the owning process on each call, so process must be non-null.
	return process.getExternalEntity(ExternalEntityId);
  }
  public DBDuration getElapsedDurationInDur()
  {
    // A new DBDuration is built on every call; with the -1 defaults its unit description is
    // "unkown duration".
    DBDuration duration  = new DBDuration(fElapsedDuration, fElapsedDurationUnit);
    return duration;
  }
}
