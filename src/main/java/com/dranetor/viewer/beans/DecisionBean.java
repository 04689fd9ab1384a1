package com.dranetor.viewer.beans;

/**
 * Carries only the "decision" template name. It has no accessors and does not extend BaseBean.
 */
public class DecisionBean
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
        return "decision";
    }
}
