/*
 * Builds a runtime process model from the tables of a process file and its organization file.
 * initialize drives the work in a fixed order. It first turns each process element record into a
 * model element. It then builds role interactions and plain phis from the phi table. Next it turns
 * each nexus record into a connector between elements that already exist, and finally it hands
 * every collected object to the target Process. Goto and Choice records depend on a Label or an
 * owning Decision that may come later in the table, so they are parked in vectors and resolved
 * once the whole element table has been scanned. Integer-keyed hashtables carry the results
 * between these steps.
 */
package com.dranetor.runtime.converter;

import com.dranetor.runtime.converter.model.DecisionInfoStruct;
import com.dranetor.runtime.converter.model.NexusStruct;
import com.dranetor.runtime.converter.model.NexusTable;
import com.dranetor.runtime.converter.model.NotesStruct;
import com.dranetor.runtime.converter.model.OrgFile;
import com.dranetor.runtime.converter.model.OrgProcessStruct;
import com.dranetor.runtime.converter.model.OrgUnitStruct;
import com.dranetor.runtime.converter.model.PhiStruct;
import com.dranetor.runtime.converter.model.PhiTable;
import com.dranetor.runtime.converter.model.PhiTypeStruct;
import com.dranetor.runtime.converter.model.PhiTypeTable;
import com.dranetor.runtime.converter.model.ProcessElementPoolStruct;
import com.dranetor.runtime.converter.model.ProcessElementStruct;
import com.dranetor.runtime.converter.model.ProcessElementTable;
import com.dranetor.runtime.converter.model.ProcessFile;
import com.dranetor.runtime.converter.model.ResourcePoolStruct;
import com.dranetor.runtime.model.Annotation;
import com.dranetor.runtime.model.Choice;
import com.dranetor.runtime.model.Connector;
import com.dranetor.runtime.model.Decision;
import com.dranetor.runtime.model.ExternalEntity;
import com.dranetor.runtime.model.ExternalProcess;
import com.dranetor.runtime.model.Goto;
import com.dranetor.runtime.model.Label;
import com.dranetor.runtime.model.MultiChoiceDecision;
import com.dranetor.runtime.model.Nexus;
import com.dranetor.runtime.model.Phi;
import com.dranetor.runtime.model.ProcessElement;
import com.dranetor.runtime.model.ProgramActivity;
import com.dranetor.runtime.model.Role;
import com.dranetor.runtime.model.RoleInteraction;
import com.dranetor.runtime.model.Station;
import com.dranetor.runtime.model.Stop;
import com.dranetor.runtime.model.SubProcess;
import com.dranetor.util.QuickSort;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Process reader.
 */

public class ProcessReader {

	public static final String COPYRIGHT =
		"Licensed Material - Property of IBM " +
		"5724-D40 " +
		"(c) Copyright IBM Corp. " +
		"199" +
		"x, " +
		"2002" +
		".  All rights reserved.  " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	

	// Process Element types.  Names and Id's correspond the tables definitions.
	private static final int PE_ACTIVITY = 1;
	/**
	 * These codes are compared against elementType in initializeProcessElementsList; a code that
	 * matches no case there, such as 2 or 6, falls through the switch and the record produces no
	 * element.
	 */
	private static final int PE_ROLE = 14;
	private static final int PE_EXTERNAL_PROC = 3;
	private static final int PE_SUB_PROCESS = 4;
	private static final int PE_EXTERNAL_ENTITY = 5;
	private static final int PE_DECISION = 8;
	private static final int PE_GOTO_LABEL = 10;
	private static final int PE_STOP = 11;
	private static final int PE_CHOICE = 12;
	private static final int PE_ANNOTATION = 13;

	// Table of Data Structures, indexed by ID.
	private Hashtable fDataDefinitions = new Hashtable();
	
