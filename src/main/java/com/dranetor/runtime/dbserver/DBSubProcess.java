/*
 * Stores a sub-process element's settings: the id of the process it refers to, an abbreviation,
 * elapsed and working durations with unit codes, and the ids of a role, organization unit,
 * function and application. The name lookups (getProcess, getRole, getOrgUnit, getFunction,
 * getApplication) pass the stored id to the owning DBProcess held in the inherited process field,
 * so that field must be set, which both constructors do from their argument. The durations can
 * also be read as DBDuration objects built from a value and its unit.
 */
package com.dranetor.runtime.dbserver;

/**
 * A DBSubProcess represents a link to an existing  process from another process.
 */
 
 public class DBSubProcess extends DBElement {
   // The Copyright
   public static final String COPYRIGHT =
      "Licensed Material - Property of Acme Holdings " + 
      "5724-D40 " +
      "(c) Copyright Acme Holdings 199x, 2002.  All rights reserved.  US Government Users " +
      "Restricted Rights - Use, duplication or disclosure restricted " +
      "by GSA ADP Schedule Contract with Acme Holdings";

   //
   // Information required for this DBSubProcess object.
   //
   private     int            fProcessId;
   private     String      fAbbreviation;
   /**
    * Durations and their units start at -1 rather than 0, so a duration that was never set reads
    * differently from one set to zero.
    */
   private     double      fElapsedDuration  = -1;
   private     int            fElapsedDurationUnit = -1;
   private     double      fWorkingDuration = -1;
   private     int            fWorkingDurationUnit = -1;
    /**
     * These four ids default to 0 until their setters are called.
     */
    private    int         fRoleId;
    private    int         fOrgUnitId;
    private    int         fFunctionId;
    private    int         fApplicationId;

   /**
    * Constructor: The parameters are initialized here. 
    * @param process: The DBProcess object which holds
    * this SubProcess object. 
    */  
   public DBSubProcess(DBProcess process) 
   {  
         super() ;
      // Both constructors store the given process in the inherited field; if it is null, every
      // name lookup below throws NullPointerException.
      this.process = process;
   }

   public DBSubProcess(int id, DBProcess  process) 
   {  
      super(id);
      this.process = process;
   }

   
   //
   // Queries on getting and setting this DBSubProcess object.
   //
   public String getAbbreviation(){
        return fAbbreviation;
    }
   public void    setAbbreviation(String abbreviation){
        fAbbreviation = abbreviation;
    }


    public int    getProcessId() {
        return fProcessId;
    }	
    
    public void   setProcessId(int processid){
        fProcessId = processid;
    }
    
    /**
     * Returns the name the owning process gives for fProcessId; if setProcessId was never called,
     * the lookup is made with 0.
     */
    public String   getProcess() {
        return process.getProcessName( fProcessId ); 
    }	
    
    public double getElapsedDuration() {
        return fElapsedDuration;
    }
    
    public void   setElapsedDuration(double elapsedduration){
        fElapsedDuration = elapsedduration;
    }
    
    public int    getElapsedDurationUnit() {
        return fElapsedDurationUnit;
    }
    
    public void   setElapsedDurationUnit(int unit) {
        fElapsedDurationUnit = unit;
    }
    
    public double getWorkingDuration() {
        return fWorkingDuration;
    }
    
    public void   setWorkingDuration(double workduration) {
        fWorkingDuration = workduration;
    }
    
    public int    getWorkingDurationUnit() {
        return fWorkingDurationUnit;
    }
    

    public void   setWorkingDurationUnit(int unit){
        fWorkingDurationUnit = unit;
    }
    
    public int    getRoleId() {
        return fRoleId;
    }	

    public void   setRoleId(int roleid){
        fRoleId = roleid;
    }

    /**
     * Looks up the role name through the owning process by fRoleId; the result depends entirely on
     * that process's mapping.
     */
    public String   getRole() {
        return  process.getRoleName(fRoleId); 
    }	
    
    public int    getOrgUnitId() {
        return fOrgUnitId;
    }	

    public void   setOrgUnitId(int orgunitid){
        fOrgUnitId = orgunitid;
    }

    /**
     * Same lookup pattern as getRole, using fOrgUnitId and the process's organization unit names.
     */
    public String   getOrgUnit() {
        return process.getOrgUnitName(fOrgUnitId); 
    }	
    
    public int    getFunctionId() {
        return fFunctionId;
    }	

    public void   setFunctionId(int functionid){
        fFunctionId = functionid;
    }

    /**
     * Same lookup pattern as getRole, using fFunctionId and the process's function names.
     */
    public String   getFunction() {
        return process.getFunctionName(fFunctionId); 
    }	


    public void setApplicationId(int applicationid){
        fApplicationId = applicationid;
    }

    /**
     * Same lookup pattern, using fApplicationId, which is set only through setApplicationId.
     */
    public String    getApplication() {
        return process.getApplicationName(fApplicationId);
    }


    /**
     * Builds a new DBDuration from the stored value and unit on each call, so changing the
     * returned object does not change this sub-process; if the duration was never set, both
     * arguments are -1.
     */
    public DBDuration getElapsedDurationInDur() {
        DBDuration duration = new DBDuration(fElapsedDuration,fElapsedDurationUnit) ;
        return duration;
    }

    /**
     * Same as getElapsedDurationInDur, but built from the working duration and its unit.
     */
    public DBDuration getWorkingDurationInDur() {
        DBDuration duration = new DBDuration(fWorkingDuration,fWorkingDurationUnit);
        return duration;
    }
}
