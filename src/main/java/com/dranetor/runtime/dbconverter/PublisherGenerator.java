package com.dranetor.runtime.dbconverter;

import com.dranetor.runtime.dbserver.DBApplication;
import com.dranetor.runtime.dbserver.DBBPROrg;
import com.dranetor.runtime.dbserver.DBBusinessRule;
import com.dranetor.runtime.dbserver.DBEmployee;
import com.dranetor.runtime.dbserver.DBFunction;
import com.dranetor.runtime.dbserver.DBGoal;
import com.dranetor.runtime.dbserver.DBLocation;
import com.dranetor.runtime.dbserver.DBNotes;
import com.dranetor.runtime.dbserver.DBObj;
import com.dranetor.runtime.dbserver.DBOrgRole;
import com.dranetor.runtime.dbserver.DBOrgUnit;
import com.dranetor.runtime.dbserver.DBPhi;
import com.dranetor.runtime.dbserver.DBPolicy;
import com.dranetor.runtime.dbserver.DBProcedure;
import com.dranetor.runtime.dbserver.DBProcess;
import com.dranetor.runtime.dbserver.DBRes_Alloc;
import com.dranetor.runtime.dbserver.DBResource;
import com.dranetor.runtime.dbserver.DBTimeZone;
import com.dranetor.runtime.model.Application;
import com.dranetor.runtime.model.BusinessRule;
import com.dranetor.runtime.model.Employee;
import com.dranetor.runtime.model.Function;
import com.dranetor.runtime.model.Goal;
import com.dranetor.runtime.model.Location;
import com.dranetor.runtime.model.MResource;
import com.dranetor.runtime.model.OrgRole;
import com.dranetor.runtime.model.Organization;
import com.dranetor.runtime.model.OrganizationUnit;
import com.dranetor.runtime.model.Phi;
import com.dranetor.runtime.model.Policy;
import com.dranetor.runtime.model.Procedure;
import com.dranetor.runtime.model.ProcessView;
import com.dranetor.runtime.model.Res_Alloc;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

/**
 * This is the top level class in the converter. 
 * It creates a model in memory by converting data from a DBBPROrg object into a Publisher model Organization object.
 */
