/*
 * Builds the display values for a procedure page. Each public method casts its argument to
 * Procedure and returns text, a flag or an array of row records, such as references, business
 * rules, processes, steps and data names. The step table comes from a breadth-first walk of the
 * primary process's control flow. That walk numbers each element, nests sub-process steps under a
 * dotted prefix and letters choices after their decision, then links each step to its successors
 * in a second pass. Record ids come from the database session of ViewerSession.current(), so the
 * table and id methods need a current session.
 */
package com.dranetor.viewer.beans;

import com.dranetor.runtime.model.BusinessRule;
import com.dranetor.runtime.model.Choice;
import com.dranetor.runtime.model.Connector;
import com.dranetor.runtime.model.DatabaseSession;
import com.dranetor.runtime.model.Decision;
import com.dranetor.runtime.model.Employee;
import com.dranetor.runtime.model.ExternalEntity;
import com.dranetor.runtime.model.ExternalProcess;
import com.dranetor.runtime.model.Function;
import com.dranetor.runtime.model.Goto;
import com.dranetor.runtime.model.Label;
import com.dranetor.runtime.model.MultiChoiceDecision;
import com.dranetor.runtime.model.Phi;
import com.dranetor.runtime.model.Procedure;
import com.dranetor.runtime.model.Process;
import com.dranetor.runtime.model.ProcessElement;
import com.dranetor.runtime.model.ProgramActivity;
import com.dranetor.runtime.model.Stop;
import com.dranetor.runtime.model.SubProcess;
import com.dranetor.viewer.ViewerSession;

