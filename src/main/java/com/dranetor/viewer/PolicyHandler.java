/*
 * Fills the policy page template from a Policy request object. Scalar stubs print the escaped
 * name, the description through the inherited printDescription, and the raw number and version.
 * The BZ_TABLE stub hands rendering to a TableHandler whose anonymous model yields one row per
 * business rule of the policy, each a link built from that rule's database id.
 */
package com.dranetor.viewer;

import com.dranetor.runtime.model.BusinessRule;
import com.dranetor.runtime.model.DatabaseSession;
import com.dranetor.runtime.model.Policy;
import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;

public
class PolicyHandler extends RequestHandler
{
	public static final String COPYRIGHT = 
				"Licensed Material - Property of Example 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
	
	protected String getTemplateFileName(String view)
	{
		return "policy";
	}
	
	
	protected final void resolveStub(Stub stub, Object object,
		String data, SourceGenerator gen)
	{
		// Final so the anonymous table model below can capture it.
		final Policy policy = (Policy)object;
		if (stub.equals("POLICIES_NAME"))
		{
			gen.print(escapeHtml(policy.getName()));
		}
		else if (stub.equals("POLICIES_DESCRIPTION"))
		{
			printDescription(gen, policy.getDescription());
		}
		else if (stub.equals("POLICIES_NUMBER"))
		{
			gen.print(policy.getNumber());
		}
		else if (stub.equals("POLICIES_VERSION"))
		{
			gen.print(policy.getVersion());
		}
		else if (stub.equals("BZ_TABLE"))
		{
			TableHandler rHandler;
			rHandler = new TableHandler(new TableHandler.ViewerTableModel()
			{
				public int getRowCount()
				{
					int count = policy.getBRuleCount();
					return count;
				}
				public String getValueAt(int rowIndex, String columnTag)
				{
					if (columnTag == null)
					{
						return null;
					}
					else if (columnTag.equals("POLICIES_BUSINESS_RULES"))
					{
						BusinessRule bussinessRule = policy.getBRuleAt(rowIndex);
						// The link id is the rule's id from the current session's database session
						// rather than its name; both the id and the name are escaped.
						DatabaseSession dbSession = (ViewerSession.current()).getDatabaseSession();

						return "<A href=\"viewer?type=businessRule&id="
							+ escapeHtml(dbSession.getId(bussinessRule).toString()) + "\">"
							+ escapeHtml(bussinessRule.getName()) + "</A>";

					}
					else
					{
						// A null column tag returns null, while any other unknown tag yields the
						// text NA.
						return "NA";
					}
				}
			});
			rHandler.resolveStub(stub, object, data, gen);
		}
	}
	
	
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
