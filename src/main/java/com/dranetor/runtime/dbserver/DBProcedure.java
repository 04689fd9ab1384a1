/*
 * Holds the descriptive fields of a procedure (number, color, description, usage notes, dates,
 * version, owner, state, roles) and three Vector-backed lists of referenced procedures, processes
 * used and business rules. Each list is filled by an add method and read back by count and
 * zero-based index. Several links are kept twice, as a numeric id and as an object reference
 * (employee id and owner, primary process id and primary process), and the setters for each pair
 * are independent, so a caller who changes one must keep the other in step.
 */
package com.dranetor.runtime.dbserver;

import java.awt.Color;
import java.util.Vector;

/**
 *  Procedure
 */
public class DBProcedure extends DBObj {
   // The Copyright
   public static final String COPYRIGHT =
      "Licensed Material - Property of Acme Holdings " +
      "5724-D40 " +
      "(c) Copyright Acme Holdings 199x, 2002.  All rights reserved.  US Government Users " +
      "Restricted Rights - Use, duplication or disclosure restricted " +
      "by GSA ADP Schedule Contract with Acme Holdings";

   //
   // Possible values for state
   //
   public static final int   DRAFT            = 0;
   /**
    * State codes run 0 to 3, from DRAFT to PUBLISHED; setState stores any int without checking
    * that it is one of these.
    */
   public static final int   WORKING          = 1;
   public static final int   RECOMMENDED      = 2;
   public static final int   PUBLISHED        = 3;

protected  String            fNumber;
   protected  Color             fColor;
   protected  String            fDescription;
   protected  String            fWhenToUse;
   protected  String            fNeedToKnow;
   protected  String            fCreationDate;
   protected  String            fRevisionDate;
   private    int               fEmployeeId;
   protected  DBEmployee        fOwner;
   /**
    * Defaults to 0, the DRAFT code, until setState is called.
    */
   protected  int               fState;
   private    int               fPrimaryProcId;
   /**
    * Held apart from fPrimaryProcId; setPrimaryProcess does not change the id, and
    * setPrimaryProcId does not change this reference.
    */
   protected  Process            fPrimaryProcess;
   protected  String            fVersion;
   protected  DBFunction        fParentFunc;
   /**
    * Entries are appended in call order with no duplicate check, so a procedure added twice is
    * counted twice by getRefrencedProcCount.
    */
   protected  Vector            fRefrencedProcedures = new Vector();
   protected  Vector            fUsesProcesses = new Vector();
   protected  Vector            fBusinessRuleList = new Vector();
   /**
    * Stored and returned as the same array reference, so changes a caller makes to the array after
    * setRoles or getRoles are seen through this object.
    */
   private    String[]          fRoles;

/**
 * Each constructor sets only the id or only the name through the base class; the lists start empty
 * and the other fields start null or 0.
 */
public DBProcedure(int id) {
   super.setId(id);
}

public DBProcedure( String theName ) {
   super.setName( theName );
}

public String getName(){
   return  fName;
}

public void   setColor( int aColor ) {
}

   public Color getColor( ) {
   return  fColor;
}

   public void   setNumber( String  aCode ) {
   fNumber = aCode;
}

   public String getNumber( ) {
   return  fNumber;
}
   public void   setDescription( String  description ) {
    fDescription = description;
}
   public String getDescription( ) {
   return  fDescription;
}
   public void   setWhenToUse( String  whenToUse ) {
    fWhenToUse = whenToUse;
}
   public String getWhenToUse( ) {
   return  fWhenToUse;
}
   public void   setNeedToKnow( String  needToKnow ) {
    fNeedToKnow = needToKnow;
}
   public String getNeedToKnow( ) {
   return  fNeedToKnow;
}
   public void   setCreationDate( String aCreationDate ) {
    fCreationDate = aCreationDate;
}
   public String getCreationDate( ) {
   return  fCreationDate;
}
   public void   setRevisionDate( String aRevisionDate ) {
        fRevisionDate = aRevisionDate;
}
   public String getRevisionDate( ) {
   return  fRevisionDate;
}
   /**
    * The owner object and fEmployeeId are separate; neither setter updates the other.
    */
   public void              setOwner( DBEmployee anOwner ) {
        fOwner = anOwner;
}
   public DBEmployee        getOwner( ) {
   return  fOwner;
}
   public void   setEmployeeId( int aEmpId ) {
        fEmployeeId = aEmpId;
}
   public int  getEmployeeId( ) {
   return  fEmployeeId;
}
   /**
    * Any int is accepted; for example setState(3) marks the procedure PUBLISHED, and setState(7)
    * is stored as 7 with no error.
    */
   public void   setState( int aState ) {
    fState = aState;
}
   public int  getState( ) {
   return  fState;
}
   public  void                    setPrimaryProcess ( Process aProcess ) {
   fPrimaryProcess = aProcess;
}
   public  Process                 getPrimaryProcess ( ) {
   return  fPrimaryProcess;
}
   public  void                    setPrimaryProcId  ( int aProcId ) {
   fPrimaryProcId = aProcId;
}
   public  int                     getPrimaryProcId  ( ) {
   return  fPrimaryProcId;
}

   public void   setVersion( String aVersion ) {
   fVersion = aVersion;
}
   public String getVersion( ) {
   return  fVersion;
}

   /**
    * Package-private, so the parent function can be attached only from within this package;
    * getParent returns null until then.
    */
   void      setParent( DBFunction aFunction ) {
   fParentFunc = aFunction;
}
   public DBFunction getParent( ) {
   return  fParentFunc;
}
public void addRefrencedProcedure( DBProcedure theProcedure )
{
        fRefrencedProcedures.addElement( theProcedure );
}
public int  getRefrencedProcCount( ) {
        return  fRefrencedProcedures.size( );
}
/**
 * Throws ArrayIndexOutOfBoundsException from Vector.elementAt for an index outside 0 to
 * getRefrencedProcCount()-1.
 */
public DBProcedure getRefrencedProcAt( int theIndex ) {
        return ( DBProcedure)fRefrencedProcedures.elementAt( theIndex );
}
/**
 * Appends in call order with no duplicate check; getProcessAt(0) returns the first process added.
 */
public void  addProcess( Process theProcess ) {
  fUsesProcesses.addElement( theProcess );
}
public int         getProcessesCount   ( ) {
        return  fUsesProcesses.size( );
}
public Process      getProcessAt        ( int theIndex ) {
        return  ( Process )fUsesProcesses.elementAt( theIndex );
}
public String[] getRoles(){
        return fRoles;
}
public void setRoles(String[] roles){
        fRoles = roles;
}
/**
 * Unlike DBPolicy.addBusinessRule, this does not set any parent on the rule, so the rule keeps no
 * link back to this procedure.
 */
public void addBusinessRule( DBBusinessRule bRuleToAdd ) {
        fBusinessRuleList.addElement( bRuleToAdd );
}
public int  getBznsRuleCount( ) {
        return  fBusinessRuleList.size( );
}
/**
 * The cast expects a DBBusinessRule, which holds for elements added through addBusinessRule; an
 * index outside 0 to getBznsRuleCount()-1 throws ArrayIndexOutOfBoundsException.
 */
public DBBusinessRule getBznsRuleAt( int theIndex ) {
        return ( DBBusinessRule)fBusinessRuleList.elementAt( theIndex );
}
}
