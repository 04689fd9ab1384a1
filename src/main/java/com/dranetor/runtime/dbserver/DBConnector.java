package com.dranetor.runtime.dbserver;

/**
 DBConnector
 This class extends DBElement
*/
public class DBConnector extends DBElement 
{	
        // copyright
        public static final String COPYRIGHT = 
        "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

        /** Phi Id*/ 
	private int phiId;
	
        /** source id */
	private int sourceId;
	
        /** target id */
	private int targetId;
       
        /** Answer code*/
	private int answer_code;
        
        /**
         * A new connector is a control connector until setControl(false) is called.
         */
        private boolean fIsControl = true;
	
        /** Constructor*/
	public DBConnector( DBProcess process ) 
	{	
           this.process = process;
	}
	
	public DBConnector( int id, DBProcess process ) 
        {	
			super( id );
			this.process = process;
	}
        
        /**
        * Method return control value
        * @return boolean return values
        */
        public boolean isControl()
        {
			return fIsControl;
        }
        
        /**
        * Method will set control value.
        */
        public void setControl( boolean isControl )
        {
			fIsControl = isControl;
        }
	
	/**
         *  Method will set the source id.
         * @param sourceid Source Id.
         */
	public void setSourceId( int sourceid ) 
	{
			sourceId = sourceid;
	}
	
	/**
         *  Method to return the source id .
         * @return SourceId.
         */
	public int getSourceId() 
        {
			return sourceId;
	}
	
        /**
         *  Method to set the target id.
         * @param targetid Target Id.
         */
	public void setTargetId( int targetid ) 
        {
			targetId = targetid;
	}
	
        /**
         *  Method to return the Target id.
         * @return TargetId.
         */
	public int getTargetId() 
        {
			return targetId;
	}

        /**
         *  Method to set the Answer code.
         * @param sourceid Answer code.
         */
	public void setAnswerCode( int sourceid ) 
        {
	    answer_code = sourceid;
	}
	
        /**
         *  Method to return the Answer code.
         * @return AnswerCode.
         */
	public int getAnswerCode( ) 
        {
			return answer_code;
	}

        /**
         *  Method to set the Phi id.
         * @param phiid Phi Id.
         */
	public void setPhiId( int phiid ) 
        {
			phiId = phiid;
	}
	
        /**
         *  Method to return the Phi id.
         * @return phiId.
         */
	public int getPhiId() 
        {
			return phiId;
	}
        
         /**
         *  Method will return the source element.
         * @return source element.
         */
	public DBElement getSource()
        {
		return( process.getElementById( sourceId ) );
	}
	
        /**
         *  Method will return the target element.
         * @return target element.
         */
	public DBElement getTarget()
        {
		return( process.getElementById( targetId ) );
	}
	
        /**
         *  Method will return the phi object.
         * @return phi  object.
         */
	public DBPhi getPhi()
        {
		return( process.getPhiById( phiId ) );
	}
}
