/*
 * Supplies a role interaction's name, reference number and description to the "ri" page template.
 * Each getter casts its argument to RoleInteraction, so an argument of another type throws
 * ClassCastException.
 */
package com.dranetor.viewer.beans;

import com.dranetor.runtime.model.RoleInteraction;

public class RoleInteractionBean extends BaseBean {
	public final static String COPYRIGHT =
   	"Licensed Material - Property of Acme 5724-D40 (c) Copyright Acme Ltd. 199x, 2002.  All rights reserved."
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
	protected String getTemplateFileName(String view) {
		return "ri";
	}

	public String getName(Object obj) {
		RoleInteraction ri = (RoleInteraction) obj;
		return ri.getName();
	}

	public String getRN(Object obj) {
		RoleInteraction ri = (RoleInteraction) obj;
		// String concatenation turns the reference number into text.
		String rn = "" + ri.getReferenceNo();
		return rn;
	}

	public String getDesc(Object obj) {
		RoleInteraction ri = (RoleInteraction) obj;
		String desc = ri.getDescription();
		// The raw description is passed through the inherited getDescriptionText before it is
		// returned.
		return getDescriptionText(desc);
	}
}
