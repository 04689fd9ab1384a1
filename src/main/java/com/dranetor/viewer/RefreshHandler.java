/*
 * Fills the "refresh" template and prints, for the UID stub, the characters that follow the first
 * two of a new random double's text.
 */
package com.dranetor.viewer;

import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;

public class RefreshHandler extends RequestHandler
{
	public static final String COPYRIGHT = "Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
	
	protected String getTemplateFileName(String value)
	{
		return "refresh";
	}
	
	protected final void resolveStub(Stub stub, Object object, String data, SourceGenerator gen)
    {
		if ( stub.equals ( "UID" ) ) {
			
			// digits after "0." of a random number
			double d = Math.random() ;
			// For example, 0.75 yields "0.75", so "75" is printed.
			String dd = d + "" ;
			dd = dd.substring(2) ;
			gen.print(dd);
		}
    }
}
