/*
 * Supplies the tree model and labels for a function tree rooted at the organization of the current
 * viewer session's database session. The anonymous model gives the organization its functions as
 * children, and gives each function its sub-functions followed by its procedures. The overriding
 * methods then name each node, tag it by model type and pick an image name from an integer state.
 * The root is looked up on every getRoot call rather than stored.
 */
package com.dranetor.viewer;

import com.dranetor.runtime.model.Element;
import com.dranetor.runtime.model.Function;
import com.dranetor.runtime.model.Organization;
import com.dranetor.runtime.model.Procedure;

public
class FunctionTreeHandler extends TreeHandler
{
	public static final String COPYRIGHT = 
				"Licensed Material - Property of Example 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
	
	public FunctionTreeHandler()
	{
		super(new TreeHandler.ViewerTreeModel()
		{
		
			public Object getChild(Object parent, int index)
			{
				if (parent instanceof Organization)
				{
					return ((Organization)parent).getFunctionAt(index);
				}
				if (parent instanceof Function)
				{
					Function p = (Function)parent;
					// With 2 sub-functions and 3 procedures, indices 0 and 1 return sub-functions
					// and index 3 returns the procedure at 3 - 2 = 1; getChildCount must report
					// the same total of 5.
					int f = p.getFunctionCount();
					// sub-functions come first, then procedures
					if (index < f)
						return p.getFunctionAt(index);
					else
						return p.getProcedureAt(index - f);
				}
				return null;
			}
			public int getChildCount(Object parent)
			{
				if (parent instanceof Organization)
				{
					return ((Organization)parent).getFunctionCount();
				}
				else if (parent instanceof Function)
				{
					Function p = (Function)parent;
					return p.getFunctionCount() + p.getProcedureCount();
				}
				return 0;
			}
			public Object getRoot()
			{
				return ((ViewerSession.current()).getDatabaseSession()).getOrganization();
			}
			public boolean isLeaf(Object node)
			{
				{
					if (node instanceof Organization)
						return false;
					if (node instanceof Function)
						return false;
					return true;
				}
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
		// Non-Element nodes get an empty name rather than null.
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
		if (node instanceof Organization)
		{
			return "organization";
		}
		if (node instanceof Function)
		{
			return "function";
		}
		if (node instanceof Procedure)
		{
			return "procedure";
		}
		return "UnknownType";
	}
	
	
	/**
	 * States 1 to 3 map to fixed image names; any other state falls back to the same name as state
	 * 3.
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
