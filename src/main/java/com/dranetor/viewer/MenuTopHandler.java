/*
 * Fills the menu top template, whose only handled stub is a numeric string drawn fresh from
 * Math.random on every call.
 */
package com.dranetor.viewer;

import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;

public
class MenuTopHandler extends RequestHandler
{
	public static final String COPYRIGHT = 
				"Licensed Material - Property of Example 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	protected String getTemplateFileName(String view)
	{
		return "menuTop";
	}
	
	
	protected final void resolveStub(Stub stub, Object object,
		String data, SourceGenerator gen)
	{
		if (stub.equals("UID"))
		{
			double random = Math.random();
			// For a random value of 0.4821 the string is "0.4821", and substring(2) leaves "4821".
			String uid = "" + random;
			// drop the leading "0."
			uid = uid.substring(2);
			gen.print(uid);
		}
	}
}