public class PublisherGenerator
{
	public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	/** 
	 * The Organization in the DB format
	 */
	DBBPROrg fDBOrg;
	/**
	 * The Organization in Publisher format
	 */
	Organization fOrganization;
	/**
	 * Employee id of the manager of the org unit about to be initialized;
	 * set before each recursive call of initializeOrgUnit
	 */
	int fManagerId;
	/**
	 * Constructor
	 */
	public PublisherGenerator(DBBPROrg dborg)
	{
		fDBOrg = dborg;
		fOrganization = new Organization();
		fManagerId = 0;
	}
	/**
	 * Access method - returns the Publisher model organization object
	 * @return the Publisher model organization object
	 */
	public Organization getPublisherOrg()
	{
		return fOrganization;
	}
	/**
	 * Load the publisher standard representation of an organization, into the fOrganization object
	 * (In this method, most of the work is done)
	 */
	public void loadPublisherData()
	{
		System.out.println("Start Publisher model generation");
			
		System.out.println("Start initializeLocations");
		initializeLocations();

		System.out.println("Start initializePolicies");
		initializePolicies();

		System.out.println("Start initializeFunctions");
		initializeFunctions();

		System.out.println("Start initializeProcedures");
		initializeProcedures();

		System.out.println("Start initializeBusinessRules");
		initializeBusinessRules();
		
		System.out.println("Start initializeProcesses");
		initializeProcesses();

		System.out.println("Start InitializeResourceTable");
		// The DB org resource table is built before the goals and the org units that read
		// resources.
		fDBOrg.InitializeResourceTable();

		System.out.println("Start initializeGoals");
		initializeGoals();
		
		System.out.println("Start InitializeResAlloc");
		fDBOrg.InitializeResAlloc();
		
		System.out.println("Start initializeOrgUnit");
		// Must run after initializeLocations, initializeGoals and InitializeResAlloc, and before
		// initializeEmployeesSub, because it reads location publisher objects and creates the
		// Employee objects the substitute pass reads back. The root call uses id 0 and the
		// fManagerId of 0 set in the constructor, so an employee with id 0 at the root becomes the
		// organization's manager.
		initializeOrgUnit(0, fOrganization);
		
		System.out.println("Start initializeEmployeesSub");
		initializeEmployeesSub(fOrganization);
		
		System.out.println("Start constructPolicyRel");
		// The construct*Rel passes read publisher objects back from the DB objects, so every
		// initialize step that creates policies, procedures, business rules, functions and
		// processes must run before them.
		constructPolicyRel();
		
		System.out.println("Start constructProcedureRel");
		constructProcedureRel();
		
		System.out.println("Start constructFunctionRel");
		constructFunctionRel();
		
		System.out.println("Start loadOrgRootFunctions");
		loadOrgRootFunctions();
		
		System.out.println("Start loadOrgRootPolicies");
		loadOrgRootPolicies();
		
		System.out.println("Start loadOrgRootApplications");
		loadOrgRootApplications();
		
		System.out.println("Start loadOrgRootResources");
		loadOrgRootResources();
		
		System.out.println("Start loadOrgRootRoles");
		loadOrgRootRoles();
		
		System.out.println("Start loadOrgRootResAlloc");
		loadOrgRootResAlloc();
		
		System.out.println("Start loadOrgProcesses");
		loadOrgProcesses();
	
		System.out.println("Publisher model generation completed");
	}	
	/**
	 * Gather the set of policies from fDBOrg, and create corresponding  
	 * Policy objects in the Publisher model
	 */
	private void initializePolicies()
	{
		Vector policies = fDBOrg.getPolicies();
		int len = policies.size();
		for (int i = 0; i < len; i++)
		{
			DBPolicy obj = (DBPolicy)policies.elementAt(i);
			Policy policy = new Policy(obj.getName());
			policy.setCode(obj.getNumber());
			obj.setNotesObj(fDBOrg.findNoteObj(obj.getNotesId()));
			policy.setDescription(obj.getNotesText());
			policy.setNumber(obj.getNumber());
			policy.setVersion(obj.getVersion());
			obj.setPublisherObj(policy);
		}
	}
	/**
	 * Gather the set of Functions from fDBOrg, and create corresponding  
	 * Function objects in the Publisher model
	 */
	private void initializeFunctions()
	{
		Vector functions = fDBOrg.getFunctions();
		int len = functions.size();
		for (int i = 0; i < len; i++)
		{
			DBFunction obj = (DBFunction)functions.elementAt(i);
			Function function = new Function(obj.getName());
			function.setCode(obj.getNumber());
			obj.setNotesObj(fDBOrg.findNoteObj(obj.getNotesId()));
			function.setDescription(obj.getNotesText());
			obj.setPublisherObj(function);
		}
	}
	/**
	 * Gather the set of Procedures from fDBOrg, and create corresponding  
	 * Procedure objects in the Publisher model
	 */
	private void initializeProcedures()
	{
		Vector procedures = fDBOrg.getProcedures();
		String date = null;
		
		int len = procedures.size();
		for (int i = 0; i < len; i++)
		{
			DBProcedure obj = (DBProcedure)procedures.elementAt(i);
			Procedure procedure = new Procedure(obj.getName());
			procedure.setCode(obj.getNumber());

			date = obj.getCreationDate();
			// Without a creation date the procedure's creation date is left unset instead of being
			// set to 0.
			if(date!=null)
			procedure.setCreationDate(dateStrToLong(obj.getCreationDate()));

			date = obj.getRevisionDate();
			if(date!=null)
			procedure.setRevisionDate(dateStrToLong(obj.getRevisionDate()));

			procedure.setNeedToKnow(obj.getNeedToKnow());
			procedure.setWhenToUse(obj.getWhenToUse());
			procedure.setState(obj.getState());
			procedure.setVersion(obj.getVersion());
			procedure.setDescription(obj.getDescription());

			obj.setPublisherObj(procedure);
		}
	}
	/**
	 * Gather the set of BusinessRules from fDBOrg, and create corresponding  
	 * BusinessRule objects in the Publisher model
	 */
	private void initializeBusinessRules()
	{
		Vector bRules = fDBOrg.getBusinessRules();
		int len = bRules.size();
		for (int i = 0; i < len; i++)
		{
			DBBusinessRule obj = (DBBusinessRule)bRules.elementAt(i);
			BusinessRule bRule = new BusinessRule(obj.getName());
			bRule.setCode(obj.getNumber());
			DBNotes note = fDBOrg.findNoteObj(obj.getNotesId());
			// Without a matching note the rule keeps no description.
			if (note != null)
				bRule.setDescription(note.getText());
			obj.setPublisherObj(bRule);
		}
	}
	/**
	 * Iterate over the list of root functions in the DBBPROrg object,
	 * and add to the Publisher model Organization object via addFunction().
	 */
	private void loadOrgRootFunctions()
	{
		Vector functions = fDBOrg.getFunctions();
		int len = functions.size();
		for (int i = 0; i < len; i++)
		{
			DBFunction obj = (DBFunction)functions.elementAt(i);
			// Only functions without a parent go on the organization; sub functions are reached
			// through their parent, as linked in constructFunctionRel.
			if (obj.getParent() == null)
			{
				Function func = (Function)obj.getPublisherObj();
				fOrganization.addFunction(func);
			}
		}
	}
	