	/**
	 * Built elements keyed by record id; Gotos and Choices are added only after the element scan,
	 * and connectors look up both of their endpoints here.
	 */
	private Hashtable fProcessElements = new Hashtable();
	private Hashtable fPhis = new Hashtable();
	/**
	 * Role interactions keyed by phi record id; getPhi falls back to this table when fPhis has no
	 * entry for an id.
	 */
	private Hashtable fRIs = new Hashtable();
	private Hashtable fConnectors = new Hashtable();
    /**
     * Labels keyed by poolId, the same value a Goto record carries to name its destination Label.
     */
    private Hashtable fLabelsCache = new Hashtable();
	/**
	 * Holds only non-binary decisions, keyed by element id; Choice records find their owner here
	 * through ownerDecisionId.
	 */
	private Hashtable fDecisionsCache = new Hashtable();
	
	private Vector fCachedGotos = new Vector();//caches the Gotos until their Labels are known
    private Vector fCachedChoices = new Vector();//caches the Choices until their
    										//owner Decisions are known
    
	private OrgFile fOrgFile;
	private ProcessFile fProcessFile;
	private com.dranetor.runtime.model.Process fProcess;
	/**
	 * Used to validate activity keys, report errors, resolve data structure types and fetch note
	 * text.
	 */
	private OrgReader fOrgReader;
	
	/**
	 * Only stores its arguments; no table is read until initialize is called.
	 */
	public ProcessReader(OrgFile anOrgFile, OrgReader anOrgReader, ProcessFile aProcessFile, com.dranetor.runtime.model.Process aProcess) {
		fOrgFile = anOrgFile;
		fProcessFile = aProcessFile;
		fOrgReader = anOrgReader;
		fProcess = aProcess;
	}
		
	/**
	 * The order matters because connectors resolve their endpoints in fProcessElements and their
	 * phis in fPhis or fRIs. All three tables must be filled before initializeConnectorsList runs,
	 * or every connector record would be skipped or rejected.
	 */
	public void initialize() throws IOException {

		//1. First we have to initialize the Process Elements and RIs lists
		initializeProcessElementsList();//excluding RIs
		initializeRIsList();
		
		//2. Then the Phis list.
		initializePhisList();
		
		//3. And then Initialize the Connectors List
		initializeConnectorsList();
		
		fillProcessElements();
	}

	
	public com.dranetor.runtime.model.Process getProcess() {
		return fProcess;
	}
	
	/**
	 * Meaningful only after initialize; returns null for an unknown id and for a record that
	 * produced no element.
	 */
	public ProcessElement getProcessElement(int anId) {
		return (ProcessElement)fProcessElements.get(new Integer(anId));
	}

	public RoleInteraction getRI(int anId) {
		return (RoleInteraction)fRIs.get(new Integer(anId));
	}
	
    /**
     * Plain phis are searched first and role interactions second; null comes back only when
     * neither table holds the id.
     */
    public Phi getPhi(int anId) {
        Phi phi;
        phi = (Phi)fPhis.get(new Integer(anId));
        phi = (phi != null) ? phi : (Phi)fRIs.get(new Integer(anId));
        return phi; 
    }

	public Connector getConnector(int anId) {
		return (Connector)fConnectors.get(new Integer(anId));
	}
	
