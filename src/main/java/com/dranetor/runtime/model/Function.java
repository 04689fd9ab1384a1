/*
 * Holds a named business function with code, type, description and display colour, arranged as a
 * tree in which each function keeps ordered lists of child functions, procedures and policies.
 * Each add method records this function as the child's parent and appends the child. The count and
 * indexed getters read those same lists back in insertion order.
 */
package com.dranetor.runtime.model;

import java.awt.Color;

public class Function extends ModelElement {

    public static final String COPYRIGHT =
"Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Shadows the name in ModelElement: getName reads this field, which only the constructor sets,
     * while the inherited setName writes the superclass field that getName here does not read.
     */
    protected String fName;
    protected String fCode;
    protected String fType;
    protected String fDescription;
    protected Color fColor;
    /**
     * Null for a root function; a parent's addFunction sets it.
     */
    protected Function fParent;

    protected IVector fFunctionList = Element.createIVector();
    protected IVector fProcedureList = Element.createIVector();
    protected IVector fPolicyList = Element.createIVector();

    public Function(String theName) {
        fName = theName;
    }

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

    public void setColor(Color aColor) {
        fColor = aColor;
    }

    public Color getColor() {
        return fColor;
    }

    void setParent(Function aFunction) {
        fParent = aFunction;
    }

    public Function getParent() {
        return fParent;
    }

    /**
     * The child is appended to the end of the list, so indices follow the order of the add calls.
     */
    public void addFunction(Function functionToAdd, int index) {
        functionToAdd.setParent(this);
        fFunctionList.addElement(functionToAdd);
    }

    public int getFunctionCount() {
        return fFunctionList.size();
    }

    public Function getFunctionAt(int theIndex)
    {
        return((Function)fFunctionList.elementAt(theIndex));
    }

    public void addProcedure(Procedure procedureToAdd, int index) {
        procedureToAdd.setParent(this);
        fProcedureList.addElement(procedureToAdd);
    }

    public int getProcedureCount() {
        return (fProcedureList.size());
    }

    public Procedure getProcedureAt(int theIndex)
    {
        return((Procedure)fProcedureList.elementAt(theIndex));
    }

    public void addPolicy(Policy policyToAdd, int index) {
        policyToAdd.setParent(this);
        fPolicyList.addElement(policyToAdd);
    }

    public int getPolicyCount() {
        return (fPolicyList.size());
    }

    public Policy getPolicyAt(int theIndex)
    {
        return((Policy)fPolicyList.elementAt(theIndex));
    }
}