	/**
	 * Iterate over the list of applications in the DBBPROrg object,
	 * and add to the Publisher model Organization object via addApplication().
	 */
	private void loadOrgRootApplications()
	{
		Vector applications = fDBOrg.getApplications();
		int len = applications.size();
		for (int i = 0; i < len; i++)
		{
			DBApplication app = (DBApplication)applications.elementAt(i);
			if (app != null) {
				fOrganization.addApplication((Application)app.getPublisherObj());
			}
		}
	}
	
	/**
	 * Iterate over the list of resources in the DBBPROrg object,
	 * and add to the Publisher model Organization object via addResource().
	 */
	private void loadOrgRootResources()
	{
		Vector resources = fDBOrg.getResources();
		int len = resources.size();
		for (int i = 0; i < len; i++)
		{
			DBResource res = (DBResource)resources.elementAt(i);
			if (res != null) {
				fOrganization.addResource((MResource)res.getPublisherObj());
			}
		}
	}

	/**
	 * Iterate over the list of org roles in the DBBPROrg object,
	 * and add to the Publisher model Organization object via addRole().
	 */
	private void loadOrgRootRoles()
	{
		Vector roles = fDBOrg.getOrgRoles();
		int len = roles.size();
		for (int i = 0; i < len; i++)
		{
			DBOrgRole role = (DBOrgRole)roles.elementAt(i);
			if (role != null) {
				fOrganization.addRole((OrgRole)role.getPublisherObj());
			}
		}
	}



	/**
	 * Root policies are not added to the Publisher model Organization object.
	 */
	private void loadOrgRootPolicies()
	{
	}
	
