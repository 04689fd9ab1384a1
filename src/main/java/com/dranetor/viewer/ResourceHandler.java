/*
 * Fills the "resource" template from an MResource. The name and abbreviation are HTML-escaped, and
 * a null abbreviation prints "None". The type, cost and currency values are printed as returned.
 */
package com.dranetor.viewer;

import com.dranetor.runtime.model.MResource;
import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;

//
//	Resource Details
//
public class ResourceHandler extends RequestHandler {
	
	public static final String COPYRIGHT = "Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
	
	protected String getTemplateFileName(String view) {
		return "resource" ;
	}
	
	/**
	 * The object must be an MResource, or the cast throws. Unknown stubs print nothing.
	 */
	protected final void resolveStub(Stub stub, Object object, String data, SourceGenerator gen)
    {
		MResource res = (MResource) object;

		// In the abbreviation branch, the inner else pairs with the null check, not with the outer
		// stub chain. The else-if chain still continues correctly after it.
		if (stub.equals("RESOURCE_NAME")) 
			gen.print(escapeHtml(res.getName()));		
		else if (stub.equals("RESOURCE_TYPE"))
			gen.print(res.getType());
		else if (stub.equals("RESOURCE_ABBREVIATION"))
			if ( res.getAbbreviation() == null )
				gen.print ("None" ) ;
			else
				gen.print(escapeHtml(res.getAbbreviation()));		
		else if (stub.equals("RESOURCE_STANDARD_COST"))
			gen.print(res.getStandardCost());		
		else if (stub.equals("RESOURCE_OVERTIME_COST"))
			gen.print(res.getOvertimeCost());		
		else if (stub.equals("RESOURCE_PER_UNIT_COST"))
			gen.print(res.getPerunitCost());		
		else if (stub.equals("RESOURCE_ONE_TIME_COST"))
			gen.print(res.getOnetimeCost());		
		else if (stub.equals("RESOURCE_CURRENCY"))
			gen.print(res.getCurrency());		
		
    }

	/**
	 * Same five-character HTML entity escaping as in the other handlers; null in gives null out.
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
