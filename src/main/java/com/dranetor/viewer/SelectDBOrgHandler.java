/*
 * Renders the organization selection page from a Vector of DBObj. Each object's name becomes a
 * table row id, and ORG_VALUE and ORG_NAME both show that name. The first IS_CHECKED lookup
 * returns "checked", so one row is preselected. An empty list prints a "Repository Empty" message
 * in place of the table, and the STATUS stub then prints "disabled".
 */
package com.dranetor.viewer;

import com.dranetor.runtime.dbserver.DBObj;
import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;

import java.util.Enumeration;
import java.util.Vector;

//
//	This class is given a Vector of Orgs and displays the TOC of the Select Organization Page
//		for Runtime.
//
public class SelectDBOrgHandler extends RequestHandler
{
	public static final String COPYRIGHT = "Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

	protected String getTemplateFileName(String view)
	{
		return "selectdborg" ;
	}

	protected final void resolveStub(Stub stub, Object object, String data, SourceGenerator gen) {

		// The object must be a Vector whose elements are DBObj; next() casts each element when the
		// table asks for it.
		Vector org_list = (Vector) object ;

		if (stub.equals("ORG_TABLE")) {
			
			StringBuffer buffer = new StringBuffer();

			// An empty list prints only the message and returns before any TableHandler is built.
			if ( org_list.size() == 0 ) 
			{				
					
				buffer.append ("<font face=\"Verdana\" color=\"#990033\" size=\"4\">");
				buffer.append("  Repository Empty </font><br>");
				gen.print(buffer);
				return ;
			} 

			// The anonymous model walks a single Enumeration, so the rows can be produced only
			// once per stub resolution.
			TableHandler tableHandler = new TableHandler(new TableHandler.ViewerEnumTableModel()
			{
				Enumeration keys = org_list.elements();
				boolean isFirstCall = true;


				public boolean hasMoreElements()
				{
					return keys.hasMoreElements();
				}
				
				public String next()
				{
					return ((DBObj) keys.nextElement()).getName ();
				}
				
				public String getValueAt(String id, String columnTag)

				{
					if ( columnTag == null )
						return null;
					
					// isFirstCall flips on the first IS_CHECKED lookup, whichever row asks. With
					// orgs "A" and "B" queried in order, A gets "checked" and B gets "".
					if ( columnTag.equals ("IS_CHECKED") ) {
						if ( isFirstCall ) {
							isFirstCall = false;
							return "checked" ;
						} else
							return "" ;
					} else if ( columnTag.equals ("ORG_VALUE") ) 
						return id			;
										
					else if ( columnTag.equals ("ORG_NAME") ) 
						return id			;
					
					return null;
				}
			});
			
			tableHandler.resolveStub(stub, object, data, gen);
			// At this point the buffer has had nothing appended, so this prints nothing.
			gen.print(buffer);
			
		} else if (stub.equals("VERSION_NO"))
			gen.print( Version.fVersionNo ) ;
		else if (stub.equals("BUILD_NO"))
			gen.print (  Version.fBuildNo  ) ;	
		else if (stub.equals("STATUS")) {	
			// Prints "disabled" only for an empty list and a single space otherwise.
			if ( org_list.size() == 0 )
				// don't enable the button
				gen.print("disabled");
			else
				gen.print(" ");		
		}
	}
}
