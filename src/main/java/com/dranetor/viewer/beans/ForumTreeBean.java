/*
 * Builds the forum tree by handing TreeBean an anonymous ViewerTreeModel. The root is the
 * organization of the current viewer session, and its children are the forums held by
 * CollaborationDB. getChildCount and getChild fetch that database again on each call and read the
 * same forum array, so counts and indexes line up for as long as the array stays the same. The
 * protected overrides supply the tree's type key, display name and per-node name and type strings.
 */
package com.dranetor.viewer.beans;

import com.dranetor.runtime.model.Element;
import com.dranetor.runtime.model.Organization;
import com.dranetor.runtime.model.collaboration.CollaborationDB;
import com.dranetor.runtime.model.collaboration.Forum;
import com.dranetor.viewer.ViewerSession;

public class ForumTreeBean extends TreeBean
{
    public static final String COPYRIGHT =
        "Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    public ForumTreeBean()
    {
        super(new ViewerTreeModel()
        {
            public Object getChild(Object parent, int index)
            {
                if (parent instanceof Organization)
                {
                    CollaborationDB cDB =
                                    CollaborationDB.getCollaborationDB();
                    // index must lie between zero and the array length minus one, or Java throws
                    // ArrayIndexOutOfBoundsException.
                    return cDB.getFroums()[index];
                }
                return null;
            }

            // Only an Organization has children; a forum or any other node reports zero.
            public int getChildCount(Object parent)
            {
                if (parent instanceof Organization)
                {
                    CollaborationDB cDB =
                                    CollaborationDB.getCollaborationDB();
                    return cDB.getFroums().length;
                }
                return 0;
            }

            public Object getRoot()
            {
                return ViewerSession.current()
                                    .getDatabaseSession().getOrganization();
            }

            public boolean isLeaf(Object node)
            {
                return false;
            }
        });
    }

    protected String getTreeType()
    {
        return "forums";
    }

    protected String getTreeName()
    {
        return "Forums";
    }

    /**
     * Organization and Forum names are read through Element; a node of any other type gets an
     * empty name.
     */
    protected String getNodeName(Object node)
    {
        if(node instanceof Element)
            return ((Element) node).getName();
        return "";
    }

    /**
     * Organization is checked before Forum; any other node is reported as "UnknownType".
     */
    protected String getNodeType(Object node)
    {
        if (node instanceof Organization)
            return "organization";
        else if(node instanceof Forum)
            return "forum";
        return "UnknownType";
    }
}
