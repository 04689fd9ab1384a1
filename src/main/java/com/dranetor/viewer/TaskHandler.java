package com.dranetor.viewer;

import com.dranetor.runtime.model.BusinessRule;
import com.dranetor.runtime.model.DatabaseSession;
import com.dranetor.runtime.model.ProgramActivity;
import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;

public class TaskHandler
	extends RequestHandler
{
	public static final String COPYRIGHT = "Licensed Material - Property of Example Corp. 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	protected String getTemplateFileName(String viewType)
	{
		return ("task");
	}

	protected final void resolveStub(Stub stub, Object container, String data, SourceGenerator generator) {
		final ProgramActivity task = (ProgramActivity)container;

		if ( stub.equals("TASK_TASK_NAME") ) {
			generator.print(task.getName());
		
		} else if ( stub.equals("TASK_TASK_DESCRIPTION") ) {
			printDescription(generator, task.getDescription());
			
		} else if ( stub.equals("TASK_REFRENCE_NUMBER") ) {
			generator.print(task.getReferenceNo());

		} else if ( stub.equals("TASK_PROCESS_OWNER") ) {
			String ownerName = task.getOwner().getName();
			String owner = "NA";
			if (ownerName != null) {
				owner = "<A href=viewer?type=process&id=" + escapeHtml(ownerName.trim().replace(' ', '\u0005'), true) +
					"&data=mine>" + escapeHtml(ownerName, false) + "</A>";
			}
			generator.print(owner);

		} else if ( stub.equals("TASK_ELAPSED_DURATION") ) {
			generator.print(task.getElapsedDuration().getDuration());

		} else if ( stub.equals("TASK_E_DUR_UNIT") ) {
			generator.print(task.getElapsedDuration().getDurationUniDesc());
			
		} else if ( stub.equals("TASK_WORKING_DURATION") ) {
			generator.print(task.getWorkingDuration().getDuration());
			
		} else if ( stub.equals("TASK_W_DUR_UNIT") ) {
			generator.print(task.getWorkingDuration().getDurationUniDesc());
			
		} else if ( stub.equals("TASK_ORGANIZATION_UNIT") ) {
			String organizationUnit = "NA";
			String ou = task.getOrgUnit();
			if (ou != null) {
				organizationUnit = "<A href=" + "viewer?type=n_orgUnit&id=" + escapeHtml(ou.trim().replace(' ', '\u0005'), true) + ">" +
						escapeHtml(ou, false) + "</A>";
			}
			generator.print(organizationUnit);

		} else if ( stub.equals("TASK_FUNCTION") ) {
			String function1 = task.getFunctionName(); 
			if (function1 == null || function1.equals("")) {
				function1 = "None";
			}
			generator.print(function1);
			
		} else if ( stub.equals("TASK_ROLE") ) {
			String role = "NA";
			String r = task.getRole();
			if (r != null) {
				role = "<A href=viewer?type=role&id=" + escapeHtml(r.trim().replace(' ', '\u0005'), true) + ">" + escapeHtml(r, false) + "</A>";
			}
			generator.print(role);			
		} else if ( stub.equals("TASK_APPLICATION") ) {
			String application1 = "NA";
			String ap = task.getApplication();
			if (ap != null) {
				application1 = "<A href=viewer?type=application&id=" + escapeHtml(ap.trim().replace(' ', '\u0005'), true) + ">"  + escapeHtml(ap, false) + "</A>";
			}
			generator.print(application1);

		} else if ( stub.equals("TASK_CLASS1") ) {
			generator.print(task.getClass1());
		} else if ( stub.equals("TASK_CLASS2") ) {
			generator.print(task.getClass2());
		} else if ( stub.equals("TASK_CLASS3") ) {
			generator.print(task.getClass3());
		} else if ( stub.equals("TASK_CLASS4") ) {
			generator.print(task.getClass4());
		} else if ( stub.equals("TASK_CLASS5") ) {
			generator.print(task.getClass5());
			
		} else if ( stub.equals("RESOURCE_REQUIREMENTS_TABLE")) {
			new TableHandler(
					new TableHandler.ViewerTableModel() {
						public int getRowCount() {
							return task.getResourcesCount();
						}
						public String getValueAt(int rowIndex, String colTag) {
							if (colTag == null) {
								return null;
							}
							if (colTag.equals("TASK_RESOURCE_REQUIREMENTS")) {
								return task.getResourceAt(rowIndex);
							}
							return null;
						}
					}
				).resolveStub(stub, container, data, generator);

		} else if (stub.equals("BUSINESS_RULES_TABLE")) {
			new TableHandler(
					new TableHandler.ViewerTableModel() {

						public int getRowCount() {
							return task.getBRulesCount();
						}

						public String getValueAt(int rowIndex, String colTag) {
							if (colTag == null) {
								return null;
							}
							if (colTag.equals("TASK_BUSINESS_RULES")) {
								BusinessRule bussinessRule = task.getBRuleAt(rowIndex);
								if ( bussinessRule != null ) {
									DatabaseSession dbSession = ViewerSession.current().getDatabaseSession();
									String ruleName = bussinessRule.getName();
									return( "<A href=viewer?type=businessRule&id=" + escapeHtml(dbSession.getId(bussinessRule).toString(), true) + ">" +
											(ruleName == null ? "NA" : escapeHtml(ruleName, false)) + "</A>" );
								} else {
									return "UnKnown";
								}
							}
							return null;
						}
					}
				).resolveStub(stub, container, data, generator);
		}
	}

	private static String escapeHtml(String s, boolean attribute) {
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '&') {
				sb.append("&amp;");
			} else if (c == '<') {
				sb.append("&lt;");
			} else if (c == '>') {
				sb.append("&gt;");
			} else if (c == '"') {
				sb.append("&quot;");
			} else if (c == '\'') {
				sb.append("&#39;");
			} else if (attribute && (c == '=' || c == '`' || c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f')) {
				sb.append("&#").append((int) c).append(';');
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