import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public class ProcedureBean extends BaseBean
{
	public static final String COPYRIGHT = "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Every view maps to the same template, so the view argument is not used.
	 */
	protected String getTemplateFileName(String view)
	{
		return "procedure";
	}

	public String getParentValues(Object obj)
	{
		Procedure proc = (Procedure)obj;
		Function parent = proc.getParent();
		
		StringBuffer buffer = new StringBuffer();
		// Walks up the parent chain, prepending each code and a dot. For a procedure C under B
		// under top-level A, the buffer goes "B.", then "A.B.", and the appended own code gives
		// "A.B.C".
		while (parent != null)
		{
			// Insert < Parent Code > . < Buffer >
			buffer.insert( 0, '.' );
			buffer.insert( 0, parent.getCode() );
			// Set parent to parent . parent
			parent = parent.getParent();
			// if parent does not exists exit from loop.
		}

		buffer.append(proc.getCode());
		
		return buffer.toString();
	}

	public String getProcedureName(Object obj) 
	{
		Procedure proc = (Procedure)obj;
		return proc.getName();
	}

	public String getProcedureVersion(Object obj) 
	{
		Procedure proc = (Procedure)obj;
		return proc.getVersion();
	}
	
	public String getProcedureCreationDate(Object obj) 
	{
		Procedure proc= (Procedure)obj;
		// A stored creation date of zero means unset and yields an empty string. Otherwise the
		// value is read as milliseconds since the epoch and formatted in the default locale's long
		// date style.
		if (proc.getCreationDate() != 0)
			return DateFormat.getDateInstance(DateFormat.LONG).format((new Date(proc.getCreationDate())));
		else
			return "";
	}

	public String getProcedureRevisionDate(Object obj) 
	{
		Procedure proc= (Procedure)obj;
		// Same rule as the creation date: zero yields an empty string, any other value is a
		// formatted long date.
		if (proc.getRevisionDate() != 0)
			return DateFormat.getDateInstance(DateFormat.LONG).format((new Date(proc.getRevisionDate())));
		else
			return "";
	}

	public String getProcedureState(Object obj) 
	{
		Procedure proc = (Procedure)obj;
		String state;
		// Codes 0 to 3 map to fixed names; any other code, for example 7, yields "unknown: 7".
		switch (proc.getState())
		{
			case 0:
				state = "Draft";
				break;
			case 1:
				state = "Working";
				break;
			case 2:
				state = "Recommended";
				break;
			case 3:
				state = "Published";
				break;
			default:
				state = "unknown: "+proc.getState();
		}
		return state;
	}

	public String getProcedureResp(Object obj) 
	{
		Procedure proc = (Procedure)obj;
		Employee owner= proc.getOwner();
		if (owner != null)
			return owner.getUserId();
		else 
			return "none";
	}

	public String getProcedureDesc(Object obj)
	{
		Procedure proc = (Procedure)obj;
		String text = getDescriptionText(proc.getDescription()); 
		return text;
	}

	public String getWhenToUse(Object obj)
	{
		Procedure proc = (Procedure)obj;
		String text = getDescriptionText(proc.getWhenToUse()); 
		return text;
	}

	public String getNeedToKnow(Object obj)
	{
		Procedure proc = (Procedure)obj;
		String text = getDescriptionText(proc.getNeedToKnow()); 
		return  text;
	}

	public String getUsers(Object obj)
	{
		
		Procedure proc = (Procedure)obj;
		StringBuffer strBuff = new StringBuffer();
		String[] users= proc.getRoles(); 
		
		// A null or empty role array shows "None". Otherwise each role is followed by "<br>", so
		// {"A","B"} becomes "A<br>B<br>".
		if (users==null || users.length == 0)
			return "None";
			
		for (int i = 0; i < users.length; i++)
		{
			strBuff.append(users[i]);
			strBuff.append("<br>");
		}
		return strBuff.toString();
	}
	
	/**
	 * One row per referenced procedure: a one-based position, the procedure code, its name and its
	 * database id as text.
	 */
	public class RefrenceRecord
	{
		public int index;
		public String no, name, id;
		
	}

	public RefrenceRecord[] getRefTable(Object obj)
	{
		Procedure proc = (Procedure)obj;

		RefrenceRecord[] table;
		// The array is sized from the reference count and filled in the procedure's own order, so
		// row x holds reference x with index x+1.
		int size = proc.getRefrencedProcCount();
		table = new RefrenceRecord[size];
		
		DatabaseSession databaseSession = ViewerSession.current().getDatabaseSession();
		
		for (int x=0; x < table.length; x++)
		{
			Procedure refProc = proc.getRefrencedProcAt(x);
			table[x] = new RefrenceRecord();
			table[x].index = (x+1);
			table[x].no = refProc.getCode();
			table[x].name = refProc.getName();
			table[x].id = databaseSession.getId(refProc).toString();
		}

		return table;
	}
	
	public class BznsRuleRecord
	{
		public String code;
		public String id;
		public String name;
		public String type;
		public String desc;
	}
	
	public BznsRuleRecord[] getBznsRuleTable(Object obj)
		{
			Procedure proc = (Procedure)obj;

			BznsRuleRecord[] table;
			// One row per business rule, in the procedure's order, with the id taken from the
			// current database session.
			int size = proc.getBznsRuleCount();
			table = new BznsRuleRecord[size];
			
			DatabaseSession databaseSession = ViewerSession.current().getDatabaseSession();
			
			for (int x=0; x<table.length; x++)
			{
				BusinessRule bznsRule = proc.getBznsRuleAt(x);
				table[x] = new BznsRuleRecord();
				table[x].code = bznsRule.getCode();
				table[x].id = databaseSession.getId(bznsRule).toString();
				table[x].name = bznsRule.getName();
				table[x].type = bznsRule.getType();
				table[x].desc = getDescriptionText(bznsRule.getDescription(), ".");
			}
			
			return table;
	}
	 
	public boolean hasPrimaryProcess(Object obj)
	{
		Procedure proc = (Procedure)obj;
		Process process = proc.getPrimaryProcess();
		if (process != null)
			return true;
		else
			return false;
	}

	public String getPrimaryProcessName(Object obj)
	{
		Procedure proc = (Procedure)obj;
		Process process = proc.getPrimaryProcess();
		if (process != null)
			return process.getName();
		else
			return "None";
	}

	public String getPrimaryProcessDescription(Object obj)
	{
		Procedure proc = (Procedure)obj;
		Process process = proc.getPrimaryProcess();
		if (process != null)
			return getDescriptionText(process.getDescription());
		else
			return "";
	}

	/**
	 * The id object comes from the current database session and is returned in its string form;
	 * without a primary process the result is empty.
	 */
	public String getPrimaryProcessID(Object obj)
	{
		Procedure proc = (Procedure)obj;
		Process process = proc.getPrimaryProcess();
		if (process != null)
		{
			Object id = ViewerSession.current().getDatabaseSession().getId(process);
			return id.toString();
		}
		else
			return "";
	}
	
	public class ProcRecord
	{
		public String index;
		public String name;
		public String desc;
		
	}

	public ProcRecord[] getProcTable(Object obj)
	{
		Procedure proc = (Procedure)obj;

		// Lists every process except the primary one; rows keep the
		// process's position in the procedure as their index.
        int fPrimaryProcessIndex = -1;
		int count = proc.getProcessesCount();
		Process primaryProcess = proc.getPrimaryProcess();
		if (primaryProcess != null)
		{
			// The primary process is located by comparing its name with each process in turn; the
			// first match gives its position.
			for (int k=0; k<count; k++)
				if (primaryProcess.getName().equals(proc.getProcessAt(k).getName()))
				{
					fPrimaryProcessIndex = k;
					break;
				}
		}
		
		// Only a found primary process shrinks the table by one; otherwise every process gets a
		// row.
		if (fPrimaryProcessIndex != -1)
			count--;
				
		ProcRecord[] table = new ProcRecord[count];
		for (int x=0; x < table.length; x++)
		{
  			int rowIndex = x;
  			// Positions at or past the primary one shift up by one. With 4 processes and the
  			// primary at 1, rows 0, 1 and 2 read processes 0, 2 and 3 and show indexes "1", "3"
  			// and "4".
  			if (fPrimaryProcessIndex != -1 && x >= fPrimaryProcessIndex)
  				rowIndex++;	// skip the primary process
  			Process process = proc.getProcessAt(rowIndex);
			table[x] = new ProcRecord();
			table[x].index = String.valueOf(rowIndex+1);
			table[x].name = process.getName();
			table[x].desc = getDescriptionText(process.getDescription(), ".");
		}
		
		return table;
	}

	public class Step
	{
		public String no;
		public String name;
		public String type;
		public String next;
		public String desc;
	}

	public Step[] getStepTable(Object obj)
	{
		Procedure proc = (Procedure)obj;
		String text;
		
		// Steps of the primary process in traversal order.
		ProcessStep[] list = getProcessSteps(proc.getPrimaryProcess()); 
		Step[] table = new Step[list.length];
		
		for (int x=0; x < table.length; x++)
		{
			ProcessStep step = list[x];
			table[x] = new Step();
			table[x].no = step.id;
			text = step.element.getName();
			// A choice of a binary multi-choice decision is labelled with both names, as
			// "DecisionName(ChoiceName)"; other choices keep their own name.
			if (step.element instanceof Choice)
			{
				Decision decision = ((Choice)step.element).getDecision();
				
				if (decision instanceof MultiChoiceDecision && ((MultiChoiceDecision)decision).isBinary()) 
					text = decision.getName()+"("+step.element.getName()+")";
			}
			table[x].name = text;
			table[x].type = getStepTypeName(step.element);
			// The next column shows "." when a step has no successors, the single successor id
			// when there is one, and ids joined by "<p>" when there are several, such as
			// "3a<p>3b".
			if (step.next == null)
				text = ".";
			else if (step.next.length == 1)
				text = step.next[0].id;
			else if (step.next.length > 1)
			{
				StringBuffer buffer = new StringBuffer( step.next[0].id );
				for (int i=1; i<step.next.length; i++)
				{
					buffer.append("<p>");
					buffer.append(step.next[i].id);
				}
				text = buffer.toString();
			}
			else
				text = ".";
			table[x].next = text;
			// A sub-process row describes the process it refers to rather than the element itself.
			if (step.element instanceof SubProcess)
			{
				SubProcess subProcess = (SubProcess)step.element;
				Process process = subProcess.getProcess();
				text = getDescriptionText(process.getDescription(), ".");
			}
			else
				text = getDescriptionText(step.element.getDescription(), ".");
			table[x].desc = text;
		}
		
		return table;
	}

	/**
	 * One numbered row of the flattened control flow; next is left null until the linking pass of
	 * getProcessSteps fills it.
	 */
	private static class ProcessStep	// Control Flow
	{
		String id;
		ProcessElement element;
		ProcessStep[] next;
		
		/**
		 * Builds the id from a prefix and a counter, so prefix "2." and counter 3 give "2.3"; the
		 * other constructor takes a ready id such as "3a" or "Stop".
		 */
		ProcessStep(ProcessElement pElement, String pBase, int pID)
		{
			element = pElement;
			id = pBase + pID;
		}

		ProcessStep(ProcessElement pElement, String pID)
		{
			element = pElement;
			id = pID;
		}
	}

	private ProcessStep[] getProcessSteps(Process process)
	{
		Vector v = new Vector();
		// Collects every step, including nested sub-process steps, in discovery order, which is
		// the row order of the step table.
		getProcessSteps(process, v, "");
		ProcessStep[] steps = new ProcessStep[v.size()];
		v.copyInto(steps);
		return steps;
	}

	private void getProcessSteps(Process process, Vector v, String base)
	{
		// With no process there are no steps, so a procedure without a primary process gets an
		// empty step table.
		if (process == null)
			return;
		
		Vector currentElements = getSourceElements(process);
		
		Hashtable elements = new Hashtable();	// ProcessElement -> ProcessStep
		Hashtable next = new Hashtable();	// ProcessElement -> Vector of following ProcessElements
		// The counter is local to each call, so numbering restarts at 1 inside every sub-process
		// under its dotted prefix.
		int id = 1;
		while (!currentElements.isEmpty())
		{
			// Only the elements queued before this round are taken; successors added during it
			// wait for the next round, which gives breadth-first order.
			int i, count = currentElements.size();
			for (i=0; i < count; i++)
			{
				ProcessElement element = (ProcessElement)currentElements.elementAt(0);
				currentElements.removeElementAt(0);
				// An element already given a step is skipped, so a join or a loop produces only
				// one row.
				if (!elements.containsKey(element))
				{
					ProcessStep step = new ProcessStep(element, base, id++);
					elements.put(element, step);
					v.addElement(step);
					
					if (element instanceof SubProcess)
					{
						Process subProcess = ((SubProcess)element).getProcess();
						
						// The nested call appends the sub-process steps directly after this row
						// and links them itself.
						getProcessSteps(subProcess, v, step.id+".");
					}
					Vector vActualNextElements = new Vector();
					if (element instanceof Decision)
					{
						// A decision's successors are its choices. Each choice gets an id lettered
						// from its position, so step 3 yields "3a", "3b". The targets reached
						// through all the choices are queued as the next work.
						Vector choices = getNextElements((Decision)element,vActualNextElements);
						next.put(element, choices);
						for (int j = 0; j < choices.size(); j++)
						{
							Choice choice = (Choice)choices.elementAt(j);
							char alpha = (char)('a' + j);
							ProcessStep choiceStep = new ProcessStep(choice, step.id + alpha);
							elements.put(choice, choiceStep);
							v.addElement(choiceStep);
							Vector choiceNextElements = new Vector();
							getNextElements(choice,choiceNextElements);
							next.put(choice, choiceNextElements);
						}
					}
					else 
					{
						getNextElements(element,vActualNextElements);
						next.put(element, vActualNextElements);
					}
					
					for (int j=0; j < vActualNextElements.size(); j++)
					{
						Object nextElementObj = vActualNextElements.elementAt(j);
						if (nextElementObj instanceof Stop)
						{
							Stop stop = (Stop)nextElementObj;
							// A Stop gets a step with the id "Stop" in the lookup table but is not
							// added to v and not queued. It therefore shows as a successor id but
							// never gets its own row.
							ProcessStep stopProcessStep = new ProcessStep(stop,"Stop");
							elements.put(nextElementObj,stopProcessStep);
						}
						else
							currentElements.addElement(nextElementObj);
					}
				}
			}
		}
		
		for (int i=0; i < v.size(); i++)
		{
			ProcessStep step = (ProcessStep)v.elementAt(i);
			// Steps from a nested call already have a next array, even an empty one, and are left
			// as they are.
			if (step.next != null)
				continue;
			Object nextValue = next.get(step.element);
			if (nextValue == null)
				continue;
			Vector nv = new Vector();
			if (nextValue instanceof Vector)
			{
				Vector v2 = (Vector)nextValue;
				for (int j=0; j < v2.size(); j++)
				{
					// Successors that have no step in this call's table are dropped from the
					// links.
					ProcessStep nextStep = (ProcessStep)elements.get(v2.elementAt(j));
					if (nextStep != null)
						nv.addElement(nextStep);
				}
			}
			else
			{
				ProcessElement[] array = (ProcessElement[])nextValue;
				for (int j=0; j < array.length; j++)
				{
					ProcessStep nextStep = (ProcessStep)elements.get(array[j]);
					if (nextStep != null)
						nv.addElement(nextStep);
				}
			}

			step.next = new ProcessStep[nv.size()];
			nv.copyInto(step.next);
		}
	}

	/**
	 * For a multi-choice decision, returns its choices in order and appends the successors of
	 * every choice to vNextElements. Any other decision type yields an empty vector and adds
	 * nothing.
	 */
	private Vector getNextElements(Decision decision, Vector vNextElements)
	{
		Vector choices = null;
		if (decision instanceof MultiChoiceDecision)
		{
			MultiChoiceDecision mDecision = (MultiChoiceDecision)decision;
			
			choices = new Vector();
			
			for (int i=0; i < mDecision.getChoicesCount(); i++)
			{
				Choice choice = mDecision.getChoiceAt(i);
				choices.addElement(choice);
				getNextElements(choice,vNextElements);
			}
		}
		else
			return choices = new Vector(); // Unknown Decision type!
			
		return choices;
	}

	private void getNextElements(ProcessElement element, Vector nextElements)
	{
		// Follows every outgoing connector of the element to its target, resolving Gotos on the
		// way.
		int i, count = element.getSourceConnectorsCount();
		for (i=0; i < count; i++)
		{
			Connector connector = element.getSourceConnectorAt(i);
			ProcessElement nextElement = connector.getTargetProcessElement();
			addNextElement(nextElement,nextElements);			
		}
	}

	// Follows a Goto to the element after its Label; null if the Label
	// is missing or does not lead to exactly one element.
	private ProcessElement getNextElement(Goto aGoto)
	{
		Label label = aGoto.getLabel();
		if (label==null || label.getSourceConnectorsCount()!=1)
			return null;
		return label.getSourceConnectorAt(0).getTargetProcessElement();
	}
	private void addNextElement(ProcessElement nextElement,Vector nextElements)
	{
		// A chain of Gotos is followed until a non-Goto element is reached or a Goto cannot be
		// resolved. A null result is not added.
		while (nextElement instanceof Goto)
			nextElement = getNextElement((Goto)nextElement);
		
		if (nextElement!=null)
			nextElements.addElement(nextElement);
	}
	
	private Vector getSourceElements(Process process)
	{
		// Start elements are those with no incoming connector, plus targets of control connectors
		// that have no source element. The same element can appear twice; the walk's skip of
		// already-seen elements absorbs this.
		Vector elements = new Vector();
		for (int i = 0; i<process.getProcessElementsCount(); i++)
		{
			ProcessElement element = process.getProcessElementAt(i);
			if (element.getTargetConnectorsCount() == 0)
				elements.addElement(element);
		}
		for (int i = 0; i < process.getConnectorsCount(); i++)
		{
			Connector connector = process.getConnectorAt(i);
			if (connector.isControl() && connector.getSourceProcessElement() == null)
			{
				ProcessElement target = connector.getTargetProcessElement();
				if (target != null)
					elements.addElement(target);
			}
		}
		// Stop, Goto, Label and Choice elements are not starting steps.
		for (int i = 0; i < elements.size(); )
		{
			Object element = elements.elementAt(i);
			if (element instanceof Stop || element instanceof Goto || element instanceof Label || element instanceof Choice) 
				elements.removeElementAt(i);
			else
				i++;
		}
			
		return elements;
	}
	
	private String getStepTypeName(ProcessElement aProcessElement)
	{
		String list;
		if (aProcessElement instanceof ProgramActivity)
		{
			list = "Task";
		}
		else if (aProcessElement instanceof SubProcess)
		{
			list = "Sub-Process";
		}
		else if (aProcessElement instanceof ExternalProcess)
		{
			list = "External Process";
		}
		else if (aProcessElement instanceof ExternalEntity)
		{
			list = "External Entity";
		}
		else if (aProcessElement instanceof Decision)
		{
			list = "Decision";
		}
		else if (aProcessElement instanceof Choice)
		{
			list = "Choice";
		}
		else if (aProcessElement instanceof Stop)
		{
			list = "Stop";
		}
		else
		{
			list = "Unknown";
		}
		return list;
	}

	/**
	 * Names of data entering the primary process, or null when there is no primary process.
	 */
	public String[] getProcInput( Object obj )
	{
		Procedure proc = (Procedure)obj;
		Process process = proc.getPrimaryProcess();
		
		if ( process != null )
			return getProcessPhiNames( process, true );
		return null;
	}

	public String[] getProcOutput( Object obj )
	{
		Procedure proc = (Procedure)obj;
		Process process = proc.getPrimaryProcess();
		
		if ( process != null )
			return getProcessPhiNames( process, false );
		return null;
	}

	private String[] getProcessPhiNames(Process process, boolean isInput)
	{
		// Names are kept once each, in first-seen order, so two connectors carrying data with the
		// same name give one entry.
		Vector phiNames = new Vector();

		Vector phis = getProcessPhis(process, isInput);
		for (int i = 0; i < phis.size(); i++)
		{
			Phi phi = (Phi)phis.elementAt(i);
			String name = phi.getName();
		
			if (!phiNames.contains(name))
				phiNames.addElement(name);
		}
		
		String[] list = new String[phiNames.size()];
		phiNames.copyInto(list);
		return list;
	}

	private Vector getProcessPhis(Process process, boolean isInput)
	{
		Vector phis = new Vector();
		
		for(int i = 0; i < process.getConnectorsCount(); i++)
		{
			Connector connector = process.getConnectorAt(i);

			// Input data rides on connectors without a source element and output data on
			// connectors without a target element.
			if ((isInput && connector.getSourceProcessElement() == null) ||
			    (!isInput && connector.getTargetProcessElement() == null))
			{
				Phi[] connectorPhis = connector.getPhis();
				for (int j = 0; j < connectorPhis.length; j++)
					phis.addElement(connectorPhis[j]);
			}
		}
		
		return phis;
	}
}
