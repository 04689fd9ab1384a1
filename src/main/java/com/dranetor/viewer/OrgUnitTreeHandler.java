/*
 * Supplies the tree model and labels for an organization unit tree rooted at the current session's
 * organization. Children are read only from OrganizationUnit parents, through their sub-unit list;
 * any other parent reports zero children and a null child. Node names come from Element, types
 * from instanceof checks, and image names from an integer state.
 */
package com.dranetor.viewer;

import com.dranetor.runtime.model.Element;
import com.dranetor.runtime.model.Organization;
import com.dranetor.runtime.model.OrganizationUnit;

public
class OrgUnitTreeHandler extends TreeHandler
{
	public static final String COPYRIGHT = 
				"Licensed Material - Property of Example 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
	
	public OrgUnitTreeHandler()
	{
		super(new TreeHandler.ViewerTreeModel()
		{
		
			public Object getChild(Object parent, int index)
			{
				if (parent instanceof OrganizationUnit)
					return ((OrganizationUnit)parent).getOrganizationUnitAt(index);
				return null;
			}
			public int getChildCount(Object parent)
			{
				if (parent instanceof OrganizationUnit)
				{
					return ((OrganizationUnit)parent).getOrganizationUnitsCount();
				}
				return 0;
			}
			public Object getRoot()
			{
				return ((ViewerSession.current()).getDatabaseSession()).getOrganization();
			}
			public boolean isLeaf(Object node)
			{
				// Every node, including one with zero children, reports itself as a non-leaf.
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
		if (node instanceof Element)
		{
			return ((Element)node).getName();
		}
		else
		{
			return "";
		}
	}
	
	
	protected String getNodeType(Object node)
	{
		// Organization is tested first, so a node matching both types is labelled organization.
		if (node instanceof Organization)
		{
			return "organization";
		}
		if (node instanceof OrganizationUnit)
		{
			return "orgUnit";
		}
		return "UnknownType";
	}
	
	
	/**
	 * Same state-to-image mapping as the function tree: 1 to 3 map to fixed names and anything
	 * else falls back to c_funct.
	 */
	protected String getNodeImageName(int state)
	{
		switch(state)
		{
			case 1:
			return "procedur";
			
			case 2:
			return "o_funct";
			
			case 3:
			return "c_funct";
		}
		return "c_funct";
	}
}