	/**
	 * Gather the set of Processes from fDBOrg, and create corresponding  
	 * Process objects in the Publisher model
	 */
	private void initializeProcesses()
	{
		Vector processes = fDBOrg.getProcesses();
		String date = null;
		
		int len = processes.size();
		for (int i = 0; i < len; i++)
		{
			DBProcess obj = (DBProcess)processes.elementAt(i);
			System.out.println("Start Initialize Process :"+obj.getName());
			int id=obj.getId();
			String Version;
			Version=fDBOrg.getProcVersionByID(id);
			String tsId=Integer.toString(id);
			// The Publisher process id is the DB id as a decimal string, e.g. id 42 gives "42".
			com.dranetor.runtime.model.Process process =new com.dranetor.runtime.model.Process(tsId,obj.getName(),obj.getNotesText());
			process.setType(obj.getType());
			process.setProcessType(obj.getExportType());
			// A missing version or version "0" gives a null description; otherwise, e.g. name
			// "Claims" and version "3" give "Claims Version 3".
			if(Version!=null && !Version.equals("0")){
				process.setDescription(obj.getName() +" Version "+Version);	
			}
			else process.setDescription(null);		
			obj.setPublisherObj(process);
			DBProcessViewReader processViewReader=new DBProcessViewReader(fDBOrg,obj);
			ProcessView processView=null;
			// Elements are initialized before the process view is read, and the publisher object
			// is already set, so the view reader can reach this process's elements.
			obj.initializeElements(process);
			obj.setPublisherObj(process);
			// On IOException the process keeps a null process view and conversion goes on with the
			// next process.
			try {
				processView=processViewReader.getProcessView();
			}catch (IOException e) {
				System.err.println("Reading process view failed for process :"+obj.getName());
				e.printStackTrace();
			}
			process.setProcessView(processView);
		}
	}

	private void loadProcessPhis(com.dranetor.runtime.model.Process process, DBProcess obj)
	{
		int phiCount = obj.getPhis().size();
		Vector phis = obj.getPhis();
		for (int i = 0; i < phiCount; i++)
		{
			DBPhi dbPhi = (DBPhi)phis.elementAt(i);
			Phi phi = (Phi)dbPhi.getPublisherObj();
			process.addPhi(phi);
		}
	}

	private void loadProcessConnectors(com.dranetor.runtime.model.Process process, DBProcess obj)
	{
	}

	private void loadProcessElements(com.dranetor.runtime.model.Process process, DBProcess obj)
	{
	}

	/**
	 * Load the list of processes in the org.
	 */
	private void loadOrgProcesses()
	{
		Vector processes = fDBOrg.getProcesses();
		String date = null;
		int len = processes.size();
		for (int i = 0; i < len; i++)
		{
			DBProcess obj = (DBProcess)processes.elementAt(i);
			com.dranetor.runtime.model.Process process = (com.dranetor.runtime.model.Process)obj.getPublisherObj();
			
			fOrganization.addProcess(process);
		}
	}

	/**
	 * Construct Policy relationships to BusinessRules.
	 * This is done in a second pass because all BusinessRules must be built
	 * before they can be related to the policies.
	 */
	private void constructPolicyRel()
	{
		Vector policies = fDBOrg.getPolicies();
		int len = policies.size();
		for (int i = 0; i < len; i++)
		{			
			DBPolicy obj = (DBPolicy)policies.elementAt(i);
			Policy policy = (Policy)obj.getPublisherObj();
			
			int bRulecount = obj.getBRuleCount();
			
			for (int j = 0; j < bRulecount; j++)
			{
				DBBusinessRule bRule = (DBBusinessRule)obj.getBRuleAt(j);
				// The index j keeps the business rules in the same order as in the DB policy.
				policy.addBusinessRule((BusinessRule)bRule.getPublisherObj(), j);
			}
		}
	}
	
