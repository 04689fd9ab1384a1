/*
 * Renders a navigable tree into a template, with subclasses supplying tree and node names, node
 * types and image names. The "TREE" stub starts a walk from the model root that emits indent, node
 * and unindent sections, descending only along the open path decoded from the request data. That
 * data is a dash-separated list of child indexes, optionally prefixed by '*' to mark the node as
 * opened. A second path copies the whole model into a name-sorted RazTreeModel, skipping nodes
 * whose names repeat an ancestor, and serializes it for the APPLET_DATA stub.
 */
package com.dranetor.viewer;

import com.dranetor.runtime.model.Element;
import com.dranetor.runtime.model.ModelElement;
import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;
import com.dranetor.srcgen.StubResolver;
import com.dranetor.util.QuickSort;
import com.dranetor.viewer.tree.RazTreeModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.StringTokenizer;
import java.util.Vector;

public abstract class TreeHandler
	extends RequestHandler
{
	 public static final String COPYRIGHT = "Licensed Material - Property of Example Corp. 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	 
	 private ViewerTreeModel fTreeModel;

    /**
     * Node state codes handed to getNodeImageName to pick the leaf, opened or closed image.
     */
    protected final static int LEAF = 1;
    protected final static int OPENED = 2;
    protected final static int CLOSED = 3;
    
    /**
     * Passed as the option to printStub: resolveNode uses all three to open a child list, emit one
     * node and close the list, while the conditional stubs reuse INDENT and UNINDENT as their true
     * and false branches.
     */
    private final static int INDENT_OPTION = 0;
    private final static int UNINDENT_OPTION = 1;
    private final static int NODE_OPTION = 2;
    
    /**
     * Joins child indexes into a node path, e.g. "0-2-1" means child 1 of child 2 of top-level
     * child 0.
     */
    private static String PATH_SEPARATOR = "-";
    
	public TreeHandler(ViewerTreeModel treeModel) {
		fTreeModel = treeModel;
	}

	/**
	 * Only the exact view type "mainframe" selects its own template; null and anything else use
	 * "tree".
	 */
	protected String getTemplateFileName(String viewType)
	{
		if ( viewType != null && viewType.equals("mainframe") ) {
			return("mainframe");
		}
		return("tree");
	}

	protected void resolveStub(Stub stub, Object object, String data, SourceGenerator generator)
	{
		boolean isOpened = false;
		String nodePath = data;
		// A leading '*' marks the node as opened and is stripped, e.g. "*0-2" gives isOpened true
		// and nodePath "0-2".
		if (data != null && data.length() > 0 && data.charAt(0) == '*') {
			isOpened = true;
			nodePath = data.substring(1);
		}
		if ( stub.equals("TREE") ) {
			// Fire off a recursive function to do the dirty work.
			Object root = fTreeModel.getRoot();
			// The path prefix starts as null, so top-level children get paths "0", "1" and so on.
			resolveNode(generator, stub, root, resolveOpenPath(nodePath), 0, null);

		} else if ( stub.equals("TREE_NAME") ) {
			generator.print(getTreeName());
			
		} else if ( stub.equals("TREE_TYPE") ) {
			generator.print(getTreeType());
			
		} else if ( stub.equals("NODE_TYPE") ) {
			generator.print( getNodeType(object) );
			
		} else if ( stub.equals("NODE_ID") ) {
			Object nodeId = ViewerSession.current().getDatabaseSession().getId((Element)object);
			generator.print(nodeId.toString());

		} else if ( stub.equals("NODE_PATH") ) {
			generator.print(nodePath);

		} else if ( stub.equals("PARENT_NODE_PATH") ) {
			// Drops the last index, e.g. "0-2-1" prints "0-2"; a top-level path such as "3" has no
			// separator and prints nothing.
			int index = nodePath.lastIndexOf(PATH_SEPARATOR);
			if (index >= 0) {
				generator.print(nodePath.substring(0, index));
			}
			
		} else if ( stub.equals("NODE_NAME") ) {
			generator.print(getNodeName(object)); // name of the TreeNode.
			
		} else if ( stub.equals("LEAF_NODE_IMAGE") ) {
			generator.print(getNodeImageName(LEAF));
			
		} else if ( stub.equals("OPENED_NODE_IMAGE") ) {
			generator.print(getNodeImageName(OPENED));
			
		} else if ( stub.equals("CLOSED_NODE_IMAGE") ) {
			generator.print(getNodeImageName(CLOSED));
			
		} else if ( stub.equals("IS_LEAF_NODE") ) {
			// Prints the stub's INDENT section for a leaf and its UNINDENT section otherwise,
			// acting as an if/else in the template.
			StubResolver sr = getResolver(object, data);
			if (fTreeModel.isLeaf(object)) {
				generator.printStub(sr, stub, INDENT_OPTION);
			} else {
				generator.printStub(sr, stub, UNINDENT_OPTION);
			}
	        recycleResolver(sr);

		} else if ( stub.equals("NODE_HAS_CHILDREN") ) {
			int nodeCount = fTreeModel.getChildCount(object);
			StubResolver sr = getResolver(object, data);
			// The true branch needs both a non-leaf node and at least one child, so an empty
			// folder takes the false branch.
			if (!fTreeModel.isLeaf(object) && nodeCount > 0) {
				generator.printStub(sr, stub, INDENT_OPTION);
			} else {
				generator.printStub(sr, stub, UNINDENT_OPTION);
			}
	        recycleResolver(sr);
			
		} else if (stub.equals("NODE_IS_OPENED")) {
			StubResolver sr = getResolver(object, data);
			if (isOpened) {
				generator.printStub(sr, stub, INDENT_OPTION);
			} else {
				generator.printStub(sr, stub, UNINDENT_OPTION);
			}
	        recycleResolver(sr);

		} else if ( stub.equals("HAS_TARGET") ) {
			// Emits the section only when frames are in use; otherwise nothing is printed.
			String target = getPageTarget();
			if ( target != null ) {
				StubResolver sr = getResolver(object, data);
				generator.printStub(sr, stub, INDENT_OPTION);
		        recycleResolver(sr);
			}

		} else if ( stub.equals("LINK_TARGET") ) {
			String target = getPageTarget();
			if ( target != null ) {
				generator.print(target);
			}

		} else if (stub.equals("APPLET_DATA")) {
			// Java-serializes the full sorted tree and prints it MIME-encoded; if an IOException
			// occurs, nothing is printed.
			try {
				ByteArrayOutputStream memStream = new ByteArrayOutputStream();
				ObjectOutputStream out = new ObjectOutputStream(memStream);
				out.writeObject(getTreeModel());
				out.flush();
				memStream.close();
				generator.print(Mime.encode(memStream.toByteArray()));
			} catch (IOException e) {
			}
		}
	}

	private String getPageTarget() {
		if (ViewerSession.current().hasFrames()) {
			return(getTargetName());
		} else {
			return(null);
		}
	}

	public String getTargetName() {
		return("ContentPane");
	}
    
    
	/**
	 * Turns "0-2-1" into {0, 2, 1}. Null or empty input gives an empty array, and so does any
	 * non-numeric token, in which case no node is opened.
	 */
	private int[] resolveOpenPath(String path) {
		if (path == null) {
			return(new int[0]);
		}
		StringTokenizer st = new StringTokenizer(path, PATH_SEPARATOR);
		int result[] = new int[st.countTokens()];
		try {
			for (int i = 0; i < result.length; i++) {
				result[i] = Integer.parseInt(st.nextToken());
			}
		} catch (NumberFormatException e) {
			return(new int[0]);
		}
		return(result);
	}

	protected abstract String getTreeType();

    protected abstract String getTreeName();
    
	protected abstract String getNodeName(Object obj);

	protected abstract String getNodeType(Object obj);

	protected abstract String getNodeImageName(int nodeType);

    /**
     * For a non-leaf with children, prints INDENT, then one NODE section per child, then UNINDENT;
     * leaves and childless nodes print nothing. A child's data is its path, prefixed by '*' when
     * it lies on the open path, and only that child is recursed into, right after its own NODE
     * section. For example, with openPath {1,0} the top-level children are listed, child 1 gets
     * "*1", and its children are then listed as "*1-0", "1-1" and so on.
     */
    private void resolveNode(SourceGenerator generator, Stub stub, Object object, int openPath[], int openIndex, String nodePath) {
		if (!fTreeModel.isLeaf(object)) {
			int nodeCount = fTreeModel.getChildCount(object);
			if (nodeCount > 0) {
				StubResolver sr = getResolver(object, null);
				generator.printStub(sr, stub, INDENT_OPTION);
		        recycleResolver(sr);
			}
			for (int i = 0; i < nodeCount; i++) {
				Object child = fTreeModel.getChild(object, i);
				String childGoto = ( nodePath != null ) ?
						nodePath + PATH_SEPARATOR + i :
						String.valueOf(i);
				boolean delveDeeper = (openIndex < openPath.length && i == openPath[openIndex]);
				StubResolver sr = getResolver(child, (delveDeeper) ? "*" + childGoto : childGoto);
				generator.printStub(sr, stub, NODE_OPTION);
		        recycleResolver(sr);
				if (delveDeeper) {
					resolveNode(generator, stub, child, openPath, openIndex+1, childGoto);
				}
			}
			if (nodeCount > 0) {
				StubResolver sr = getResolver(object, null);
				generator.printStub(sr, stub, UNINDENT_OPTION);
		        recycleResolver(sr);
			}
		}
    }


    /**
     * Builds the complete tree regardless of the open path, starting with an empty ancestor list,
     * and sorts it before returning.
     */
    public RazTreeModel getTreeModel() {
	    Vector path = new Vector();
    	Object obj = fTreeModel.getRoot();
		RazTreeModel tm = new RazTreeModel(getNodeName(obj),null,fTreeModel.isLeaf(obj));
		jResolveNode(tm,tm.getRoot(), obj,path);
		sortSubTree((RazTreeModel.TreeNode)tm.getRoot());
    	return tm;
    }

	/**
	 * Sorts children by node name with case-sensitive compareTo, rewrites the child vector in that
	 * order, then recurses into every child. Entries that are not TreeNodes compare as equal.
	 */
	private void sortSubTree(RazTreeModel.TreeNode treeNode) {
    	Object [] anArray = new Object[treeNode.fChildNodes.size()];
    	treeNode.fChildNodes.copyInto(anArray);
	   	QuickSort.sort(anArray, new QuickSort.Comparator() {
	   		    public int Compare(Object Obj1, Object Obj2) {
	   		      if (Obj1 instanceof RazTreeModel.TreeNode && Obj2 instanceof RazTreeModel.TreeNode) {
						String str1 = ((RazTreeModel.TreeNode)Obj1).fNodeName;
	   		      		String str2 = ((RazTreeModel.TreeNode)Obj2).fNodeName;
	   		      		return str1.compareTo(str2);
					} else {
						return 0;
					}
	   		    }
	   		  });
	  	treeNode.fChildNodes.removeAllElements();
	  	for(int c=0;c<anArray.length;c++) {
	  		treeNode.fChildNodes.addElement(anArray[c]);
	  	}
	  	for(int c=0;c<treeNode.fChildNodes.size();c++) {
	  		sortSubTree((RazTreeModel.TreeNode)treeNode.fChildNodes.elementAt(c));
	  	}    	
    }
    
	/**
	 * Path holds the ancestors of modelNode. A child named like a grandparent or higher ancestor
	 * is skipped entirely. A child named like its direct parent is still added, but the check on
	 * entry then stops its expansion. Each child gets its own copy of the path, so sibling
	 * branches never see each other's ancestors.
	 */
	public void jResolveNode(RazTreeModel model,Object razNode, Object modelNode,Vector Path) {  		
  		if(isNodeExist(modelNode,Path)) return;
		if (!fTreeModel.isLeaf(modelNode)) {
			int nodeCount = fTreeModel.getChildCount(modelNode);
			for (int i = 0; i < nodeCount; i++) {
				Vector new_Path = new Vector();
				for(int j=0;j<Path.size();j++) new_Path.addElement(Path.elementAt(j));
				Object modelChild = fTreeModel.getChild(modelNode, i);
				String relURL =  getURL(modelChild);
				if(isNodeExist(modelChild,new_Path)) continue; else {
					Object razChild = model.addChild(razNode,getNodeName(modelChild),relURL,fTreeModel.isLeaf(modelChild));
					new_Path.addElement(modelNode);
					jResolveNode(model,razChild,modelChild,new_Path);
				}
			}
		}
    }


    /**
     * Matches by getName equality, not identity; a null node gives false, and null entries or null
     * names in the list are skipped.
     */
    public boolean isNodeExist(Object node, Vector nodes) {
    	ModelElement x;
    	ModelElement m = (ModelElement) node;
    	if(node == null) return false;
    	for(int i=0;i<nodes.size();i++){
    		x = (ModelElement)nodes.elementAt(i);
    		if( x == null) continue;
    		if( x.getName() == null) continue;
    		if(x.getName().equals(m.getName())) return true;
    	}
    	return false;
    }
    
    /**
     * Builds the node link from the current request URI with type, id, empty data and a uid made
     * from a Math.random value minus its first two characters, e.g. "0.4271" gives "4271". This
     * makes every generated URL distinct, and the result goes through the response's encodeUrl for
     * session encoding.
     */
    public String getURL(Object modelNode) {
    	
    	String relUrl = null;
    	String nodeType = "" ;
    	nodeType = getNodeType(modelNode);
    	String elementId = "";
    	elementId = ViewerSession.current().getDatabaseSession().getId((Element)modelNode).toString();
    	
		    // Build the node URL with a random uid and encode it for the session.
		String uri = ViewerSession.currentRequest().getRequestURI();
		double random = Math.random();
    	String uid = ""+random;
    	uid = uid.substring(2);
		uri = ViewerSession.currentResponse().encodeUrl(uri + "?type="+nodeType+"&" + "id="+elementId+"&data=" + "&uid="+ uid);
		relUrl = uri ;
		return relUrl;
    }
    
	/**
	 * Minimal tree adapter the handler walks; when isLeaf is true, the child count is never asked
	 * for.
	 */
	public static interface ViewerTreeModel {
		String COPYRIGHT = "Licensed Material - Property of Example Corp. 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

		Object getRoot();
		boolean isLeaf(Object parent);
		int getChildCount(Object parent);
		Object getChild(Object parent, int index);
	}
}
