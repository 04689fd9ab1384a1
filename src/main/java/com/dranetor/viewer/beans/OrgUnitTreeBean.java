/*
 * Builds the organization-unit tree by handing TreeBean an anonymous ViewerTreeModel. The root is
 * the organization of the current viewer session. Children come only from OrganizationUnit
 * parents, which list their nested units by index. getChild and getChildCount must agree on the
 * same unit list. The protected overrides supply the tree's type key, display name and per-node
 * name and type strings.
 */
package com.dranetor.viewer.beans;

import com.dranetor.runtime.model.Element;
import com.dranetor.runtime.model.Organization;
import com.dranetor.runtime.model.OrganizationUnit;
import com.dranetor.viewer.ViewerSession;

public class OrgUnitTreeBean extends TreeBean
{
    public static final String COPYRIGHT =
        "Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    public OrgUnitTreeBean()
    {
        super(new ViewerTreeModel()
        {
            public Object getChild(Object parent, int index)
            {
                // Any parent that is not an OrganizationUnit gets null here, just as getChildCount
                // gives it zero.
                if (parent instanceof OrganizationUnit)
                {
                    return ((OrganizationUnit)parent)
                                    .getOrganizationUnitAt(index);
                }
                return null;
            }

            public int getChildCount(Object parent)
            {
                if (parent instanceof OrganizationUnit)
                {
                    return ((OrganizationUnit)parent)
                                    .getOrganizationUnitsCount();
                }
                return 0;
            }

            public Object getRoot()
            {
                return ViewerSession.current()
                                    .getDatabaseSession().getOrganization();
            }

            // No node is ever reported as a leaf, whatever its child count.
            public boolean isLeaf(Object node)
            {
                return false;
            }
        });
    }

    protected String getTreeType()
    {
        return "orgUnitTree";
    }

    protected String getTreeName()
    {
        return "Organization Unit";
    }

    protected String getNodeName(Object node)
    {
        if(node instanceof Element)
            return ((Element) node).getName();
        return "";
    }

    /**
     * The organization and its units get their own type strings; any other node is reported as
     * "UnknownType".
     */
    protected String getNodeType(Object node)
    {
        if (node instanceof Organization)
            return "organization";
        else if(node instanceof OrganizationUnit)
            return "orgUnit";
        return "UnknownType";
    }
}
