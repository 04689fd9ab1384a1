/*
 * Points every view at the diagram template and leaves all of its stubs unresolved, printing
 * nothing for them.
 */
package com.dranetor.viewer;

import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;

public class DiagramHandler extends RequestHandler{
  public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor Ltd. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

    protected String getTemplateFileName(String view){
        return "diagram";
    }
    /**
     * Ignores all four arguments, so no stub produces output here.
     */
    protected final void resolveStub(Stub stub, Object object,String data, 
                                                    SourceGenerator genr){
    }
}
