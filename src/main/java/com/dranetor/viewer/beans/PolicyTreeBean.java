/*
 * Builds the policy tree by handing TreeBean an anonymous ViewerTreeModel. The root is the
 * organization of the current viewer session. Its children are its top-level functions, and a
 * function's children are its sub-functions followed by its policies. getChild and getChildCount
 * must keep this same order and total. Policies are leaves. The protected overrides supply the
 * tree's type key, display name and per-node name and type strings.
 */
package com.dranetor.viewer.beans;

import com.dranetor.runtime.model.Element;
import com.dranetor.runtime.model.Function;
import com.dranetor.runtime.model.Organization;
import com.dranetor.runtime.model.Policy;
import com.dranetor.viewer.ViewerSession;

public class PolicyTreeBean extends TreeBean
{
    public static final String COPYRIGHT =
        "Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    public PolicyTreeBean()
    {
        super(new ViewerTreeModel()
        {
            public Object getChild(Object parent, int index)
            {
                if (parent instanceof Organization)
                    return ((Organization) parent).getFunctionAt(index);
                // A function's child indexes list sub-functions first and policies after them:
                // with 3 functions and 2 policies the count is 5, index 2 is the third function
                // and index 4 maps to policy 1.
                if (parent instanceof Function)
                {
                    Function function = (Function) parent;
                    int functionsCount = function.getFunctionCount();
                    if (index < functionsCount)
                        return function.getFunctionAt(index);
                    else
                        return function.getPolicyAt(index - functionsCount);
                }
                return null;
            }

            public int getChildCount(Object parent)
            {
                if (parent instanceof Organization)
                    return ((Organization) parent).getFunctionCount();
                // The sum must match the split in getChild, or indexes past the functions would
                // point at missing policies.
                if (parent instanceof Function)
                    return ((Function) parent).getFunctionCount() +
                           ((Function) parent).getPolicyCount();
                return 0;
            }

            public Object getRoot()
            {
                return ViewerSession.current()
                                    .getDatabaseSession().getOrganization();
            }

            // Only Organization and Function nodes can have children, so every other node,
            // policies included, is a leaf.
            public boolean isLeaf(Object node)
            {
                if (node instanceof Organization)
                    return false;
                if (node instanceof Function)
                    return false;
                return true;
            }
        });
    }

    protected String getTreeType()
    {
        return "policyTree";
    }

    protected String getTreeName()
    {
        return "Policy";
    }

    protected String getNodeName(Object node)
    {
        if(node instanceof Element)
            return ((Element) node).getName();
        return "";
    }

    /**
     * A node that is not an organization, function or policy is reported as "UnknownType".
     */
    protected String getNodeType(Object node)
    {
        if (node instanceof Organization)
            return "organization";
        else if(node instanceof Function)
            return "function";
        else if(node instanceof Policy)
            return "policy";
        return "UnknownType";
    }
}