	/**
	 * Construct Procedure relationships to BusinessRules, the primary process and its roles,
	 * referenced procedures and the processes that use the procedure.
	 * This is done in a second pass because all related objects must be built
	 * before they can be related to the procedures.
	 */
	private void constructProcedureRel()
	{
		Vector procedures = fDBOrg.getProcedures();
		int len = procedures.size();
		for (int i = 0; i < len; i++)
		{			
			DBProcedure obj = (DBProcedure)procedures.elementAt(i);
			Procedure procedure = (Procedure)obj.getPublisherObj();
			// The owner's Employee exists once initializeOrgUnit has run.
			if (obj.getOwner() != null)
				procedure.setOwner((Employee)obj.getOwner().getPublisherObj());
			
			int bRulecount = obj.getBznsRuleCount();
			
			for (int j = 0; j < bRulecount; j++)
			{
				DBBusinessRule relBzRule = (DBBusinessRule)obj.getBznsRuleAt(j);
				procedure.addBusinessRule((BusinessRule)relBzRule.getPublisherObj());				
			}
			
			// Without a primary process the procedure gets neither a primary process nor roles.
			DBProcess proc = (DBProcess)fDBOrg.getProcessByPat(obj.getPrimaryProcId());
			if (proc != null)
			{
				procedure.setPrimaryProcess((com.dranetor.runtime.model.Process)proc.getPublisherObj());				
			}		
			
			if(proc != null){
				procedure.setRoles(proc.getProcessRole());				
			}
			
			int procedcount = obj.getRefrencedProcCount();
			
			for (int j = 0; j < procedcount; j++)
			{
				DBProcedure relProc = (DBProcedure)obj.getRefrencedProcAt(j);
				procedure.addRefrencedProcedure((Procedure)relProc.getPublisherObj());				
			}
			// Each procedure scans every process, so the cost grows with procedures times
			// processes; a procedure can be linked to several processes.
			int count = fDBOrg.getProcesses().size();
			for(int j=0;j<count;j++){
				DBProcess p = (DBProcess)fDBOrg.getProcesses().elementAt(j);
				if (p!=null && p.getProcedureId() ==obj.getId() )
					procedure.addProcess((com.dranetor.runtime.model.Process)p.getPublisherObj());
			}
		}
	}
	
	/**
	 * Construct Function relationships to sub functions, procedures and policies.
	 * This is done in a second pass because all related objects must be built
	 * before they can be related to the functions.
	 */
	private void constructFunctionRel()
	{
		Vector functions = fDBOrg.getFunctions();
		int len = functions.size();
		for (int i = 0; i < len; i++)
		{			
			DBFunction obj = (DBFunction)functions.elementAt(i);
			Function function = (Function)obj.getPublisherObj();
			int funcount = obj.getFunctionCount();
			
			for (int j = 0; j < funcount; j++)
			{
				DBFunction relFunc = (DBFunction)obj.getFunctionAt(j);
				// The index keeps sub functions, procedures and policies in the order of the DB
				// function.
				function.addFunction((Function)relFunc.getPublisherObj(), j);
			}
			
			int procount = obj.getProcedureCount();
			
			for (int j = 0; j < procount; j++)
			{
				DBProcedure relProc = (DBProcedure)obj.getProcedureAt(j);
				function.addProcedure((Procedure)relProc.getPublisherObj(), j);
			}
			
			int policycount = obj.getPolicyCount();
			
			for (int j = 0; j < policycount; j++)
			{
				DBPolicy relPolicy = (DBPolicy)obj.getPolicyAt(j);
				function.addPolicy((Policy)relPolicy.getPublisherObj(), j);
			}
		}
	}
	
