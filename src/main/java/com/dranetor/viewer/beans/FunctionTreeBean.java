/*
 * Builds the function tree by handing TreeBean an anonymous ViewerTreeModel. The root is the
 * organization of the current viewer session. Its children are its top-level functions, and a
 * function's children are its sub-functions followed by its procedures. getChild and getChildCount
 * must keep this same order and total. Procedures are leaves. The protected overrides supply the
 * tree's type key, display name and per-node name and type strings.
 */
package com.dranetor.viewer.beans;

import com.dranetor.runtime.model.Element;
import com.dranetor.runtime.model.Function;
import com.dranetor.runtime.model.Organization;
import com.dranetor.runtime.model.Procedure;
import com.dranetor.viewer.ViewerSession;

public class FunctionTreeBean extends TreeBean
{
    public static final String COPYRIGHT =
        "Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    public FunctionTreeBean()
    {
        super(new ViewerTreeModel()
        {
            public Object getChild(Object parent, int index)
            {
                if (parent instanceof Organization)
                    return ((Organization) parent).getFunctionAt(index);
                // A function's child indexes list sub-functions first and procedures after them:
                // with 2 functions and 3 procedures the count is 5, index 1 is the second function
                // and index 3 maps to procedure 1.
                if (parent instanceof Function)
                {
                    Function function = (Function)parent;
                    int functionsCount = function.getFunctionCount();
                    if (index < functionsCount)
                        return function.getFunctionAt(index);
                    else
                        return function.getProcedureAt(index - functionsCount);
                }
                return null;
            }

            public int getChildCount(Object parent)
            {
                if (parent instanceof Organization)
                    return ((Organization) parent).getFunctionCount();
                // The sum must match the split in getChild, or indexes past the functions would
                // point at missing procedures.
                if (parent instanceof Function)
                    return ((Function) parent).getFunctionCount() +
                           ((Function) parent).getProcedureCount();
                return 0;
            }

            public Object getRoot()
            {
                return ViewerSession.current()
                                    .getDatabaseSession().getOrganization();
            }

            // Only Organization and Function nodes can have children, so every other node,
            // procedures included, is a leaf.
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
        return "functionTree";
    }

    protected String getTreeName()
    {
        return "Function";
    }

    protected String getNodeName(Object node)
    {
        if(node instanceof Element)
            return ((Element) node).getName();
        return "";
    }

    /**
     * A node that is not an organization, function or procedure is reported as "UnknownType".
     */
    protected String getNodeType(Object node)
    {
        if (node instanceof Organization)
            return "organization";
        else if(node instanceof Function)
            return "function";
        else if(node instanceof Procedure)
            return "procedure";
        return "UnknownType";
    }
}