	private void initializeProcessElementsList() throws IOException {
		ProcessElementTable peTable = fProcessFile.processElementTable;
		peTable.open();
		// The annotation table must stay open for the whole scan because getAnnotationNotesById
		// reads it without opening it.
		fProcessFile.annotTable.open();//its used in the initializeAnnotation
		try {
			int count = peTable.getRecordCount();
			for (int i = 0; i < count; i++) {
				ProcessElement processElement = null;
				ProcessElementStruct peStruct = peTable.getRecord(i);
				switch (peStruct.elementType) {
					case PE_ACTIVITY:
						processElement = initializeActivity(peStruct);
						break;
					case PE_ROLE:
						processElement = initializeRole(peStruct);
						break;
					case PE_EXTERNAL_PROC:
						processElement = initializeExternalProcess(peStruct);
						break;
					case PE_SUB_PROCESS:
						processElement = initializeSubProcess(peStruct);
						break;
					case PE_EXTERNAL_ENTITY:
						processElement = initializeExternalEntity(peStruct);
						break;
					case PE_DECISION:
						processElement = initializeDecision(peStruct);
						break;
					case PE_GOTO_LABEL:
						processElement = initializeGotoLabel(peStruct);
						break;
					case PE_STOP:
						processElement = initializeStop(peStruct);
						break;
					case PE_CHOICE:
						processElement = initializeChoice(peStruct);
						break;
					case PE_ANNOTATION :
						processElement = initializeAnnotation(peStruct);
						break;
				}
				// A null result means the record was deferred (Goto, Choice), failed (an
				// annotation read error) or had an unhandled type.
				if (processElement != null)
					fProcessElements.put(new Integer(peStruct.id), processElement);
			}
			
			// These calls must come after the loop so that every Label and non-binary Decision is
			// cached, whatever the record order. Both calls put their elements straight into
			// fProcessElements.
			InitializeCachedGotos();//after that gt labels are initialized
            InitializeCachedChoices();
            
        } finally {
			peTable.close();
			fProcessFile.annotTable.close(); 
		}
		
	}

	private void initializeRIsList() throws IOException {
		PhiTable phiTable = fProcessFile.phiTable; 
		phiTable.open();
		try {
			int count = phiTable.getRecordCount();
			for (int i = 0; i < count; i++) {
				PhiStruct phiStruct = phiTable.getRecord(i);
				// Type 18 rows become role interactions; every other row is left to
				// initializePhisList or ignored.
				if (phiStruct.type != 18)
					continue;//only RIs
				RoleInteraction ri = new RoleInteraction();
				ri.setName(phiStruct.name);
				ri.setReferenceNo(getValidRN(phiStruct.nameRN));
				ri.setDescription(getDesciptionById(phiStruct.descriptionId));
				fRIs.put(new Integer(phiStruct.id), ri);
				
			}
		} finally {
			phiTable.close();
		}
	}
	
	private void initializePhisList() throws IOException {
		PhiTable phiTable = fProcessFile.phiTable; 
		phiTable.open();
		try {
			int count = phiTable.getRecordCount();
			for (int i = 0; i < count; i++) {
				PhiStruct phiStruct = phiTable.getRecord(i);
				// Only type 0 rows become plain phis, so a row of any type other than 0 or 18 is
				// read by neither pass.
				if (phiStruct.type != 0)
					continue;//only PIs
				Phi phi = new Phi();
				phi.setName(phiStruct.name);
				phi.setReferenceNo(getValidRN(phiStruct.nameRN));
                phi.setCopyNumber(phiStruct.copyNumber);
				phi.setDescription(getDesciptionById(phiStruct.descriptionId));
				phi.setAbbreviation(phiStruct.abbreviation);
				// The type name comes from the organization file's phi type table, which is opened
				// and closed for each row; a missing type record leaves the phi type unset.
				PhiTypeTable phiTypeTable = fOrgFile.phiTypeTable;
				phiTypeTable.open();
				PhiTypeStruct pts = phiTypeTable.getRecordById(phiStruct.typeId);
				if (pts != null)
					phi.setPhiType(pts.description);
				phiTypeTable.close();		
				fPhis.put(new Integer(phiStruct.id), phi);
			}
		} finally {
			phiTable.close();
		}
	}

	/**
	 * Keeps only the low 16 bits, so 0x12345 yields 0x2345.
	 */
	private int loWord(long aValue) {
		return (int)(aValue & 0xFFFF);
	}
	
