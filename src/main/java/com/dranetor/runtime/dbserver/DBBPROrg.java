/*
 * Loads one organization's process model from WFBPR database tables, selected by the org id given
 * to the constructor, into in-memory vectors of DB* objects, and then links those objects to each
 * other. Each load method runs a PreparedStatement filtered on ORG_ID, turns each row into an
 * object and appends it to a field vector; some also append that vector to BPROrg. On error a
 * loader prints a message and returns null. The bind and Initialize methods turn stored ids into
 * objects with linear searches (getObject, getObjectName, findNoteObj), so they only see what the
 * loaders have already filled: notes, employees, org units, goals and goal relations must be
 * loaded before binding. Note text is split into parts at the delimiter characters delm1 to delm8.
 */
package com.dranetor.runtime.dbserver;

import com.dranetor.runtime.converter.model.NByteArray;
import com.dranetor.runtime.model.Application;
import com.dranetor.runtime.model.MResource;
import com.dranetor.runtime.model.OrgRole;
import com.dranetor.runtime.model.Res_Alloc;
import com.dranetor.viewer.Viewer;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

public class DBBPROrg 
{
	 public final static String COPYRIGHT = "Licensed Material - Property of Example Corp. 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	 
	/**
	 * Character codes that split one note text into sections. resolveProcNotes reads delm1 and
	 * delm2, getDesc and getAreaOfResponsiblity use the same value as delm1, and adjustTaskNotes
	 * cuts at any of the eight.
	 */
	public static final int delm1 = 241;
	public static final int delm2 = 242;
	public static final int delm3 = 243;
	public static final int delm4 = 244;
	public static final int delm5 = 245;
	public static final int delm6 = 246;
	public static final int delm7 = 247;
	public static final int delm8 = 248;
	
	
	public static final int _orgunit = 0;
	public static final int _employee = 1;
	public static final int _extentity = 2;
	public static final int _function = 3;
	public static final int _jobtitle = 4;
	public static final int _process = 5;
	public static final int _policy = 6;
	public static final int _pfunction = 7;
	public static final int _businessRule = 8;
	public static final int _procedure = 9;
	public static final int _goal = 10;
	public static final int _issue = 11;
	
	/**
	 * ORG_ID value bound into every query; set once by the constructor.
	 */
	private int orgIdStamp;
	private String orgName;
	private Vector orgUnits;            // What is taken from DB will be stored here...
	private Vector OrgRoles;
	private Vector employees;
	private Vector processes;
	/**
	 * Assembled DBNotes, one per NOTE_ID, filled by loadNotes. Every findNoteObj lookup searches
	 * this vector, so the bind methods see no notes until loadNotes has run.
	 */
	private Vector notes;
	private Vector functions;
	private Vector policies;
	private Vector procedures;
	private Vector businessRules;
	
	private Vector fields;
	private Vector structures;
	
	private Vector phitypes;
	private Vector applications;
	private Vector orgExtEntities;
	private Vector calendars;
	private Vector currencies;
	private Vector phistates;
	private Vector bitmaps;
	private Vector proctable;
	
	
	/**
	 * Holds whole vectors, not single objects: loadOrgUnits, loadExternalEntities, loadEmployees,
	 * loadDataFields, loadStructures, loadProcesses and loadPolicyTable each append the vectors
	 * they filled, in the order the loaders are called.
	 */
	private Vector BPROrg;
	
	private Vector resources;
	private Vector roles;
	private Vector goals;
	private Vector locations;
	private Vector goal_rels;
	private Vector time_zones;
	private Vector emp_roles;
	private Vector res_alloc;
	/**
	 * Union of resources, roles and applications, appended in that order at the end of
	 * loadResourceTable.
	 */
	private Vector all_res;
	private Vector codings;
	private Vector orgfunctions;
	private Vector tasks;
	private Vector answers;
	private Vector phis;

	

	/**
	 * Every vector is created empty here, so the getters return empty vectors, not null, before
	 * anything is loaded. Loaders that fill these fields append to them, except loadPhiTypes,
	 * which replaces phitypes; calling such a loader twice adds each row again.
	 */
	public DBBPROrg(int id) 
	{
		orgIdStamp = id;
		resources = new Vector();
		roles = new Vector();
		goals = new Vector();
		goal_rels = new Vector();
		locations = new Vector();
		time_zones = new Vector();
		res_alloc = new Vector();
		orgfunctions = new Vector();

		orgUnits = new Vector();
		OrgRoles = new Vector();
		processes = new Vector();
		employees = new Vector();
		notes = new Vector();
		functions = new Vector();
		policies = new Vector();
		procedures = new Vector();
		businessRules = new Vector();

		structures = new Vector();
		fields = new Vector();

		BPROrg = new Vector();
		applications = new Vector();
		orgExtEntities = new Vector();
		calendars = new Vector();
		phitypes = new Vector();
		currencies = new Vector();
		phistates = new Vector();
		bitmaps = new Vector();
		proctable = new Vector();
		emp_roles = new Vector();
		all_res = new Vector();
		codings = new Vector();
		tasks = new Vector();
		answers = new Vector();
		phis = new Vector();
	}
	/**
	 * This getter and the ones below return the live field vectors, not copies, so a caller that
	 * adds or removes elements changes what the bind and lookup methods see.
	 */
	public Vector getCodings()
	{
		return codings;
	}
	public Vector getTasks()
	{
		return tasks;
	}
	public Vector getAnswers()
	{
		return answers;
	}
	public Vector getPhis()
	{
		return phis;
	}
	public Vector getOrgUnits() 
	{
		return orgUnits;
	}
	public Vector getOrgFunctions() 
	{
		return orgfunctions;
	}


	public Vector getAllRes() 
	{
		return all_res;
	}
	public Vector getres_alloc() 
	{
		return res_alloc;
	}
	public Vector getTimeZones() 
	{
		return time_zones;
	}

	public Vector getResources() 
	{
		return resources;
	}
	/**
	 * Returns roles, which loadResourceTable fills from TYPE 2 rows; it is neither the OrgRoles
	 * field nor the result of loadOrgRoles.
	 */
	public Vector getOrgRoles() 
	{
		return roles;
	}
	public Vector getLocations() 
	{
		return locations;
	}
	public Vector getCurrencies() 
	{
		return currencies;
	}
   	public Vector getPhiStates() 
   	{
		return phistates;
	}
   
   	public Vector getGoals() 
   	{
		return goals;
	}

	public Vector getEmployees() 
	{
		return employees;
	}
	public Vector getProcesses() 
	{
		return processes;
	}
	public Vector getPolicies()
	{
		return policies;
	}
	public Vector getProcedures()
	{
		return procedures;
	}
	public Vector getFunctions()
	{
		return functions;
	}
	public Vector getApplications()
	{
		return applications;
	}
	public Vector getOrgExtEntities()
	{
		return orgExtEntities;
	}
	public Vector getCalendars()
	{
		return calendars;
	}
	public Vector getBusinessRules()
	{
		return businessRules;
	}
	public Vector getPhiTypes()
	{
		return phitypes;
	}	
	public Vector getStructures() 
	{
		return structures;
	}		
	public Vector getBitmaps() 
	{
		return bitmaps;
	}	
	/**
	 * Linear filter on employees by ORG_UNIT_CODE that keeps the vector's order. It returns an
	 * empty array, not null, when nothing matches.
	 */
	public DBEmployee[] getEmployeesByOrgId(int id) 
	{
		int l = employees.size(); 
		Vector emplVect = new Vector();
		
		for (int i = 0; i < l; ++i) 
		{
			DBEmployee empl = (DBEmployee)employees.elementAt(i);
			if (empl.getOrgUnitId() == id)
			emplVect.addElement(empl);
		}

		DBEmployee[] emplList = new DBEmployee[emplVect.size()];
		emplVect.copyInto(emplList);
		return emplList;
	}
	
