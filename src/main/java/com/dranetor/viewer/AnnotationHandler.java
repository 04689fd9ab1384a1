/*
 * Fills the annot template for an Annotation. Only the ANNOT_STRING stub is resolved, to the notes
 * text with HTML-special characters escaped; every other stub prints nothing.
 */
package com.dranetor.viewer;

import com.dranetor.runtime.model.Annotation;
import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;

public class AnnotationHandler extends RequestHandler {
  public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor Ltd. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

    protected String getTemplateFileName(String view){
        return "annot";
    }
    
    protected  final void resolveStub(Stub stub, Object object,
                            String data, SourceGenerator gen){
        // The object must be an Annotation, or this cast throws ClassCastException.
        Annotation annot = (Annotation)object;
        if(stub.equals("ANNOT_STRING")){
            // A null note stays null after escaping and is passed as is to gen.print.
            gen.print(escapeHtml(annot.getNotes()));
        }
    }

    /**
     * Replaces <, >, &, double quote and single quote with entities; for example Tom's becomes
     * Tom&#39;s.
     */
    private static String escapeHtml(String s){
        if(s == null) return null;
        StringBuffer buf = new StringBuffer(s.length());
        for(int i = 0; i < s.length(); i++){
            char c = s.charAt(i);
            switch(c){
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
