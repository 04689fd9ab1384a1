/*
 * Fills the location page template by resolving each named stub to one field of a Location,
 * HTML-escaped before printing. Stub names not listed here print nothing from this method.
 */
package com.dranetor.viewer;

import com.dranetor.runtime.model.Location;
import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;

public
class LocationHandler extends RequestHandler
{
	public static final String COPYRIGHT = 
				"Licensed Material - Property of Example 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
	
	protected String getTemplateFileName(String view)
	{
		return "location";
	}
	
	
	protected final void resolveStub(Stub stub, Object object,
		String data, SourceGenerator gen)
	{
		// The request object must be a Location; any other type throws ClassCastException before
		// any stub is checked.
		Location location = (Location)object;
		// Stub names are matched exactly as the template spells them, including LOC_ADDRES, so
		// renaming one on either side leaves that field unfilled by this method.
		if (stub.equals("LOC_NAME"))
		{
			gen.print(escapeHtml(location.getName()));
		}
		else if (stub.equals("LOC_ADDRES"))
		{
			gen.print(escapeHtml(location.getAddress()));
		}
		else if (stub.equals("LOC_CITY"))
		{
			gen.print(escapeHtml(location.getCity()));
		}
		else if (stub.equals("LOC_STATE_PROVINCE"))
		{
			gen.print(escapeHtml(location.getState()));
		}
		else if (stub.equals("LOC_ZIP_POSTAL"))
		{
			gen.print(escapeHtml(location.getZip()));
		}
		else if (stub.equals("LOC_COUNTRY"))
		{
			gen.print(escapeHtml(location.getCountry()));
		}
		else if (stub.equals("LOC_TIME_ZONE"))
		{
			// Every value goes through escapeHtml, so a city like A&B is printed as A&amp;B; a
			// null field stays null when handed to the generator.
			gen.print(escapeHtml(location.gettime_zone()));
		}
	}
	
	
	/**
	 * Replaces the five HTML-special characters with entities, so a<b & "c" becomes a&lt;b &amp;
	 * &quot;c&quot;. Null stays null.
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