	/**
	 * Create the employees of the org unit with the given id, then
	 * create each of its sub org units with a recursive call to itself.
	 */
	private void initializeOrgUnit(int id, OrganizationUnit orgUnit)
	{
		DBEmployee employees[] = fDBOrg.getEmployeesByOrgId(id);
		for (int i = 0; i < employees.length; i++)
		{
			// The DB name becomes the Employee user id, while the person id is set as the Employee
			// name further down.
			String userId = employees[i].getName();
			Employee employee = new Employee(orgUnit, userId);

			employee.setUserName(employees[i].getFirstName(), employees[i].getLastName());
			employee.setDescription(employees[i].getNotesText());
			
			// The job title id is looked up among the org roles; an unmatched id leaves the main
			// role unset.
			DBObj jobTitle = fDBOrg.getObject(fDBOrg.getOrgRoles(), employees[i].getJobTitleId());
			if (jobTitle != null)
			{
				employee.setMainRole(jobTitle.getName());
			}

			employee.setMiddleName(employees[i].getMiddleName());
			employee.setPhone1(employees[i].getPhone1());
			employee.setPhone2(employees[i].getPhone2());
			employee.setMail(employees[i].getEmail());
			employee.setName(employees[i].getPersonId());

			Vector OrgRoles = fDBOrg.getEmpRoles(employees[i].getId());
			if(OrgRoles != null ){
				for(int j =0; j<OrgRoles.size();j++){
					DBOrgRole obj = (DBOrgRole)OrgRoles.elementAt(j);
					// Null entries in the role list are skipped.
					if (obj != null) {
						employee.addRole(obj.getName());
					}	
				}

			}
			employees[i].setPublisherObj(employee);	
			fOrganization.addEmployee(employee);
			// This compares against the fManagerId set by the caller just before this call, so the
			// employee loop must stay ahead of the sub-unit loop below, which overwrites
			// fManagerId for each child.
			if (employees[i].getId()==fManagerId){
				orgUnit.setManager(employee);
			}
		}
		DBOrgUnit subOrgUnits[] = fDBOrg.getOrgUnitByHeadUnitId(id);
		for (int i = 0; i < subOrgUnits.length; i++)
		{
			// Set just before the recursive call; the callee reads it in its employee loop before
			// its own sub-unit loop changes it again.
			fManagerId = subOrgUnits[i].getEmpManagerId();
			OrganizationUnit subOrgUnit = new 
			OrganizationUnit(orgUnit);
			subOrgUnit.setName(subOrgUnits[i].getName());
			subOrgUnit.setDescription(subOrgUnits[i].getNotesText());
			subOrgUnit.setLineStaffFlag(subOrgUnits[i].getLineStaffFlag());

			// The head unit is stored by name only, and only when the head unit id matches an org
			// unit.
			DBOrgUnit head = (DBOrgUnit)fDBOrg.getObject(fDBOrg.getOrgUnits(), subOrgUnits[i].getHeadUnitId());			
			if (head != null) subOrgUnit.setHeadUnit(head.getName());
			
			DBLocation loc = (DBLocation)fDBOrg.getObject(fDBOrg.getLocations(), subOrgUnits[i].getLocationId());
			// Needs initializeLocations to have run, so that the DB location holds its Location
			// object.
			if (loc != null) subOrgUnit.setLocationId((Location)loc.getPublisherObj());
			
			Vector goals = subOrgUnits[i].getGoals();
			if (goals!=null){
				// Goals are added to the org unit by name, not as Goal objects.
				for(int k=0;k<goals.size();k++)
					subOrgUnit.addGoal(((DBGoal)goals.elementAt(k)).getName());
			}
			
			Vector res = fDBOrg.getOrgUnitRes(subOrgUnits[i].getId());

			if(res!=null){
				for(int k=0;k<res.size();k++)									
					subOrgUnit.addRes(((DBObj)res.elementAt(k)).getPublisherObj());
			} 
			
			// Recursion follows head-unit links down from id 0; each child is built with its
			// parent as owner before its own employees and sub-units are added.
			initializeOrgUnit(subOrgUnits[i].getId(),subOrgUnit);
	
		}
	}
	/**
	 * Convert a date string of the form yyyyMMddHHmmss to milliseconds, in local time.
	 * An empty string gives 0.
	 */ 
	public long dateStrToLong(String dateStr)
	{
		if (dateStr.length()==0)
			return 0;
		
		String year = dateStr.substring(0,4);
		String month = dateStr.substring(4,6);
		String day = dateStr.substring(6, 8);
		String hour = dateStr.substring(8, 10);
		String min = dateStr.substring(10,12);
		String sec = dateStr.substring(12, 14);
		Date tmpDate = new Date(Integer.parseInt(year)-1900, Integer.parseInt(month)-1, 
			Integer.parseInt(day), Integer.parseInt(hour), Integer.parseInt(min), Integer.parseInt(sec));
		return tmpDate.getTime();
	}

