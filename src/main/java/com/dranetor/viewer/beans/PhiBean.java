package com.dranetor.viewer.beans;

import com.dranetor.runtime.model.Phi;

/**
 * Bean exposing a Phi's name, abbreviation, state and type.
 */
public class PhiBean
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
        return "phi";
    }

    public String getPhiName(Object obj)
    {
        Phi phi = (Phi)obj;
        return phi.getName();
    }

    public String getPhiAbbrev(Object obj)
    {
        Phi phi = (Phi)obj;
        return phi.getAbbreviation();
    }

    /**
     * A null state becomes "" so callers always get a string. Name and abbreviation get no such
     * default.
     */
    public String getPhiState(Object obj)
    {
        Phi phi = (Phi)obj;
        String phiState = phi.getPhiState();
        phiState = phiState==null?"":phiState;
        return phiState;
    }

    /**
     * A null type likewise becomes "".
     */
    public String getPhiType(Object obj)
    {
        Phi phi = (Phi)obj;
        String phiType = phi.getPhiType();
        phiType = phiType==null?"":phiType;
        return phiType;
    }
}
