package com.dranetor.viewer.beans;

import com.dranetor.runtime.model.Annotation;

/**
 * Bean exposing an Annotation's notes. Unlike the description beans, it does not extend BaseBean,
 * so the notes get no line-break conversion.
 */
public class AnnotationBean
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
        return "annot";
    }

    public String getAnnotString(Object obj)
    {
        // obj must be an Annotation, otherwise the cast throws ClassCastException.
        Annotation annot = (Annotation)obj;
        return annot.getNotes();
    }
}