	private void initializeConnectorsList() throws IOException {
		
		NexusTable nexusTable = fProcessFile.nexusTable;
		nexusTable.open();
		boolean isYesChoice = false;
		try {
			int count = nexusTable.getRecordCount();
		    for (int i = 0; i < count; i++) {
		        NexusStruct nexusStruct = nexusTable.getRecord(i);
		        // A source id of 0 is kept as a null endpoint, but a non-zero id with no element,
		        // as for an RI endpoint, drops the whole record.
		        ProcessElement srcProcessElement = (ProcessElement)fProcessElements.get(new Integer(nexusStruct.sourceActivityId));
		        if (srcProcessElement == null && nexusStruct.sourceActivityId != 0 )
		        	continue;//src or trgt PE may be RI.
		        
		        ProcessElement trgtProcessElement = (ProcessElement)fProcessElements.get(new Integer(nexusStruct.targetActivityId));
				if (trgtProcessElement == null && nexusStruct.targetActivityId != 0 )
					continue;
		        // Edges from a Decision to its Choices get no connector of their own, because
		        // InitializeCachedChoices already tied each Choice to its owner.
		        if (srcProcessElement instanceof Decision && trgtProcessElement instanceof Choice)
		        	continue;//cached
		        // An edge leaving a binary decision is moved to start at its yes or no Choice. A
		        // non-zero boolType on the answer record picks the yes Choice, and zero picks the
		        // no Choice. For a non-binary decision, edges to its Choices were already skipped
		        // above, so any other edge out of it ends the read with an exception.
		        if(srcProcessElement instanceof  MultiChoiceDecision){
	              if(((MultiChoiceDecision)srcProcessElement).isBinary()){
		              fOrgFile.choiceInfoTable.open();
		              isYesChoice = (fOrgFile.choiceInfoTable.getRecordById(nexusStruct.answerId)).boolType != 0;
	                  srcProcessElement = ((MultiChoiceDecision)srcProcessElement).getBinaryChoice(isYesChoice);
	                  fOrgFile.choiceInfoTable.close();  			
	              }
	              else
	                  throw new IllegalStateException("The only Decision that has no Choices is the Binary Decision!!!");
		        }
		        Connector connector;
		        // A Nexus is made only when both ends are Stations; a null end (id 0) or an end
		        // that is not a Station, such as a Goto or Label, gets a plain Connector.
		        if (trgtProcessElement instanceof Station && srcProcessElement instanceof Station) 
		        	//excluding the Pis that point to Goto or Pis  that point to Label etc.
		        	connector = new Nexus(nexusStruct.name, srcProcessElement, trgtProcessElement);
		        else
		        	connector = new Connector(nexusStruct.name, srcProcessElement, trgtProcessElement);	        	
	 
	            // setControl receives true only when controlConnector is 0; any other value gives
	            // false.
	            connector.setControl(nexusStruct.controlConnector == 0/* ControlData*/);
	            
	            Phi phi = getPhi(nexusStruct.phiId);
                // A phiId of 0 means no phi, and none is added. Any other id must resolve in fPhis
                // or fRIs.
                if (phi == null && nexusStruct.phiId != 0 /*nil phi*/)
                	throw new FileCorruptedException("Phi# " + nexusStruct.phiId + " doesn't exist for Connector # " + nexusStruct.id	);
                
		        if (phi != null)
		        	connector.addPhi(phi);
		        connector.setDescription(""); 
		        // Keyed by the nexus record id, which getConnector expects.
		        fConnectors.put(new Integer(nexusStruct.id), connector);
		    }
        } finally {
			nexusTable.close();
		}

	}

