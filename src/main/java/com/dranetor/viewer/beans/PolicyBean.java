package com.dranetor.viewer.beans;

import com.dranetor.runtime.model.Policy;

/**
 * Bean exposing a Policy's name and description.
 */
public class PolicyBean extends BaseBean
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
        return "policy";
    }

    public String getPolicyName(Object obj)
    {
        Policy policy = (Policy)obj;
        return policy.getName();
    }

    public String getPolicyDescription(Object obj)
    {
        Policy policy = (Policy)obj;
        // A null or empty description shows as "None", and line breaks become "<br>".
        return getDescriptionText(policy.getDescription());
    }
}
