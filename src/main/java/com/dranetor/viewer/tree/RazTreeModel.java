package com.dranetor.viewer.tree;

import java.io.Serializable;
import java.util.Vector;

/**
 *  A RazTreeModel holds the nodes of a tree.
 *  Nodes can be added to the model.
 */
public class RazTreeModel implements Serializable
{
	public static final String COPYRIGHT = "Licensed Material - Property of Acme Software 5724-D40 (c) Copyright Acme Software 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	/**
	 *  TreeNode is the building block of the the model.
	 *  Each tree node has a name a URL, a flag to indicate it's a leaf,
	 *  and a vector of children nodes.
	 */
	public static class TreeNode implements Serializable
	{
		public static final String COPYRIGHT = "Licensed Material - Property of Acme Software 5724-D40 (c) Copyright Acme Software 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";
		/**
		 *  Handy reference to name of this node.
		 */
		public String fNodeName ;
		/**
		 *  The URL of this node; may be null.
		 */
		public String fURL ;
		/**
		 *  True iff this is a leaf node.
		 */
		public boolean fbLeaf ;
		/**
		 *  The set of all children nodes for this node.
		 */
		public Vector fChildNodes = new Vector();
		/**
		 *  Constructor.
		 */
		public TreeNode(String aNodeName, String aURL, boolean abLeaf)
		{
			this.fNodeName = aNodeName ;
			this.fURL = aURL ;
			this.fbLeaf = abLeaf ;
		}
		/**
		 *  Returns the node name, or an empty string if there is none.
		 */
		public String toString()
		{
			return this.fNodeName != null ? this.fNodeName : "";
		}
	} // End class TreeNode

	/**
	 *  Reference to root node.
	 */
	TreeNode fRoot ;

	/**
	 *  Constructor.
	 */
	public RazTreeModel(String aNodeName, String aURL, boolean bLeaf)
	{
		super();
		this.fRoot = new TreeNode(aNodeName, aURL, bLeaf);
	}

	/**
	 *  Adds a single child to the given node.
	 */
	public Object addChild(Object parent, String aNodeName, String aURL, boolean bLeaf)
	{
		TreeNode child = new TreeNode(aNodeName, aURL, bLeaf);
		((TreeNode)parent).fChildNodes.addElement(child);
		// The new node is returned so it can serve as parent for further addChild calls. The leaf
		// flag of parent is not checked.
		return child;
	}

	public Object getChild(Object parent, int index)
	{
		// Vector.elementAt throws ArrayIndexOutOfBoundsException when index is outside 0 to
		// getChildCount minus one.
		return ((TreeNode)parent).fChildNodes.elementAt(index);
	}

	public int getIndexOfChild(Object parent, Object child)
	{
		for (int c = 0 ; c < this.getChildCount(parent) ; c++)
		{
			// TreeNode does not override equals, so this matches the same instance only, and the
			// first occurrence wins if a node was added twice.
			if (this.getChild(parent, c).equals(child))
			{
				return c ;
			}
		}
		// A node that is not a direct child of parent gives -1.
		return -1 ;
	}

	public int getChildCount(Object parent)
	{
		return ((TreeNode)parent).fChildNodes.size();
	}

	public Object getRoot()
	{
		return this.fRoot;
	}

	public boolean isLeaf(Object node)
	{
		// The flag given at construction is reported, not whether the node has children.
		return ((TreeNode)node).fbLeaf;
	}

	public String getName(Object node)
	{
		String name = ((TreeNode)node).fNodeName ;
		return name != null ? name : "";
	}

	public String getURL(Object node)
	{
		String url = ((TreeNode)node).fURL ;
		// Unlike getName, a null URL is returned as null.
		return url ;
	}
};
