/*
 * Fills the extentity template for an ExternalEntity. EE_NAME prints the escaped name, and EE_RN
 * prints the reference number as returned. Unrecognised stubs print nothing.
 */
package com.dranetor.viewer;

import com.dranetor.runtime.model.ExternalEntity;
import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;

public class ExternalEntityHandler extends RequestHandler {
  public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor Ltd. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

    protected String getTemplateFileName(String view){
        return "extentity";
    }
    
    protected  final void resolveStub(Stub stub, Object object,
                            String data, SourceGenerator gen){
        // Requires an ExternalEntity; otherwise the cast throws ClassCastException.
        ExternalEntity externalEntity = (ExternalEntity)object;
        if(stub.equals("EE_NAME")){
            gen.print(escapeHtml(externalEntity.getName()));
        }else if(stub.equals("EE_RN")){
            // The reference number is printed without HTML escaping.
            gen.print(externalEntity.getReferenceNo());
        }
    }

    /**
     * Replaces the five HTML-special characters with entities and copies everything else
     * unchanged; null returns null.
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
