/*
 * Holds the stored attributes of one employee: numeric references to an org unit, a job title and
 * a substitute, the person's names, phones and email, several integer flags, a string person id,
 * and an optionally attached DBOrgUnit object. Every accessor is a direct get or set with no
 * validation. The fields are protected, so subclasses may read or write them without going through
 * the accessors.
 */
package com.dranetor.runtime.dbserver;

public class DBEmployee extends DBObj
{
  public static final String COPYRIGHT = "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  protected int               fOrgUnitId;
  protected int               fJobTitleId;
  protected int               fAccessLevel;
  protected String            fFirstName;
  protected String            fMiddleName;
  protected String            fLastName;
  protected String            fPhone1;
  protected String            fPhone2;
  protected String            fEmail;
  protected int               fAbsentFlag;
  protected int               fSubstituteId;
  /**
   * This flag is a byte, unlike the other flags, so callers must narrow values, for example
   * (byte)1.
   */
  protected byte              fStaffAuthFlag;
  protected int               fProcAuthFlag;
  protected int               fAllCatFlag;
  protected int               fAllProcFlag;
  /**
   * Nothing links this object to fOrgUnitId; setting one leaves the other unchanged, so callers
   * must keep the two consistent themselves.
   */
  protected DBOrgUnit         fOrgUnitObj;
  /**
   * PersonId is a string kept separately from the numeric Id inherited from DBObj.
   */
  protected String            PersonId;

  /**
   * The constructor assigns the inherited Id field directly instead of calling a setter; every
   * other field keeps its Java default (0 or null).
   */
  public DBEmployee(int id)
  {
    Id = id;
  }
  public void   setFirstName(String name){fFirstName=name;}
  public String getFirstName(){return fFirstName;}
  public void   setMiddleName(String name){fMiddleName=name;}
  public String getMiddleName(){return fMiddleName;}
  public void   setLastName(String name){fLastName=name;}
  public String getLastName(){return fLastName;}
  public void   setOrgUnitId(int id){fOrgUnitId=id;}
  public int    getOrgUnitId(){return fOrgUnitId;}
  public void   setJobTitleId(int id){fJobTitleId=id;}
  public int    getJobTitleId(){return fJobTitleId;}
  public void   setAccessLevel(int id){fAccessLevel=id;}
  public int    getAccessLevel(){return fAccessLevel;}
  public void   setPhone1(String name){fPhone1=name;}
  public String getPhone1(){return fPhone1;}
  public void   setPhone2(String name){fPhone2=name;}
  public String getPhone2(){return fPhone2;}
  public void   setEmail(String name){fEmail=name;}
  public String getEmail(){return fEmail;}
  public void   setAbsentFlag(int id){fAbsentFlag=id;}
  public int    getAbsentFlag(){return fAbsentFlag;}
  public void   setSubstituteId(int id){fSubstituteId=id;}
  public int    getSubstituteId(){return fSubstituteId;}
  public void   setStaffAuthFlag(byte id){fStaffAuthFlag=id;}
  public byte   getStaffAuthFlag(){return fStaffAuthFlag;}
  public void   setProcAuthFlag(int id){fProcAuthFlag=id;}
  public int    getProcAuthFlag(){return fProcAuthFlag;}
  public void   setAllCatFlag(int id){fAllCatFlag=id;}
  public int    getAllCatFlag(){return fAllCatFlag;}
  public void   setAllProcFlag(int id){fAllProcFlag=id;}
  public int    getAllProcFlag(){return fAllProcFlag;}
  public void   setOrgUnitObj(DBOrgUnit obj){fOrgUnitObj=obj;}
  public DBOrgUnit getOrgUnitObj(){return fOrgUnitObj;}

  public void   setPersonId(String person_id){
	PersonId=person_id;
  }
  public String getPersonId(){
	return PersonId;
  }
}