	private void fillProcessElements() {
		// Hashtable enumeration has no defined order, so the Process receives elements, phis and
		// connectors in an arbitrary order within each group. Role interactions are passed through
		// addPhi after the plain phis.
		for (Enumeration e = fProcessElements.elements(); e.hasMoreElements();) {
			fProcess.addProcessElement((ProcessElement)e.nextElement());
		}
		for (Enumeration e = fPhis.elements(); e.hasMoreElements();) {
			fProcess.addPhi((Phi)e.nextElement());
		}
		for (Enumeration e = fRIs.elements(); e.hasMoreElements();) {
			fProcess.addPhi((Phi)e.nextElement());
		}
		for (Enumeration e = fConnectors.elements(); e.hasMoreElements();) {
			fProcess.addConnector((Connector)e.nextElement());
		}
	}
	/**
	 * Four lookups fill four fields. resId gives the role and progId the application, both from
	 * the resource pool table. orgUnitId gives the org unit and tag gives the function name, both
	 * from the org unit table. A missing record or empty name leaves that field unset. An invalid
	 * key is only reported, and the activity is still built and returned.
	 */
	private ProcessElement initializeActivity(ProcessElementStruct aPEStruct) throws IOException {
		byte refNo = getValidRN(aPEStruct.nameRN);
		String activityKey = aPEStruct.key;
		if(!fOrgReader.isValidActivityName(activityKey))
			fOrgReader.reportError("Invalid activity key: "+ activityKey);

		ProgramActivity activity = new ProgramActivity(activityKey);
		activity.setName(aPEStruct.name);
		activity.setReferenceNo(refNo);
		activity.setDescription(getDesciptionNotesById(aPEStruct.poolId));
			
		activity.setNotifyDuration(aPEStruct.notifyDuration, aPEStruct.notifyDurationUnit);
		activity.setElapsedDuration(aPEStruct.elapsedDuration, aPEStruct.elapsedDurationUnit);
		activity.setWorkingDuration(aPEStruct.workingDuration, aPEStruct.workingDurationUnit);
		activity.setInputDataStructure(fOrgReader.getStructType(aPEStruct.inputDataStructureId));
		activity.setOutputDataStructure(fOrgReader.getStructType(aPEStruct.outputDataStructureId));
		// Both tables stay open for the four lookups below and are closed just before returning.
		fOrgFile.resourcePoolTable.open();//open all tables.
		fOrgFile.orgUnitTable.open();   
		activity.setAbbreviation(aPEStruct.gotoName);
	   
		ResourcePoolStruct resource = fOrgFile.resourcePoolTable.getRecordById(aPEStruct.resId);
		if(resource != null && resource.name != null && resource.name.length() != 0)
			activity.setRole(resource.name);
		OrgUnitStruct orgUnit = fOrgFile.orgUnitTable.getRecordById(aPEStruct.orgUnitId);
		if(orgUnit !=null  && orgUnit.name != null && orgUnit.name.length() != 0)
			activity.setOrgUnit(orgUnit.name);
		orgUnit = fOrgFile.orgUnitTable.getRecordById(aPEStruct.tag);
		if(orgUnit !=null  && orgUnit.name != null && orgUnit.name.length() != 0)
			activity.setFunctionName(orgUnit.name);
		resource = fOrgFile.resourcePoolTable.getRecordById(aPEStruct.progId);
		if(resource != null && resource.name != null && resource.name.length() != 0)
			activity.setApplication(resource.name);
	   
		fOrgFile.orgUnitTable.close();   
		fOrgFile.resourcePoolTable.close();   
		return activity;
	}

