/*
 * Fills the same "ri" template as RIHandler, but for a RoleInteraction. The reference number goes
 * through String.valueOf. The description is escaped directly, not passed to printDescription, so
 * there is no "None" substitute and no <br> conversion.
 */
package com.dranetor.viewer;

import com.dranetor.runtime.model.RoleInteraction;
import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;

public class RoleInteractionHandler extends RequestHandler {
	
	public static final String COPYRIGHT = "Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
	
	protected String getTemplateFileName(String view) {
		return "ri" ;
	}
	
	protected final void resolveStub(Stub stub, Object object, String data, SourceGenerator gen)
    {
	
		// The object must be a RoleInteraction, or the cast throws. Unknown stubs print nothing.
		RoleInteraction ri = (RoleInteraction) object;

			if (stub.equals("RI_NAME"))
				gen.print(escapeHtml(ri.getName()));
			else if (stub.equals("RI_RN"))
				gen.print(String.valueOf(ri.getReferenceNo()));
			else if (stub.equals("RI_DESC"))
				gen.print(escapeHtml(ri.getDescription()));
	}

	/**
	 * Escapes < > & " and ' as HTML entities and returns null for null.
	 */
	private static String escapeHtml(String text)
	{
		if (text == null)
			return null;
		StringBuffer buffer = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); ++i)
		{
			char c = text.charAt(i);
			switch (c)
			{
			case '<': buffer.append("&lt;"); break;
			case '>': buffer.append("&gt;"); break;
			case '&': buffer.append("&amp;"); break;
			case '"': buffer.append("&quot;"); break;
			case '\'': buffer.append("&#39;"); break;
			default: buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
