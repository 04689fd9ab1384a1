package com.dranetor.runtime.model;

public class Policy extends ModelElement{
	public final static String COPYRIGHT = "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/** The name */
	protected String fName;
	/** The code */
	protected String fCode;
	/** The type */
	protected String fType;
	/** The description */
	protected String fDescription;
	/** The function this policy belongs to */
	protected Function fParent;
		/** The policy list */
	protected IVector fPolicyList = Element.createIVector();
	
	/** The brule list */
	protected IVector fBusinessRuleList = Element.createIVector();
	
	/** The policy number */
	protected String number;
	
	/** The policy version */
	protected String version;

	/**
	 * Setter for number property.
	 */
	public void setNumber(String num) {
		number = num;
	}
	
	/**
	 * Getter for number property.
	 */
	public String getNumber() {
		return number;
	}
	
	/*
	 * Setter for version property.
	 */
	public void setVersion(String num) {
		version = num;
	}
	
	/**
	 * Getter for version property.
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Creates a new policy
	 *
	 *@param theName java.lang.String
	 */
	public Policy (String theName) {
		// The name is set only here; there is no setter, so it stays fixed after construction.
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
	/**
	 * @param aFunction com.dranetor.runtime.model.Function
	 */
	void setParent(Function aFunction) {
		// Package-private, so only classes in this package can attach a policy to a function.
		fParent = aFunction;
	}
	/**
	 * @return Function
	 */
	public Function getParent() {
		return fParent;
	}
	/**
	 * @return Policy Array Count
	 */
	public int getPolicyCount() {
		return fPolicyList.size();
	}
	/**
	 * @return Policy element
	 */
	public Policy getPolicyAt(int theIndex) {
		return (Policy) fPolicyList.elementAt(theIndex);
	}
	/**
	 * add sub-policy to Array
	 */
	public void addPolicy(Policy policyToAdd, int index) {
		fPolicyList.addElement(policyToAdd);
	}
	/**
	 * add Business Rule to Array
	 */
	public void addBusinessRule( BusinessRule bRuleToAdd, int index) {

		// The rule is pointed at this policy before it is appended, so a rule in the list always
		// has its parent set; the list keeps the order of the calls.
		bRuleToAdd.setParent(this);
		fBusinessRuleList.addElement(bRuleToAdd);
		return ;
	}
	
	/**
	 * Get count of Business rules of this policy
	 */
	public int getBRuleCount() {
		return fBusinessRuleList.size();
	}

	/**
	 * Get the business rule element at index
	 */
	public BusinessRule getBRuleAt(int theIndex) {
		return (BusinessRule) fBusinessRuleList.elementAt(theIndex);

	}
	
}
