package com.dranetor.viewer.beans;

import com.dranetor.runtime.model.Choice;

/**
 * Bean exposing a Choice's name, reference number and percent. Every accessor casts obj to Choice
 * and throws ClassCastException for anything else.
 */
public class AnswerBean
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
        return "answer";
    }

    public String getAnswerName(Object obj)
    {
        Choice answer = (Choice)obj;
        return answer.getName();
    }

    public String getAnswerRN(Object obj)
    {
        Choice answer = (Choice)obj;
        // Concatenating with "" turns the number into its text form.
        return ""+answer.getReferenceNo();
    }
    public String getAnswerPercent(Object obj)
    {
        Choice answer = (Choice)obj;
        return ""+answer.getPercent();
    }
}
