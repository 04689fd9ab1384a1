package com.dranetor.runtime.model;

public class Procedure extends ModelElement {
	public final static String COPYRIGHT = "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * These are the values stored in fState; setState accepts any int without checking, and a new
	 * procedure starts at 0, which is DRAFT.
	 */
	public static final int DRAFT = 0;
	public static final int WORKING = 1;
	public static final int RECOMMENDED = 2;
	public static final int PUBLISHED = 3;

	/** The name */
	protected String fName;

	/** The code */
	protected String fCode;

	/** The type */
	protected String fType;

	/** The description */
	protected String fDescription;

	/** The when to use */
	protected String fWhenToUse;

	/** The need to know */
	protected String fNeedToKnow;

	/** The creation date */
	protected long fCreationDate;

	/** The revision date */
	protected long fRevisionDate;

	/** The owner */
	protected Employee fOwner;

	/** The state */
	protected int fState;

	/** The primary Process */
	protected Process fPrimaryProcess;

	/** The version */
	protected String fVersion;

	/** The function this procedure belongs to */
	protected Function fParent;

	/** The procedures it refers to */
	protected IVector fRefrencedProcedures = Element.createIVector();

	/** The process it uses */
	protected IVector fUsesProcesses = Element.createIVector();

	/** The brule list */
	protected IVector fBusinessRuleList = Element.createIVector();
	
	private String[] fRoles;

	/**
	 * Creates a new Procedure
	 * 
	 *@param theName
	 *            java.lang.String
	 */
	public Procedure(String theName) {
		// The name is fixed here; there is no setter for it.
		fName = theName;
	}

	/**
	 * @return java.lang.String
	 */
	public String getName() {
		return fName;
	}

	public void setCode(String aCode) {
		fCode = aCode;
	}

	public String getCode() {
		return fCode;
	}

	public void setType(String aType) {
		fType = aType;
	}

	public String getType() {
		return fType;
	}

	public void setDescription(String aDescription) {
		fDescription = aDescription;
	}

	public String getDescription() {
		return fDescription;
	}

	public void setWhenToUse(String whenToUse) {
		fWhenToUse = whenToUse;
	}

	public String getWhenToUse() {
		return fWhenToUse;
	}

	public void setNeedToKnow(String needToKnow) {
		fNeedToKnow = needToKnow;
	}
	public String getNeedToKnow() {
		return fNeedToKnow;
	}

	public void setCreationDate(long aCreationDate) {
		// Both dates are plain longs and stay 0 until set.
		fCreationDate = aCreationDate;
	}

	public long getCreationDate() {
		return fCreationDate;
	}

	public void setRevisionDate(long aRevisionDate) {
		fRevisionDate = aRevisionDate;
	}

	public long getRevisionDate() {
		return fRevisionDate;
	}

	public void setOwner(Employee anOwner) {
		fOwner = anOwner;
	}

	public Employee getOwner() {
		return fOwner;
	}

	public void setState(int aState) {
		fState = aState;
	}

	public int getState() {
		return fState;
	}

	public void setPrimaryProcess(Process aProcess) {
		fPrimaryProcess = aProcess;
	}

	public Process getPrimaryProcess() {
		return fPrimaryProcess;
	}

	public void setVersion(String aVersion) {
		fVersion = aVersion;
	}

	public String getVersion() {
		return fVersion;
	}

	/**
	 * @param aFunction com.dranetor.runtime.model.Function
	 */
	void setParent(Function aFunction) {
		fParent = aFunction;
	}

	/**
	 * @return Function
	 */
	public Function getParent() {
		return fParent;
	}

	/**
	 * add procedure to Array
	 */
	public void addRefrencedProcedure(Procedure theProcedure) {
		// Unlike Policy.addBusinessRule, no parent link is set on the added object; the same holds
		// for addProcess and addBusinessRule below.
		fRefrencedProcedures.addElement(theProcedure);
	}

	/**
	 * @return referenced Procedure Array Count
	 */
	public int getRefrencedProcCount() {
		return fRefrencedProcedures.size();
	}

	/**
	 * @return Procedure element
	 */
	public Procedure getRefrencedProcAt(int theIndex) {
		return (Procedure) fRefrencedProcedures.elementAt(theIndex);
	}

	/**
	 * add process to Array
	 */
	public void addProcess(Process theProcess) {
		// Process.setImplementingProcedure calls this, so the list also holds every process that
		// named this procedure as its implementor.
		fUsesProcesses.addElement(theProcess);
	}

	/**
	 * @return Process Array Count
	 */
	public int getProcessesCount() {
		return fUsesProcesses.size();
	}

	/**
	 * @return Process element
	 */
	public Process getProcessAt(int theIndex) {
		return (Process) fUsesProcesses.elementAt(theIndex);
	}

	/**
	 * @return the roles
	 */
	public String[] getRoles() {
		return fRoles;
	}
	/**
	 * 
	 * @param roles the roles
	 */
	 public void setRoles(String roles[]) {
	   // Stores the caller's array, and getRoles returns that same array, so changes on either
	   // side are shared; it is null until set.
	   fRoles = roles;
	 }
	 
	 /**
		 * add Business Rule to Array
		 */
		public void addBusinessRule(BusinessRule bRuleToAdd) {
			fBusinessRuleList.addElement(bRuleToAdd);
		}
		
		/**
		 * Get count of Business rules of this procedure
		 */
		public int getBznsRuleCount() {
			return fBusinessRuleList.size();
		}

		/**
		 * Get the business rule element at index
		 */
		public BusinessRule getBznsRuleAt(int theIndex) {
			return (BusinessRule) fBusinessRuleList.elementAt(theIndex);

		}
	
}
