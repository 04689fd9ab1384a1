package com.dranetor.viewer;

import com.dranetor.runtime.model.OrgRole;
import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;

public class RoleHandler extends RequestHandler {
	
	public static final String COPYRIGHT = "Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
	
	protected String getTemplateFileName(String view) {
		return "role" ;
	}
	
	protected final void resolveStub(Stub stub, Object object, String data, SourceGenerator gen)
    {
		OrgRole role = (OrgRole) object;

		if (stub.equals("ROLE_NAME"))
			gen.print(escapeHtml(role.getName()));
		else if (stub.equals("ROLE_DESCRIPTION"))
			printDescription(gen, role.getDescription());
		else if (stub.equals("ROLE_RESPONSIBILITY"))
			gen.print(escapeHtml(role.getAreaOfResp()));
		else if (stub.equals("ROLE_COORDINATOR")) {
			String Name = "NA" ;
			String obj = role.getcoordinator() ;
			if ( obj != null )
				
				// spaces in the id are encoded as \u0005
				Name =  "<A href=\"viewer?type=employee&id=" +
						escapeHtml(obj.trim().replace(' ', '\u0005')) + "\">" +
						escapeHtml(String.valueOf(role.getcoordinator_FName())) + "," +
						escapeHtml(String.valueOf(role.getcoordinator_LName())) + "</A>" ;
						
			gen.print(Name);
		} else if (stub.equals("ROLE_STANDARD_COST"))
			gen.print(role.getStandardCost());
		else if (stub.equals("ROLE_OVERTIME_COST"))
			gen.print(role.getOvertimeCost());
		else if (stub.equals("ROLE_PER_UNIT_COST"))
			gen.print(role.getPerunitCost());
		else if (stub.equals("ROLE_CURRENCY"))
			gen.print(role.getCurrency());
		
    }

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
