package com.dranetor.runtime.model;

/**
 * The <code>Phi</code> class is a part of the package for DataType Model,
 * which is used for reprsenting an internal physical information structure.
 */


    public class Phi extends ModelElement
    {
        public static final String COPYRIGHT = "Licensed Material - Property of Example Corp. 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
        /**
         * Any byte from -128 to 127 is kept; nothing here checks that the reference number is
         * unique.
         */
        private byte fReferenceNo = 0;
        /**
         * Starts at 0; setCopyNumber accepts any int, including negatives.
         */
        private int fCopyNumber = 0;

		private String fAbbreviation;

		/**
		 * State and type are free text and stay null until set.
		 */
		private String fPhiState;
		private String fPhiType;

/**
 * Default constructor.
 */
		public Phi() {
		}

	/**
	 * Constructs the Phi element with passed name and description.
	 * @param aName - a name for the element
	 * @param aDescription - a description for the element
	 */
		public Phi(String aName, String aDescription) {
			super(aName, aDescription);
		}

	/**
	 * Constructs the Phi element with the passed name, description and reference number.
	 * @param aName - a name for the element
	 * @param aDescription - a description for the element
	 * @param aRefNo - an unique reference number
	 */
    	public Phi(String aName, String aDescription, byte aRefNo)
        {
    		super(aName, aDescription);

    		// The two-argument constructors leave the reference number at 0.
    		setReferenceNo(aRefNo);
    	}

	/**
	 * Returns a reference number.
	 */
    	public byte getReferenceNo()
        {
    		return fReferenceNo;
    	}

	/**
	 * Sets a reference number.
	 */
    	public void setReferenceNo(byte aRefNo)
        {
    		fReferenceNo = aRefNo;
    	}
 	/**
	 * Returns the copy Number for this object
	 */
    	 public int getCopyNumber()
        {
    		return fCopyNumber;
    	}
/**
 * Set the copy number for this object
 */
 	public void setCopyNumber(int aCopyNumber)
        {
    		fCopyNumber = aCopyNumber;
    	}


	/**
	 * Gets the runtime state of phi
	 */
		public String getPhiState()
        {
    		return fPhiState;
    	}

	/**
	 * Sets the runtime state of phi
	 */
		public void setPhiState(String aPhiState)
        {
    		this.fPhiState = aPhiState;
    	}

	/**
	 * Gets the phi type (manual/automatic)
	 */
		public String getPhiType()
		{
    		return fPhiType;
    	}

	/**
	 *Sets the phi type (manual/automatic)
	 */
		public void setPhiType(String aPhiType)
		{
    		this.fPhiType = aPhiType;
    	}

	/**
	 * Sets abbreviation
	 */
		public void setAbbreviation(String aAbbreviation)
		{
			fAbbreviation = aAbbreviation;
		}

	/**
	 * Gets the abbreviation
	 */
		public String getAbbreviation()
		{
    		return fAbbreviation;
    	}

		 protected String paramString() {
			// Only the reference number is reported; copy number, state, type and abbreviation are
			// left out.
			return super.paramString() + ", ReferenceNo= " + fReferenceNo;
		}

}
