/*
 * Builds the tree model for a process tree whose root is the current viewer session's
 * organization. Under the organization sit its processes of one type, and under each process sit
 * the processes its SubProcess activities refer to, filtered by that same type. The type is 4 when
 * the isPIP flag is set and 3 otherwise. The child array of each parent is built on first request
 * and cached in processMap, so getChild and getChildCount read one array. The handler methods
 * supply the tree's type, its name, each node's label and type, and image names.
 */
package com.dranetor.viewer;

import com.dranetor.runtime.model.ModelElement;
import com.dranetor.runtime.model.Organization;
import com.dranetor.runtime.model.SubProcess;

import java.util.Hashtable;

public class ProcessTreeHandler extends TreeHandler
{
	public static final String COPYRIGHT = "Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
	
	/**
	 * Passing false makes the tree list processes of type 3.
	 */
	public ProcessTreeHandler()
	{	
		this ( false ) ;
		
	}
	
	public ProcessTreeHandler( boolean isPIP )
	{			
		super(new ViewerTreeModel()
		{
			// Cache of child arrays keyed by parent node. Entries are added but never removed, so
			// a model change after a parent's first lookup is not reflected in its children.
			Hashtable               processMap = new Hashtable();
			// Reassigned from isPIP at the start of each getSubProcesses call before any filtering
			// uses it.
			int type ;

			public Object getChild(Object parent, int idx)
			{
				if (parent instanceof Organization)
					return (getSubProcesses ( (Organization) parent ))[idx] ;
				else if ( parent instanceof com.dranetor.runtime.model.Process)
					return (getSubProcesses ( (com.dranetor.runtime.model.Process) parent ))[idx] ;
				
				// Only Organization and Process nodes have children; any other object yields null
				// here and 0 from getChildCount.
				return null;
			}

			public int getChildCount(Object parent)
			{
				if (parent instanceof Organization)
					return (getSubProcesses ( (Organization) parent )).length ;
				else if ( parent instanceof com.dranetor.runtime.model.Process)
					return (getSubProcesses ( (com.dranetor.runtime.model.Process) parent )).length ;
				
				return 0;
			}
			public Object getRoot()
			{
				return ViewerSession.current().getDatabaseSession().getOrganization();
			}
			
			// Returns false for every node, so leaf status is never reported here; a node without
			// matching children simply has a child count of 0.
			public boolean isLeaf(Object node)
			{
				return false;
			}

			// Works in two passes over the organization's processes: the first counts matches to
			// size the array, and the second fills it in the same order. For example, with
			// processes of types 3, 4, 3, 1, 3 and isPIP false, the count is 3 and the array holds
			// processes 0, 2 and 4.
			com.dranetor.runtime.model.Process[] getSubProcesses ( Organization parent ) {			
				// the process type shown depends on the PIP flag
				if ( isPIP ) 
					type = 4 ;
				else
					type = 3 ;
					
				com.dranetor.runtime.model.Process[] SubProcesses;
				int x = 0 ;
				 		
				if ((SubProcesses = (com.dranetor.runtime.model.Process[])processMap.get(parent)) == null)
				{							
					for (int c = 0; c < parent.getProcessesCount(); ++c)										
					{															
						if ( parent.getProcessAt(c).getType () == type )			
							x++;																								
					}																					
			
						
					SubProcesses = new com.dranetor.runtime.model.Process[x];		
					x = 0;		
					
					for (int c = 0; c < parent.getProcessesCount(); ++c)					
					{						
						if ( parent.getProcessAt(c).getType () == type )			
							SubProcesses[x++] = parent.getProcessAt(c);		
					}																	
						
					processMap.put(parent, SubProcesses);								
					return SubProcesses ;			
				}
				else return SubProcesses ;
			}
			
			com.dranetor.runtime.model.Process[] getSubProcesses ( com.dranetor.runtime.model.Process parent ) {
			
				// the process type shown depends on the PIP flag
				if ( isPIP ) 
					type = 4 ;
				else
					type = 3 ;
					
				
				com.dranetor.runtime.model.Process[] SubProcesses;
				int x = 0;
				
				
				if ((SubProcesses = (com.dranetor.runtime.model.Process[])
					processMap.get(parent)) == null)
				{
							
					// Only SubProcess activities whose process name is non-empty are considered.
					// The name is checked before getProcess() is called, and the referenced
					// process is kept when its type matches.
					for (int c = 0; c < parent.getAutomatedActivitiesCount(); ++c)
					
						if ( parent.getAutomatedActivityAt(c) instanceof SubProcess )
						{
							boolean defined = !((SubProcess) parent.getAutomatedActivityAt ( c ))
										.getProcessName().equals( "" ) ;
								
							if ( defined ) {
								if (  ((SubProcess) parent.getAutomatedActivityAt ( c ))
										.getProcess().getType () == type )
									x++;
							}
						}
						
					
		
						// The second pass applies exactly the same filter as the counting pass, so
						// x ends equal to the array length.
						SubProcesses = new com.dranetor.runtime.model.Process[x];
						x = 0;
						
						for (int c = 0; c < parent.getAutomatedActivitiesCount(); ++c)												
							
							if ( parent.getAutomatedActivityAt(c) instanceof SubProcess )		
							{
								boolean defined = !((SubProcess) parent.getAutomatedActivityAt ( c ))
										.getProcessName().equals( "" ) ;
										
								if ( defined ) {							
									if ( ((SubProcess) parent.getAutomatedActivityAt ( c )).getProcess().getType () == type )			
										SubProcesses[x++] = ((SubProcess) parent.getAutomatedActivityAt ( c )).getProcess();															
								}
							}
																					
						processMap.put(parent, SubProcesses);												
						return SubProcesses ;		
				}
				else return SubProcesses ;
			} 			
		});
	}
	protected String getTreeType()
	{
		return "processTree";
	}

	protected String getTreeName()
	{
		return "Process";
	}
	
	protected String getNodeName(Object node)
	{
		// A non-null description is used as the label even when it is empty; the name is used only
		// when the description is null.
		if (node instanceof ModelElement){
			if ( ((ModelElement)node).getDescription() != null )
				return ((ModelElement) node).getDescription(); 
			else
				return ((ModelElement) node).getName();
		}
		else
			return "";
	}

	protected String getNodeType(Object node)
	{
		if (node instanceof Organization)
			return "organization";
		else if (node instanceof com.dranetor.runtime.model.Process)
			return "process";

		else
			return "UnknownType";
	}
	/**
	 * States 3 and any unlisted value share the same image name.
	 */
	protected String getNodeImageName(int state)
	{
		switch (state)
		{
		case 1:
			return "procedur";
		case 2:
			return "o_funct";
		case 3:
			return "c_funct";
		default:
			return "c_funct";
		}
	}
}
