/*
 * Fills the phi page template from a Phi request object, printing its name, abbreviation, state
 * and type as escaped text.
 */
package com.dranetor.viewer;

import com.dranetor.runtime.model.Phi;
import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;

public
class PhiHandler extends RequestHandler
{
	public static final String COPYRIGHT = 
				"Licensed Material - Property of Example 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
	protected String getTemplateFileName(String view)
	{
		return "phi";
	}
	
	
	protected final void resolveStub(Stub stub, Object object,
		String data, SourceGenerator gen)
	{
		Phi phi = (Phi)object;
		if (stub.equals("PHI_NAME"))
		{
			// Name and abbreviation pass straight to escapeHtml, so a null value reaches the
			// generator as null.
			gen.print(escapeHtml(phi.getName()));
		}
		else if (stub.equals("PHI_ABBREV"))
		{
			gen.print(escapeHtml(phi.getAbbreviation()));
		}
		else if (stub.equals("PHI_STATE"))
		{
			String phiState = phi.getPhiState();
			// A null state is replaced by an empty string before escaping, so the generator
			// receives a non-null string here; the type below is handled the same way.
			phiState = (phiState == null) ? "" : phiState;
			gen.print(escapeHtml(phiState));
		}
		else if (stub.equals("PHI_TYPE"))
		{
			String phiType = phi.getPhiType();
			phiType = (phiType == null) ? "" : phiType;
			gen.print(escapeHtml(phiType));
		}
	}
	
	
	/**
	 * Walks the text once, so 'x' > y becomes &#39;x&#39; &gt; y; null in gives null out.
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
