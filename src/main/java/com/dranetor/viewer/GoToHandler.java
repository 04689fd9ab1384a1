/*
 * Fills the goto template for a Goto object: the name stub gets the escaped name, and the label
 * stub gets the escaped label name or NA when no label is set; any other stub prints nothing.
 */
package com.dranetor.viewer;

import com.dranetor.runtime.model.Goto;
import com.dranetor.runtime.model.Label;
import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;

/**
 * Shows a Goto: its name and the label it leads to.
 */
public class GoToHandler extends RequestHandler {

    protected String getTemplateFileName(String view){
        // The view argument is ignored, so every view uses this one template.
        return "goto";
    }

    protected final void resolveStub(Stub stub, Object object,
                            String data, SourceGenerator gen){
        Goto go = (Goto)object;
        if(stub.equals("GOTO_NAME")){
            gen.print(escapeHtml(go.getName()));
        }else if(stub.equals("GOTO_LABEL")){
            Label label = go.getLabel();
            gen.print(label == null ? "NA" : escapeHtml(label.getName()));
        }
    }

    /**
     * Replaces the five characters HTML treats specially, so a<b & "c" becomes a&lt;b &amp;
     * &quot;c&quot;.
     */
    private static String escapeHtml(String s) {
        // A null name stays null rather than becoming empty.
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