	/**
	 * Returns the direct children of a unit. For units 1 (head 0), 2 (head 1) and 3 (head 1), id 1
	 * gives [2, 3] and id 2 gives an empty array.
	 */
	public DBOrgUnit[] getOrgUnitByHeadUnitId(int id) 
	{
		int l = orgUnits.size(); 
		Vector orgVect = new Vector();

		
		for (int i = 0; i < l; ++i) 
		{
			DBOrgUnit orgUnit = (DBOrgUnit)orgUnits.elementAt(i);
			if (orgUnit.getHeadUnitId() == id)
			orgVect.addElement(orgUnit);
		}

		DBOrgUnit[] orgList = new DBOrgUnit[orgVect.size()];
		orgVect.copyInto(orgList);
		return orgList;
	}
	/**
	 * Links each org unit to its head unit, manager employee, note and goals. It needs orgUnits,
	 * employees, notes, goal_rels and goals (goals come from loadPolicyTable) to be loaded first.
	 * Each call invokes addSubOrgObj and addGoal again, so calling it twice repeats those
	 * additions.
	 */
	public void bindOrgUnits()
	{	
		Vector org_goals;
		int noOfObjects = orgUnits.size();
		
		for (int i = 0; i < noOfObjects; i++) 
		{
			DBOrgUnit orgObj = (DBOrgUnit) orgUnits.elementAt(i);
	
			int id = orgObj.getHeadUnitId();
			// Both lookups search orgUnits. A unit whose head id matches no unit, such as a top
			// unit, gets a null head name and a null head object and is added to no parent.
			String name = getObjectName(orgUnits,id);
			DBOrgUnit headOrgobj = (DBOrgUnit) getObject(orgUnits,id);
	
			if (headOrgobj != null) 
			headOrgobj.addSubOrgObj(orgObj);
			
			orgObj.setHeadUnitName(name);
			orgObj.setHeadUnitObj(headOrgobj);
	
			id = orgObj.getEmpManagerId();
			name = getObjectName(employees,id);
			DBEmployee manager = (DBEmployee) getObject(employees,id);
			orgObj.setEmpManagerName(name);
			orgObj.setEmpManagerObj(manager);
	
			// The note stays null when no loaded note has that id.
			DBNotes note = findNoteObj(orgObj.getNotesId());
			orgObj.setNotesObj(note);	
			// getOrgUnitGoals adds null where a goal id matches no loaded goal; the null check
			// below drops those entries.
			org_goals = getOrgUnitGoals(orgObj.getId());
			if(org_goals != null)
			{
				for(int j = 0;j < org_goals.size();j++)
				{
					DBGoal goal = (DBGoal)org_goals.elementAt(j);
					if(goal != null)
					{
						orgObj.addGoal(goal);
					}
				}
			}
		}
	}
	/**
	 * Links each employee and its org unit in both directions: the unit receives the employee
	 * through addEmployeeObj, and the employee receives the unit, which is null when ORG_UNIT_CODE
	 * matches no loaded unit. Run after loadOrgUnits, loadEmployees and loadNotes.
	 */
	public void bindEmployees() 
	{
		int noOfObjects = employees.size();

		for (int i = 0; i < noOfObjects; i++) 
		{
			DBEmployee employee = (DBEmployee) employees.elementAt(i);

			int id = employee.getOrgUnitId();
			String name = getObjectName(orgUnits,id);
			DBOrgUnit orgObj = (DBOrgUnit) getObject(orgUnits,id);
			
			if (orgObj != null) 
			orgObj.addEmployeeObj(employee);
			
			employee.setOrgUnitObj(orgObj);

			DBNotes note = findNoteObj(employee.getNotesId());
			employee.setNotesObj(note);	
		}
	}
	/**
	 * Sets each procedure's owner from its employee id, which loadProcedureDetail sets, so that
	 * loader must run first. An owner that cannot be resolved is left unset. Procedures without a
	 * note keep their description, when-to-use and need-to-know fields as they were.
	 */
	public void bindProcedures() 
	{
		int noOfObjects = procedures.size();

		for (int i = 0; i < noOfObjects; i++) 
		{
			DBProcedure procedure = (DBProcedure) procedures.elementAt(i);
			
			int id = procedure.getEmployeeId();
			DBEmployee obj = (DBEmployee)getObject(employees, id);
			if(obj != null)
			{
				procedure.setOwner(obj);
			}
			DBNotes note = findNoteObj(procedure.getNotesId());
			
			if(note != null)
			{
				// resolveProcNotes reads the full note text; the note object itself is attached
				// unchanged.
				String procedureConNote = note.getText();
				
				resolveProcNotes(procedureConNote, procedure);
							
				procedure.setNotesObj(note);
			}
		}
	}
	/**
	 * Resolves each structure's parent and child field ids against fields, so loadDataFields must
	 * run first. A side that cannot be resolved is left unset rather than set to null.
	 */
	public void bindStructures() 
	{
		int noOfObjects = structures.size();

		for (int i = 0; i < noOfObjects; i++) 
		{
			DBStruct structure = (DBStruct) structures.elementAt(i);

			int id = structure.getParentId();
			DBField parentObj = (DBField)getObject(fields, id);
			id = structure.getChildId();
			DBField childObj = (DBField)getObject(fields, id);
		
			if(parentObj != null)
			{
				structure.setParentObj(parentObj);
			}
			if(childObj != null)
			{
				structure.setChildObj(childObj);
			}
			DBNotes note = findNoteObj(structure.getNotesId());	
			if(note != null)
			{
				structure.setNotesObj(note);
			}
		}	
	}
	/**
	 * Attaches each field's note when one with its notes id was loaded.
	 */
	public void bindFields() 
	{
		int noOfObjects = fields.size();

		for (int i = 0; i < noOfObjects; i++) 
		{
			DBField field = (DBField) fields.elementAt(i);

			DBNotes note = findNoteObj(field.getNotesId());	
			if(note != null)
			{
				field.setNotesObj(note);
			}
		}	
	}
	/**
	 * Attaches each task's note after cutting its text.
	 */
	public void bindTasks() 
	{
		int noOfObjects = tasks.size();

		for (int i = 0; i < noOfObjects; i++) 
		{
			DBTaskPool task = (DBTaskPool) tasks.elementAt(i);

			DBNotes note = findNoteObj(task.getNotesId());	
		
			if(note != null)
			{
				// Rewrites the shared DBNotes text in place to the part before the first delimiter
				// found. Any other object that holds the same note object then sees the shortened
				// text too. Running this twice gives the same result, because no delimiter is left
				// after the first cut.
				note.setText(adjustTaskNotes(note.getText()));
			
				task.setNotesObj(note);
			}
		}	
	}
	/**
	 * Attaches each phi's note when one was loaded.
	 */
	public void bindPhis() 
	{
		int noOfObjects = phis.size();

		for (int i = 0; i < noOfObjects; i++) 
		{
			DBPhiPool phi = (DBPhiPool) phis.elementAt(i);

			DBNotes note = findNoteObj(phi.getNotesId());	
			if(note != null)
			{
				phi.setNotesObj(note);
			}
		}	
	}
	  
   	/**
   	 * Links each process to its org unit, admin employee and note; ids that cannot be resolved
   	 * leave null.
   	 */
   	public void bindProcesses() 
   	{
		int noOfObjects = processes.size();

		for (int i = 0; i < noOfObjects; i++) 
		{
			DBProcess obj = (DBProcess) processes.elementAt(i);
			
			int id = obj.getOrgUnitId();
			    
			DBOrgUnit orgUnit = (DBOrgUnit) getObject(orgUnits, id);

			obj.setOrgUnitObj(orgUnit);

			id = obj.getAdminId();

			DBEmployee empl = (DBEmployee) getObject(employees, id);
			obj.setAdminObj(empl);

			DBNotes note = findNoteObj(obj.getNotesId());			
			
			obj.setNotesObj(note);
			
			// Walks the process's elements as returned by getElements.
			int noOfElements = obj.getElements().size();
			for (int j = 0; j < noOfElements; j++) 
			{
				DBObj elem = obj.getElementsAt(j);

				// A null element is reported on standard output and skipped, so one bad element
				// does not stop binding the rest.
				if (elem == null) 
				{
					System.out.println("Null Element Encountered in Process : " + obj.getName());
					continue;
				}

				int type = elem.getType();
				if (type == 1) 
				{
					DBActivity activity = (DBActivity) elem;

					id = activity.getOrgUnitId();
				}
			}
		}
	}
	// Splits a procedure note into its description, when-to-use and need-to-know parts
	private void resolveProcNotes(String procNote, DBProcedure proc)
	{
		int index = 0;
		int _index = 0;
		// procNote must be non-null, because length() is called on it directly.
		int len = procNote.length();
		String text1 = "";
		String text2 = "";
		String text3 = "";
		int flag = 0;
		
		// index and _index are the first positions of the delm1 and delm2 characters.
		// String.indexOf(int) treats each constant as a character code.
		index = procNote.indexOf(delm1);
		_index = procNote.indexOf(delm2);

		int index1, index2;
			
		// With no delimiter at all, the whole note becomes the description and the other two parts
		// stay empty strings.
		if(index == - 1 && _index == - 1)
		{
			text1 = procNote;
		}
		else
		{
			// The description ends at the first delm1 when there is one, otherwise at the first
			// delm2. When both are present delm1 wins, even if delm2 comes earlier.
			if(index != - 1)
			{
				text1 = procNote.substring(0, index);
			}
			else
			{
				text1 = procNote.substring(0, _index);
			}
			// When-to-use is the text strictly between the first and last delm1. With a single
			// delm1 the two positions are equal and text2 stays empty. Example: for "Desc" + D1 +
			// "Use" + D1 + D2 + "Know" + D2, text1 is "Desc", text2 is "Use" and text3 is "Know".
			index1 = procNote.indexOf(delm1);
			index2 = procNote.lastIndexOf(delm1);
			
			if(index2 > index1)
			{
				text2 = procNote.substring(index1 + 1, index2);
			}
			// Need-to-know is taken the same way, strictly between the first and last delm2.
			index1 = procNote.indexOf(delm2);
			index2 = procNote.lastIndexOf(delm2);
			if(index2 > index1)
			{
				text3 = procNote.substring(index1 + 1, index2);
			}
		}
		// All three setters are always called, so earlier values are overwritten, with "" for
		// parts that are absent.
		proc.setDescription(text1);
		proc.setWhenToUse(text2);
		proc.setNeedToKnow(text3);
	}