	/**
	 * The element name serves as the activity key and is checked the same way as an activity key;
	 * an invalid name is reported, and the subprocess is still built.
	 */
	private ProcessElement initializeSubProcess(ProcessElementStruct aPEStruct) throws IOException {
        byte refNo = getValidRN(aPEStruct.nameRN);
        String activityKey = aPEStruct.name;
		System.out.println("aPEStruct.name :"+aPEStruct.name);
        if(!fOrgReader.isValidActivityName(activityKey))
            fOrgReader.reportError("Invalid activity key: "+ activityKey);

		SubProcess subProcess = new SubProcess(activityKey, aPEStruct.name);
		subProcess.setName(aPEStruct.name);
		subProcess.setReferenceNo(refNo);
		subProcess.setInputDataStructure(fOrgReader.getStructType(aPEStruct.inputDataStructureId));
        subProcess.setOutputDataStructure(fOrgReader.getStructType(aPEStruct.outputDataStructureId));
        fOrgFile.resourcePoolTable.open();//open all tables.
        fOrgFile.orgUnitTable.open();   
        fOrgFile.orgProcessTable.open();

        subProcess.setElapsedDuration(aPEStruct.elapsedDuration, aPEStruct.elapsedDurationUnit);
        subProcess.setWorkingDuration(aPEStruct.workingDuration, aPEStruct.workingDurationUnit);
        ResourcePoolStruct resource = fOrgFile.resourcePoolTable.getRecordById(aPEStruct.resId);
        if(resource!=null && resource.name != null && resource.name.length() != 0)
            subProcess.setRole(resource.name);
        OrgUnitStruct orgUnit = fOrgFile.orgUnitTable.getRecordById(aPEStruct.orgUnitId);
		if(orgUnit!=null && orgUnit.name != null && orgUnit.name.length() != 0)
        				subProcess.setOrgUnit(orgUnit.name);
		orgUnit = fOrgFile.orgUnitTable.getRecordById(aPEStruct.tag);
		if(orgUnit!=null && orgUnit.name != null && orgUnit.name.length() != 0)
			subProcess.setFunctionName(orgUnit.name);
        // The template process record supplies the abbreviation, and its name is the key of the
        // realizing process.
        OrgProcessStruct orgProcess = fOrgFile.orgProcessTable.getRecordById(aPEStruct.templateProcessId);
        subProcess.setAbbreviation(orgProcess.abbreviation);
        subProcess.setProcessId(orgProcess.name);
        fOrgFile.orgProcessTable.close();   
        fOrgFile.orgUnitTable.close();   
        fOrgFile.resourcePoolTable.close();   
        
		return subProcess;
	}
	
	/**
	 * The description is resolved through the pool record at poolId. The entity is set to the org
	 * unit's name whenever that record exists, even if the name is empty.
	 */
	private ProcessElement initializeExternalProcess(ProcessElementStruct aPEStruct) throws IOException {
		ExternalProcess externalProcess = new ExternalProcess();
		externalProcess.setName(aPEStruct.name);
		externalProcess.setReferenceNo(getValidRN(aPEStruct.nameRN));
		externalProcess.setDescription(getDesciptionNotesById(aPEStruct.poolId));
        externalProcess.setAbbreviation(aPEStruct.gotoName);
        
        fOrgFile.orgUnitTable.open();
        OrgUnitStruct ous = fOrgFile.orgUnitTable.getRecordById(aPEStruct.orgUnitId);
        if(ous != null)
        	externalProcess.setEntity(ous.name);
        fOrgFile.orgUnitTable.close();
        externalProcess.setElapsedDuration(aPEStruct.elapsedDuration, aPEStruct.elapsedDurationUnit);
		return externalProcess;
	}

	private ProcessElement initializeExternalEntity(ProcessElementStruct aPEStruct) {
		ExternalEntity externalEntity = new ExternalEntity();
		externalEntity.setName(aPEStruct.name);
		externalEntity.setReferenceNo(getValidRN(aPEStruct.nameRN));		
		return externalEntity;
	}

	/**
	 * isBoolean 2 builds a binary decision, whose outgoing connectors are later moved to its yes
	 * or no Choice. Only isBoolean 0 stores the decision in fDecisionsCache, which is where Choice
	 * records look for their owner.
	 */
	private ProcessElement initializeDecision(ProcessElementStruct aPEStruct) throws IOException {
		MultiChoiceDecision decision = null;
        fOrgFile.decisionInfoTable.open();
        try{
            DecisionInfoStruct diStruct = fOrgFile.decisionInfoTable.getRecordById(aPEStruct.poolId);
            decision = new MultiChoiceDecision(diStruct.isBoolean == 2/*BinaryChoice*/);
            decision.setName(aPEStruct.name);
            decision.setReferenceNo(getValidRN(aPEStruct.nameRN));
		    if(diStruct.isBoolean == 0){//not binary
		        fDecisionsCache.put(new Integer(aPEStruct.id),decision);
		    }
        }
		finally{
           fOrgFile.decisionInfoTable.close();
		}

		return decision;
	}
    
