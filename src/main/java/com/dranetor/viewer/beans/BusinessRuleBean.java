package com.dranetor.viewer.beans;

import com.dranetor.runtime.model.BusinessRule;

/**
 * Bean exposing a BusinessRule's name and description. It extends BaseBean for the description
 * formatting.
 */
public class BusinessRuleBean extends BaseBean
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
        return "bznsrule";
    }

    public String getBRName(Object obj)
    {
        BusinessRule businessRule  = (BusinessRule)obj;
        return businessRule.getName();
    }
    public String getBRDesc(Object obj)
    {
        BusinessRule businessRule  = (BusinessRule)obj;
        // A null or empty description shows as "None", and line breaks become "<br>".
        return getDescriptionText(businessRule.getDescription());
    }

}