	/**
	 * Reads the Org_unitTable rows for this org. EE_OU_FLAG picks the kind: 0 gives a DBOrgUnit in
	 * orgUnits, 2 gives a DBFunction in orgfunctions, and other values are ignored here;
	 * loadExternalEntities reads flag 1 from the same table. The table name is built as WFBPR. +
	 * Viewer.PRE + base name + Viewer.POST, the pattern most loaders use.
	 */
	public Vector loadOrgUnits(Connection connection) 
	{
		try 
		{
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "Org_unitTable" +Viewer.POST+ " WHERE ORG_ID = ?");
			stmt.setInt(1, orgIdStamp);
			ResultSet qrrs = stmt.executeQuery();


			while (qrrs.next()) 
			{
				// The flag is decoded by NByteArray.getFromString with 0 passed as the fallback
				// argument, and the result is compared as a byte code.
				byte flag= NByteArray.getFromString(qrrs.getString("EE_OU_FLAG"), (byte)0);
				if(flag == 0)   // then the next objects are orgUnits ...
				{
					DBOrgUnit orgObj = new DBOrgUnit(qrrs.getInt("ORG_UNIT_CODE"));
					
					orgObj.setName(qrrs.getString("DESCRIPTION"));
					orgObj.setHeadUnitId(qrrs.getInt("HEAD_UNIT_CODE"));
					orgObj.setManagerId(qrrs.getInt("MANAGER_CODE"));
					orgObj.setLocationId(qrrs.getInt("LOCATION_CODE"));
					orgObj.setLineStaffFlag(NByteArray.getFromString(qrrs.getString("LINE_STAFF_FLAG"), (short)0));
					orgObj.setEmpManagerId(qrrs.getInt("MANAGER_EMPL_CODE"));
					orgObj.setNotesId(qrrs.getInt("NOTES_CODE"));
 					orgObj.setAdminId(qrrs.getInt("ADMINISTRATOR_COD1"));
 					int color =  qrrs.getInt("T_O_COLOR");
					// T_O_COLOR packs red in the low byte, green in the next byte and blue in the
					// third. For example, 0x00FF8040 gives red 0x40, green 0x80 and blue 0xFF.
					// This is the reverse of new Color(int) as used in loadPhiTypes.
					orgObj.setColor(new Color(color & 0x000000ff, (color & 0x0000ff00)>>8, (color & 0x00ff0000)>>16));
					orgUnits.addElement(orgObj);
				}
				else if(flag == 2)
				{
					// For function rows the code is passed both to the constructor and to setId,
					// and the color is stored as the raw integer, not as a Color.
					DBFunction obj = new DBFunction(qrrs.getInt("ORG_UNIT_CODE"));
					obj.setId(qrrs.getInt("ORG_UNIT_CODE"));
					obj.setName(qrrs.getString("DESCRIPTION"));
					int color =  qrrs.getInt("T_O_COLOR");
					obj.setColor(color);
					orgfunctions.addElement(obj);
				}
			}
			// Only orgUnits is appended to BPROrg; orgfunctions is not.
			BPROrg.addElement(orgUnits);
			qrrs.close();
			stmt.close();
			return orgUnits;
		} 
		catch (Exception e) 
		{
			System.err.println(e);
			return null;
		}
    }
    /**
     * Second pass over Org_unitTable that keeps only rows whose EE_OU_FLAG first character has
     * code 1. The flag is read directly, not through NByteArray, and null flags are skipped. The
     * color comes from the COLOR column rather than T_O_COLOR.
     */
    public Vector loadExternalEntities(Connection connection) 
	{
		try 
		{
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "Org_unitTable" +Viewer.POST+ " WHERE ORG_ID = ?");
			stmt.setInt(1, orgIdStamp);
			ResultSet qrrs = stmt.executeQuery();


			while (qrrs.next()) 
			{
			    String s =  qrrs.getString("EE_OU_FLAG");
			    if(s != null)
			    {
						byte aa = (byte)s.charAt(0);
						if(aa == 1)   // then the next objects are orgExtEntities ...
						{
							DBOrgExtEntity obj = new DBOrgExtEntity(qrrs.getInt("ORG_UNIT_CODE"));
							obj.setName(qrrs.getString("DESCRIPTION"));
							obj.setColor(qrrs.getInt("COLOR"));
							orgExtEntities.addElement(obj);
						}						
			    }
			}
			// Appends orgExtEntities to BPROrg, after whatever earlier loaders added.
			BPROrg.addElement(orgExtEntities);
			qrrs.close();
			stmt.close();
			return orgUnits;
		} catch (Exception e) 
		{
			System.err.println(e);
			return null;
		}
    }

	  
	/**
	 * Reads EmployeeTable rows for this org into employees. USER_ID becomes the employee's name,
	 * which getObjectName and InitializeResourceTable report, while the NAME column goes to
	 * personId.
	 */
	public Vector loadEmployees(Connection connection) 
	{
		try 
		{
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "EmployeeTable" +Viewer.POST+ " WHERE ORG_ID = ?");
			stmt.setInt(1, orgIdStamp);
			ResultSet qrrs = stmt.executeQuery();
			while (qrrs.next()) 
			{
				DBEmployee obj = new DBEmployee(qrrs.getInt("EMPLOYEE_CODE"));
				obj.setName(qrrs.getString("USER_ID"));
				obj.setFirstName(qrrs.getString("FIRST_NAME"));
				obj.setMiddleName(qrrs.getString("MIDDLE_NAME"));
				obj.setLastName(qrrs.getString("LAST_NAME"));
				obj.setOrgUnitId(qrrs.getInt("ORG_UNIT_CODE"));
				obj.setJobTitleId(qrrs.getInt("JOB_TITLE_CODE"));
				obj.setPhone1(qrrs.getString("PHONE"));
				obj.setPhone2(qrrs.getString("PHONE2"));
				obj.setEmail(qrrs.getString("E_MAIL"));
				obj.setPersonId(qrrs.getString("NAME"));
				obj.setSubstituteId(qrrs.getInt("subtitute_code"));				
				obj.setNotesId(qrrs.getInt("NOTES_CODE"));
				
				// The flag is the code of the first character, or 0 when the value is null or
				// empty. Casting to byte keeps only the low 8 bits of that character. The same
				// rule is used for the other one-character flags in this file.
				String staffAuth = qrrs.getString("STAFF_AUTH_FLAG");
				byte staffAuthFlag = (byte)0;
				if(staffAuth != null && staffAuth.length() != 0)
				staffAuthFlag = (byte)staffAuth.charAt(0);
				obj.setStaffAuthFlag(staffAuthFlag);
				employees.addElement(obj);
			}
			BPROrg.addElement(employees);
			qrrs.close();
			stmt.close();
			return orgUnits;		
		} 
		catch (Exception e) 
		{
			System.err.println(e);
			return null;
		}
 	 }
 	/**
 	 * Reads Data_fieldTable rows for this org into fields. TYPE and AUTO_FLAG follow the
 	 * first-character rule, defaulting to 0.
 	 */
 	public Vector loadDataFields(Connection connection) 
	{
		try 
		{
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "Data_fieldTable" +Viewer.POST+ " WHERE ORG_ID = ?");
			stmt.setInt(1, orgIdStamp);

			ResultSet qrrs = stmt.executeQuery();
			while (qrrs.next()) 
			{
				DBField obj = new DBField(qrrs.getInt("FIELD_ID"));
				obj.setName(qrrs.getString("DESCRIPTION"));
				String text= qrrs.getString("TYPE");
				byte typeCode = (byte)0;
				if(text != null && text.length() != 0)
				typeCode = (byte)text.charAt(0);
				obj.setType(typeCode);
				obj.setArraySize(qrrs.getInt("ARRAY"));
				text= qrrs.getString("AUTO_FLAG");
				typeCode = (byte)0;
				if(text != null && text.length() != 0)
				typeCode = (byte)text.charAt(0);
				obj.setAutoFlag(typeCode);
				obj.setIBMName(qrrs.getString("IBM_DESC"));				
				obj.setLength( qrrs.getInt("LENGTH"));
				obj.setNotesId(qrrs.getInt("NOTES_CODE"));
				fields.addElement(obj);
			}
			BPROrg.addElement(fields);
			qrrs.close();
			stmt.close();
			return fields;
		} 
		catch (Exception e) 
		{
			System.err.println(e);
			return null;
		}
 	 }
 	 
 	 
 	 /**
 	  * Reads Data_structTable rows for this org into structures. Each row carries parent and child
 	  * field ids that bindStructures later resolves against fields. The notes id here comes from
 	  * the NOTES column, not NOTES_CODE.
 	  */
 	 public Vector loadStructures(Connection connection) 
	{
		try 
		{
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "Data_structTable" +Viewer.POST+ " WHERE ORG_ID = ?");
			stmt.setInt(1, orgIdStamp);
			ResultSet qrrs = stmt.executeQuery();
			while (qrrs.next()) 
			{
				// The constructor receives the record id, the parent field id and the child field
				// id, in that order.
				DBStruct obj = new DBStruct(qrrs.getInt("RECORD_ID"), qrrs.getInt("PARENT_FIELD_ID"),qrrs.getInt("CHILD_FIELD_ID")); 

				obj.setOrder(qrrs.getInt("ORDER"));
				obj.setName(qrrs.getString("NAME"));

				String autoText = qrrs.getString("AUTO_FLAG");
				byte autoFlag = (byte)0;
				if (autoText != null && autoText.length() != 0) 
				{
					autoFlag = (byte)autoText.charAt(0);
				}
				obj.setAutoFlag(autoFlag);
				obj.setArray(qrrs.getInt("ARRAY"));
				obj.setNotesId(qrrs.getInt("NOTES"));
				     
				structures.addElement(obj);
			}
			BPROrg.addElement(structures);
			qrrs.close();
			stmt.close();
			return structures;
		} 
		catch (Exception e) 
		{
			System.err.println(e);
			return null;
		}
 	 
 	}
 	 
 	/**
 	 * Reads OrgPatTable rows for this org into processes. Each DBProcess receives a reference to
 	 * this loader. PATTERN_CODE is the value getProcessByPat and getGoalProcs search by.
 	 */
 	public Vector loadProcesses(Connection connection) 
 	{
		try 
		{
			String type = null;
			byte atype = 0;
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "OrgPatTable" +Viewer.POST+ " WHERE ORG_ID = ?");
			stmt.setInt(1, orgIdStamp);
			ResultSet qrrs = stmt.executeQuery();
			while (qrrs.next()) 
			{
				DBProcess obj = new DBProcess(qrrs.getInt("SERVER_PROC_ID"), this);

				// TYPE and EXPORT_TYPE pass the object's current value as the fallback argument to
				// NByteArray.getFromString.
				obj.setType(NByteArray.getFromString(qrrs.getString("TYPE"), (short)obj.getType()));
				obj.setPatternCode(qrrs.getInt("PATTERN_CODE"));
				obj.setExportType(NByteArray.getFromString(qrrs.getString("EXPORT_TYPE"), (short)obj.getExportType()));
				obj.setName(qrrs.getString("DESCRIPTION"));
				obj.setOrgUnitId(qrrs.getInt("ORG_UNIT_CODE"));
				// The RESOURCE_CODE column is stored as the job title id.
				obj.setJobTitleId(qrrs.getInt("RESOURCE_CODE"));
				obj.setFunctionId(qrrs.getInt("FUNCTION_CODE"));
				obj.setInputStructId(qrrs.getInt("INPUT_STRUCT"));
				obj.setOutputStructId(qrrs.getInt("OUTPUT_STRUCT"));
				obj.setNotesId(qrrs.getInt("NOTES_CODE"));
				obj.setProcedureId(qrrs.getInt("PROCEDURE_ID"));
				processes.addElement(obj);
			}
			BPROrg.addElement(processes);
			qrrs.close();
			stmt.close();
			return processes;
		} 
		catch (Exception e) 
		{
			System.err.println(e);
			return null;
		}
 	 }
 
	/**
	 * Call after loadProcesses: it asks each loaded process to load its own elements over the
	 * given connection, and does nothing when processes is empty.
	 */
	public void loadProcessElements(Connection connection) 
	{
		int noOfObjects = processes.size();
		
		for (int i = 0; i < noOfObjects; i++) 
		{
			DBProcess obj = (DBProcess) processes.elementAt(i);
			
			obj.loadElements(connection);
			
		}
		
    }
    
	/**
	 * One table holds five kinds, chosen by the code of TYPE's first character: 0 policy, 1
	 * business rule, 2 function, 3 procedure, 4 goal. A row with a null TYPE, or with any other
	 * code, is skipped.
	 */
	public Vector loadPolicyTable(Connection connection)
	{
		try 
		{
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "PolicyTable" +Viewer.POST+ " WHERE ORG_ID = ?");			
			stmt.setInt(1, orgIdStamp);
			ResultSet qrrs = stmt.executeQuery();
			
			while (qrrs.next()) 
			{
				String typeText = qrrs.getString("TYPE");
				// An empty TYPE string is treated like code 0 and gives a policy.
				if(typeText != null && typeText.length() == 0)
				{
					DBPolicy obj = new DBPolicy(qrrs.getInt("RECORD_ID"));
					obj.setName(qrrs.getString("DESCRIPTION"));
					obj.setNumber(qrrs.getString("ABBREV"));
					obj.setVersion(qrrs.getString("VERSION"));
					obj.setNotesId(qrrs.getInt("NOTES_CODE"));
					policies.addElement(obj);
				}
				else if(typeText != null )
				{
					byte typeCode = (byte)typeText.charAt(0);
					if(typeCode == 0)
					{
						DBPolicy obj = new DBPolicy(qrrs.getInt("RECORD_ID"));
						obj.setName(qrrs.getString("DESCRIPTION"));
						obj.setNumber(qrrs.getString("ABBREV"));
						obj.setVersion(qrrs.getString("VERSION"));
						obj.setNotesId(qrrs.getInt("NOTES_CODE"));
						policies.addElement(obj);
					}
					else if(typeCode == 1)
					{
						DBBusinessRule obj = new DBBusinessRule(qrrs.getInt("RECORD_ID"));
						obj.setName(qrrs.getString("DESCRIPTION"));
						obj.setNumber(qrrs.getString("ABBREV"));
						obj.setVersion(qrrs.getString("VERSION"));
						obj.setNotesId(qrrs.getInt("NOTES_CODE"));
						businessRules.addElement(obj);
					}
					else if(typeCode == 2)
					{
						DBFunction obj = new DBFunction(qrrs.getInt("RECORD_ID"));
						obj.setName(qrrs.getString("DESCRIPTION"));
						obj.setNumber(qrrs.getString("ABBREV"));
						// Functions keep COLOR as a raw integer; org units, by contrast, build a
						// Color from T_O_COLOR.
						int n_color =  qrrs.getInt("COLOR");
						obj.setColor(n_color);
						obj.setNotesId(qrrs.getInt("NOTES_CODE"));
						functions.addElement(obj);
					}
					else if(typeCode == 3)
					{
						DBProcedure obj = new DBProcedure(qrrs.getInt("RECORD_ID"));
						obj.setName(qrrs.getString("DESCRIPTION"));
						obj.setNumber(qrrs.getString("ABBREV"));
						obj.setColor(qrrs.getInt("COLOR"));
						obj.setVersion(qrrs.getString("VERSION"));
						obj.setNotesId(qrrs.getInt("NOTES_CODE"));
						procedures.addElement(obj);
					}
					else if(typeCode == 4)
					{
						// DBGoal has no id constructor, so the id is set separately.
						DBGoal obj = new DBGoal();
						obj.setId(qrrs.getInt("RECORD_ID"));
						obj.setName(qrrs.getString("DESCRIPTION"));
						obj.setPriority(qrrs.getInt("priority"));
						obj.setNotesId(qrrs.getInt("NOTES_CODE"));
						goals.addElement(obj);
					}
			
				}
			}
			
			// Four vectors are appended to BPROrg in this order: policies, business rules,
			// functions, procedures. Goals are filled but not appended.
			BPROrg.addElement(policies);
			BPROrg.addElement(businessRules);
			BPROrg.addElement(functions);
			BPROrg.addElement(procedures);
			qrrs.close();		
			stmt.close();
			return orgUnits;
		}
		catch(Exception e)
		{
			System.err.println(e);
			return null;
		}
	}
    /**
     * Adds creation and revision dates, the owner employee id, the active process and the state to
     * procedures already read by loadPolicyTable, matched by PROCEDURE_ID. Rows for procedures
     * that are not loaded are skipped, so loadPolicyTable must run first, and bindProcedures must
     * run afterwards to resolve the owner.
     */
    public Vector loadProcedureDetail(Connection connection)
    {
		try
		{
			DBProcedure obj = null;
			String type = null;
			byte atype = 0;
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "ProcedureTable" +Viewer.POST+ " WHERE ORG_ID = ?");
			stmt.setInt(1, orgIdStamp);
			ResultSet qrrs = stmt.executeQuery();

			while (qrrs.next()) 
			{
				int procId = qrrs.getInt("PROCEDURE_ID");
				obj = (DBProcedure)getObject(procedures, procId);
				if(obj != null)
				{
					obj.setCreationDate(qrrs.getString("CREATION_DATE"));
					obj.setRevisionDate(qrrs.getString("REVISION_DATE"));
					obj.setEmployeeId(qrrs.getInt("EMPLOYEE_ID"));
					obj.setPrimaryProcId(qrrs.getInt("ACTIVE_PROCESS"));
					String state = qrrs.getString("STATE");
					byte stateCode = (byte)0; 
					if(state != null && state.length() != 0)
					stateCode = (byte)state.charAt(0);
					obj.setState(stateCode);
				}
				
			}
			qrrs.close();
			stmt.close();
			return orgUnits;
		}
		catch (Exception e) 
		{
			System.err.println(e);
			return null;
		}
    	
    }
    /**
     * Proced_relTable links a procedure to children by SON_TYPE code: 3 adds a referenced
     * procedure and 1 adds a business rule; other codes are ignored. A SON_ID that matches nothing
     * yields null from getObject, and that null is passed to the add call as it is.
     */
    public Vector loadSubProcedure(Connection connection)
    {
		try
		{
			DBProcedure obj = null;
			String type = null;
			byte atype = 0;
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "Proced_relTable" +Viewer.POST+ " WHERE ORG_ID = ?");
			stmt.setInt(1, orgIdStamp);
			ResultSet qrrs = stmt.executeQuery();

			while (qrrs.next()) 
			{
				int procId = qrrs.getInt("PROCEDURE_ID");
				
				String sonTypeText = qrrs.getString("SON_TYPE");
				byte sonType = (byte)0; 
				if(sonTypeText != null && sonTypeText.length() != 0)
	 			sonType = (byte)sonTypeText.charAt(0);		
				if(sonType == 3)
				{
					obj = (DBProcedure)getObject(procedures, procId);
					if(obj != null)
					{
						obj.addRefrencedProcedure((DBProcedure)getObject(procedures, qrrs.getInt("SON_ID")));
					}
					
				}
				else if(sonType == 1)
				{
					obj = (DBProcedure)getObject(procedures, procId);
					if(obj != null)
					{
						obj.addBusinessRule((DBBusinessRule)getObject(businessRules, qrrs.getInt("SON_ID")));
					}
					
				}
			}
			qrrs.close();		
			stmt.close();
			return orgUnits;
		}
		catch (Exception e) 
		{
			System.err.println(e);
			return null;
		}
    	
    }
    /**
     * Policy_treeTable rows attach a child to a parent by TYPE code: 1 puts a business rule under
     * a policy, 2 puts a function or procedure under a function, and 4 puts a policy under a
     * function. ORDER is passed minus one, so ORDER 1 becomes position 0.
     */
    public Vector loadSubPolicy(Connection connection)
    {
		try
		{
			
			String type = null;
			byte atype = 0;
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "Policy_treeTable" +Viewer.POST+ " WHERE ORG_ID = ?");
			stmt.setInt(1, orgIdStamp);
			ResultSet qrrs = stmt.executeQuery();

			while (qrrs.next()) 
			{
				int parentId = qrrs.getInt("PARENT_CODE");
				int childId = qrrs.getInt("SON_CODE");
				int index = qrrs.getInt("ORDER");
				String typeText = qrrs.getString("TYPE");
				byte policyType = (byte)0;
				if(typeText != null && typeText.length() != 0)
				policyType = (byte)typeText.charAt(0);
				if(policyType == 1)
				{
					DBPolicy obj = null;
					obj = (DBPolicy)getObject(policies, parentId);
					if(obj != null)
					{	
						obj.addBusinessRule((DBBusinessRule)getObject(businessRules, childId), index -1 );
					}
					
				}
				else if(policyType == 2)
				{
					DBFunction obj = null;
					obj = (DBFunction)getObject(functions, parentId);
					if(obj != null)
					{
						DBFunction sonfunc = (DBFunction)getObject(functions, childId);
						if(sonfunc != null)
						{
							obj.addFunction(sonfunc, index - 1);
						}
						else
						{
							// Functions and procedures are searched separately; when an id exists
							// in both vectors, the function is taken and the procedure is never
							// tried.
							DBProcedure sonproc = (DBProcedure)getObject(procedures, childId);
							if(sonproc != null)
							{
								obj.addProcedure(sonproc, index - 1);
							}
						}
					}
					
				}
				else if(policyType == 4)
				{
					DBFunction obj = null;
					obj = (DBFunction)getObject(functions, parentId);
					if(obj != null)
					{
						DBPolicy sonpolicy = (DBPolicy)getObject(policies, childId);
						if(sonpolicy != null)
						{
							obj.addPolicy(sonpolicy, index - 1);
						}
					}
				}
			}
			qrrs.close();		
			stmt.close();
			return orgUnits;
		}
		catch (Exception e) 
		{
			System.err.println(e);
			return null;
		}	
    }
	/**
	 * Reads Bit_mapTable rows for this org into bitmaps, keeping BITMAP_BITS as raw bytes. The
	 * vector is not appended to BPROrg.
	 */
	public Vector loadBitmaps(Connection connection) 
	{
		try 
		{
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "Bit_mapTable" +Viewer.POST+ " WHERE ORG_ID = ?");
			stmt.setInt(1,orgIdStamp);
			ResultSet qrrs = stmt.executeQuery();
			while (qrrs.next()) 
			{
				DBBitmap obj = new DBBitmap(qrrs.getInt("BITMAP_CODE"));
				obj.setBitmap(qrrs.getBytes("BITMAP_BITS"));
				obj.setName(qrrs.getString("DESCRIPTION"));
				bitmaps.addElement(obj);
			}
			qrrs.close();
			stmt.close();
			return bitmaps;
		} 
		catch (Exception e) 
		{
			System.err.println(e);
			return null;
	    }
		
	}

	 /**
	  * Returns the name of the first element whose getId equals id, skipping null entries, or null
	  * when none matches. Every non-null element must be a DBObj, or the cast throws.
	  */
	 public String getObjectName(Vector objectVector,int id) 
	 {
		int noOfObjects = objectVector.size();
	
		for (int i=0; i<noOfObjects; i++) 
		{
			DBObj dbobj = (DBObj) objectVector.elementAt(i);
			if(dbobj != null)
			{
				String name = dbobj.getName();
				if(dbobj.getId() == id)
				{
					return name;
				}
			}
		}
        return null;
	}

	 /**
	  * Same linear search as getObjectName, but it returns the object itself and the first match
	  * when ids repeat. A null element would throw, because getId is called without a check.
	  */
	 public DBObj getObject(Vector objectVector, int id) 
	 {
		DBObj dbobj;
		int noOfObjects = objectVector.size();

		for (int i = 0; i < noOfObjects; i++) 
		{
			dbobj = (DBObj) objectVector.elementAt(i);
			if(dbobj.getId() == id)
			{
				return dbobj;
			}
		}
        return null;
	 }
	 /**
	  * Searches only the notes that loadNotes assembled, so before that it returns null for every
	  * id. An id of 0 matches only if a NotesTable row had NOTE_ID 0.
	  */
	 public DBNotes findNoteObj(int id) 
     {
		int noOfObjects = notes.size();
	
		for (int i = 0; i < noOfObjects; i++) 
		{
			DBNotes obj = (DBNotes) notes.elementAt(i);
			if(obj.getId() == id)
			{
				return obj;
			}
		}
		return null;
     }
 	/**
 	 * Reads every Job_poolTable row for the org into a fresh local vector of DBApplication, with
 	 * no TYPE filter, unlike loadResourceTable. The applications field is left as it is.
 	 */
 	public Vector loadApplications(Connection connection) 
 	{
		Vector elements = new Vector();
  
		try 
		{
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "Job_poolTable" +Viewer.POST+ " WHERE ORG_ID = ?");
   			stmt.setInt(1, orgIdStamp);
   
			ResultSet qrrs = stmt.executeQuery();
  
			while(qrrs.next()) 
			{
				DBApplication obj = new DBApplication();
				obj.setId(qrrs.getInt("JOB_TITLE_POOL"));
				obj.setName(qrrs.getString("DESCRIPTION"));
				elements.add(obj);
			}
			qrrs.close();
  			stmt.close();
   
			return elements;
		} 
		catch (SQLException e) 
		{
			System.out.println("Error in Loading Phi Types");
			return null;
		}
   	}
 	
 	
  	/**
  	 * Replaces phitypes with a new vector on each call, so a vector obtained earlier from
  	 * getPhiTypes no longer reflects later loads. PHI_COLOR goes through new Color(int), which
  	 * takes red from bits 16 to 23, green from 8 to 15 and blue from 0 to 7.
  	 */
  	public Vector loadPhiTypes(Connection connection) 
   	{
		phitypes = new Vector();
  
		try
		{
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "Phi_typeTable" +Viewer.POST+ " WHERE ORG_ID = ?");
			stmt.setInt(1, orgIdStamp);
   
			ResultSet qrrs = stmt.executeQuery();
  
			while(qrrs.next()) 
			{
				DBPhiType obj = new DBPhiType();
				obj.setId(qrrs.getInt("PHI_TYPE_ID"));
				obj.setName(qrrs.getString("DESCRIPTION"));
				obj.setColor(new Color(qrrs.getInt("PHI_COLOR")));
				obj.setBitmapId(qrrs.getInt("BITMAP_ID"));
				phitypes.add(obj);
			}
			qrrs.close();
			stmt.close();
			return phitypes;
		}	
		catch (SQLException e) 
		{
			System.out.println("Error in Loading Phi Types");
			return null;
		}
   	}
 	/**
 	 * Fills the currencies field, which the Initialize methods use through getObjectName to turn
 	 * currency ids into names.
 	 */
 	public Vector loadCurrencies(Connection connection) 
   	{
		Vector elements = new Vector();
  
		try
		{
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "CurrencyTable" +Viewer.POST+ "  WHERE ORG_ID = ?");
			stmt.setInt(1, orgIdStamp);
  
			ResultSet qrrs = stmt.executeQuery();
  
			while(qrrs.next()) 
			{
				DBCurrency obj = new DBCurrency();
				obj.setId(qrrs.getInt("CURRENCY_CODE"));
				obj.setName(qrrs.getString("DESCRIPTION"));
				obj.setSymbol(qrrs.getString("SYMBOL"));
				obj.setExchangeRate(qrrs.getDouble("EXCHANGE_RATE"));
				currencies.add(obj);
			}
			qrrs.close();
  			stmt.close();
  
			return elements;
		} catch (SQLException e) 
		{
			System.out.println("Error in Loading CURRENCIES");
			return null;
		}
   	}
 	/**
 	 * Reads AnswerTable into phistates: the answers are the phi states.
 	 */
 	public Vector loadPhiStates(Connection connection) 
   	{
		Vector elements = new Vector();
  
		try
		{
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "AnswerTable" +Viewer.POST+ "  WHERE ORG_ID = ?   ");
			stmt.setInt(1, orgIdStamp);
  
			ResultSet qrrs = stmt.executeQuery();
  
			while(qrrs.next()) 
			{
				DBPhiState obj = new DBPhiState();
				obj.setId(qrrs.getInt("ANSWER_CODE"));
				obj.setName(qrrs.getString("DESCRIPTION"));
				phistates.add(obj);
			}
			qrrs.close();
  			stmt.close();
  
			return elements;
		} catch (SQLException e) 
		{
			System.out.println("Error in Loading phi states");
			return null;
		}
   	}	
 	/**
 	 * Reads the same AnswerTable as loadPhiStates, but as DBAnswer objects into answers, so
 	 * calling both gives two separate sets of objects for the same rows.
 	 */
 	public Vector loadAnswers(Connection connection) 
   	{
		Vector elements = new Vector();
  
		try
		{
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "AnswerTable" +Viewer.POST+ "  WHERE ORG_ID = ?   ");
   
			stmt.setInt(1, orgIdStamp);
   
			ResultSet qrrs = stmt.executeQuery();
  
			while(qrrs.next()) 
			{
				DBAnswer obj = new DBAnswer();
				obj.setId(qrrs.getInt("ANSWER_CODE"));
				obj.setName(qrrs.getString("DESCRIPTION"));
				answers.add(obj);
			}	
			qrrs.close();
  
			stmt.close();
  
			return answers;
		} catch (SQLException e) 
		{
			System.out.println("Error in Loading Answers");
			return null;
		}
   	}
 	/**
 	 * Reads PhiTable rows for this org into phis, keeping the notes id for bindPhis.
 	 */
 	public Vector loadPhis(Connection connection) 
   	{
		Vector elements = new Vector();
  
		try
		{
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "PhiTable" +Viewer.POST+ "  WHERE ORG_ID = ?   ");
			stmt.setInt(1, orgIdStamp);
  
			ResultSet qrrs = stmt.executeQuery();
  
			while(qrrs.next()) 
			{
				DBPhiPool obj = new DBPhiPool();
				obj.setId(qrrs.getInt("PHI_CODE"));
				obj.setName(qrrs.getString("DESCRIPTION"));
				obj.setNotesId(qrrs.getInt("NOTES_CODE"));
				phis.add(obj);
			}
			qrrs.close();
  
			stmt.close();
  
			return phis;
		} 
		catch (SQLException e) 
		{
			System.out.println("Error in Loading Pool Phi Table");
			return null;
		}
   	}

 
 	/**
 	 * STANDARD_UNIT and OVERTIME_UNIT fall back to -1 when null or empty, while loadResourceTable
 	 * uses 0.
 	 */
 	public Vector loadOrgRoles(Connection connection) 
 	{
		// Every Job_poolTable row becomes a DBOrgRole in this local vector, whatever its TYPE; no
		// field is filled.
		Vector elements = new Vector();
  
		try 
		{
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "Job_poolTable" +Viewer.POST+ " WHERE ORG_ID = ?");
   			stmt.setInt(1, orgIdStamp);
   
			ResultSet qrrs = stmt.executeQuery();
  
			while (qrrs.next()) 
			{
				DBOrgRole obj = new DBOrgRole();
				obj.setId(qrrs.getInt("JOB_TITLE_POOL"));
				obj.setName(qrrs.getString("DESCRIPTION"));
				obj.setcoordinatorId(qrrs.getInt("COORD_EMPL_CODE"));
				obj.setcalendarId(qrrs.getInt("CALENDAR_CODE"));
				obj.setcurrencyId(qrrs.getInt("CURRENCY_CODE"));
				obj.setstandardCost(qrrs.getDouble("STANDARD_COST"));
		
				String str = qrrs.getString("STANDARD_UNIT");
				// A non-empty unit keeps only the low 8 bits of its first character.
				byte _byte = (byte)-1;
				if(str != null && str.length() != 0)
				{
					_byte = (byte)str.charAt(0);
				}
				obj.setstandardCostDuration(_byte);
				obj.setovertimeCost(qrrs.getDouble("OVERTIME_COST"));
		
				str = qrrs.getString("OVERTIME_UNIT");
				_byte = (byte)-1;
				if(str != null && str.length() != 0)
				{
					_byte = (byte)str.charAt(0);
				}
		
				obj.setovertimeCostDuration(_byte);
				obj.setPerUnitCost(qrrs.getDouble("PER_UNIT_COST"));
				elements.add(obj);
			}
			qrrs.close();
  			stmt.close();
			return elements;
		} 
		catch (SQLException e) 
		{
			System.out.println("Loading OrgRoles");
			return null;
		}
   	}
	/**
	 * Returns a fresh vector of DBCalendar objects; getCalendars reads the separate calendars
	 * field.
	 */
	public Vector loadCalendars(Connection connection) 
 	{
		Vector elements = new Vector();
  
		try 
		{
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "CalendarTable" +Viewer.POST+ " WHERE ORG_ID = ?");
   			stmt.setInt(1, orgIdStamp);
   
			ResultSet qrrs = stmt.executeQuery();
  
			while (qrrs.next()) 
			{
				DBCalendar obj = new DBCalendar();
				obj.setId(qrrs.getInt("CALENDAR_CODE"));
				obj.setName(qrrs.getString("DESCRIPTION"));
				elements.add(obj);
			}
			qrrs.close();
  			stmt.close();
   
			return elements;
		} 
		catch (SQLException e) 
		{
			System.out.println("Error in Loading Phi Types");
			return null;
		}
   	}
	/**
	 * NotesTable stores one note as several rows that share a NOTE_ID, each with a LINE_NO. All
	 * rows are read first as db_note records, then adjustNotes joins each id's lines into one
	 * DBNotes in notes. Because notes is appended to, a second call adds a second copy of each
	 * note, and findNoteObj keeps returning the first copy.
	 */
	public Vector loadNotes(Connection connection) 
	{		
		try 
		{
			db_note obj = null; 
			String text = "";
			Vector db_notes = new Vector();
			int idOld = 0;	
	
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "NotesTable" +Viewer.POST+ " WHERE ORG_ID = ?");
			stmt.setInt(1, orgIdStamp);
			ResultSet qrrs = stmt.executeQuery();
			while (qrrs.next()) 
			{
				int id = qrrs.getInt("NOTE_ID");
		    	String txt = qrrs.getString("TEXT");	
				int line =  qrrs.getInt("LINE_NO");
				obj = new db_note();
				obj.Id = id;
				obj.LineNo = line;
				obj.Text = txt;
				db_notes.addElement(obj);
			}	
			qrrs.close();
			stmt.close();
			adjustNotes(db_notes);	
			return notes;
		}
		catch (Exception e) 
		{
			System.err.println(e);
			return null;
		}
	}
	  /**
	   * Appends text to the note that has the same id, or adds a new note when none exists. Null
	   * text is ignored, and notes is created if it is null.
	   */
	  private void addNote(int id, String text)
	  {
	  	if(text == null) return;
        DBNotes obj;
        if(notes == null)
        notes = new Vector();
	
  		boolean flag = false;
  		for (int i = 0; i < notes.size(); i++) 
  		{
  			obj = (DBNotes) notes.elementAt(i);
  	 		if (obj.Id == id)
  	  		{
            	obj.setText(obj.getText() + text);
  				flag = true;
  				break;
  			}
		}
			
		if(!flag)
		{
		   	obj = new DBNotes(0);
		    obj.setId(id);
		    obj.setText(text);
		    
		    notes.addElement(obj);
		}
	  }
	  
	  public String getOrgUnitName(int id)
	  {
		String name = null;
		
		return name;
	 }
	 public String getJobTitleName(int id)
	 {
		String name = null;
		
		return name;
	 }
   
	/**
	 * One PROCTABLE row: a process id, its version number and its text.
	 */
	class ProcTable
	{	
		public final static String COPYRIGHT = "Licensed Material - Property of Example Corp. 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
	    int procID;
	    int Version;
	    String text = new String();
	}
	/**
	 * Reads WFBPR.PROCTABLE, a fixed table name not built from Viewer.PRE and Viewer.POST, and
	 * appends each row to proctable.
	 */
	public Vector loadProcTable(Connection connection) 
	{
		try 
		{
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR.PROCTABLE WHERE ORG_ID = ?");
			stmt.setInt(1, orgIdStamp);
			ResultSet qrrs = stmt.executeQuery();
			
			while (qrrs.next()) 
			{
				ProcTable obj = new ProcTable();
				obj.procID = qrrs.getInt("PROC_ID");
				obj.Version = qrrs.getInt("VERSION");
	    		obj.text = qrrs.getString("TEXT");
				proctable.addElement(obj);
			}
			qrrs.close();
			stmt.close();
			return proctable;
		}
		catch (Exception e) 
		{
			System.err.println(e);
			return null;
		}
	}
	/**
	 * Returns the TEXT of the first loaded row with this PROC_ID, not its Version number, or null
	 * when no such row was loaded.
	 */
	public String getProcVersionByID(int id)
	{
		if(proctable == null) return null;
		int noOfObjects = proctable.size();
	
		for (int i=0; i<noOfObjects; i++) 
		{
			ProcTable obj = (ProcTable) proctable.elementAt(i);		
			if(obj.procID == id)
			{
				return obj.text;				
			}
		}
		return null;
	}
	/**
	 * Splits Job_poolTable rows by TYPE: 2 gives a DBOrgRole in roles, 3 gives a DBApplication in
	 * applications, and any other value gives a DBResource in resources, which keeps its TYPE
	 * code.
	 */
	public Vector loadResourceTable(Connection connection)
	{
		Vector th = new Vector();
		try
		{
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "Job_poolTable" +Viewer.POST+ " WHERE ORG_ID = ?");
			stmt.setInt(1, orgIdStamp);
			ResultSet qrrs = stmt.executeQuery();
			int type;
			while (qrrs.next())  
			{
				type = NByteArray.getFromString(qrrs.getString("TYPE"), (byte)0);
				
				if(type == 2)
				{
					DBOrgRole obj = new DBOrgRole();
					obj.setId(qrrs.getInt("JOB_TITLE_POOL"));
					obj.setName(qrrs.getString("DESCRIPTION"));
					obj.setNotesId(qrrs.getInt("NOTES_CODE"));
					obj.setcoordinatorId(qrrs.getInt("COORD_EMPL_CODE"));
					
					obj.setstandardCost(qrrs.getDouble("STANDARD_COST"));
					obj.setstandardCostDuration(NByteArray.getFromString(qrrs.getString("STANDARD_UNIT"), (byte)0));
					obj.setovertimeCost(qrrs.getDouble("OVERTIME_COST"));
					obj.setovertimeCostDuration(NByteArray.getFromString(qrrs.getString("OVERTIME_UNIT"), (byte)0));
					obj.setPerUnitCost(qrrs.getDouble("PER_UNIT_COST"));
					
					obj.setcurrencyId(qrrs.getInt("CURRENCY_CODE"));
					// NOTES2_CODE is stored on the role as its area of responsibility.
					obj.setAreaOfResponsibility(qrrs.getInt("NOTES2_CODE"));
					roles.addElement(obj);
				}
				else if(type == 3)
				{
					DBApplication obj = new DBApplication();
					obj.setId(qrrs.getInt("JOB_TITLE_POOL"));
					obj.setName(qrrs.getString("DESCRIPTION"));
					obj.setNotesId(qrrs.getInt("NOTES_CODE"));
					obj.setStandardCost(qrrs.getDouble("STANDARD_COST"));
					obj.setStandardCostUnit(NByteArray.getFromString(qrrs.getString("STANDARD_UNIT"), (byte)0));
					obj.setOvertimeCost(qrrs.getDouble("OVERTIME_COST"));
					obj.setOvertimeCostUnit(NByteArray.getFromString(qrrs.getString("OVERTIME_UNIT"), (byte)0));
					obj.setPerunitCost(qrrs.getDouble("PER_UNIT_COST"));
					obj.setCurrency(qrrs.getInt("CURRENCY_CODE"));
					applications.addElement(obj);
				}
				else
				{			
					DBResource obj = new DBResource();
					obj.setId(qrrs.getInt("JOB_TITLE_POOL"));
					obj.setName(qrrs.getString("DESCRIPTION"));
					obj.setNotesId(qrrs.getInt("NOTES_CODE"));					
					obj.setStandardCost(qrrs.getDouble("STANDARD_COST"));
					obj.setStandardCostUnit(NByteArray.getFromString(qrrs.getString("STANDARD_UNIT"), (byte)0));
					obj.setOvertimeCost(qrrs.getDouble("OVERTIME_COST"));
					obj.setOvertimeCostUnit(NByteArray.getFromString(qrrs.getString("OVERTIME_UNIT"), (byte)0));
					obj.setPerunitCost(qrrs.getDouble("PER_UNIT_COST"));
					obj.setCurrencyId(qrrs.getInt("CURRENCY_CODE"));
					obj.setAbbreviation(qrrs.getString("ABBREVIATION"));
					obj.setType(NByteArray.getFromString(qrrs.getString("TYPE"), (byte)0));
				
					resources.addElement(obj);
				}
			}
			// all_res receives resources, then roles, then applications, so its order groups rows
			// by kind rather than following table order. Each call appends again.
			for(int i = 0; i < resources.size(); i++)
			{
				all_res.addElement(resources.elementAt(i));
			}
			for(int i = 0; i < roles.size(); i++)
			{
				all_res.addElement(roles.elementAt(i));	
			}	
			for(int i = 0; i < applications.size(); i++)
			{
				all_res.addElement(applications.elementAt(i));	
			}	
			qrrs.close();
			stmt.close();
			return th;
		}
		catch(SQLException  e)
		{
			System.out.println("Error in Loading Resources" + e.getMessage());
			return null;
		}
	}
	/**
	 * Builds an OrgRole, Application or MResource for each role, application and resource and
	 * attaches it with setPublisherObj. Needs loadResourceTable, loadNotes, loadEmployees and
	 * loadCurrencies to have run; a currency id with no match gives a null currency name.
	 */
	public void InitializeResourceTable()
	{
		for(int i = 0; i < roles.size(); i++)
		{
			OrgRole obj = new OrgRole();
			DBOrgRole role = (DBOrgRole)roles.elementAt(i);
			if(role != null)
			{				
				obj.setName(role.getName());
				DBNotes note = findNoteObj(role.getNotesId());
				if(note != null)
				{
					// The description is the note text before the first delimiter. For "Plans
					// budgets" + D1 + "Finance" + D1, the description is "Plans budgets" and the
					// area of responsibility set below is "Finance".
					obj.setDescription(getDesc(note.getText()));
				}
				else
				{
					obj.setDescription("");
				}
				
				// A coordinator id with no loaded employee leaves all three coordinator fields
				// unset.
				DBEmployee emp = (DBEmployee)getObject(employees, role.getcoordinatorId());
				if(emp != null)
				{
					obj.setcoordinator(emp.getName());
					obj.setcoordinator_FName(emp.getFirstName());
					obj.setcoordinator_LName(emp.getLastName());
				}
				obj.setStandardCost(role.getstandardCost());
				obj.setstandardCostDuration(role.getstandardCostDuration());
				obj.setovertimeCost(role.getovertimeCost());
				obj.setovertimeCostDuration(role.getovertimeCostDuration());
				obj.setPerUnitCost(role.getPerUnitCost());
				obj.setCurrency(getObjectName(currencies, role.getcurrencyId()));
				// If the note exists but its text is null, the area is left unset; with no note at
				// all it is "NA".
				if(note != null)
				{
					if(note.getText() != null)
					obj.setAreaOfResp(getAreaOfResponsiblity(note.getText()));
				}
				else
				{
					obj.setAreaOfResp("NA");
				}
				role.setPublisherObj(obj);
			}
		}
		for(int i = 0; i < applications.size(); i++)
		{
			DBApplication app = (DBApplication)applications.elementAt(i);
			if(app != null)
			{
			Application obj = new Application();
			obj.setName(app.getName());
			DBNotes note = findNoteObj(app.getNotesId());
			if(note != null)
			obj.setDescription(note.getText());
			obj.setStandardCost(app.getStandardCost());
			obj.setStandardCostUnit(app.getStandardCostUnit());
			obj.setOvertimeCost(app.getOvertimeCost());
			obj.setOvertimeCostUnit(app.getOvertimeCostUnit());
			obj.setPerunitCost(app.getPerunitCost());
			obj.setOnetimeCost(app.getOnetimeCost());
			obj.setCurrency(getObjectName(currencies, app.getCurrency()));
			app.setPublisherObj(obj);
			}
		}
		for(int i = 0; i < resources.size(); i++)
		{			
			DBResource res = (DBResource)resources.elementAt(i);
			if(res != null)
			{
				MResource obj = new MResource();
				
				obj.setName(res.getName());
			
				// Resources take their description from getNotesText on the resource, not from
				// findNoteObj.
				obj.setDescription(res.getNotesText());
				
				obj.setStandardCost(res.getStandardCost());
				obj.setStandardCostUnit(res.getStandardCostUnit());
				obj.setOvertimeCost(res.getOvertimeCost());
				obj.setOvertimeCostUnit(res.getOvertimeCostUnit()); 
				obj.setPerunitCost(res.getPerunitCost());
				obj.setOnetimeCost(res.getOnetimeCost());
				
				obj.setCurrency(getObjectName(currencies, res.getCurrencyId()));
				obj.setAbbreviation(res.getAbbreviation());
				obj.setType(res.getType());
				res.setPublisherObj(obj);
			
			}
		}
	}
	
	
	/**
	 * Reads LocationTable rows for this org into locations; TIMEZONE is kept as an integer code.
	 */
	public Vector loadLocations(Connection connection)
	{
		Vector th = new Vector();
		try
		{
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "LocationTable" +Viewer.POST+ " WHERE ORG_ID = ?");
			stmt.setInt(1, orgIdStamp);
			ResultSet qrrs = stmt.executeQuery();
  
   
			while(qrrs.next())  
			{
				DBLocation obj  = new DBLocation();
				obj.setId(qrrs.getInt("LOCATION_CODE"));
				obj.setName(qrrs.getString("DESCRIPTION"));
				obj.setAddress(qrrs.getString("ADDRESS"));
				obj.setCity(qrrs.getString("CITY"));
				obj.setState(qrrs.getString("STATE"));
				obj.setZip(qrrs.getString("ZIP"));
				obj.setCountry(qrrs.getString("COUNTRY"));
				obj.settime_zone(qrrs.getInt("TIMEZONE"));
				locations.addElement(obj);
			}
			qrrs.close();
			stmt.close();
			return th;
		}
		catch(SQLException  e)
		{
			System.out.println("Error in Locations" + e.getMessage());
			return null;
		}
	}
	/**
	 * Each row links GOAL_ID to a son. Sons with SON_TYPE 0 are looked up in orgUnits, and sons
	 * with type 1 are looked up by pattern code in processes. Must run before bindOrgUnits so that
	 * unit goals resolve.
	 */
	public Vector loadGoalRels(Connection connection)
	{
		Vector th = new Vector();
		try
		{
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "Goal_relTable" +Viewer.POST+ " WHERE ORG_ID = ?");
			stmt.setInt(1, orgIdStamp);
			ResultSet qrrs = stmt.executeQuery();
  
   
			while(qrrs.next())  
			{
				DBGoalRel obj  = new DBGoalRel();
				obj.setId(qrrs.getInt("RECORD_ID"));
				obj.setNotesId(qrrs.getInt("NOTES_ID"));
				obj.setGoalId(qrrs.getInt("GOAL_ID"));
				obj.setSonId(qrrs.getInt("SON_ID"));
				obj.setSonType(NByteArray.getFromString(qrrs.getString("SON_TYPE"), (short)0));
				goal_rels.addElement(obj);
			}
			qrrs.close();
			stmt.close();
			return th;
		}
		catch(SQLException  e)
		{
			System.out.println("Error in Goals Rel" + e.getMessage());
			return null;
		}		
	}
	/**
	 * Reads TimezoneTable rows for this org into time_zones; the difference column is kept as a
	 * string.
	 */
	public Vector loadTimeZones(Connection connection)
	{
		Vector th = new Vector();
		try
		{
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "TimezoneTable" +Viewer.POST+ " WHERE ORG_ID = ?");
			stmt.setInt(1, orgIdStamp);
			ResultSet qrrs = stmt.executeQuery();
  
   
			while(qrrs.next())  
			{
				DBTimeZone obj  = new DBTimeZone();
				obj.setId(qrrs.getInt("CODE"));
				obj.setName(qrrs.getString("DESCRIPTION"));
				obj.setGrenitch_Diff(qrrs.getString("GRENITCH_DIFF"));
				time_zones.addElement(obj);
			}
			qrrs.close();
			stmt.close();
			return th;
		}
		catch(SQLException  e)
		{
			System.out.println("Error in TimeZOnes" + e.getMessage());
			return null;
		}
	}
	/**
	 * Each row pairs an employee code with a role code and a role level; getEmpRoles reads these.
	 */
	public Vector loadEmpRoles(Connection connection)
	{
		try
		{
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "Empl_roleTable" +Viewer.POST+ " WHERE ORG_ID = ?");
			stmt.setInt(1, orgIdStamp);
			ResultSet qrrs = stmt.executeQuery();
  
   
			while(qrrs.next())  
			{
				DBEmpRoles obj  = new DBEmpRoles();
				obj.setId(qrrs.getInt("RECORD_ID"));
				obj.setEmployeeId(qrrs.getInt("EMPLOYEE_CODE"));
				obj.setRoleId(qrrs.getInt("ROLE_CODE"));
				obj.setRoleLevel(qrrs.getInt("ROLE_LEVEL"));
				emp_roles.addElement(obj);
			}
			qrrs.close();
			stmt.close();
			return emp_roles;
		}
		catch(SQLException  e)
		{
			System.out.println("Error in emp_roles" + e.getMessage());
			return null;
		}
	
	
	
	}
	/**
	 * Returns the roles of one employee by matching emp_roles rows and looking up each ROLE_CODE
	 * in roles. A code with no loaded role adds null, and the result is a new vector on each call.
	 */
	public Vector getEmpRoles(int empId)
	{
		DBEmpRoles obj;
		Vector result;
		if(emp_roles == null) return new Vector();
		result = new Vector(); 
		
		for(int i = 0; i < emp_roles.size(); i++)
		{
			obj = (DBEmpRoles)emp_roles.elementAt(i);
			if(obj != null)
			{
				if(obj.getEmployeeId() == empId)
				{
					result.addElement(getObject(roles, obj.getRoleId()));
				}
			}
		}
		return result;
	}
	/**
	 * Returns the org units tied to a goal through SON_TYPE 0 rows; an id with no loaded unit adds
	 * null.
	 */
	public Vector getGoalOrgUnits(int goalId)
	{
		DBGoalRel obj;
		Vector result;
		if(goal_rels == null) return new Vector();
		result = new Vector(); 
		
		for(int i = 0; i < goal_rels.size(); i++)
		{
			obj = (DBGoalRel)goal_rels.elementAt(i);
			if(obj != null)
			{
				if((obj.getGoalId() == goalId) && (obj.getSonType() == 0))
				{
					result.addElement(getObject(orgUnits, obj.getSonId()));
				}
			}
		}
		return result;
	
	}
	/**
	 * Looks up processes by pattern code through getProcessByPat, not by process id. Sons that
	 * cannot be resolved are left out rather than added as null.
	 */
	public Vector getGoalProcs(int goalId)
	{
		DBGoalRel obj;
		Vector result;
		if(goal_rels == null) return new Vector();
		result = new Vector(); 
		
		for(int i = 0; i < goal_rels.size(); i++)
		{
			obj = (DBGoalRel)goal_rels.elementAt(i);
			if(obj != null)
			{
				if((obj.getGoalId() == goalId) && (obj.getSonType() == 1))
				{
					if(getProcessByPat(obj.getSonId()) != null) 
						
					{
						result.addElement(getProcessByPat(obj.getSonId()));
					}
				}
			}
		}
		return result;
	}
	/**
	 * Reverse of getGoalOrgUnits: returns the goals tied to one unit through SON_TYPE 0 rows. A
	 * goal id with no loaded goal adds null.
	 */
	public Vector getOrgUnitGoals(int orgunitId)
	{
		DBGoalRel obj;
		Vector result;
		if(goal_rels == null) return new Vector();
		result = new Vector(); 
		for(int i = 0; i < goal_rels.size(); i++)
		{
			obj = (DBGoalRel)goal_rels.elementAt(i);
			if(obj != null)
			{
				if((obj.getSonId() == orgunitId) && (obj.getSonType() == 0))
				{
					result.addElement(getObject(goals, obj.getGoalId()));
				}
			}
		}
		return result;
	
	}
	
	
	/**
	 * Job_titleTable rows say how many units (AVAILABLE_UNITS, read as a float) of a Job_poolTable
	 * entry an org unit holds.
	 */
	public Vector loadResAlloc(Connection connection)
	{
		try
		{
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "Job_titleTable" +Viewer.POST+ " WHERE ORG_ID = ?");
			stmt.setInt(1, orgIdStamp);
			ResultSet qrrs = stmt.executeQuery();
  
   
			while(qrrs.next())  
			{
				DBRes_Alloc obj  = new DBRes_Alloc();
				obj.setId(qrrs.getInt("JOB_TITLE_CODE"));	
				obj.setOrgUnit(qrrs.getInt("ORG_UNIT_CODE"));
				obj.setResource(qrrs.getInt("JOB_TITLE_POOL"));
				obj.setNumber(qrrs.getFloat("AVAILABLE_UNITS"));
				res_alloc.addElement(obj);
	
			}
			qrrs.close();
			stmt.close();
			return res_alloc;
		}
		catch(SQLException  e)
		{
			System.out.println("Error in res_alloc" + e.getMessage());
			return null;
		}
	
	}  
	/**
	 * Searches resources, then applications, then roles for the pool id and takes the first hit,
	 * setting the type string to match. With no hit, the resource name and type stay unset. Needs
	 * loadOrgUnits and loadResourceTable first, or the names come out null.
	 */
	public void InitializeResAlloc()
	{
	
		for(int i = 0; i < res_alloc.size(); i++)
		{			
			DBRes_Alloc res  = (DBRes_Alloc)res_alloc.elementAt(i);
			Res_Alloc obj = new Res_Alloc();
			
			obj.setOrgUnit(getObjectName(orgUnits, res.getOrgUnit()));
			DBObj resource = getObject(resources, res.getResource());
			if(resource != null)
			{
				obj.setResource(resource.getName());
				obj.setResourceType("resource");
			}
			else
			{
				resource = getObject(applications, res.getResource());
				if(resource != null)
				{
					obj.setResource(resource.getName());
					obj.setResourceType("application");
				}
				else 
				{
					resource = getObject(roles, res.getResource());
					if(resource != null)
					{
						obj.setResource(resource.getName());
						obj.setResourceType("role");
					}
				}
			}
			obj.setNumber(res.getNumber());
			res.setPublisherObj(obj);
		}
	}
	/**
	 * Reads CodingTable rows for this org into codings.
	 */
	public Vector loadCodings(Connection connection)
	{
		try
		{
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "CodingTable" +Viewer.POST+ " WHERE ORG_ID = ?");
			stmt.setInt(1, orgIdStamp);
			ResultSet qrrs = stmt.executeQuery();	
			while(qrrs.next())  
			{
				DBCoding obj  = new DBCoding();
				obj.setId(qrrs.getInt("THE_CODE"));
				obj.setName(qrrs.getString("DESCRIPTION"));
				codings.addElement(obj);
			}
			qrrs.close();
			stmt.close();
			return codings;
		}
		catch(SQLException  e)
		{
			System.out.println("Error in codings" + e.getMessage());
			return null;
		}
	}
	
	/**
	 * Reads Task_operTable rows for this org into tasks, keeping the notes id for bindTasks.
	 */
	public Vector loadTasks(Connection connection) 
	{
		try 
		{
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR."+ Viewer.PRE + "Task_operTable" +Viewer.POST+ " WHERE ORG_ID = ?");
   			stmt.setInt(1, orgIdStamp);
   
			ResultSet qrrs = stmt.executeQuery();  
			while (qrrs.next()) 
			{
				DBTaskPool obj = new DBTaskPool();
				obj.setId(qrrs.getInt("T_O_CODE"));
				obj.setName(qrrs.getString("DESCRIPTION"));
				obj.setNotesId(qrrs.getInt("NOTES_CODE"));
				tasks.add(obj);
			}
			qrrs.close();
  			stmt.close();
			return tasks;
		} 
		catch (SQLException e) 
		{
			System.out.println("Error in Loading Task Pool");
			return null;
		}
   	}
	
	/**
	 * Returns the raw allocation rows (DBRes_Alloc) for one unit, not the resources themselves.
	 */
	public Vector getOrgUnitRes(int orgunitId)
	{
		DBRes_Alloc obj;
		Vector result;
		if(res_alloc == null) return new Vector();
		result = new Vector(); 
		for(int i = 0; i < res_alloc.size(); i++)
		{
			obj = (DBRes_Alloc)res_alloc.elementAt(i);
			if(obj != null)
			{
				if(obj.getOrgUnit() == orgunitId)
				{
					result.addElement(obj);
				}
			}
		}
		return result;	
	}
	/**
	 * Returns the first process whose pattern code matches, or null; null entries are skipped.
	 */
	public DBProcess getProcessByPat(int orgpat)
	{
		DBProcess obj;
		if(processes == null) return null;
		for(int i = 0; i < processes.size(); i++)
		{
			obj = (DBProcess)processes.elementAt(i);
			if(obj != null)
			{
				if(obj.getPatternCode() == orgpat)
				{
					return obj;
				}
			}
		}		
		return null;
	}	
	/**
	 * Returns the text strictly between the first and last occurrence of the same code as delm1.
	 * With fewer than two occurrences the whole note is returned unchanged; a null note gives "".
	 */
	private String getAreaOfResponsiblity(String Note) 
	{
		int index1 = -1;
		int index2 = -1;

		if (Note == null) 
		{
			return "";
		}
		char del = 241;
		index1 = Note.indexOf(del);
		index2 = Note.lastIndexOf(del);
		if (index1 < index2)
		{
			Note = Note.substring(index1+1,index2);
		} 
		return Note;
	}
	/**
	 * Returns the text before the first occurrence of the same code as delm1, or the whole note
	 * when there is none; a null note gives "".
	 */
	private String getDesc(String Note)
	{
		int index1 = -1;
		if (Note == null) 
		{
			return "";
		}
		char del = 241;
		index1 = Note.indexOf(del);
		if (index1 != -1)
		{
			Note = Note.substring(0,index1);
		}
		return Note;
	
	}
	
	/**
	 * Tries delimiters in order from delm1 to delm8 and cuts at the first one found in that order,
	 * not at the earliest position. For "ab" + D2 + "cd" + D1 it returns "ab" + D2 + "cd", because
	 * delm1 at index 5 is checked before delm2 at index 2.
	 */
	private String adjustTaskNotes(String str)
	{
		int index = -1;
				
		if (str == null || str.length() == 0) return "";
		index = str.indexOf(delm1);
				
		if (index != -1)
		{
			return str.substring(0,index);
		}  
				
		else if ((index = str.indexOf(delm2)) != -1)
		{
					return str.substring(0,index);
		}  
				
		else if ((index = str.indexOf(delm3)) != -1)
		{
					return str.substring(0,index);
		}   
				
		else if ((index = str.indexOf(delm4)) != -1)
		{
					return str.substring(0,index);
		} 
				
		else if ((index = str.indexOf(delm5)) != -1)
		{
					return str.substring(0,index);
		} 
				
		else if ((index = str.indexOf(delm6)) != -1)
		{
					return str.substring(0,index);
		} 
				
		else if ((index = str.indexOf(delm7)) != -1)
		{
					return str.substring(0,index);
		} 
				
		else if ((index = str.indexOf(delm8)) != -1)
		{
					return str.substring(0,index);
		} 
				
		else 
		{
			return str;
		}
	}
	
	/**
	 * One raw NotesTable row, before the lines of a note are joined.
	 */
	private class db_note 
	{
		public final static String COPYRIGHT = "Licensed Material - Property of Example Corp. 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
		public int Id;
		public int LineNo;
		public String Text; 			
	}
	/**
	 * The Hashtable records which ids are done, so each NOTE_ID is joined once even though it
	 * appears on several rows. Notes are added in the order their ids are first seen. Each new id
	 * costs a full scan, so the work grows with rows times distinct ids.
	 */
	private void adjustNotes(Vector data)
	{
		if(data == null)
		{
			return;
		}
			
		Hashtable finished = new Hashtable();
		for(int i = 0; i < data.size(); i++)
		{		
			db_note obj = (db_note)data.elementAt(i);		
			if(obj != null)
			{
				Object f = finished.get(new Integer(obj.Id));				
				if(f == null)
				{
					Vector result = getNotesById(data, obj.Id);
					addNotes(result);
					finished.put(new Integer(obj.Id), new Boolean(true));
				}
			}
		}
	}	
	/**
	 * Returns all non-null rows with this id, keeping their order; a null input gives an empty
	 * vector.
	 */
	private Vector getNotesById( Vector notes_data, int id)
	{	
		db_note obj;
		Vector result = new Vector();
		if(notes_data == null)
		{
			return result;
		}	
		for(int i = 0; i < notes_data.size(); i++)
		{
			obj = (db_note)notes_data.elementAt(i);
			if(obj != null)
			{
				if(obj.Id == id)
				{
					result.addElement(obj);
				}				
			}
		}
		return result;
	}	
	private void addNotes(Vector data)
	{
		if(data == null)
		{
			return;
		}			
		String text = "";
		int id = 0;
		for(int i = 0; i < data.size(); i++)
		{
			db_note obj = (db_note)data.elementAt(i);
			if(obj != null)
			{
				id = obj.Id;
				for(int j = 0; j < data.size(); j++)
				{
					db_note obj1 = (db_note)data.elementAt(j);
					if(obj1 != null)
					{
						if(obj1.LineNo == i)
						{
							text = text + obj1.Text;
						}
					}
				}		
			}
		}
	
		// The id comes from the last row. An empty vector would still add a note with id 0 and
		// empty text, but adjustNotes always passes at least one row.
		DBNotes note = new DBNotes(0, id);
		note.setText(text);
		notes.addElement(note);	
	}
}
