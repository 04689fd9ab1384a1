package com.dranetor.viewer;

import com.dranetor.runtime.model.Employee;
import com.dranetor.runtime.model.Location;
import com.dranetor.runtime.model.OrganizationUnit;
import com.dranetor.runtime.model.Res_Alloc;
import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;

public
class OrgUnitHandler extends RequestHandler
{
	public static final String COPYRIGHT = 
				"Licensed Material - Property of Example 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
	
	protected String getTemplateFileName(String view)
	{
		return "orgunit";
	}
	
	
	protected final void resolveStub(Stub stub, Object object,
		String data, SourceGenerator gen)
	{
		final OrganizationUnit orgUnit = (OrganizationUnit)object;
		if (stub.equals("ORG_UNIT_NAME"))
		{
			gen.print(escapeHtml(orgUnit.getName()));
		}
		else if (stub.equals("ORG_UNIT_DESCRIPTION"))
		{
			gen.print(escapeHtml(orgUnit.getDescription()));
		}
		else if (stub.equals("ORG_UNIT_LINE_STAFF"))
		{
			gen.print(orgUnit.getLineStaffFlag());
		}
		else if (stub.equals("ORG_UNIT_HEAD_ORGANIZATION_UNIT"))
		{
			OrganizationUnit head = orgUnit.getHeadUnit();
			String link = "NA";
			if (head != null)
			{
				if (head.getName() != null)
				{
					// spaces in link ids are sent as control character 5
					link = "<A href=\"viewer?type=n_orgUnit&id="
						+ escapeHtml(head.getName().trim().replace(' ','\u0005')) + "\">" 
						+ escapeHtml(head.getName()) + "</A>";
				}
			}
			
			gen.print(link);
		}
		else if (stub.equals("ORG_UNIT_MANAGER"))
		{
			Employee manager = orgUnit.getManager();
			String link = "NA";
			if (manager != null)
			{
				if (manager.getName() != null)
				{
					link = "<A href=\"viewer?type=employee&id=" 
						+ escapeHtml(manager.getUserId().trim().replace(' ','\u0005')) + "\">" + 
						escapeHtml(manager.getFirstName()) + "," + escapeHtml(manager.getLastName()) + "</A>";
				}
			}
			gen.print(link);
		}
		else if (stub.equals("ORG_UNIT_LOCATION"))
		{
			Location loc = orgUnit.getLocationId();
			String link = "NA";
			if (loc != null)
			{
				if (loc.getName() != null)
				{
					link = "<A href=\"viewer?type=location&id="
						+ escapeHtml(loc.getName().trim().replace(' ','\u0005')) + "\">" + 
						escapeHtml(loc.getName()) + "</A>";
				}
			}
			gen.print(link);
		}
		else if (stub.equals("EMPLOYEES_TABLE"))
		{
			TableHandler rHandler;
			rHandler = new TableHandler(new TableHandler.ViewerTableModel()
			{
				public int getRowCount()
				{
					int count = orgUnit.getEmployeesCount();
					return count;
				}
				public String getValueAt(int rowIndex, String columnTag)
				{
					if (columnTag == null)
					{
						return null;
					}
					else if (columnTag.equals("EMPLOYEE_NAME"))
					{
						return escapeHtml(orgUnit.getEmployeeAt(rowIndex).getName());
					} else if (columnTag.equals("EMPLOYEE_ID"))
					{
						return escapeHtml(orgUnit.getEmployeeAt(rowIndex).getUserId());
					} else if (columnTag.equals("ORG_UNIT_EMPLOYEES"))
					{
						String link = "NA";
						Employee item = orgUnit.getEmployeeAt(rowIndex);
						if (item != null)
						{
							if (item.getName() != null)
							{
								link = "<A href=\"viewer?type=employee&id="
									+ escapeHtml(item.getUserId().trim().replace(' ','\u0005')) + "\">" +
									escapeHtml(item.getFirstName()) + "," + escapeHtml(item.getLastName()) + "</A>";
							}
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
		else if (stub.equals("GOALS_TABLE"))
		{
			TableHandler rHandler;
			rHandler = new TableHandler(new TableHandler.ViewerTableModel()
			{
				public int getRowCount()
				{
					int count = orgUnit.getGoalsCount();
					return count;
				}
				public String getValueAt(int rowIndex, String columnTag)
				{
					if (columnTag == null)
					{
						return null;
					}
					else if (columnTag.equals("ORG_UNIT_GOALS"))
					{
						String link = "NA";
						String item = orgUnit.getGoalAt(rowIndex);
						if (item != null)
						{
							link = "<A href=\"viewer?type=goal&id=" + 
								escapeHtml(item.trim().replace(' ','\u0005')) + "\">" + escapeHtml(item) + "</A>";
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
		else if (stub.equals("RESOURCE_ALLOCATION_TABLE"))
		{
			TableHandler rHandler;
			rHandler = new TableHandler(new TableHandler.ViewerTableModel()
			{
				public int getRowCount()
				{
					int count = orgUnit.getResCount();
					return count;
				}
				public String getValueAt(int rowIndex, String columnTag)
				{
					if (columnTag == null)
					{
						return null;
					}
					else if (columnTag.equals("ORG_UNIT_RESOURCE"))
					{
						String link = "NA";
						Res_Alloc item = (Res_Alloc)orgUnit.getResAt(rowIndex);
						if (item != null)
						{
							link = "<A href=\"viewer?type=" + 
							escapeHtml(item.getResourceType()) + "&id=" + 
							escapeHtml(item.getResource().trim().replace(' ','\u0005')) + 
							"\">" + escapeHtml(item.getResource()) + "</A>";
						}
						return link;
					} 
					else if (columnTag.equals("ORG_UNIT_TYPE"))
					{
						String link = "NA";
						Res_Alloc item = (Res_Alloc)orgUnit.getResAt(rowIndex);
						if (item != null)
						{
							link = escapeHtml(item.getResourceType());
						}
						return link;
					} 
					else if (columnTag.equals("ORG_UNIT_NUM"))
					{
						String link = "NA";
						Res_Alloc item = (Res_Alloc)orgUnit.getResAt(rowIndex);
						if (item != null)
						{
							link = String.valueOf(item.getNumber());
						}
						return link;
					} 
					else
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
