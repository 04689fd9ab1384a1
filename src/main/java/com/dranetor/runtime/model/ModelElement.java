/*
 * Base for named model items, holding a name, a description and a lower text, all optional and
 * settable after construction. paramString extends the inherited description with the name and
 * description, writing an empty string for either one when it is null.
 */
package com.dranetor.runtime.model;

public abstract class ModelElement extends Element {

	public static final String COPYRIGHT =
		"Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private String fName;
	private String fDescription;
    private String fLowerText;

	public ModelElement() {
		// EMPTY
	}

	/**
	 * Goes through the public setters, so a subclass that overrides setName or setDescription sees
	 * these values too.
	 */
	public ModelElement(String aName, String aDescription) {
		setName(aName);
		setDescription(aDescription);
	}

	public void setName(String aName) {
		fName = aName;
	}

	public String getName() {
		return fName;
	}

	public void setDescription(String aDescription) {
		fDescription = aDescription;
	}

	public String getDescription() {
		return fDescription;
	}

    public void setLowerText(String aText) {
        fLowerText = aText;
    }

    public String getLowerText() {
        return fLowerText;
    }

	protected String paramString() {
		return super.paramString()
			+ ", Name= "
			+ ((getName() != null) ? getName() : "")
			+ ", Description= "
			+ ((getDescription() != null) ? getDescription() : "");
	}
}
