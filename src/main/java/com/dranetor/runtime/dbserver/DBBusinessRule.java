package com.dranetor.runtime.dbserver;

/**
 DBBusinessRule
 This class extends DBObj 
*/
public class DBBusinessRule extends DBObj
{
        // copyright 
        public static final String COPYRIGHT = 
        "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
        /** Number of Business rule */
	protected String fNumber;

        /** Version of Business rule */
	protected String fVersion;

       
        /** Policy object */
	protected DBPolicy fParentPolicy;

	/**
	 * Built by id; number, version and parent policy stay null until set.
	 */
	public DBBusinessRule( int id ) 
	{
		super.setId( id );
	}
	
	/**
	 * Built by name only; the id is not set here.
	 */
	public DBBusinessRule( String theName ) 
	{
		super.setName( theName );
		fName = theName;
	}

        /**
         * Method to set Business rule number.
         * @param Business rule number.
         */
	public void setNumber( String aCode )
	{
		fNumber = aCode;
	}
        /**
         * Method return number.
         * @return number.
         */
	public String getNumber(  )
	{
		return fNumber;
	}

        /**
         * Method to set version.
         * @param version.
         */
	public void setVersion( String aVersion )
	{
		fVersion = aVersion;
	}
        /**
         * Method return version.
         * @return version.
         */
	public String getVersion(  )
	{
		return fVersion;
	}
        /**
         *Method will set DBPolicy.
         * @param DBPolicy.
         */
	void setParentPolicy( DBPolicy aPolicy )
	{
		fParentPolicy = aPolicy;
	}
       /**
         *Method will return parent policy.
         * @return parentPolicy.
         */
	public DBPolicy getParentPolicy(  )
	{
		return fParentPolicy;
	}
}
