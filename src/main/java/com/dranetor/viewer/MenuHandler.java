/*
 * Serves the Menu template with a fixed file name and replaces no stub.
 */
package com.dranetor.viewer;

import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;

public
class MenuHandler extends RequestHandler
{
	public static final String COPYRIGHT = 
				"Licensed Material - Property of Example 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	protected String getTemplateFileName(String view)
	{
		return "Menu";
	}
	
	
	/**
	 * Left empty, so this method prints nothing for any stub in the Menu template.
	 */
	protected final void resolveStub(Stub stub, Object object, String data,
	SourceGenerator gen)
	{
	}
}