	/**
	 * Gather the set of Goals from fDBOrg, and create corresponding  
	 * Goal objects in the Publisher model
	 */
	private void initializeGoals() {
		Vector goals = fDBOrg.getGoals();
		int len = goals.size();
		for (int i = 0; i < len; i++)
		{
			DBGoal obj = (DBGoal)goals.elementAt(i);
			Goal goal = new Goal();
			goal.setName(obj.getName());
			DBNotes note = fDBOrg.findNoteObj(obj.getNotesId());
			if (note != null)
				goal.setDescription(note.getText());
			goal.setPriority(obj.getPriority());
			// Org units and processes are added to the goal by name; null entries are skipped.
			Vector orgunits = fDBOrg.getGoalOrgUnits(obj.getId());
			if(orgunits!=null){
				for(int j=0;j<orgunits.size();j++){
				if(orgunits.elementAt(j) !=null){
				goal.addOrgunit(((DBObj)orgunits.elementAt(j)).getName());
				}
				}
			}
			Vector procs = fDBOrg.getGoalProcs(obj.getId());		
			if(procs!=null){
				for(int j=0;j<procs.size();j++){
					if(procs.elementAt(j)!=null){
					goal.addProcess(((DBObj)procs.elementAt(j)).getName());
					}
				}
			}
			obj.setPublisherObj(goal);
			fOrganization.addGoal(goal);
		}			
	}
	
	/**
	 * Gather the set of Locations from fDBOrg, and create corresponding  
	 * Location objects in the Publisher model
	 */
	private void initializeLocations() {
		Vector locations = fDBOrg.getLocations();
		int len = locations.size();
		for (int i = 0; i < len; i++)
		{
			DBLocation obj = (DBLocation)locations.elementAt(i);
			Location loc = new Location();
			loc.setName(obj.getName());
			loc.setDescription(obj.getNotesText());
			loc.setAddress(obj.getAddress());
			loc.setCity(obj.getCity());
			loc.setState(obj.getState());
			loc.setZip(obj.getZip());
			loc.setCountry(obj.getCountry());
			// The time zone is stored as text, e.g. name "Eastern" with difference "-5" gives
			// "Eastern (-5GM)"; without a matching time zone it stays unset.
			DBTimeZone timezone = (DBTimeZone)fDBOrg.getObject(fDBOrg.getTimeZones(), obj.gettime_zone());
			if (timezone != null)
			{
				loc.settime_zone(timezone.getName() + " (" + timezone.getGrenitch_Diff() + "GM)");
			}
			obj.setPublisherObj(loc);
			fOrganization.addLocation(loc);
		}			
	}
	
	/**
	 * Iterate over the list of root ResAlloc in the DBBPROrg object,
	 * and add to the Publisher model Organization object via addResAlloc().
	 */
	private void loadOrgRootResAlloc()
	{
		Vector ResAlloc = fDBOrg.getres_alloc();
		int len = ResAlloc.size();
		for (int i = 0; i < len; i++)
		{
			DBRes_Alloc obj = (DBRes_Alloc)ResAlloc.elementAt(i);
			if (obj != null) {
				fOrganization.addResAlloc((Res_Alloc)obj.getPublisherObj());
			}
		}
	}
	/**
	 * Must run after initializeOrgUnit, which sets the Employee publisher object of each employee
	 * that it reaches.
	 */
	private void initializeEmployeesSub(Organization orgUnit){
		//for each employee set the substitute	
		DBEmployee[] employees = new DBEmployee[(fDBOrg.getEmployees().size())];
		// Works on an array copy of the employee Vector; substitutes are still looked up in the
		// live Vector.
		fDBOrg.getEmployees().copyInto(employees);

		for (int i = 0; i < employees.length; i++) {
			DBEmployee substitute=
				(DBEmployee) fDBOrg.getObject(fDBOrg.getEmployees(), employees[i].getSubstituteId());
			// An employee without a matching substitute id keeps no substitute.
			if (substitute != null)
				((Employee)employees[i].getPublisherObj()).setSubtitute((Employee)substitute.getPublisherObj());
		}
	}
}
