/*
 * Reads an ExternalProcess, passed in as Object, into strings for display. Name, reference number
 * and entity are returned almost directly, while the description goes through BaseBean's
 * line-break conversion. The elapsed duration is copied into a new Duration. Every getter casts
 * its argument, so any other type throws ClassCastException.
 */
package com.dranetor.viewer.beans;

import com.dranetor.runtime.model.ExternalProcess;

public class ExternalProcessBean extends BaseBean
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
        return "extprocess";
    }

    public String getEPName(Object obj)
    {
        ExternalProcess ep = (ExternalProcess)obj;
        return ep.getName();
    }

    public String getEPRN(Object obj)
    {
        ExternalProcess ep = (ExternalProcess)obj;
        // Concatenating with the empty string turns the reference number into text.
        return ""+ep.getReferenceNo();
    }

    public String getEPDesc(Object obj)
    {
        ExternalProcess ep = (ExternalProcess)obj;
        // A null or empty description comes back as "None".
        return getDescriptionText(ep.getDescription());
    }

    public String getEPEE(Object obj)
    {
        ExternalProcess ep = (ExternalProcess)obj;
        return ep.getEntity();
    }

    public Duration getEPelapsedDur(Object obj)
    {
        ExternalProcess ep = (ExternalProcess)obj;
        Duration eDur = new Duration();
        // getElapsedDuration is called once per field; the amount becomes text by concatenation
        // and the unit comes from getDurationUniDesc.
        eDur.dur = ""+ep.getElapsedDuration().getDuration();
        eDur.durUnit = ep.getElapsedDuration().getDurationUniDesc();
        return eDur;
    }
}
