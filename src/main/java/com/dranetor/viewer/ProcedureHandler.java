/*
 * Fills a procedure page template by answering named stubs from a Procedure. resolveStub
 * dispatches on the stub name. Table stubs wrap an anonymous row model in a TableHandler, while
 * scalar stubs print straight to the SourceGenerator. The steps table is built from the primary
 * process by a breadth-first walk. getProcessSteps numbers each reachable element, recurses into
 * sub-processes and then links each step to its successor steps. The private helpers follow
 * connectors, choices and goto/label jumps to find those successors.
 */
package com.dranetor.viewer;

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
import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;
import com.dranetor.srcgen.StubResolver;

import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public class ProcedureHandler extends RequestHandler {
	public static final String COPYRIGHT = "Licensed Material - Property of Example Corp. 0000-X00 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public ProcedureHandler() {
		super();
	}

	protected String getTemplateFileName(String bType) {
		return "procedur";
	}

	/**
	 * Each branch handles one stub name; a name that matches no branch prints nothing.
	 */
	protected final void resolveStub
			( Stub stub, Object obj, String objId
			, final SourceGenerator gen)
	{
		final Procedure procedure = (Procedure)obj;

		if(stub.equals("REF_TABLE")){
			new TableHandler(new TableHandler.ViewerTableModel(){
				public int getRowCount(){
					return procedure.getRefrencedProcCount();
				}
				public String getValueAt(int row, String colTag){
					if(colTag==null) return null;
					// Row numbers shown to the user are 1-based, while the referenced-procedure
					// index stays 0-based.
					Procedure ref = procedure.getRefrencedProcAt(row);
					if(colTag.equals("REF_INDEX")){
						return String.valueOf(row+1);
					}else if(colTag.equals("REF_NO")){
						return ref.getCode();
					}else if(colTag.equals("REF_NAME")){
						return ref.getName();
					}else if(colTag.equals("REF_ID")){
						DatabaseSession session = ViewerSession.current().getDatabaseSession();
						return session.getId(ref).toString();
					}
					return null;
				}
			}).resolveStub(stub, obj, objId, gen);
		}else if(stub.equals("BR_TABLE")){
			new TableHandler(new TableHandler.ViewerTableModel(){
				public int getRowCount(){
					return procedure.getBznsRuleCount();
				}
				public String getValueAt(int indx, String colTag){
					if(colTag==null) return null;
					BusinessRule rule = procedure.getBznsRuleAt(indx);
					if(colTag.equals("BR_CODE")) return rule.getCode();
					else if(colTag.equals("BR_ID")){
						DatabaseSession session = ViewerSession.current().getDatabaseSession();
						return session.getId(rule).toString();
					}
					else if(colTag.equals("BR_NAME")) return rule.getName();
					else if(colTag.equals("BR_TYPE")) return rule.getType();
					else if(colTag.equals("BR_DESC")) return getDescription(rule.getDescription(), ".");
					return null;
				}
			}).resolveStub(stub, obj, objId, gen);
		}else if(stub.equals("PROC_TABLE")){
			new TableHandler(new TableHandler.ViewerTableModel(){
				// Holds the index of the primary process among the procedure's processes, or -1
				// when there is none or no name matches. The initializer finds it by comparing
				// names and leaves the labelled block as soon as it gets a match.
				int fPrimaryProcessIndex = -1;
				{
					done: {
						int nProcess = procedure.getProcessesCount();
						Process pp = procedure.getPrimaryProcess();
						if(pp != null){
							for(int ndx = 0;ndx < nProcess; ndx++){
								Process p = procedure.getProcessAt(ndx);
								if(pp.getName().equals(p.getName())){
									fPrimaryProcessIndex = ndx;
									break done;
								}
							}
						}
					}
				}
				public int getRowCount(){
					int nProcess = procedure.getProcessesCount();
					// The primary process is hidden from this table, so the row count drops by one
					// when it was found.
					if(fPrimaryProcessIndex != -1){
						return nProcess-1;
					}else{
						return nProcess;
					}
				}
				public String getValueAt(int indx, String colTag){
					if(colTag==null) return null;
					// skip the primary process, which is listed separately
					int ndx = indx;
					// Rows at or after the hidden primary process shift one place forward. For
					// example, with 3 processes and the primary at index 1, rows 0 and 1 map to
					// processes 0 and 2.
					if(fPrimaryProcessIndex != -1 && indx >= fPrimaryProcessIndex)
						ndx++;
					// The displayed index comes from the row, not the shifted process index, so
					// the numbering has no gap.
					if(colTag.equals("PROC_INDEX")) return String.valueOf(indx+1);
					Process proc = procedure.getProcessAt(ndx);
					if(colTag.equals("PROC_NAME")) return proc.getName();
					else if(colTag.equals("PROC_DESC")) return getDescription(proc.getDescription(), ".");
					return null;
				}
			}).resolveStub(stub, obj, objId, gen);
		}else if(stub.equals("STEPS_TABLE")){
			new TableHandler(new TableHandler.ViewerTableModel(){
				// Steps are computed once, when the model is created, from the primary process;
				// getProcessSteps returns an empty array when that process is null.
				ProcessStep[] steps = getProcessSteps(procedure.getPrimaryProcess());
				public int getRowCount(){ return steps.length; }
				public String getValueAt(int row, String colTag){
					ProcessStep step = steps[row];
					if(colTag.equals("STEP_NO")) return step.id;
					else if(colTag.equals("STEP_NAME")){
						if((step.element instanceof Choice)){
							Decision dec = ((Choice)step.element).getDecision();
							// A choice of a binary decision is named as decision(choice), because
							// the choice name alone (such as a yes/no answer) says little.
							if((dec instanceof MultiChoiceDecision) && ((MultiChoiceDecision)dec).isBinary()){
								return dec.getName() + "(" + step.element.getName() + ")";
							}
						}
						return step.element.getName();
					}else if(colTag.equals("STEP_TYPE")){
						return getStepTypeName(step.element);
					}else if(colTag.equals("NEXT_STEP")){
						// Several successors are joined with "<p>" separators. A step with no
						// successors, or with an empty successor array, shows ".". Stop successors
						// show their fixed id "Stop".
						if(step.next != null){
							if(step.next.length == 1){
								return step.next[0].id;
							}else if(step.next.length > 1){
								StringBuffer buf = new StringBuffer(step.next[0].id);
								for(int i = 1;i < step.next.length;i++){
									buf.append("<p>");
									buf.append(step.next[i].id);
								}
								return buf.toString();
							}
						}
						return ".";
					}else if(colTag.equals("STEP_DESC")){
						if(step.element instanceof SubProcess){
							Process proc = ((SubProcess)step.element).getProcess();
							return getDescription(proc.getDescription(), ".");
						}else if((step.element instanceof Choice)){
							Decision dec = ((Choice)step.element).getDecision();
							if((dec instanceof MultiChoiceDecision) && ((MultiChoiceDecision)dec).isBinary()){
								return step.element.getName() + " " + dec.getName();
							}
						}else{
							return getDescription(step.element.getDescription(), ".");
						}
					}
					return null;
				}
			}).resolveStub(stub, obj, objId, gen);
		}else if(stub.equals("PARENT_VALUES")){
			// Walks up the parent functions, inserting each code plus a dot at the front. For
			// function A under function B and procedure code P, this gives "B.A.P".
			Function function = procedure.getParent();
			StringBuffer codes = new StringBuffer();
			while(function != null){
				codes.insert(0, '.');
				codes.insert(0, function.getCode());
				function = function.getParent();
			}
			codes.append(procedure.getCode());

			if(codes != null){
				gen.print(codes);
			}else{
				gen.print(new StringBuffer());
			}

		}else if(stub.equals("PROCEDURE_NAME")) gen.print(procedure.getName());
		else if(stub.equals("VERSION")) gen.print(procedure.getVersion());
		else if(stub.equals("C_DATE")){
			long d = procedure.getCreationDate();
			// A date of 0 is treated as unset and prints an empty string; otherwise the date is
			// printed in the default locale's long date format.
			if(d != 0){
				gen.print(DateFormat.getDateInstance(DateFormat.LONG).format(new Date(d)));
			}else{
				gen.print("");
			}
		}else if(stub.equals("R_DATE")){
			long d = procedure.getRevisionDate();
			if(d != 0){
				gen.print(DateFormat.getDateInstance(DateFormat.LONG).format(new Date(d)));
			}else{
				gen.print("");
			}
		}else if(stub.equals("STATE")){
			String s;
			// Maps the numeric procedure state to its label; any other value prints "unknown: "
			// followed by the number.
			switch(procedure.getState()){
			case 0:
				s = "Draft";
				break;
			case 1:
				s = "Working";
				break;
			case 2:
				s = "Recommended";
				break;
			case 3:
				s = "Published";
				break;
			default:
				s = new StringBuffer("unknown: ").append(procedure.getState()).toString();
				break;
			}
			gen.print(s);
		}else if(stub.equals("REPS")){
			Employee rep = procedure.getOwner();
			if(rep != null){
				gen.print(rep.getUserId());
			}else{
				gen.print("none");
			}
		}else if(stub.equals("DESCRIPTION")){
			printDescription(gen, procedure.getDescription());
		}else if(stub.equals("WHEN_TO_USE")){
			printDescription(gen, procedure.getWhenToUse());
		}else if(stub.equals("NEED_TO_KNOW")){
			printDescription(gen, procedure.getNeedToKnow());
		}else if(stub.equals("USERS")){
			String[] users = procedure.getRoles();
			// Each role is printed followed by a "<br>" line; a null or empty roles array prints
			// "None".
			if(users != null && users.length != 0){
				for(int i = 0; i < users.length; i++ ){
					gen.print(users[i]);
					gen.println("<br>");
				}
			}else{
				gen.print("None");
			}
		}
// Process Stuff
		else if(stub.equals("HAS_PRIMARY_PROCESS")){
			Process p = procedure.getPrimaryProcess();
			// The primary process's presence selects which variant of the stub is printed (0 when
			// present, 1 when absent). The resolver obtained here is handed back through
			// recycleResolver after printing.
			StubResolver res = getResolver(obj, objId);
			if(p != null){
				gen.printStub(res, stub, 0);
			}else{
				gen.printStub(res, stub, 1);
			}
			recycleResolver(res);
		}else if(stub.equals("PRIMARY_PROCESS_NAME")){
			Process p = procedure.getPrimaryProcess();
			if(p != null) gen.print(p.getName());
			else gen.print("None");
		}else if(stub.equals("PRIMARY_PROCESS_DESC")){
			Process p = procedure.getPrimaryProcess();
			if(p != null) printDescription(gen, p.getDescription());
		}else if(stub.equals("PRIMARY_PROCESS_ID")){
			Process p = procedure.getPrimaryProcess();
			if(p != null){
				Object id = ViewerSession.current().getDatabaseSession().getId(p);
				gen.print(id.toString());
			}
		}else if(stub.equals("PROC_INP")){
			Process p = procedure.getPrimaryProcess();
			if(p != null){
				printPhis(gen, getProcessPhis(p, true));
			}else{
				gen.print("No Primary Process");
			}
		}else if(stub.equals("PROC_OUT")){
			Process p = procedure.getPrimaryProcess();
			if(p != null){
				printPhis(gen, getProcessPhis(p, false));
			}else{
				gen.print("No Primary Process");
			}
		}
	}

	/**
	 * Collects the phis on the process's boundary connectors. For input these are connectors with
	 * no source element; for output they are connectors with no target element.
	 */
	private Vector getProcessPhis(Process process, boolean input){
		Vector phis = new Vector();
		for(int i = 0; i < process.getConnectorsCount(); i++){
			Connector c = process.getConnectorAt(i);
			if((input && c.getSourceProcessElement() == null)
			   || (!input && c.getTargetProcessElement() == null)){
				Phi[] cPhis = c.getPhis();
				for(int j = 0; j < cPhis.length; j++){
					phis.addElement(cPhis[j]);
				}
			}
		}
		return phis;
	}

	/**
	 * Prints each distinct phi name once, in first-seen order, followed by "<p>". The names vector
	 * exists only to drop repeats across connectors.
	 */
	private void printPhis(SourceGenerator gen, Vector phis){
		Vector names = new Vector();
		for(int i = 0; i < phis.size(); i++){
			Phi phi = (Phi)phis.elementAt(i);
			String name = phi.getName();
			if(!names.contains(name)){
				names.addElement(name);
				gen.print(name);
				gen.println("<p>");
			}
		}
	}

	/**
	 * One row of the steps table. It pairs a process element with its display id and, after
	 * linking, with the steps that follow it.
	 */
	private static class ProcessStep {
		public static final String COPYRIGHT = "Licensed Material - Property of Example Corp. 0000-X00 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		/**
		 * Builds an id from a prefix and a counter: prefix "2." with counter 3 gives "2.3".
		 */
		public ProcessStep(ProcessElement step, String prefix, int nextID){
			this.element = step;
			this.id = prefix + nextID;
		}
		public ProcessStep(ProcessElement step, String id){
			this.element = step;
			this.id = id;
		}
		String id;
		ProcessElement element;
		ProcessStep[] next;
	}

	/**
	 * Flattens the process into an array in the order the steps were first reached, with
	 * sub-process steps placed right after their parent step.
	 */
	private ProcessStep[] getProcessSteps(Process process){
		Vector v = new Vector();
		getProcessSteps(process, v, "");
		ProcessStep[] arr = new ProcessStep[v.size()];
		v.copyInto(arr);
		return arr;
	}

	/**
	 * Breadth-first walk starting from the source elements. Each pass of the while loop takes
	 * exactly the elements queued before it began, and successors are appended behind them. The
	 * steps table keeps every element to a single step. The nextMap records raw successor elements
	 * so they can be turned into ProcessSteps once every step exists.
	 */
	private void getProcessSteps(Process process, Vector v, String id){
		if(process == null) return;
		Vector static_elements = getSourceElements(process);
		Vector elements = static_elements;
		Hashtable steps = new Hashtable();
		Hashtable nextMap = new Hashtable();
		int elemCounter = 1;
		while(!elements.isEmpty()){
			int nElem = elements.size();
			for(int i = 0; i < nElem; i++){
				ProcessElement element = (ProcessElement)elements.elementAt(0);
				elements.removeElementAt(0);
				// Elements reached by more than one path are numbered only the first time.
				if(steps.containsKey(element)) continue;
				ProcessStep step = new ProcessStep(element, id, elemCounter++);
				steps.put(element, step);
				v.addElement(step);
				if(element instanceof SubProcess){
					SubProcess subProcess = (SubProcess)element;
					// Sub-process steps are numbered under the parent's id. For example, step "2"
					// gives "2.1", "2.2" and so on, and they are added to the shared vector before
					// any later sibling.
					getProcessSteps(subProcess.getProcess(), v, step.id + ".");
				}
				Vector next = new Vector();
				if(element instanceof Decision){
					// A decision's successors in the table are its choices, while next gathers the
					// elements reached through those choices so the walk can continue past them.
					Vector choices = getNextElements((Decision)element, next);
					nextMap.put(element, choices);
					boolean isBinary = false;
					if(element instanceof MultiChoiceDecision){
						isBinary = ((MultiChoiceDecision)element).isBinary();
					}
					for(int k = 0; k < choices.size(); k++){
						Choice choice = (Choice)choices.elementAt(k);
						// Choices get letter suffixes on the decision's id: decision "3" with two
						// choices gives "3a" and "3b". Choices are added to steps directly, not
						// queued, so they never get a number of their own.
						char choiceID = (char)('a'+k);

						ProcessStep choiceStep = new ProcessStep(choice, step.id + choiceID);
						steps.put(choice, choiceStep);
						v.addElement(choiceStep);
						Vector choiceNextVector = new Vector();
						if(isBinary){
							// A binary decision keeps its outgoing connectors on the decision
							// itself, so each choice takes only the connectors whose answer
							// matches its name.
							getBinaryDecChoiceNextElements((MultiChoiceDecision)element, choice, choiceNextVector);
						}else{
							getNextElements(choice, choiceNextVector);
						}
						nextMap.put(choice, choiceNextVector);
					}
				}else{
					getNextElements(element, next);
					nextMap.put(element, next);
				}
				for(int k = 0; k < next.size(); k++){
					Object obj = next.elementAt(k);
					if(obj instanceof Stop){
						Stop stop = (Stop)obj;
						// Stops get a step with the fixed id "Stop" that is mapped for linking but
						// never added to v, so they are not rows of their own and are not walked
						// further.
						ProcessStep stopStep = new ProcessStep(stop, "Stop");
						steps.put(stop, stopStep);
					}else{
						elements.addElement(obj);
					}
				}
			}
		}
		// Second pass: converts each recorded successor element into its ProcessStep. Successors
		// without a step are dropped. The null check keeps steps already linked by a nested
		// sub-process call from being overwritten.
		for(int i = 0; i < v.size(); i++){
			ProcessStep step = (ProcessStep)v.elementAt(i);
			if(step.next == null){
				Object nextObj = nextMap.get(step.element);
				if(nextObj != null){
					Vector nextSteps = new Vector();
					if(nextObj instanceof Vector){
						Vector next = (Vector)nextObj;
						for(int k = 0; k < next.size(); k++){
							ProcessStep nstep = (ProcessStep)steps.get(next.elementAt(k));
							if(nstep != null) nextSteps.addElement(nstep);
						}
					}else{
						ProcessElement[] next = (ProcessElement[])nextObj;
						for(int k = 0; k < next.length; k++){
							ProcessStep nstep = (ProcessStep)steps.get(next[k]);
							if(nstep != null) nextSteps.addElement(nstep);
						}
					}
					step.next = new ProcessStep[nextSteps.size()];
					nextSteps.copyInto(step.next);
				}
			}
		}
	}

	/**
	 * Returns the decision's choices and appends to v every element reachable from them. A binary
	 * decision also contributes its own outgoing targets. A decision that is not a
	 * MultiChoiceDecision yields no choices and adds nothing.
	 */
	private Vector getNextElements(Decision decision, Vector v){
		Vector choiceVector = new Vector();
		if(decision instanceof MultiChoiceDecision){
			MultiChoiceDecision mdecision = (MultiChoiceDecision)decision;
			for(int i = 0; i < mdecision.getChoicesCount(); i++){
				Choice choice = mdecision.getChoiceAt(i);
				choiceVector.addElement(choice);
				getNextElements(choice, v);
			}
			if(mdecision.isBinary()) getNextElements((ProcessElement)mdecision, v);
			
		}else{
			return choiceVector;
		}
		return choiceVector;
	}

	/**
	 * Appends the target of each outgoing connector of elem, resolving goto jumps along the way.
	 */
	private void getNextElements(ProcessElement elem, Vector v){
		int nCon = elem.getSourceConnectorsCount();
		for(int i = 0; i < nCon; i++){
			Connector c = elem.getSourceConnectorAt(i);
			addNextElement(c.getTargetProcessElement(), v);
		}
	}

	private void getBinaryDecChoiceNextElements(MultiChoiceDecision dec, Choice choice, Vector v){
		int nCon = dec.getSourceConnectorsCount();
		for(int i = 0; i < nCon; i++){
			Connector c = dec.getSourceConnectorAt(i);
			String ans = c.getAnswer();
			// Answers are matched to the choice name ignoring case, and connectors without an
			// answer are skipped.
			if(ans != null && ans.equalsIgnoreCase(choice.getName())){
				addNextElement(c.getTargetProcessElement(), v);
			}
		}
	}

	/**
	 * A goto continues at the single element its label points to. A missing label, or a label with
	 * zero or several outgoing connectors, gives null, so that path ends.
	 */
	private ProcessElement getNextElement(Goto goto_){
		Label label = goto_.getLabel();
		if(label == null) return null;
		if(label.getSourceConnectorsCount() == 1){
			Connector con = label.getSourceConnectorAt(0);
			return con.getTargetProcessElement();
		}else{
			return null;
		}
	}

	private void addNextElement(ProcessElement elem, Vector v){
		// Follows chains of gotos until a non-goto element or a dead end is reached; a dead end
		// adds nothing.
		while(elem instanceof Goto){
			Goto g = (Goto)elem;
			elem = getNextElement(g);
		}
		if(elem != null) v.addElement(elem);
	}

	/**
	 * Start points are elements with no incoming connectors plus the targets of control connectors
	 * that have no source. An element can appear twice, and the walk's steps table then skips the
	 * repeat.
	 */
	private Vector getSourceElements(Process process){
		Vector v = new Vector();
		int nProcElem = process.getProcessElementsCount();
		for(int j = 0; j < nProcElem; j++){
			ProcessElement pe = process.getProcessElementAt(j);
			if(pe.getTargetConnectorsCount() == 0) v.addElement(pe);
		}
		int nConn = process.getConnectorsCount();
		for(int j = 0; j < nConn; j++){
			Connector conn = process.getConnectorAt(j);
			if(conn.isControl()){
				ProcessElement source = conn.getSourceProcessElement();
				if(source == null){
					ProcessElement target = conn.getTargetProcessElement();
					if(target != null){
						v.addElement(target);
					}
				}
			}
		} 

		for(int i = 0; i < v.size();){
			Object obj = v.elementAt(i);
			// Stops, gotos, labels and choices cannot start the table, so they are removed in
			// place; the index only advances when nothing is removed.
			if((obj instanceof Stop) || (obj instanceof Goto) || (obj instanceof Label) || (obj instanceof Choice)){
				v.removeElementAt(i);
			}else{
				i++;
			}
		}
		return v;
	}

	/**
	 * Order matters when a class fits more than one of these types, because the first matching
	 * check wins.
	 */
	private String getStepTypeName(ProcessElement element){
		if((element instanceof ProgramActivity)){
			return "Task";
		}else if((element instanceof SubProcess)){
			return "Sub-Process";
		}else if((element instanceof ExternalProcess)){
			return "External Process";
		}else if((element instanceof ExternalEntity)){
			return "External Entity";
		}else if((element instanceof Decision)){
			return "Decision";
		}else if((element instanceof Choice)){
			return "Choice";
		}else if((element instanceof Stop)){
			return "Stop";
		}else{
			return "Unknown";
		}
	}

}
