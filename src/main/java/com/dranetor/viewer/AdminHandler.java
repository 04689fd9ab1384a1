/*
 * Renders the admin view's org table from a Hashtable whose keys are org ids. For the ORG_TABLE
 * stub it prints a heading when the table is empty. Otherwise it gives a TableHandler a model that
 * walks the keys and shows each key, HTML-escaped, in both the ORG_VALUE and ORG_NAME columns.
 */
package com.dranetor.viewer;

import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;

import java.util.Enumeration;
import java.util.Hashtable;

public class AdminHandler extends RequestHandler{
  public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor Ltd. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

    /**
     * Ignores the view argument, so every request uses the vadmin template.
     */
    protected String getTemplateFileName(String view){
        return "vadmin";
    }
    
    protected final void resolveStub(Stub stub, Object object, String data, SourceGenerator gen){
    Hashtable org_list = (Hashtable) object;
    StringBuffer buffer ;
    if(stub.equals("ORG_TABLE")){
        buffer = new StringBuffer();
        if(org_list.size() == 0){
            buffer.append(" <H3> There are no Orgs imported currently </H3>");
            gen.print(buffer);
            return;
                }
        // The keys enumeration is created once together with the model, so the rows are walked a
        // single time in Hashtable order, which is not sorted.
        TableHandler tableGen = new TableHandler(new TableHandler.ViewerEnumTableModel(){
            Enumeration keys = org_list.keys();
            public boolean hasMoreElements(){
                return keys.hasMoreElements();
            }
            public String next(){
                return (String) keys.nextElement();
            }
            public String getValueAt(String id, String columnTag){
                // A null or unrecognised column tag yields null for that cell.
                if (columnTag == null) return null;
                if (columnTag.equals("ORG_VALUE")) return escapeHtml(id);
                if (columnTag.equals("ORG_NAME"))  return escapeHtml(id);
                return null;
            }
        });
        tableGen.resolveStub(stub, object, data, gen);
        gen.print(buffer);
    }
    }

    /**
     * Escapes the five HTML-special characters so ids show as text; for example a<b becomes
     * a&lt;b, and null stays null.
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
