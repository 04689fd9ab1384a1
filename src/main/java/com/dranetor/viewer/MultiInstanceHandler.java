/*
 * Fills the multi-instance page template from a MultiInstance request object, printing its escaped
 * name and its replication value.
 */
package com.dranetor.viewer;

import com.dranetor.runtime.model.MultiInstance;
import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;

public
class MultiInstanceHandler extends RequestHandler
{
	public static final String COPYRIGHT = 
				"Licensed Material - Property of Example 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
	
	protected String getTemplateFileName(String view)
	{
		return "minstance";
	}
	
	
	protected final void resolveStub(Stub stub, Object object,
		String data, SourceGenerator gen)
	{
		// Casting first means a request object of the wrong type throws ClassCastException even
		// for stubs this handler does not handle.
		MultiInstance mi = (MultiInstance)object;
		if (stub.equals("MI_NAME"))
		{
			gen.print(escapeHtml(mi.getName()));
		}
		else if (stub.equals("MI_REP"))
		{
			// The replication value is printed as returned, without escaping, unlike the name.
			gen.print(mi.getReplication());
		}
	}
	
	
	/**
	 * Walks the text once; null input returns null, and characters other than the five special
	 * ones are copied unchanged.
	 */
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
