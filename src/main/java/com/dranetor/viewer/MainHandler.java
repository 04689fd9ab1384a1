/*
 * Resolves the two stubs of the main page template: a fixed tree type, and the selected
 * organization name passed in as the request object.
 */
package com.dranetor.viewer;

import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;

public
class MainHandler extends RequestHandler
{
	public static final String COPYRIGHT = 
				"Licensed Material - Property of Example 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
	
	protected String getTemplateFileName(String view)
	{
		return "main";
	}
	
	
	protected final void resolveStub(Stub stub, Object object,
		String data, SourceGenerator gen)
	{
		if (stub.equals("TREE_TYPE"))
		{
			// The tree type printed is always processTree, regardless of the request object.
			gen.print("processTree");
		}
		if (stub.equals("SELECTED_ORG_NAME"))
		{
			// For this stub the request object must be a String, otherwise the cast throws; a name
			// such as R&D is printed as R&amp;D.
			gen.print(escapeHtml((String)object));
		}
	}
	
	
	private static String escapeHtml(Object value)
	{
		if (value == null)
		{
			return null;
		}
		String text = value.toString();
		StringBuffer buf = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				case '<': buf.append("&lt;"); break;
				case '>': buf.append("&gt;"); break;
				case '&': buf.append("&amp;"); break;
				case '"': buf.append("&quot;"); break;
				case '\'': buf.append("&#39;"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	}
}
