/*
 * Fills the employee template for an Employee. Plain fields such as the names, phones, e-mail and
 * user id are printed HTML-escaped. The organization unit, main role and substitute become links
 * back to the viewer servlet, falling back to NA when absent. ADDITIONAL_ROLES_TABLE gives a
 * TableHandler a row model over the employee's extra roles, and each role is rendered as a role
 * link in the same way.
 */
package com.dranetor.viewer;

import com.dranetor.runtime.model.Employee;
import com.dranetor.runtime.model.OrganizationUnit;
import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;

public class EmployeeHandler extends RequestHandler {
  public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor Ltd. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

    protected String getTemplateFileName(String view){
        return "employee";
    }
    
    protected final void resolveStub(Stub stub, Object object, 
                                    String data, SourceGenerator gen){
    Employee emp = (Employee)object;
    if(stub.equals("EMP_USER_ID")){
        gen.print(escapeHtml(emp.getUserId()));
    }else if(stub.equals("EMP_DESCRIPTION")){
        printDescription(gen, emp.getDescription());
    }else if(stub.equals("EMP_ORGANIZATION_UNIT")){
        String Name = "NA";
        OrganizationUnit obj = emp.getOrganizationUnit();
        if(obj != null) if (obj.getName() != null)
            Name = "<A href=\"viewer?type=n_orgUnit&id="+escapeHtml((obj.getName().trim()).replace(' ',(char)5)) + "\">"+escapeHtml(obj.getName())+"</A>";
        gen.print(Name);
    }else if(stub.equals("EMP_MAIN_ROLE")){
        String Name = "NA";
        String obj = emp.getMainRole();
        if(obj != null)
            Name = "<A href=\"viewer?type=role&id="+escapeHtml((obj.trim()).replace(' ',(char)5)) + "\">"+escapeHtml(obj)+"</A>";
        gen.print(Name);
    }else if(stub.equals("EMP_LAST_NAME")){
        gen.print(escapeHtml(emp.getLastName()));
    }else if(stub.equals("EMP_MIDDLE_NAME")){
        gen.print(escapeHtml(emp.getMiddleName()));
    }else if(stub.equals("EMP_FIRST_NAME")){
        gen.print(escapeHtml(emp.getFirstName()));
    }else if(stub.equals("EMP_PHONE_NUMBER")){
        gen.print(escapeHtml(emp.getPhone1()));
    }else if(stub.equals("EMP_PHONE_NUMBER_2")){
        gen.print(escapeHtml(emp.getPhone2()));
    }else if(stub.equals("EMP_EMAIL")){
        gen.print(escapeHtml(emp.getMail()));
    }else if(stub.equals("EMP_PERSON_ID")){
        // EMP_PERSON_ID shows the employee's name field, not the user id.
        gen.print(escapeHtml(emp.getName()));
    }else if(stub.equals("EMP_SUBSTITUTE")){
        String Name = "NA";
        Employee obj = emp.getSubtitute();
        if(obj != null)
            Name = "<A href=\"viewer?type=employee&id="+escapeHtml((obj.getUserId().trim()).replace(' ',(char)5)) + "\">"+escapeHtml(obj.getFirstName()+","+obj.getLastName())+"</A>";
        gen.print(Name);    
    }else if(stub.equals("ADDITIONAL_ROLES_TABLE")){
        // emp is captured by the anonymous model, so the row count and each role are read from the
        // employee when the table asks for them, not copied here.
        TableHandler tableGen = new TableHandler(                                    new TableHandler.ViewerTableModel() {
                public int getRowCount(){
                    // The row count comes straight from the employee's role count.
                    return emp.getRoleCount();
                }
                public String getValueAt(int rowIndex, String columnTag){
                    if (columnTag == null) return null;
                    if (columnTag.equals("EMP_ADDITION_ROLES")){
                        String Name = "NA";
                        String obj = emp.getRoleAt(rowIndex);
                        // A null role at a row prints NA instead of a link. Only the
                        // EMP_ADDITION_ROLES column has content; other tags return null.
                        if(obj != null)
                            Name = "<A href=\"viewer?type=role&id="+escapeHtml((obj.trim()).replace(' ',(char)5)) + "\">"+escapeHtml(obj)+"</A>";
            return Name;
                    }
                    return null;
                }
            });
            tableGen.resolveStub(stub, object, data, gen);
    }
    }

    /**
     * Escapes <, >, &, " and ' so that a quote in an id cannot end the href attribute early;
     * O'Neil becomes O&#39;Neil.
     */
    private static String escapeHtml(String s) {
        if (s == null) return null;
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
