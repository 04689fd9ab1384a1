package com.dranetor.viewer;

import com.dranetor.runtime.model.Goal;
import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;

public
class GoalHandler extends RequestHandler
{
	public static final String COPYRIGHT = 
				"Licensed Material - Property of Example 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
	
	protected String getTemplateFileName(String view)
	{
		return "goal";
	}
	
	
	protected final void resolveStub(Stub stub, Object object,
			String data, SourceGenerator gen)
	{
		final Goal goal = (Goal)object;
		if (stub.equals("GOAL_NAME"))
		{
			gen.print(escapeHtml(goal.getName()));
		}
		else if (stub.equals("GOAL_IMPORTANCE"))
		{
			gen.print(goal.getPriority());
		} else if (stub.equals("GOAL_DESCRIPTION"))
		{
			printDescription(gen, goal.getDescription());
		} else if (stub.equals("ORG_UNITS_TABLE"))
		{
			TableHandler rHandler;
			rHandler = new TableHandler(new TableHandler.ViewerTableModel()
			{
				public int getRowCount()
				{
					int count = goal.getOrgunitsCount();
					return count;
				}
				public String getValueAt(int rowIndex, String columnTag)
				{
					if (columnTag == null)
					{
						return null;
					}
					else if (columnTag.equals("GOAL_ORG_UNITS"))
					{
						String link = "NA";
						String item = goal.getOrgunitIdAt(rowIndex);
						if (item != null)
						{
							// spaces in link ids are sent as control character 5
							link = "<A href=\"viewer?type=n_orgUnit&id=" 
								+ escapeHtml(item.trim().replace(' ','\u0005'))  + "\">" + 
								escapeHtml(item) + "</A>";
						}
						return link;
					} else
					{
						return null;
					}
				}
			});
			rHandler.resolveStub(stub, object,  data, gen);
		} else if (stub.equals("PROCESSES_TABLE"))
		{
			TableHandler rHandler;
			rHandler = new TableHandler(new TableHandler.ViewerTableModel()
			{
				public int getRowCount()
				{
					int count = goal.getProcessesCount();
					return count;
				}
				public String getValueAt(int rowIndex, String columnTag)
				{
					if (columnTag == null)
					{
						return null;
					}
					if (columnTag.equals("GOAL_PROCESSES"))
					{
						String link = "NA";
						String item = goal.getProcNameAt(rowIndex);
						if (item != null)
						{
							link = "<A href=\"viewer?type=process&id="
								+ escapeHtml(item.trim().replace(' ','\u0005')) + "&data=mine"
								+ "\">" + escapeHtml(item) + "</A>";
						}
						return link;
					} else
					{
						return null;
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
