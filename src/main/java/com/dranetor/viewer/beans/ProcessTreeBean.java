/*
 * Gives TreeBean a tree of the organization and its processes, filtered by one process type. The
 * root is the current session's organization. The root's children are the organization's processes
 * whose type is 4 when built for PIP and 3 otherwise. A process's children are the referenced
 * processes of its defined SubProcess activities that have that same type. Each parent's child
 * array is computed on first request and cached in processMap while the model lives, so later
 * changes to the runtime model do not show.
 */
package com.dranetor.viewer.beans;

import com.dranetor.runtime.model.Element;
import com.dranetor.runtime.model.Organization;
import com.dranetor.runtime.model.Process;
import com.dranetor.runtime.model.SubProcess;
import com.dranetor.viewer.ViewerSession;

import java.util.Hashtable;

public class ProcessTreeBean extends TreeBean {
 public final static String COPYRIGHT =
   	"Licensed Material - Property of Acme 5724-D40 (c) Copyright Acme Ltd. 199x, 2002.  All rights reserved."
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
	
	/**
	 * The default tree is the non-PIP one, which keeps processes of type 3.
	 */
	public ProcessTreeBean(){
		this(false);
	}
	
	public ProcessTreeBean(final boolean isPIP){
		super(new TreeBean.ViewerTreeModel(){
			// Cache of child arrays, keyed by the Organization or Process they belong to.
			Hashtable processMap = new Hashtable();
			// Set again from isPIP on every lookup, before filtering.
			int type;
			
			// The index must be below getChildCount for the same parent, or the array access
			// throws.
			public Object getChild(Object parent, int index){
				if(parent instanceof Organization)
					return getSubProcesses((Organization)parent)[index];
				else if(parent instanceof Process)
					return getSubProcesses((Process)parent)[index];
					else return null;
			}
			
			public  int getChildCount(Object parent){
				if(parent instanceof Organization)
					return getSubProcesses((Organization)parent).length;
				else if(parent instanceof Process)
					return getSubProcesses((Process)parent).length;
						else return 0;
			}
			
			public Object getRoot(){
				return ViewerSession.current().getDatabaseSession().getOrganization();
			}
			
			// No node is reported as a leaf; the TreeBean walk still stops because a childless
			// node has a child count of 0.
			public boolean isLeaf(Object node){
				return false;
			}
			
			Process[] getSubProcesses(Organization parent){
				if(isPIP)
					type = 4;
				else
					type = 3;
				// Two passes, first counting and then filling, size the array exactly: 5 processes
				// with 2 of the wanted type give an array of 2.
				int x = 0;
				Process[] SubProcesses =(Process[]) processMap.get(parent); 
				if(SubProcesses == null){
				for (int c = 0; c < parent.getProcessesCount(); c++){
					if (parent.getProcessAt(c).getType() == type)
						x++;
				}
				SubProcesses = new Process[x];
				x = 0;
				for (int c = 0; c < parent.getProcessesCount(); c++){
					if (parent.getProcessAt(c).getType() == type)
						SubProcesses[x++] = parent.getProcessAt(c);
				}
				processMap.put(parent, SubProcesses);
				return SubProcesses;
				}else return SubProcesses;
			}
			
			Process[] getSubProcesses(Process parent){
				if(isPIP)
					type = 4;
				else type = 3;
				int x = 0;
				Process[] SubProcesses =(Process[]) processMap.get(parent); 
				if(SubProcesses == null){
				for (int c = 0; c < parent.getAutomatedActivitiesCount(); c++){
					if (parent.getAutomatedActivityAt(c) instanceof SubProcess){
						boolean defined =
							!((SubProcess)parent.getAutomatedActivityAt(c)).getProcessName().equals("");
						// getProcess is only dereferenced when the subprocess names a process.
						if(defined&&((SubProcess)parent.getAutomatedActivityAt(c)).getProcess().getType() == type)
							x++;
					}
				}
				SubProcesses = new Process[x];
				x = 0;
				for (int c = 0; c < parent.getAutomatedActivitiesCount(); c++){
					if (parent.getAutomatedActivityAt(c) instanceof SubProcess){
						boolean defined =
							!((SubProcess)parent.getAutomatedActivityAt(c)).getProcessName().equals("");
						if(defined&&((SubProcess)parent.getAutomatedActivityAt(c)).getProcess().getType() == type)
							SubProcesses[x++] = ((SubProcess)parent.getAutomatedActivityAt(c)).getProcess();
					}
				}
				processMap.put(parent, SubProcesses);
				return SubProcesses;
				}else return SubProcesses;
			}
		});
	}
	
	protected String getTreeType(){
		return "processTree";
	}
	
	protected String getTreeName(){
		return "Process";
	}
	
	/**
	 * Nodes that are not an Element get an empty name.
	 */
	protected String getNodeName(Object node){
		if(node instanceof Element)
			return ((Element)node).getName();
		else return "";
	}
	
	/**
	 * TreeBean.getURL uses these strings as JSP page names, so a process node links to
	 * process.jsp.
	 */
	protected String getNodeType(Object node){
		if(node instanceof Organization)
			return "organization";
		else if(node instanceof Process)
			return "process";
		else return "UnknownType";	  
	}
	
}
