/*
 * Stores a policy's number and version, a link to its parent DBFunction, and two Vector-backed
 * lists, one of child policies and one of business rules, which are read back by count and
 * zero-based index. Business rules enter through addBusinessRule, which also points each added
 * rule back at this policy, so the link runs both ways.
 */
package com.dranetor.runtime.dbserver;

import java.util.Vector;

public class DBPolicy extends DBObj {
    public static final String COPYRIGHT =
    "Licensed Material - Property of Acme Holdings " +
    "5724-D40 " +
    "(c) Copyright Acme Holdings 199x, 2002.  All rights reserved.  US Government Users " +
    "Restricted Rights - Use, duplication or disclosure restricted " +
    "by GSA ADP Schedule Contract with Acme Holdings";

     //Info about the DBPolicy( Function).
    protected String    fNumber;
    protected String    fVersion;
    protected String    fDescription;

    protected     DBFunction          fParentFunc;
    protected     Vector                     fPolicyList = new Vector();
    protected     Vector                     fBusinessRuleList = new Vector();

/**
 * The id constructor sets only the id and the name constructor only the name; the other fields
 * start null and both lists start empty.
 */
public DBPolicy(int id) {
        super.setId(id);
}
public DBPolicy( String theName ) {
  super.setName( theName );
}
public String getName(){
        return  fName;
}
public void   setNumber( String  aCode ) {
    fNumber = aCode;
}
public String getNumber( ) {
    return  fNumber;
}
public void   setVersion( String aVersion ) {
    fVersion = aVersion;
}
public String getVersion( ) {
    return  fVersion;
}
/**
 * Package-private, so the parent function can be attached only from within this package;
 * getParentFunc returns null until then.
 */
void      setParentFunc( DBFunction aFunction ) {
    fParentFunc = aFunction;
}
public DBFunction getParentFunc( ) {
    return  fParentFunc;
}

// Functions to manage the List of Policies
public int  getPolicyCount( ) {
    return  fPolicyList.size( );
}
/**
 * An index outside 0 to getPolicyCount()-1 makes Vector.elementAt throw
 * ArrayIndexOutOfBoundsException.
 */
public DBPolicy getPolicyAt( int theIndex ) {
        return ( DBPolicy )fPolicyList.elementAt( theIndex );
}
// The rule is always appended; index is not used.
public void addBusinessRule( DBBusinessRule bRuleToAdd , int index) {
        // The rule's parent policy is set to this object before the rule is appended.
        bRuleToAdd.setParentPolicy( this );
        fBusinessRuleList.addElement( bRuleToAdd );
}

public int  getBRuleCount( ) {
    return  fBusinessRuleList.size( );
}

/**
 * The cast expects a DBBusinessRule, which holds for elements that entered through
 * addBusinessRule; an index outside 0 to getBRuleCount()-1 throws ArrayIndexOutOfBoundsException.
 */
public DBBusinessRule getBRuleAt( int theIndex ) {

        return ( DBBusinessRule)fBusinessRuleList.elementAt( theIndex );
}

}