    /**
     * The nexus table decides the kind. A record with incoming edges is a Goto, and any other
     * record is a Label, including one with no edges at all. A record that is both a source and a
     * target is rejected.
     */
    private ProcessElement initializeGotoLabel(ProcessElementStruct aPEStruct) throws IOException {
        Label label = null;
        fProcessFile.nexusTable.open();//is the Label/Goto target or source?
        try{
		   NexusStruct[] srcNexusStructs = fProcessFile.nexusTable.getRecordsBySourceActivityId(aPEStruct.id); 
		   NexusStruct[] trgtNexusStructs = fProcessFile.nexusTable.getRecordsByTargetActivityId(aPEStruct.id); 
		   if (srcNexusStructs.length != 0 && trgtNexusStructs.length != 0)
               throw new FileCorruptedException("Goto/Label# " + aPEStruct.id + " can't be both source and target.");
		   if (trgtNexusStructs.length != 0) {//its a Goto
			   // The raw struct is kept so that its poolId can later be matched to a Label's
			   // poolId.
			   fCachedGotos.addElement(aPEStruct); 
			   return null;//the Goto is built later in InitializeCachedGotos()
		   } 
		   else //its a Label
		   {
               label = new Label();
               // gotoName becomes the Label's name and the element name its description;
               // InitializeCachedGotos applies the same mapping to Gotos.
               label.setName(aPEStruct.gotoName); 
               label.setDescription(aPEStruct.name);
               label.setReworkable(aPEStruct.reworkable !=0);
               fLabelsCache.put(new Integer(aPEStruct.poolId),label);
		   }   
        }
        finally{
           fProcessFile.nexusTable.close();
        }
		return label;        
    } 		
	
	private ProcessElement initializeStop(ProcessElementStruct aPEStruct) {
		Stop stop = new Stop();
		stop.setName(aPEStruct.name);
		stop.setReferenceNo(getValidRN(aPEStruct.nameRN));
		return stop;
	}
	/**
	 * Maps role_type to a display name; for example, 3 gives Application. A code outside 0 to 6
	 * falls back to Any, the same as 0. The role is built from the element name and this type
	 * alone.
	 */
	private ProcessElement initializeRole(ProcessElementStruct aPEStruct) {
		String roleType;
		switch(aPEStruct.role_type){
			case 0: 
				roleType = "Any";
			   break;
 			case 1:
			   roleType = "Role";
			   break;
			case 2:
				roleType = "Org Unit";
				break;
		   case 3:
				roleType = "Application";
				break;
			case 4:
				roleType = "Function";
				break;
			case 5:
				roleType = "Partner Type";
				break;
			case 6:
				roleType = "Partner Role";
				break;
			default:
			   roleType = "Any";
		}
		Role role = new Role(aPEStruct.name,roleType);
		return role;
	}
    
	private ProcessElement initializeChoice(ProcessElementStruct aPEStruct) { 
		fCachedChoices.addElement(aPEStruct); //its cached, cause we need to get
		//its owner decision from the decision hashtable 
	    return null;//the Choice is created later in InitializeCachedChoices()
    }
    
