/*
 * Models a decision whose outcomes are an ordered list of Choice objects. createChoice builds each
 * one with this decision and appends it. A binary decision gets a Yes choice and then a No choice
 * as its first two entries, and getYesChoice and getNoChoice rely on those fixed positions.
 */
package com.dranetor.runtime.model;

public class MultiChoiceDecision extends Decision {

    public static final String COPYRIGHT =
"Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private boolean fIsBinary;

    /**
     * Initialised before either constructor body runs, so setBinary can already add choices from
     * inside the constructor.
     */
    private IVector fChoicesList = Element.createIVector();

    public MultiChoiceDecision(boolean isBinary) {
	setBinary(isBinary);
    }

    public MultiChoiceDecision(boolean isBinary, String aName, String aDescription) {
	super(aName, aDescription);

	setBinary(isBinary);
    }

    public Choice createChoice() {
	return createChoice(null, null);
    }

    public Choice createChoice(String aName) {
	return createChoice(aName, null);
    }

    public Choice createChoice(String aName, String aDescription) {
	Choice choice = new Choice(this, aName, aDescription);

	addChoice(choice);

	return choice;
    }

    public boolean isBinary() {
	return fIsBinary;
    }

    protected void setBinary(boolean isBinary) {
	fIsBinary = isBinary;

	// Only true adds choices, and nothing is ever removed here. Calling setBinary(true) again
	// appends a further Yes/No pair after the existing choices, and setBinary(false) keeps the
	// existing choices but makes the Yes/No getters throw.
	if (fIsBinary) {
	    // Create "Yes" and "No" choices
	    createChoice("Yes");
	    createChoice("No");
	}
    }

    protected void addChoice(Choice aChoice) {
	fChoicesList.addElement(aChoice);
    }

    protected void removeChoice(Choice aChoice) {
	fChoicesList.removeElement(aChoice);
    }

    public Choice getYesChoice() throws IllegalStateException {
	if (!isBinary())
	    throw new IllegalStateException("Can't retrieve 'Yes' choice unless decision is a binary one.");

	return (Choice)fChoicesList.elementAt(0);
    }

    public Choice getNoChoice() throws IllegalStateException {
	if (!isBinary())
	    throw new IllegalStateException("Can't retrieve 'No' choice unless decision is a binary one.");

	return (Choice)fChoicesList.elementAt(1);
    }

    public Choice getBinaryChoice(boolean isYes) throws IllegalStateException {
	return isYes ? getYesChoice() : getNoChoice();
    }

    public int getChoicesCount() {
	return fChoicesList.size();
    }

    public Choice getChoiceAt(int anIndex) throws ArrayIndexOutOfBoundsException {
	return (Choice)fChoicesList.elementAt(anIndex);
    }

    /**
     * The array is allocated at the current count before copying, so choices added later don't
     * appear in it.
     */
    public Choice[] getChoices() {
	Choice[] choices = new Choice[fChoicesList.size()];
	fChoicesList.copyInto(choices);
	return choices;
    }

    /**
     * Returns the index onto the array of choices for this decision of a
     * particular choice.
     *
     * @return the index onto the array of choices for this decision of a
     *         particular choice.
     */
    public int getIndexOfChoice(Choice aChoice) {
	return fChoicesList.indexOf(aChoice);
    }
}
