/*
 * Renders the organization selection page from a Hashtable, using its keys as the organization ids
 * and labels. The first IS_CHECKED lookup returns "checked". An empty table prints an error
 * message in place of the rows.
 */
package com.dranetor.viewer;

import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;

import java.util.Enumeration;
import java.util.Hashtable;

//
//	This class is given a Hashtable of Orgs and displays the TOC of the Select Organization Page
//
public class SelectOrgHandler extends RequestHandler
{
	public static final String COPYRIGHT = "Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

	protected String getTemplateFileName(String view)
	{
		return "selectorg" ;
	}

	protected final void resolveStub(Stub stub, Object object, String data, SourceGenerator gen) {

		// Only the keys are read, and they must be Strings; the values are not used.
		Hashtable org_list = (Hashtable) object ;

		if (stub.equals("ORG_TABLE")) {
			
			StringBuffer buffer = new StringBuffer();

			// When there are no entries, the message is printed and the method returns before any
			// table is built.
			if ( org_list.size() == 0 ) 
			{				
					
				buffer.append (" <H3> Error there are no Orgs imported currently </H3>") ;		
				buffer.append ("<P> Ask your administrator to import at least one.</P>" ) ;				
				
				gen.print(buffer);
				return ;
			} 

			TableHandler tableHandler = new TableHandler(new TableHandler.ViewerEnumTableModel()
			{
				// Hashtable key order is unspecified, so which organization is listed first, and
				// therefore checked, depends on the table's enumeration order.
				Enumeration keys = org_list.keys();
				boolean isFirstCall = true;


				public boolean hasMoreElements()
				{
					return keys.hasMoreElements();
				}
				
				public String next()
				{
					return (String) keys.nextElement() ;
				}
				
				public String getValueAt(String id, String columnTag)

				{
					if ( columnTag == null )
						return null;
					
					// The first IS_CHECKED query returns "checked" and every later query returns
					// "", so one row is preselected.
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
			gen.print(buffer);
			
		} else if (stub.equals("VERSION_NO"))
			gen.print( Version.fVersionNo ) ;
		else if (stub.equals("BUILD_NO"))
			gen.print (  Version.fBuildNo  ) ;	
	}
}