	/**
	 * A read error on the notes returns null, so the annotation is left out of fProcessElements
	 * without any report. The notes id is also used as the annotation's id.
	 */
	private ProcessElement initializeAnnotation(ProcessElementStruct aPEStruct) {
		try {
			Annotation annotation = new Annotation();
			annotation.setName(aPEStruct.name);
			annotation.setNotes(getAnnotationNotesById(aPEStruct.annotationNotesId));
			annotation.setId(aPEStruct.annotationNotesId);
			return annotation;
		} catch(IOException ioe) {
			return null;
		}
	}
    /**
     * Each cached Goto needs a Label with the same poolId, and its reworkable flag must agree with
     * the Label's. For example, a Goto with reworkable 1 that points at a non-reworkable Label is
     * rejected as corrupt.
     */
    private void InitializeCachedGotos() {//only Gotos here
        for (int i = 0; i < fCachedGotos.size(); i++) {
            ProcessElementStruct peStruct = (ProcessElementStruct)fCachedGotos.elementAt(i);
            Label label = (Label)fLabelsCache.get(new Integer(peStruct.poolId));
            if(label == null){
                throw new FileCorruptedException(
                    "There's no Label(destination Goto) for the Goto with id: " + peStruct.id);
            }
            Goto gotoElement = new Goto(label);
            gotoElement.setName(peStruct.gotoName); 
            gotoElement.setDescription( peStruct.name );
            if ((peStruct.reworkable != 0) != label.isReworkable()){
                  throw new FileCorruptedException("Rework flag of Goto# " + peStruct.id + " doesn't match the Label's one.");
            }
            fProcessElements.put(new Integer(peStruct.id), gotoElement);
		}
        
    }    
    /**
     * The owner decision creates each cached Choice, and the owner is found through
     * ownerDecisionId in fDecisionsCache. The record's elapsedDuration field supplies the choice
     * percentage.
     */
    private void InitializeCachedChoices() {
        for (int i = 0; i < fCachedChoices.size(); i++) {
            ProcessElementStruct peStruct = (ProcessElementStruct)fCachedChoices.elementAt(i);
            MultiChoiceDecision decision = (MultiChoiceDecision)fDecisionsCache.get(new Integer(peStruct.ownerDecisionId));
            Choice choice = decision.createChoice();
            choice.setName(peStruct.name);
            choice.setReferenceNo(getValidRN(peStruct.nameRN));
            choice.setPercent(peStruct.elapsedDuration);
            fProcessElements.put(new Integer(peStruct.id), choice);
		}
        
    }
	

	/**
	 * The lookup takes two steps: the pool record at aPoolId supplies a description id, and
	 * getDesciptionById turns that id into text.
	 */
	private String getDesciptionNotesById(int aPoolId) throws IOException {
		String str = null;
		fOrgFile.processElementPoolTable.open();
		try{
		    ProcessElementPoolStruct pepStruct = fOrgFile.processElementPoolTable.getRecordById(aPoolId);
		    str = getDesciptionById(pepStruct.descriptionId);
		}
		finally{
             fOrgFile.processElementPoolTable.close();
		}
		return str;
	}

	/**
	 * An id of 0 means no description and yields an empty string without calling the organization
	 * reader.
	 */
	protected String getDesciptionById(int aDescriptionId) throws IOException {
      if(aDescriptionId != 0){
          return fOrgReader.getNote(aDescriptionId).getString();
      }
        return "";
	}
	
	private String getAnnotationNotesById(int anId) throws IOException {
			NotesStruct[] lines = fProcessFile.annotTable.getRecordsById(anId);
		    QuickSort.sort(lines, new QuickSort.Comparator() {
			    public int Compare(Object Obj1, Object Obj2) {
				    return ((NotesStruct)Obj1).lineNo - ((NotesStruct)Obj2).lineNo;
				}
			});
			StringBuffer stringNote = new StringBuffer();
			for (int i = 0; i < lines.length; i++) {
			  stringNote.append(lines[i].text);
			}
			return stringNote.toString();
   }

	/**
	 * Reference numbers are stored as text. Anything Byte.parseByte rejects, such as letters or
	 * 300 (above 127), becomes 0.
	 */
	private byte getValidRN(String aNameRN) {
		try {
			return Byte.parseByte(aNameRN);
		} catch(NumberFormatException x) {
			return 0;
		}
	}
	
	/**
	 * A reference number of 0 leaves the name unchanged. Otherwise two digits are appended: 7
	 * gives Name_07, and 123 keeps only its two low-order digits, giving Name_23.
	 */
	private String getValidElementName(String aName, byte aRefNo) {
		if (aRefNo == 0)
			return aName;
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumIntegerDigits(2);
		nf.setMinimumIntegerDigits(2);
		return aName+"_"+nf.format(aRefNo);
	}
}
