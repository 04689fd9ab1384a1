/*
 * Fills the app template for an Application. The name is HTML-escaped, and the description goes
 * through the inherited printDescription. The four cost values and the currency are printed
 * without escaping. The if-chain tests each stub name in turn and prints nothing for unknown
 * stubs.
 */
package com.dranetor.viewer;

import com.dranetor.runtime.model.Application;
import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;

public class AppHandler extends RequestHandler {
  public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor Ltd. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

    /**
     * Returns app for every view.
     */
    protected String getTemplateFileName(String view){
        return "app";
    }
    
    protected  final void resolveStub(Stub stub, Object object,
                            String data, SourceGenerator gen){
        Application app = (Application)object;
        if(stub.equals("APP_NAME")){
            gen.print(escapeHtml(app.getName()));
        }else if(stub.equals("APP_DESCRIPTION")){
            // Description output is left to RequestHandler.printDescription rather than escaped
            // here.
            printDescription(gen, app.getDescription());
        }else if(stub.equals("APP_STANDARD_COST")){
            // The cost and currency stubs print the getter results directly through gen.print.
            gen.print(app.getStandardCost());
        }else if(stub.equals("APP_OVERTIME_COST")){
            gen.print(app.getOvertimeCost());
        }else if(stub.equals("APP_PER_UNIT_COST")){
            gen.print(app.getPerunitCost());
        }else if(stub.equals("APP_ONE_TIME_COST")){
            gen.print(app.getOnetimeCost());
        }else if(stub.equals("APP_CURRENCY")){
            gen.print(app.getCurrency());
        }
    }

    /**
     * Entity-escapes <, >, & and both quote marks; null in gives null out.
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
