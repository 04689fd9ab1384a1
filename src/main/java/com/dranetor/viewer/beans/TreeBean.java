/*
 * Builds a RazTreeModel from a ViewerTreeModel supplied by a subclass and gives it to an applet as
 * serialized bytes encoded by Mime.encode. getTreeModel takes the root and copies every descendant
 * through jResolveNode. Each copied node gets a name from getNodeName and a detail-page URL from
 * getURL, and then every level is sorted by name. Subclasses pass the source model to the
 * constructor and define the tree type, tree name, node name and node type; the node type becomes
 * the JSP page name in each URL.
 */
package com.dranetor.viewer.beans;

import com.dranetor.runtime.model.Element;
import com.dranetor.util.QuickSort;
import com.dranetor.viewer.Mime;
import com.dranetor.viewer.ViewerSession;
import com.dranetor.viewer.tree.RazTreeModel;
import com.dranetor.viewer.tree.RazTreeModel.TreeNode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public abstract class TreeBean {
	public final static String COPYRIGHT =
   	"Licensed Material - Property of Acme 5724-D40 (c) Copyright Acme Ltd. 199x, 2002.  All rights reserved."
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
  
  /**
   * Source model; every traversal in this class reads through it.
   */
  private ViewerTreeModel fTreeModel;
  
  public TreeBean(ViewerTreeModel treeModel){
  	fTreeModel = treeModel;
  }
  
  /**
   * Rebuilds the whole tree from the source model on each call, and returns an empty string if
   * serialization fails.
   */
  public String getTreeAppletData() {
  	try {
  		ByteArrayOutputStream memStream = new ByteArrayOutputStream();
  		ObjectOutputStream out = new ObjectOutputStream(memStream);
  		out.writeObject(getTreeModel());
  		out.flush();
  		memStream.close();
  		return Mime.encode(memStream.toByteArray());
  	}
  	catch (IOException e) {
  		return "";
  	}
  }
  
  /**
   * Returns the target frame name when the session uses frames, otherwise null.
   */
  private String getPageTarget() {
  	if (ViewerSession.current().hasFrames())
  		return getTargetName();
  	return null;
  }
  
  public String getTargetName() {
  	return "ContentPane";
  }
  
  protected abstract String getTreeType();
  
  protected abstract String getTreeName();
  
  protected abstract String getNodeName(Object node);
  
  protected abstract String getNodeType(Object node);
  
  public RazTreeModel getTreeModel() {
		Object obj = fTreeModel.getRoot();	
		// The root is created with a null URL, unlike the child nodes, which get one from getURL.
		RazTreeModel tm = new RazTreeModel(getNodeName(obj), null, fTreeModel.isLeaf(obj));
		jResolveNode(tm, tm.getRoot(), obj );
		// Sorting runs after the full copy so that every level exists when it is reached.
		sortSubTree((TreeNode)tm.getRoot());
		return tm;
  }
  
  // Sorts an entire sub tree in place.
  private void sortSubTree(TreeNode treeNode){
  	// Copies the children into an array for QuickSort, then refills the Vector in sorted order.
  	Object []anArray = new Object[treeNode.fChildNodes.size()];
  	treeNode.fChildNodes.copyInto(anArray);
  	QuickSort.sort(anArray,
  	new QuickSort.Comparator(){
  	public int Compare(Object Obj1, Object Obj2){
  	if((Obj1 instanceof TreeNode)&&(Obj2 instanceof TreeNode)){
  		String str1 = ((TreeNode)Obj1).fNodeName;
  		String str2 = ((TreeNode)Obj2).fNodeName;
  		// String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
  		return str1.compareTo(str2);
  	}
  	else return 0;
  	}
  	});
  	treeNode.fChildNodes.removeAllElements();
  	int c;
  	for (c = 0; c < anArray.length; c++) {
  	treeNode.fChildNodes.addElement(anArray[c]);		
    }
  	// Now that we sorted all the nodes in this level lets sort their sub trees too.
  	for(c = 0; c < treeNode.fChildNodes.size(); c++)
  		sortSubTree((TreeNode)treeNode.fChildNodes.elementAt(c));
  }
  /**
   * Copies the source tree depth first: each child is added under razNode before its own children
   * are copied, so before sorting the order matches the source model.
   */
  public void jResolveNode(RazTreeModel model,Object razNode,Object modelNode){
  	if(!fTreeModel.isLeaf(modelNode)){
  		int childCount = fTreeModel.getChildCount(modelNode);
  		for (int i = 0; i < childCount; i++){
  			Object modelChild = fTreeModel.getChild(modelNode, i);
  String relURL = getURL(modelChild);
  			Object razChild =
  		model.addChild(
  			razNode,
  			getNodeName(modelChild),
  			relURL,
  			fTreeModel.isLeaf(modelChild));
  			jResolveNode(model, razChild, modelChild);
  		}
  	  }
  }
 /**
  * Casts the node to Element to get its database id. For example, with request URI
  * "/viewer/pages/tree.jsp", node type "process" and id 17, the URL before encoding is
  * "/viewer/pages/process.jsp?id=17&data=".
  */
 public String getURL(Object modelNode){
	String RelURL = null;
	String tem = "";
	 tem = getNodeType(modelNode); 
	 String Elementid = "";
	Elementid = ViewerSession.current().getDatabaseSession().getId((Element)modelNode).toString();
	String ur1 = ViewerSession.currentRequest().getRequestURI();    
	ur1 = ur1.substring(0,ur1.lastIndexOf('/'));
	ur1 = ViewerSession.currentResponse().encodeUrl(ur1+"/"+tem+".jsp?id="+Elementid+"&data=");
	RelURL = ur1;		
	return RelURL;
} 
 
  /**
   * The tree contract that subclasses implement; TreeBean reads the source tree only through these
   * four methods.
   */
  public static interface ViewerTreeModel{
  	public final static String COPYRIGHT =
   	"Licensed Material - Property of Acme 5724-D40 (c) Copyright Acme Ltd. 199x, 2002.  All rights reserved."
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
  	public Object getChild(Object parent, int index);
  	public int getChildCount(Object parent);
  	public Object getRoot();
  	public boolean isLeaf(Object node);  	
  }
}
