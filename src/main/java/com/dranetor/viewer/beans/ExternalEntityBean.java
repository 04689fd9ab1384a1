package com.dranetor.viewer.beans;

import com.dranetor.runtime.model.ExternalEntity;

/**
 * Bean exposing an ExternalEntity's name and reference number. obj must be an ExternalEntity or
 * the cast throws ClassCastException.
 */
public class ExternalEntityBean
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
        return "extentity";
    }

    public String getEEName(Object obj)
    {
        ExternalEntity externalEntity = (ExternalEntity)obj;
        return externalEntity.getName();
    }

    public String getEERN(Object obj)
    {
        ExternalEntity externalEntity = (ExternalEntity)obj;
        // Concatenating with "" yields the reference number's text form.
        return ""+externalEntity.getReferenceNo();
    }
}
