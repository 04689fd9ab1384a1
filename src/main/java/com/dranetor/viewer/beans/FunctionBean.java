package com.dranetor.viewer.beans;

import com.dranetor.runtime.model.Function;

/**
 * Bean exposing a Function's name, description and dotted code path.
 */
public class FunctionBean extends BaseBean
{
    public static final String COPYRIGHT =
        "Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    /** Name   : getTemplateFileName
     ** Purpose: Returns the name of the template used for this bean
     ** Parms  : view (not used)
     ** <RE>   : Name of the template to be parsed
     *********************************************************************/
    protected String getTemplateFileName(String view)
    {
        return "function";
    }

    public String getName(Object obj)
    {
        Function function = (Function)obj;
        return function.getName();
    }

    public String getDescription(Object obj)
    {
        Function function = (Function)obj;
        return getDescriptionText(function.getDescription());
    }

    /**
     * For codes A, B and C from the root down to this function, returns "A.B.C". A function
     * without a parent returns just its own code.
     */
    public String getParentValues(Object obj)
    {
        Function function = (Function)obj;
        Function parent = function.getParent();
        StringBuffer buffer = new StringBuffer();
        // builds the dotted code path from the root function down
        while (parent != null)
        {
            // Walking upward, each ancestor goes in front as code then dot, so the root ends up
            // first.
            buffer.insert(0, '.');
            buffer.insert(0, parent.getCode());
            parent = parent.getParent();
        }

        buffer.append(function.getCode());
        return buffer.toString();
    }
}
