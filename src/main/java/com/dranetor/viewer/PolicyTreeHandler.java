/*
 * Presents the policy tree as a tree model whose root is the current viewer session's
 * organization. Organizations have functions as children, and functions have sub-functions
 * followed by policies. The remaining methods give each node its label, its type string and an
 * image name, which the TreeHandler superclass uses to render the tree.
 */
package com.dranetor.viewer;

import com.dranetor.runtime.model.Element;
import com.dranetor.runtime.model.Function;
import com.dranetor.runtime.model.Organization;
import com.dranetor.runtime.model.Policy;

public class PolicyTreeHandler extends TreeHandler {
	public static final String COPYRIGHT = "Licensed Material - Property of Example Corp. 0000-X00 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public PolicyTreeHandler() {
		super( new ViewerTreeModel() {
			@Override
			public int getChildCount(Object o){
				if(o instanceof Organization){
					return ((Organization)o).getFunctionCount();
				}else if(o instanceof Function){
					Function func = (Function)o;
					return func.getFunctionCount() + func.getPolicyCount();
				}else{
					return 0;
				}
			}
			@Override
			public Object getChild(Object o, int ndx){
				if(o instanceof Organization){
					return ((Organization)o).getFunctionAt(ndx);
				}else if(o instanceof Function){
					Function func = (Function)o;
					int nSubFn = func.getFunctionCount();
					if(ndx < nSubFn){
						return func.getFunctionAt(ndx);
					}else{
						return func.getPolicyAt(ndx-nSubFn);
					}
				}else {
					return null;
				}
			}
			@Override
			public boolean isLeaf(Object o) {
				if(o instanceof Organization){
					return false;
				}else if(o instanceof Function){
					return false;
				}else{
					return true;
				}
			}
			@Override
			public Object getRoot() {
				return ViewerSession.current().getDatabaseSession().getOrganization();
			}
		});
	}

    /*
	 * @see TreeHandler#getTreeType()
	 */
	protected String getTreeType() {
		return "policyTree";
	}
	protected String getTreeName() {
		return "Policy";
	}
    /*
	 * @see TreeHandler#getNodeName(Object)
	 */
	protected String getNodeName(Object o){
		if(o instanceof Element){
			return ((Element)o).getName();
		}
		// Objects that are not Elements get an empty label.
		return "";
	}

    /*
	 * @see TreeHandler#getNodeType(Object)
	 */
	protected String getNodeType(Object o) {
		if(o instanceof Organization) {
			return "organization";
		} else if(o instanceof Function){
			return "function";
		}else if(o instanceof Policy){
			return "policy";
		}else{
			return "UnknownType";
		}
	}


	/*
	 * @see TreeHandler#getNodeImageName(int)
	 */
	protected String getNodeImageName(int state) {
		switch(state){
			case 1: return "policy";
			case 2: return "o_funct";
			case 3: return "c_funct";
			default: return "c_funct";
		}
	}
}
