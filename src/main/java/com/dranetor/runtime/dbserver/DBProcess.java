/*
 * Reads one process's stored rows over JDBC and turns them into runtime model objects in two
 * phases. loadElements queries each process table by PROC_ID, turns each element row into a typed
 * DB object chosen by its PROCESS_TYPE code, and then fills the phi, connector, drawing,
 * task-procedure, classification, resource and note collections. initializeElements later walks
 * those collections and builds model objects into a Process. Each DB object keeps its model object
 * through setPublisherObj, and later steps (choices, connectors) read it back, so loadElements
 * must run before initializeElements, and elements and phis must be built before choices and
 * connectors. Ids are turned into display names through the parent DBBPROrg.
 */
package com.dranetor.runtime.dbserver;

import com.dranetor.runtime.converter.model.NByteArray;
import com.dranetor.runtime.model.ActivityGroup;
import com.dranetor.runtime.model.Annotation;
import com.dranetor.runtime.model.BusinessRule;
import com.dranetor.runtime.model.Choice;
import com.dranetor.runtime.model.Connector;
import com.dranetor.runtime.model.ExternalEntity;
import com.dranetor.runtime.model.ExternalProcess;
import com.dranetor.runtime.model.Goto;
import com.dranetor.runtime.model.Label;
import com.dranetor.runtime.model.MultiChoiceDecision;
import com.dranetor.runtime.model.MultiInstance;
import com.dranetor.runtime.model.Phi;
import com.dranetor.runtime.model.Process;
import com.dranetor.runtime.model.ProcessElement;
import com.dranetor.runtime.model.ProgramActivity;
import com.dranetor.runtime.model.Role;
import com.dranetor.runtime.model.Stop;
import com.dranetor.runtime.model.SubProcess;
import com.dranetor.runtime.model.TaskClassifications;
import com.dranetor.runtime.model.TaskProcedures;
import com.dranetor.runtime.model.TaskResources;
import com.dranetor.viewer.Viewer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Holds the loaded rows of one process in Vectors that persist between the load and initialize
 * phases; the element, connector and phi vectors are the lookup sources for the get...ById
 * helpers.
 */
public class DBProcess extends DBObj {
	public static final String COPYRIGHT = "Licensed Material - Property of Example Corp 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	/**
	 * Element type codes, matched against the PROCESS_TYPE column in loadElements and stored on
	 * each object with setType, so that the switch in initializeElements sees the same values.
	 * Code 12 (choice) is handled only in the second pass of initializeElements.
	 */
	private final byte DBACTIVITY_ELEMENT = 1;
	private final byte DBEXTERNALPROCESS_ELEMENT = 3;
	private final byte DBSUBPROCESS_ELEMENT = 4;
	private final byte DBEXTERNALENTITY_ELEMENT = 5;
	private final byte DBDECISION_ELEMENT = 8;
	private final byte DBGOTO_ELEMENT = 10;
	private final byte DBSTOP_ELEMENT = 11;
	private final byte DBCHOICE_ELEMENT = 12;
	private final byte DBANNOTATION_ELEMENT = 13;
	private final byte DBROLE_ELEMENT = 14;
	private final byte DBACTIVITYGROUP_ELEMENT = 15;
	private final byte DBMULTI_INSTANCE_ELEMENT = 16;
	private final byte DBPI_ELEMENT = 18;


	private int Pattern_Code;
	private int fJobTitleId;
	private int fJobTitleFlag;
	private int fAdminId;
	private int fAdminFlag;
	private int fOrgUnitId;
	private int fOrgUnitFlag;
	private int fFunctionId;
	private int fOwnerId;
	private int fCalendarId;
	private int fInputStructId;
	private int fOutputStructId;
	private int fExportType;
	private String fIBMName;
	private int procedure_id;

	/**
	 * DB element objects in the order their rows came back; lookups by id scan this vector
	 * linearly and return the first match.
	 */
	private Vector elements;
	/**
	 * Replaced by a fresh Vector each time loadConnectors runs.
	 */
	private Vector connectors;
	/**
	 * Replaced by a fresh Vector each time loadPhi runs.
	 */
	private Vector phis;

	/**
	 * Every get...Name helper and most initialize methods dereference this without a null check,
	 * so it must be non-null before any of them is called.
	 */
	private DBBPROrg fParentOrg;
	private String fJobTitleName;
	private String fOrgUnitName;
	private String fAdminName;
	private String fOwnerName;
	private DBOrgUnit fOrgUnitObj;
	private DBEmployee fAdminObj;
	private DBEmployee fOwnerObj;

	private String fVersion;

	/**
	 * Stays null until loadDrawTable runs; after that it is a new DBDrawTable on every load.
	 */
	private DBDrawTable drawTable;
	/**
	 * These four vectors are created once in the constructor and only appended to by the load
	 * methods, so a second loadElements call adds another copy of every row.
	 */
	private Vector task_classifications;
	private Vector task_resources;
	private Vector task_procedures;
	private Vector notes;



	/**
	 * All collections start empty so getters and lookups work before loading; drawTable is left
	 * null until loadDrawTable.
	 */
	public DBProcess(int id, DBBPROrg aParentOrg) {
		super();
		this.Id = id;
		this.elements = new Vector();
		this.connectors = new Vector();
		this.phis = new Vector();
		this.task_classifications = new Vector();
		this.task_resources = new Vector();
		this.task_procedures = new Vector();
		this.notes = new Vector();
		fParentOrg = aParentOrg;
	}



	/**
	 * Returns the live vector itself, so changes made by a caller are seen by the lookups and
	 * initialize methods of this object.
	 */
	public Vector getTaskClassifications() {
		return task_classifications;
	}



	public Vector getNotes() {
		return notes;
	}



	public Vector getTaskResources() {
		return task_resources;
	}



	public Vector getTaskProcedures() {
		return task_procedures;
	}



	public void setOrgUnitId(int id) {
		fOrgUnitId = id;
	}



	public int getOrgUnitId() {
		return fOrgUnitId;
	}



	public void setPatternCode(int id) {
		this.Pattern_Code = id;
	}



	public int getPatternCode() {
		return this.Pattern_Code;
	}



	public void setProcedureId(int id) {
		this.procedure_id = id;
	}



	public int getProcedureId() {
		return this.procedure_id;
	}



	public void setOrgUnitFlag(int flag) {
		fOrgUnitFlag = flag;
	}



	public int getOrgUnitFlag() {
		return fOrgUnitFlag;
	}



	public void setAdminId(int id) {
		fAdminId = id;
	}



	public int getAdminId() {
		return fAdminId;
	}



	public void setAdminFlag(int flag) {
		fAdminFlag = flag;
	}



	public int getAdminFlag() {
		return fAdminFlag;
	}



	public String getVersion() {
		return fVersion;
	}



	public void setVerion(String version) {
		fVersion = version;
	}



	public void setJobTitleId(int id) {
		fJobTitleId = id;
	}



	public int getJobTitleId() {
		return fJobTitleId;
	}



	public void setJobTitleFalg(int flag) {
		fJobTitleFlag = flag;
	}



	public int getJobTitleFlag() {
		return fJobTitleFlag;
	}



	public void setFunctionId(int id) {
		fFunctionId = id;
	}



	public int getFunctionId() {
		return fFunctionId;
	}



	public void setOwnerId(int id) {
		fOwnerId = id;
	}



	public int getOwnerId() {
		return fOwnerId;
	}



	public void setInputStructId(int id) {
		fInputStructId = id;
	}



	public int getInputStructId() {
		return fInputStructId;
	}



	public void setOutputStructId(int id) {
		fOutputStructId = id;
	}



	public int getOutputStructId() {
		return fOutputStructId;
	}




	public void setOrgUnitObj(DBOrgUnit obj) {
		fOrgUnitObj = obj;
	}



	public DBOrgUnit getOrgUnitObj() {
		return fOrgUnitObj;
	}



	public void setAdminObj(DBEmployee obj) {
		fAdminObj = obj;
	}



	public DBEmployee getAdminObj() {
		return fAdminObj;
	}



	public void setExportType(int t) {
		fExportType = t;
	}



	public int getExportType() {
		return fExportType;
	}



	public void setIBMName(String name) {
		fIBMName = name;
	}



	public String getIBMName() {
		return fIBMName;
	}



	public Vector getElements() {
		return elements;
	}



	/**
	 * Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0..size-1;
	 * entries are cast to DBObj.
	 */
	public DBObj getElementsAt(int i) {
		return (DBObj) elements.elementAt(i);
	}



	public Vector getConnectors() {
		return connectors;
	}



	public Vector getPhis() {
		return phis;
	}



	public void setJobTitleName(String name) {
		fJobTitleName = name;
	}



	public String getJobTitleName() {
		return fJobTitleName;
	}



	public void setOrgUnitName(String name) {
		fOrgUnitName = name;
	}



	public String getOrgUnitName() {
		return fOrgUnitName;
	}



	public void setAdminName(String name) {
		fAdminName = name;
	}



	public String getAdminName() {
		return fAdminName;
	}



	public void setOwnerName(String name) {
		fOwnerName = name;
	}



	public String getOwnerName() {
		return fOwnerName;
	}



	/**
	 * Loads the whole process. Element rows come first, then phis, connectors, drawing records,
	 * task procedures, classifications, resources and notes, each from its own table filtered by
	 * this process's id. Must be called before initializeElements.
	 */
	public void loadElements(Connection connection) {
		System.out.println("Start Load Process " + getName());
		try {
			int procIdStamp = getId();
			// The table name is built as schema WFBPR plus Viewer.PRE, the base name and
			// Viewer.POST; the process id is bound as a parameter.
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR." + Viewer.PRE + "Ptrn_task_operTabP" + Viewer.POST + " WHERE PROC_ID = ?");
			stmt.setInt(1, procIdStamp);
			ResultSet qrrs = stmt.executeQuery();

			while (qrrs.next()) {
				DBObj obj = null;
				// The PROCESS_TYPE string is converted to a byte code through
				// NByteArray.getFromString, with 0 as the second argument, before dispatch.
				byte process_type = NByteArray.getFromString(qrrs.getString("PROCESS_TYPE"), (byte) 0);
				// A code with no matching case leaves obj null, so that row is skipped and adds
				// nothing to elements.
				switch ( process_type ) {
					case DBACTIVITY_ELEMENT :
						obj = loadActivity(qrrs);
						break;
					case DBEXTERNALPROCESS_ELEMENT :
						obj = loadExternalProcess(qrrs);
						break;
					case DBSUBPROCESS_ELEMENT :
						obj = loadSubProcess(qrrs);
						break;
					case DBEXTERNALENTITY_ELEMENT :
						obj = loadExternalEntity(qrrs);
						break;
					case DBDECISION_ELEMENT :
						obj = loadDecision(qrrs);
						break;
					case DBGOTO_ELEMENT :
						obj = loadGoto(qrrs);
						break;
					case DBSTOP_ELEMENT :
						obj = loadStop(qrrs);
						break;
					case DBCHOICE_ELEMENT :
						obj = loadChoice(qrrs);
						break;
					case DBANNOTATION_ELEMENT :
						obj = loadAnnotation(qrrs);
						break;
					case DBROLE_ELEMENT :
						obj = loadRole(qrrs);
						break;
					case DBACTIVITYGROUP_ELEMENT :
						obj = loadActivityGroup(qrrs);
						break;
					case DBMULTI_INSTANCE_ELEMENT :
						obj = loadMultiInstance(qrrs);
						break;
				}
				if (obj != null)
					elements.addElement(obj);
			}

			// The dependent tables are read while the element result set is still open; each of
			// these loaders catches its own SQLException, so one failing table does not stop the
			// next.
			loadPhi(connection);

			loadConnectors(connection);

			loadDrawTable(connection);

			loadTaskProcedures(connection);

			loadTaskClassifications(connection);

			loadTaskResources(connection);

			loadNotes(connection);

			// Reached only if nothing above throws; otherwise the catch below prints the exception
			// and these closes and any remaining loads are skipped.
			qrrs.close();
			stmt.close();
		} catch (Exception e) {
			System.err.println(e);
		}

	}



	/**
	 * Builds a model object for every loaded element, then phis, connectors and task data, adding
	 * each to process. Relies on loadElements having filled the collections; with no loaded rows
	 * it adds nothing.
	 */
	public void initializeElements(Process process) {

		int len = elements.size();
		for (int i = 0; i < len; i++) {
			DBObj obj = (DBObj) elements.elementAt(i);
			if( obj == null ){
				System.out.println("Null Object Encountered in Process :" + getName());
				continue;
			}
			// Dispatches on the code set by the loader. Choices are left out here because
			// initializeChoice needs its decision's model object, which only exists after this
			// loop.
			switch (obj.getType()) {
				case DBACTIVITY_ELEMENT :
					initializeActivity(obj, process);
					break;
				case DBEXTERNALPROCESS_ELEMENT :
					initializeExternalProcess(obj, process);
					break;
				case DBSUBPROCESS_ELEMENT :
					initializeSubProcess(obj, process);
					break;
				case DBEXTERNALENTITY_ELEMENT :
					initializeExternalEntity(obj, process);
					break;
				case DBDECISION_ELEMENT :
					initializeDecision(obj, process);
					break;
				case DBGOTO_ELEMENT :
					initializeGoto(obj, process);
					break;
				case DBSTOP_ELEMENT :
					initializeStop(obj, process);
					break;
				case DBANNOTATION_ELEMENT :
					initializeAnnotation(obj, process);
					break;
				case DBROLE_ELEMENT :
					initializeRole(obj, process);
					break;
				case DBACTIVITYGROUP_ELEMENT :
					initializeActivityGroup(obj, process);
					break;
				case DBMULTI_INSTANCE_ELEMENT :
					initializeMultiInstance(obj, process);
					break;
			}
		}
		// Choices are built in a second pass, once their decisions have been initialized
		for (int i = 0; i < len; i++) {
			DBObj obj = (DBObj) elements.elementAt(i);
			if( obj == null ) continue;

			switch (obj.getType()) {
				case DBCHOICE_ELEMENT :
					initializeChoice(obj, process);
					break;
			}
		}
		// Phis and all elements must already have publisher objects, because initializeConnectors
		// reads them back to link each connector's source, target and phi.
		initializePhis(process);

		initializeConnectors(process);

		initializeDrawingElements(process);

		// The task procedure, resource and classification steps name tasks by looking their ids up
		// in elements, so they come after the element passes.
		initializeTaskProcedures(process);

		initializeTaskResources(process);

		initializeTaskClassifications(process);

	}



	/**
	 * Copies the activity columns onto a DBActivity. If any column read throws SQLException, the
	 * message is printed and the partly filled object is still returned and added to elements.
	 */
	private DBObj loadActivity(ResultSet rs) {
		DBActivity obj = new DBActivity(this);

		try {
			obj.setId(rs.getInt("TASK_ID"));
			obj.setType(DBACTIVITY_ELEMENT);
			obj.setName(rs.getString("DESCRIPTION"));
			obj.setNotesId(rs.getInt("NOTES_ID"));
			obj.setAbbreviation(rs.getString("ABBREVIATION"));
			obj.setRoleId(rs.getInt("JOB_TITLE_CODE"));
			obj.setOrgUnitId(rs.getInt("ORG_UNIT_CODE"));
			obj.setFunctionId(rs.getInt("SKILL_CODE"));
			obj.setApplicationId(rs.getInt("PROGRAM_CODE"));

			// DURATION is the elapsed duration; its unit is read from DURATION_UNIT, passing the
			// object's current unit as the second argument.
			obj.setElapsedDuration(rs.getDouble("DURATION"));

			String dur_unit = "";
			byte dur_unit_byte = 0;
			obj.setElapsedDurationUnit(NByteArray.getFromString(rs.getString("DURATION_UNIT"), (byte) obj.getElapsedDurationUnit()));
			dur_unit_byte = 0;
			dur_unit = "";

			obj.setWorkingDuration(rs.getDouble("OPT_DURATION"));
			obj.setWorkingDurationUnit(NByteArray.getFromString(rs.getString("OPT_DURATION_UNIT"), (byte) 0));

			obj.setCalendarId(rs.getInt("CALENDAR_CODE"));
			obj.setInputDataStructureId(rs.getInt("INPUT_STRUCT"));
			obj.setOutputDataStructureId(rs.getInt("OUTPUT_STRUCT"));


			// POOL_CODE is later used in initializeActivity as the id of a parent-org task whose
			// notes give the activity description.
			obj.setPool(rs.getInt("POOL_CODE"));

		} catch (SQLException e) {
			System.out.println("Error in Loading DBActivity");
		}
		return obj;
	}



	private DBObj loadAnnotation(ResultSet rs) {
		DBAnnotation obj = new DBAnnotation(this);
		try {

			obj.setId(rs.getInt("TASK_ID"));
			obj.setType(DBANNOTATION_ELEMENT);
			obj.setName(rs.getString("DESCRIPTION"));
			obj.setNotesId(rs.getInt("NOTES_ID"));


		} catch (SQLException e) {
			System.out.println("Error in Loading DBAnnotation");

		}
		return obj;
	}



	/**
	 * A choice row reuses columns: RELATED_TASK_ID holds the id of the decision it belongs to, and
	 * DURATION holds the choice percentage, narrowed from double to float.
	 */
	private DBObj loadChoice(ResultSet rs) {
		DBChoice obj = new DBChoice(this);

		try {
			obj.setId(rs.getInt("TASK_ID"));
			obj.setType(DBCHOICE_ELEMENT);
			obj.setName(rs.getString("DESCRIPTION"));
			obj.setNotesId(rs.getInt("NOTES_ID"));
			obj.setDecisionId(rs.getInt("RELATED_TASK_ID"));
			float percent = (float) rs.getDouble("DURATION");
			obj.setPercent(percent);

		} catch (SQLException e) {
			System.out.println("Error in Loading DBChoice");
		}
		return obj;
	}



	private DBObj loadDecision(ResultSet rs) {
		DBDecision obj = new DBDecision(this);
		try {
			obj.setId(rs.getInt("TASK_ID"));
			obj.setType(DBDECISION_ELEMENT);
			obj.setName(rs.getString("DESCRIPTION"));
			obj.setNotesId(rs.getInt("NOTES_ID"));
			// SKILL_CODE is reused as the decision type; initializeDecision treats the value 2 as
			// binary.
			obj.setDecisionType(rs.getInt("SKILL_CODE"));
			byte follow_byte = 0;

			// START_OPTION is converted with the object's current follow value as the second
			// argument.
			obj.setFollow(NByteArray.getFromString(rs.getString("START_OPTION"), obj.getFollow()));
		} catch (SQLException e) {
			System.out.println("Error in Loading DBDecision");

		}
		return obj;
	}



	private DBObj loadExternalEntity(ResultSet rs) {
		DBExternalEntity obj = new DBExternalEntity(this);
		try {

			obj.setId(rs.getInt("TASK_ID"));
			obj.setType(DBEXTERNALENTITY_ELEMENT);
			obj.setName(rs.getString("DESCRIPTION"));
			// ORG_UNIT_CODE is stored as the external entity's pool code.
			obj.setPoolCode(rs.getInt("ORG_UNIT_CODE"));
			obj.setNotesId(rs.getInt("NOTES_ID"));

		} catch (SQLException e) {
			System.out.println("Error in Loading DBExternal Entity");

		}
		return obj;
	}



	private DBObj loadGoto(ResultSet rs) {
		DBGoto obj = null;
		obj = new DBGoto(this);
		try {
			obj.setId(rs.getInt("TASK_ID"));
			obj.setType(DBGOTO_ELEMENT);
			// A goto takes its name from ABBREVIATION and keeps DESCRIPTION separately;
			// initializeGoto swaps the two on the model object.
			obj.setName(rs.getString("ABBREVIATION"));
			obj.setNotesId(rs.getInt("NOTES_ID"));

			obj.setDescription(rs.getString("DESCRIPTION"));
			// Only the byte value 1 makes the goto reworkable; 0 or any other value leaves it
			// false.
			byte reworkableString = NByteArray.getFromString(rs.getString("FIN_FLAG"), (byte) 0);
			boolean reworkable = false;
			if (reworkableString == 1)
				reworkable = true;
			obj.setReworkable(reworkable);

		} catch (SQLException e) {
			System.out.println("Error in Loading DBGoto");

		}
		return obj;
	}



	private DBObj loadRole(ResultSet rs) {
		DBRole obj = null;
		obj = new DBRole(this);
		try {
			obj.setId(rs.getInt("TASK_ID"));
			obj.setType(DBROLE_ELEMENT);
			obj.setName(rs.getString("DESCRIPTION"));
			obj.setNotesId(rs.getInt("NOTES_ID"));
			// ROLE_TYPE is converted to a byte and ROLE_CODE is stored as the object id that the
			// role refers to.
			obj.setRoleType(NByteArray.getFromString(rs.getString("ROLE_TYPE"), (byte) 0));
			obj.setObjId(rs.getInt("ROLE_CODE"));

		} catch (SQLException e) {
			System.out.println("Error in Loading DBGoto");

		}
		return obj;
	}



	private DBObj loadStop(ResultSet rs) {
		DBStop obj = new DBStop(this);

		try {
			obj.setId(rs.getInt("TASK_ID"));
			obj.setType(DBSTOP_ELEMENT);
			obj.setName(rs.getString("DESCRIPTION"));
			obj.setNotesId(rs.getInt("NOTES_ID"));

		} catch (SQLException e) {
			System.out.println("Error in Loading DBStop");

		}
		return obj;
	}



	private DBObj loadSubProcess(ResultSet rs) {
		DBSubProcess obj = new DBSubProcess(this);

		try {

			obj.setId(rs.getInt("TASK_ID"));
			obj.setType(DBSUBPROCESS_ELEMENT);
			obj.setName(rs.getString("DESCRIPTION"));
			obj.setNotesId(rs.getInt("NOTES_ID"));
			// BKDN_PROC_ID is the id of the process this subprocess element stands for;
			// initializeSubProcess turns it into a string.
			obj.setProcessId(rs.getInt("BKDN_PROC_ID"));
			obj.setAbbreviation(rs.getString("ABBREVIATION"));
			obj.setRoleId(rs.getInt("JOB_TITLE_CODE"));
			obj.setOrgUnitId(rs.getInt("ORG_UNIT_CODE"));
			obj.setFunctionId(rs.getInt("SKILL_CODE"));

			obj.setElapsedDuration(rs.getDouble("DURATION"));
			String dur_unit = "";
			byte dur_unit_byte = 0;

			obj.setElapsedDurationUnit(NByteArray.getFromString(rs.getString("DURATION_UNIT"), (byte) 0));
			dur_unit_byte = 0;
			dur_unit = "";

			obj.setWorkingDuration(rs.getDouble("OPT_DURATION"));
			obj.setWorkingDurationUnit(NByteArray.getFromString(rs.getString("OPT_DURATION_UNIT"), (byte) 0));


		} catch (SQLException e) {
			System.out.println("Error in Loading DBSubProcess");
		}
		return obj;
	}



	private DBObj loadActivityGroup(ResultSet rs) {
		DBActivityGroup obj = null;
		obj = new DBActivityGroup(this);

		try {
			obj.setId(rs.getInt("TASK_ID"));
			obj.setName(rs.getString("DESCRIPTION"));
			obj.setType(DBACTIVITYGROUP_ELEMENT);
			// The AUTOMATIC column is converted to a byte flag with 0 as the second argument.
			obj.setAutomaticFlag(NByteArray.getFromString(rs.getString("AUTOMATIC"), (byte) 0));
			obj.setNotesId(rs.getInt("NOTES_ID"));

		} catch (SQLException e) {
			System.out.println("Error in Loading DBActivity Group");
		}
		return obj;
	}



	private DBObj loadMultiInstance(ResultSet rs) {
		DBMultiInstance obj = new DBMultiInstance(this);
		try {

			obj.setId(rs.getInt("TASK_ID"));
			obj.setName(rs.getString("DESCRIPTION"));
			obj.setType(DBMULTI_INSTANCE_ELEMENT);

			// END_MULTINSTANCE is converted to a byte end flag; REPLICATION holds the replication
			// count.
			obj.setEndFlag(NByteArray.getFromString(rs.getString("END_MULTINSTANCE"), (byte) 0));

			obj.setReplication(rs.getInt("REPLICATION"));
			obj.setNotesId(rs.getInt("NOTES_ID"));

		} catch (SQLException e) {
			System.out.println("Error in Loading DBActivity Group");
		}
		return obj;
	}



	/**
	 * Rebuilds phis from the phi table. An SQLException prints a message and keeps whatever rows
	 * were added before it.
	 */
	private void loadPhi(Connection connection) {
		phis = new Vector();
		try {
			int procIdStamp = getId();
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR." + Viewer.PRE + "Ptrn_phiTableP" + Viewer.POST + " WHERE PROC_ID = ?");
			stmt.setInt(1, procIdStamp);
			ResultSet qrrs = stmt.executeQuery();

			while (qrrs.next()) {
				DBPhi obj = new DBPhi(this);

				obj.setId(qrrs.getInt("PHI_ID"));
				obj.setName(qrrs.getString("DESCRIPTION"));
				// DESCRIPTION_ID is passed through NByteArray.getFromString and then parsed as a
				// decimal int; a null or non-numeric value falls back to 0 in the catch.
				String text = qrrs.getString("DESCRIPTION_ID");
				text = NByteArray.getFromString(text, text);
				int referenceNo = 0;
				try {
					referenceNo = Integer.parseInt(text);
				} catch (Exception e) {
					referenceNo = 0;
				}
				// The parsed number is narrowed to a byte, so values above 127 wrap: 300 is stored
				// as 44.
				obj.setReferenceNo((byte) referenceNo);
				text = qrrs.getString("COPY_NUMBER");
				int copyNumber = 0;
				// The copy number goes through the short overload and is widened back to int.
				copyNumber = NByteArray.getFromString(text, (short) copyNumber);
				obj.setCopyNumber(copyNumber);
				obj.setAbbreviation(qrrs.getString("ABBREVIATION"));

				obj.setPhiType(qrrs.getInt("TYPE_ID"));
				obj.setPhiPool(qrrs.getInt("POOL_CODE"));

				phis.addElement(obj);
			}
			qrrs.close();
			stmt.close();
		} catch (SQLException e) {
			System.out.println("Error in Loading Phi");
		}
	}



	/**
	 * Rebuilds connectors from the link table. Only ids are stored here; the source, target and
	 * phi objects are resolved later through the connector's getters in initializeConnectors.
	 */
	private void loadConnectors(Connection connection) {
		connectors = new Vector();
		try {
			int procIdStamp = getId();
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR." + Viewer.PRE + "Ptrn_nexusTableP" + Viewer.POST + " WHERE PROC_ID = ?");
			stmt.setInt(1, procIdStamp);
			ResultSet qrrs = stmt.executeQuery();

			while (qrrs.next()) {
				DBConnector obj = new DBConnector(this);
				obj.setId(qrrs.getInt("ID"));
				obj.setName(qrrs.getString("DESCRIPTION"));

				obj.setPhiId(qrrs.getInt("PHI_ID"));
				obj.setSourceId(qrrs.getInt("SOURCE_TASK_ID"));
				obj.setTargetId(qrrs.getInt("TARGET_TASK_ID"));

				obj.setAnswerCode(qrrs.getInt("ANSWER_CODE"));

				// A CONTROL_CONN value of 0 marks a control connector; any other value, such as 1,
				// marks it as not a control connector.
				byte con = NByteArray.getFromString(qrrs.getString("CONTROL_CONN"), (byte) 0);
				if (con == 0)
					obj.setControl(true);
				else
					obj.setControl(false);

				connectors.addElement(obj);

			}
			qrrs.close();
			stmt.close();
		} catch (SQLException e) {
			System.out.println("Error in Loading Connectors");
		}
	}



	/**
	 * Copies external-process columns; ORG_UNIT_CODE is reused as the id of the external entity
	 * the process refers to.
	 */
	private DBObj loadExternalProcess(ResultSet rs) {
		DBExternalProcess obj = new DBExternalProcess(this);

		try {
			obj.setId(rs.getInt("TASK_ID"));
			obj.setType(DBEXTERNALPROCESS_ELEMENT);
			obj.setName(rs.getString("DESCRIPTION"));
			obj.setNotesId(rs.getInt("NOTES_ID"));

			obj.setPool(rs.getInt("POOL_CODE"));
			obj.setAbbreviation(rs.getString("ABBREVIATION"));
			obj.setElapsedDuration(rs.getDouble("DURATION"));
			String dur_unit = "";
			byte dur_unit_byte = 0;
			obj.setElapsedDurationUnit(NByteArray.getFromString(rs.getString("DURATION_UNIT"), (byte) 0));
			obj.setExternalEntityId(rs.getInt("ORG_UNIT_CODE"));
		} catch (
				SQLException e) {
			System.out.println("Error in Loading DBSubProcess");
		}
		return obj;
	}



	public DBDrawTable getDrawTable() {
		return drawTable;
	}



	/**
	 * Reads the drawing records and places each one in an array slot given by its ORDER column. A
	 * new DBDrawTable replaces the old one first, so if the query fails the table keeps no
	 * records.
	 */
	private void loadDrawTable(Connection connection) {
		drawTable = new DBDrawTable();

		try {

			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR." + Viewer.PRE + "Draw_stTableP" + Viewer.POST + " WHERE PROC_ID = ?");
			stmt.setInt(1, getId());
			ResultSet qrrs = stmt.executeQuery();
			Vector records = new Vector();
			int index = 0;
			while (qrrs.next()) {

				DBDrawStruct obj = new DBDrawStruct();

				// ORDER is read by column name; the placement loop below uses this value, not the
				// result-set order.
				obj.setOrder(qrrs.getInt("ORDER"));
				obj.setx1(qrrs.getLong("X1"));
				obj.sety1(qrrs.getLong("Y1"));
				obj.setx2(qrrs.getLong("X2"));
				obj.sety2(qrrs.getLong("Y2"));
				obj.setpos(qrrs.getLong("POS"));
				obj.setbreakX(qrrs.getInt("INF"));
				obj.settype(NByteArray.getFromString(qrrs.getString("SHAPE"), obj.gettype()));
				obj.setbroke(NByteArray.getFromString(qrrs.getString("BROKE"), obj.getbroke()));

				obj.setid(qrrs.getInt("DRAW_ID"));
				obj.setmodelId(qrrs.getLong("ID"));
				obj.setans_code(qrrs.getInt("ANS_CODE"));
				records.addElement(obj);

			}
			DBDrawStruct[] rows;
			rows = new DBDrawStruct[records.size()];
			for (int i = 0; i < records.size(); i++) {
				DBDrawStruct drawstruct = (DBDrawStruct) records.elementAt(i);
				// ORDER is 1-based: order 1 goes to slot 0. An order outside 1..row count is
				// dropped and its slot stays null, and with a repeated order the later row
				// overwrites the earlier one. With three rows ordered 1, 2, 5, slots 0 and 1 are
				// filled and slot 2 stays null.
				int order = drawstruct.getOrder() - 1;
				if (order >= 0 && order < records.size())
					rows[order] = drawstruct;
			}
			qrrs.close();
			stmt.close();
			drawTable.setRecords(rows);
		} catch (SQLException e) {
			System.out.println("Error in Loading Phi");
		}

	}



/**
 * Linear scan returning the first element with the id, or null. Every entry in elements is cast to
 * DBElement, so each loaded element type must be a DBElement.
 */
public DBElement getElementById(int id) {
		for (int i = 0; i < elements.size(); i++) {
			DBElement obj = (DBElement) elements.elementAt(i);
			if (obj != null && id == obj.getId())
				return obj;

		}
		return null;
	}



	public DBConnector getConnectorById(int id) {
		for (int i = 0; i < connectors.size(); i++) {
			DBConnector obj = (DBConnector) connectors.elementAt(i);
			if (obj != null && id == obj.getId())
				return obj;
		}
		return null;
	}



	public DBPhi getPhiById(int id) {
		for (int i = 0; i < phis.size(); i++) {
			DBPhi obj = (DBPhi) phis.elementAt(i);
			if (obj != null && id == obj.getId())
				return obj;
		}
		return null;
	}



	/**
	 * Generic first-match lookup by id over any vector of DBObj. Unlike the typed lookups above it
	 * does not skip null entries, so the vector must hold none.
	 */
	public DBObj getObject(Vector objectVector, int id) {
		int noOfObjects = objectVector.size();
		for (int i = 0; i < noOfObjects; i++) {
			DBObj dbobj = (DBObj) objectVector.elementAt(i);
			if (dbobj.getId() == id) {
				return dbobj;
			}
		}
		return null;
	}



	/**
	 * Like the other name helpers below, this resolves the id through the parent org's lists and
	 * returns an empty string instead of null when nothing matches, so callers can use the result
	 * directly.
	 */
	public String getRoleName(int RoleId) {
		String name = fParentOrg.getObjectName(fParentOrg.getOrgRoles(), RoleId);
		if (name != null) {
			return name;
		}

		return "";
	}



	public String getOrgUnitName(int OrgUnitId) {
		String name = fParentOrg.getObjectName(fParentOrg.getOrgUnits(), OrgUnitId);
		if (name != null) {
			return name;
		}
		return "";
	}



	public String getPhiStateName(int PhiStateId) {
		String name = fParentOrg.getObjectName(fParentOrg.getPhiStates(), PhiStateId);
		if (name != null) {
			return name;
		}
		return "";
	}



	public String getStructName(int StructId) {
		String name = fParentOrg.getObjectName(fParentOrg.getStructures(), StructId);
		if (name != null) {
			return name;
		}
		return "";
	}



	public String getCalendarName(int CalendarId) {
		String name = fParentOrg.getObjectName(fParentOrg.getCalendars(), CalendarId);
		if (name != null) {
			return name;
		}
		return "";
	}



	/**
	 * The id must belong to a decision element, because a match of another type fails the cast; an
	 * unknown id returns null.
	 */
	public DBDecision getDecision(int DecisionId) {
		DBDecision obj = (DBDecision) getElementById(DecisionId);
		if (obj != null) {
			return obj;
		}

		return null;

	}



	public String getFunctionName(int FunctionId) {
		String name = fParentOrg.getObjectName(fParentOrg.getOrgFunctions(), FunctionId);
		if (name != null) {
			return name;
		}
		return "";
	}



	public String getElementName(int ElementId) {
		DBObj obj = getElementById(ElementId);
		if (obj != null) {
			return obj.getName();
		}
		return "";
	}



	/**
	 * Looks in this process's own phis rather than the parent org's.
	 */
	public String getPhiName(int phiId) {
		DBObj obj = getObject(phis, phiId);
		if (obj != null)
			return obj.getName();
		return "";
	}



	public String getProcessName(int processId) {
		String name = fParentOrg.getObjectName(fParentOrg.getProcesses(), processId);
		if (name != null) {
			return name;
		}
		return "";
	}



	public String getApplicationName(int appId) {
		String name = fParentOrg.getObjectName(fParentOrg.getApplications(), appId);
		if (name != null) {
			return name;
		}
		return "";
	}



	public String getExternalEntity(int xEntId) {
		String name = fParentOrg.getObjectName(fParentOrg.getOrgExtEntities(), xEntId);
		if (name != null) {
			return name;
		}
		return "";
	}



	public String getPhiType(int phiTypeId) {
		String name = fParentOrg.getObjectName(fParentOrg.getPhiTypes(), phiTypeId);
		if (name != null) {
			return name;
		}
		return "";
	}



	/**
	 * Builds a ProgramActivity from a DBActivity, adds its classification names, resource names
	 * and business rules, links it back to the DB object and adds it to process. The description
	 * comes from the notes of the parent-org task whose id equals the activity's pool code, and is
	 * left unset if that task or its notes are missing.
	 */
	public void initializeActivity(DBObj obj, Process process) {
		DBActivity dbActivity = (DBActivity) obj;
		ProgramActivity activity = new ProgramActivity(dbActivity.getName());
		activity.setName(dbActivity.getName());
		DBObj dbobj = fParentOrg.getObject(fParentOrg.getTasks(), dbActivity.getPool());
		if (dbobj != null && dbobj.getNotesObj() != null)
			activity.setDescription(dbobj.getNotesObj().getText());
		activity.setReferenceNo(dbActivity.getReferenceNo());
		activity.setElapsedDuration(dbActivity.getElapsedDuration(), dbActivity.getElapsedDurationUnit());
		activity.setWorkingDuration(dbActivity.getWorkingDuration(), dbActivity.getWorkingDurationUnit());
		activity.setAbbreviation(dbActivity.getAbbreviation());
		activity.setRole(dbActivity.getRole());
		activity.setOrgUnit(dbActivity.getOrgUnit());
		activity.setFunctionName(dbActivity.getFunction());
		activity.setApplication(dbActivity.getApplication());

		// Only the first classification row for this task id is used; each of the five class codes
		// is looked up in the parent org's codings, and a code with no match leaves that class
		// unset.
		DBTaskClassifications task_class = getTaskClassifications(dbActivity.getId());
		if (task_class != null) {
			DBCoding note = (DBCoding) fParentOrg.getObject(fParentOrg.getCodings(), task_class.getClass1());
			if (note != null)
				activity.setClass1(note.getName());
			note = (DBCoding) fParentOrg.getObject(fParentOrg.getCodings(), task_class.getClass2());
			if (note != null)
				activity.setClass2(note.getName());
			note = (DBCoding) fParentOrg.getObject(fParentOrg.getCodings(), task_class.getClass3());
			if (note != null)
				activity.setClass3(note.getName());
			note = (DBCoding) fParentOrg.getObject(fParentOrg.getCodings(), task_class.getClass4());
			if (note != null)
				activity.setClass4(note.getName());
			note = (DBCoding) fParentOrg.getObject(fParentOrg.getCodings(), task_class.getClass5());
			if (note != null)
				activity.setClass5(note.getName());
		}

		// Each resource row for the task contributes the name found for its resource id in the
		// parent org's resource list, passing whatever getObjectName returns.
		Vector task_res = getTaskResource(dbActivity.getId());
		if (task_res != null) {
			for (int i = 0; i < task_res.size(); i++) {
				DBTaskResources taskResource = (DBTaskResources) task_res.elementAt(i);
				if (taskResource != null) {
					activity.AddResource(fParentOrg.getObjectName(fParentOrg.getAllRes(), taskResource.getResId()));
				}
			}
		}

		Vector task_proced = getTaskProcedures(dbActivity.getId());
		if (task_proced != null) {
			for (int i = 0; i < task_proced.size(); i++) {
				DBTaskProcedures taskProcedure = (DBTaskProcedures) task_proced.elementAt(i);
				if (taskProcedure != null || taskProcedure.getPublisherObj() == null) {
					// The procedure id is looked up among the parent org's business rules, and the
					// rule's publisher object is cast to BusinessRule before it is added.
					DBBusinessRule rule = (DBBusinessRule) fParentOrg.getObject(fParentOrg.getBusinessRules(), taskProcedure.getProcedId());
					if (rule != null) {
						activity.AddBRule((BusinessRule)rule.getPublisherObj());
					}
				}
			}
		}

		// Storing the model object on the DB object is what lets connectors and other lookups find
		// it later.
		dbActivity.setPublisherObj(activity);
		process.addProcessElement(activity);
	}



	/**
	 * As for activities, the description comes from the notes of the parent-org task whose id
	 * equals the pool code.
	 */
	public void initializeExternalProcess(DBObj obj, Process process) {
		DBExternalProcess dbexternalprocess = (DBExternalProcess) obj;
		ExternalProcess externalprocess = new ExternalProcess();
		externalprocess.setName(dbexternalprocess.getName());
		DBObj task = fParentOrg.getObject(fParentOrg.getTasks(), dbexternalprocess.getPool());
		if (task != null && task.getNotesObj() != null)
			externalprocess.setDescription(task.getNotesObj().getText());
		externalprocess.setReferenceNo(dbexternalprocess.getReferenceNo());
		externalprocess.setElapsedDuration(dbexternalprocess.getElapsedDuration(), dbexternalprocess.getElapsedDurationUnit());
		externalprocess.setEntity(dbexternalprocess.getExternalEntity());
		externalprocess.setAbbreviation(dbexternalprocess.getAbbreviation());
		dbexternalprocess.setPublisherObj(externalprocess);
		process.addProcessElement(externalprocess);
	}



	public void initializeSubProcess(DBObj obj, Process process) {
		DBSubProcess dbsubprocess = (DBSubProcess) obj;
		// The subprocess id is stored as its decimal string, so 42 becomes "42".
		SubProcess subprocess = new SubProcess(dbsubprocess.getName(), dbsubprocess.getProcess());
		subprocess.setName(dbsubprocess.getName());
		subprocess.setProcessId(Integer.toString(dbsubprocess.getProcessId()));
		subprocess.setDescription(dbsubprocess.getNotesText());
		subprocess.setReferenceNo(dbsubprocess.getReferenceNo());
		subprocess.setElapsedDuration(dbsubprocess.getElapsedDuration(), dbsubprocess.getElapsedDurationUnit());
		subprocess.setWorkingDuration(dbsubprocess.getWorkingDuration(), dbsubprocess.getWorkingDurationUnit());
		subprocess.setAbbreviation(dbsubprocess.getAbbreviation());
		subprocess.setRole(dbsubprocess.getRole());
		subprocess.setOrgUnit(dbsubprocess.getOrgUnit());
		subprocess.setFunctionName(dbsubprocess.getFunction());
		subprocess.setApplication(dbsubprocess.getApplication());
		dbsubprocess.setPublisherObj(subprocess);
		process.addProcessElement(subprocess);
	}



	public void initializeExternalEntity(DBObj obj, Process process) {
		DBExternalEntity dbexternalentity = (DBExternalEntity) obj;
		ExternalEntity externalentity = new ExternalEntity();
		externalentity.setName(dbexternalentity.getName());
		externalentity.setDescription(dbexternalentity.getNotesText());
		externalentity.setReferenceNo(dbexternalentity.getReferenceNo());
		dbexternalentity.setPublisherObj(externalentity);
		process.addProcessElement(externalentity);
	}



	/**
	 * A decision type of 2 builds a binary MultiChoiceDecision; any other type, 0 included, builds
	 * a multi-way one. Its model object must exist before initializeChoice runs for its choices.
	 */
	public void initializeDecision(DBObj obj, Process process) {
		DBDecision decision = (DBDecision) obj;

		int type = decision.getDecisionType();
		boolean binary = false;
		if (type == 2)
			binary = true;

		MultiChoiceDecision dec = new MultiChoiceDecision(binary);
		dec.setName(decision.getName());

		dec.setDescription(decision.getNotesText());
		dec.setReferenceNo(decision.getReferenceNo());

		decision.setPublisherObj(dec);
		process.addProcessElement(dec);
	}



	public void initializeGoto(DBObj obj, Process process) {
		DBGoto dbgoto = (DBGoto) obj;

		// The label gets the goto's name, description and rework flag; the model Goto then gets
		// the DB description as its name and the DB name (the ABBREVIATION column) as its
		// description.
		Label lb = new Label(dbgoto.getName(), dbgoto.getDescription(), dbgoto.isReworkable());

		Goto mgoto = new Goto(lb);

		mgoto.setName(dbgoto.getDescription());
		mgoto.setDescription(dbgoto.getName());
		mgoto.setReferenceNo(dbgoto.getReferenceNo());

		dbgoto.setPublisherObj(mgoto);
		process.addProcessElement(mgoto);
	}



	public void initializeStop(DBObj obj, Process process) {
		DBStop dbstop = (DBStop) obj;
		Stop stop = new Stop();
		stop.setName(dbstop.getName());
		stop.setDescription(dbstop.getNotesText());
		stop.setReferenceNo(dbstop.getReferenceNo());
		dbstop.setPublisherObj(stop);
		process.addProcessElement(stop);
	}



	/**
	 * Runs in the second pass. The choice is created by the model decision's createChoice, so the
	 * decision's publisher object must already be set; percent carries the value read from the
	 * DURATION column.
	 */
	public void initializeChoice(DBObj obj, Process process) {
		DBChoice dbchoice = (DBChoice) obj;
		DBDecision dbdecision = dbchoice.getDecision();
		MultiChoiceDecision dec = (MultiChoiceDecision) dbdecision.getPublisherObj();
		Choice choice = dec.createChoice();
		choice.setName(dbchoice.getName());
		choice.setDescription(dbchoice.getNotesText());
		choice.setReferenceNo(dbchoice.getReferenceNo());
		choice.setPercent(dbchoice.getPercent());
		dbchoice.setPublisherObj(choice);
		process.addProcessElement(choice);
	}



	/**
	 * The annotation's notes text comes from this process's own notes by notes id, empty if there
	 * is none, and its id is set to that notes id rather than the element id.
	 */
	public void initializeAnnotation(DBObj obj, Process process) {
		DBAnnotation dbannotation = (DBAnnotation) obj;
		Annotation annotation = new Annotation();

		annotation.setName(dbannotation.getName());
		annotation.setDescription(dbannotation.getNotesText());
		annotation.setReferenceNo(dbannotation.getReferenceNo());
		annotation.setNotes(getNotesText(dbannotation.getNotesId()));
		annotation.setId(dbannotation.getNotesId());
		dbannotation.setPublisherObj(annotation);
		process.addProcessElement(annotation);
	}



	private void initializeDrawingElements(Process process) {

	}



	/**
	 * Each phi takes its description from the notes of the parent-org phi whose id equals its pool
	 * code; the model phi is stored back on the DB object so initializeConnectors can attach it.
	 */
	private void initializePhis(Process process) {
		int len = phis.size();
		for (int i = 0; i < len; i++) {
			DBPhi obj = (DBPhi) phis.elementAt(i);
			Phi phi = new Phi();

			phi.setName(obj.getName());
			DBObj phi_pool = fParentOrg.getObject(fParentOrg.getPhis(), obj.getPhiPool());
			if (phi_pool != null && phi_pool.getNotesObj() != null)
				phi.setDescription(phi_pool.getNotesObj().getText());

			phi.setReferenceNo(obj.getReferenceNo());
			phi.setCopyNumber(obj.getCopyNumber());
			phi.setAbbreviation(obj.getAbbreviation());
			phi.setPhiType(obj.getPhiType());

			obj.setPublisherObj(phi);
			process.addPhi(phi);
		}
	}



	/**
	 * Builds a Connector for each loaded connector. An endpoint or phi that cannot be resolved, or
	 * whose model object is not yet set, is passed on as null. An answer code of 0 means no
	 * answer; a non-zero code is looked up in the parent org's answers and its name is used if
	 * found.
	 */
	private void initializeConnectors(Process process) {
		int len = connectors.size();
		for (int i = 0; i < len; i++) {
			DBConnector obj = (DBConnector) connectors.elementAt(i);

			Connector connector = new Connector();

			connector.setName(obj.getName());
			connector.setDescription(obj.getNotesText());

			if (obj.getAnswerCode() != 0) {
				DBObj ans = fParentOrg.getObject(fParentOrg.getAnswers(), obj.getAnswerCode());
				if (ans != null)
					connector.setAnswer(ans.getName());
			}

			DBElement elm = obj.getSource();
			ProcessElement pelm = null;
			if (elm != null) {
				pelm = (ProcessElement) elm.getPublisherObj();
			}
			connector.setSourceProcessElement(pelm);

			elm = obj.getTarget();
			pelm = null;
			if (elm != null) {
				pelm = (ProcessElement) elm.getPublisherObj();
			}

			connector.setTargetProcessElement(pelm);

			DBPhi dbphi = obj.getPhi();
			Phi phi = null;
			if (dbphi != null) {
				phi = (Phi) dbphi.getPublisherObj();
			}
			connector.addPhi(phi);

			connector.setControl(obj.isControl());
			obj.setPublisherObj(connector);
			process.addConnector(connector);
		}
	}



	/**
	 * Copies name, notes text, reference number and role type onto a new model Role.
	 */
	public void initializeRole(DBObj obj, Process process) {
		DBRole dbrole = (DBRole) obj;
		Role role = new Role();
		role.setName(dbrole.getName());
		role.setDescription(dbrole.getNotesText());
		role.setReferenceNo(dbrole.getReferenceNo());
		role.setType(dbrole.getRoleType());
		dbrole.setPublisherObj(role);
		process.addProcessElement(role);
	}



	public void initializeActivityGroup(DBObj obj, Process process) {
		DBActivityGroup dbagroup = (DBActivityGroup) obj;
		ActivityGroup agroup = new ActivityGroup();
		agroup.setName(dbagroup.getName());
		agroup.setDescription(dbagroup.getNotesText());
		agroup.setReferenceNo(dbagroup.getReferenceNo());

		dbagroup.setPublisherObj(agroup);
		process.addProcessElement(agroup);
	}



	/**
	 * Copies the name, notes text, reference number and replication count onto a MultiInstance and
	 * sets its end value from the stored end flag.
	 */
	public void initializeMultiInstance(DBObj obj, Process process) {
		DBMultiInstance dbmInstance = (DBMultiInstance) obj;
		MultiInstance mInstance = new MultiInstance(dbmInstance.getName());
		mInstance.setName(dbmInstance.getName());
		mInstance.setDescription(dbmInstance.getNotesText());
		mInstance.setReferenceNo(dbmInstance.getReferenceNo());
		mInstance.setReplication(dbmInstance.getReplication());

		mInstance.setEnd(dbmInstance.getEndFlag() == "no" ? 0 : 1);
		dbmInstance.setPublisherObj(mInstance);
		process.addProcessElement(mInstance);
	}



	/**
	 * Appends one DBTaskClassifications per row; GROUP_ID becomes the id and TASK_ID links it to
	 * an element.
	 */
	private void loadTaskClassifications(Connection connection) {
		try {
			int procIdStamp = getId();
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR." + Viewer.PRE + "Ptrn_groupTableP" + Viewer.POST + " WHERE PROC_ID = ?");
			stmt.setInt(1, procIdStamp);
			ResultSet qrrs = stmt.executeQuery();

			while (qrrs.next()) {
				DBTaskClassifications obj = new DBTaskClassifications();
				obj.setId(qrrs.getInt("GROUP_ID"));
				obj.setTaskId(qrrs.getInt("TASK_ID"));
				obj.setClass1(qrrs.getInt("CLASS_1"));
				obj.setClass2(qrrs.getInt("CLASS_2"));
				obj.setClass3(qrrs.getInt("CLASS_3"));
				obj.setClass4(qrrs.getInt("CLASS_4"));
				obj.setClass5(qrrs.getInt("CLASS_5"));
				task_classifications.addElement(obj);
			}
			qrrs.close();
			stmt.close();
		} catch (SQLException e) {
			System.out.println("Error in Loading Task Classifications" + e.getMessage());
		}
	}



	private void loadTaskResources(Connection connection) {
		try {
			int procIdStamp = getId();
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR." + Viewer.PRE + "Ptrn_resourceTablP" + Viewer.POST + " WHERE PROC_ID = ?");
			stmt.setInt(1, procIdStamp);
			ResultSet qrrs = stmt.executeQuery();

			while (qrrs.next()) {
				DBTaskResources obj = new DBTaskResources();
				obj.setId(qrrs.getInt("RECORD_ID"));
				obj.setTaskId(qrrs.getInt("TASK_ID"));
				obj.setResId(qrrs.getInt("RESOURCE_CODE"));
				// RESOURCE_TYPE is converted through the short overload with 0 as the second
				// argument.
				obj.setResType(NByteArray.getFromString(qrrs.getString("RESOURCE_TYPE"), (short) 0));
				task_resources.addElement(obj);
			}
			qrrs.close();
			stmt.close();
		} catch (SQLException e) {
			System.out.println("Error in Loading Task Resources" + e.getMessage());
		}
	}



	/**
	 * Appends one DBTaskProcedures per row; PROCEDURE_ID is the business-rule id that
	 * initializeActivity and initializeTaskProcedures look up in the parent org.
	 */
	private void loadTaskProcedures(Connection connection) {
		try {
			int procIdStamp = getId();
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR." + Viewer.PRE + "Task_procedTableP" + Viewer.POST + " WHERE PROC_ID = ?");
			stmt.setInt(1, procIdStamp);
			ResultSet qrrs = stmt.executeQuery();

			while (qrrs.next()) {
				DBTaskProcedures obj = new DBTaskProcedures();
				obj.setId(qrrs.getInt("RECORD_ID"));
				obj.setTaskId(qrrs.getInt("TASK_ID"));
				obj.setProcedId(qrrs.getInt("PROCEDURE_ID"));
				obj.setProcedType(NByteArray.getFromString(qrrs.getString("TYPE"), (short) 0));
				task_procedures.addElement(obj);
			}
			qrrs.close();
			stmt.close();
		} catch (SQLException e) {
			System.out.println("Error in Loading Task Procedures" + e.getMessage());
		}
	}



	/**
	 * Turns each classification row into names: the task id is resolved against this process's
	 * elements and the five class codes against the parent org's codings, so the model object
	 * holds names, not ids.
	 */
	private void initializeTaskClassifications(Process process) {
		int len = task_classifications.size();
		for (int i = 0; i < len; i++) {
			DBTaskClassifications obj = (DBTaskClassifications) task_classifications.elementAt(i);
			TaskClassifications task_class = new TaskClassifications();
			task_class.setTaskId(fParentOrg.getObjectName(elements, obj.getTaskId()));
			task_class.setClass1(fParentOrg.getObjectName(fParentOrg.getCodings(), obj.getClass1()));
			task_class.setClass2(fParentOrg.getObjectName(fParentOrg.getCodings(), obj.getClass2()));
			task_class.setClass3(fParentOrg.getObjectName(fParentOrg.getCodings(), obj.getClass3()));
			task_class.setClass4(fParentOrg.getObjectName(fParentOrg.getCodings(), obj.getClass4()));
			task_class.setClass5(fParentOrg.getObjectName(fParentOrg.getCodings(), obj.getClass5()));
			obj.setPublisherObj(task_class);
			process.addTaskClassification(task_class);
		}
	}



	private void initializeTaskResources(Process process) {
		int len = task_resources.size();
		for (int i = 0; i < len; i++) {
			DBTaskResources obj = (DBTaskResources) task_resources.elementAt(i);
			TaskResources task_res = new TaskResources();
			task_res.setTaskId(fParentOrg.getObjectName(elements, obj.getTaskId()));
			task_res.setResId(fParentOrg.getObjectName(fParentOrg.getAllRes(), obj.getResId()));
			// The numeric resource type is passed on as its decimal string, for example 3 becomes
			// "3".
			task_res.setResType(String.valueOf(obj.getResType()));
			obj.setPublisherObj(task_res);
			process.addTaskResource(task_res);
		}
	}



	private void initializeTaskProcedures(Process process) {
		int len = task_procedures.size();
		for (int i = 0; i < len; i++) {
			DBTaskProcedures obj = (DBTaskProcedures) task_procedures.elementAt(i);
			TaskProcedures task_proced = new TaskProcedures();
			task_proced.setTaskId(fParentOrg.getObjectName(elements, obj.getTaskId()));

			// The procedure id is resolved to the business rule's name through the parent org.
			task_proced.setProcedId(fParentOrg.getObjectName(fParentOrg.getBusinessRules(), obj.getProcedId()));

			task_proced.setProcedType(String.valueOf(obj.getProcedType()));
			obj.setPublisherObj(task_proced);
			process.addTaskProcdeure(task_proced);
		}
	}



	/**
	 * Returns the first classification row for the task, or null if there is none.
	 */
	private DBTaskClassifications getTaskClassifications(int task_id) {
		if (task_classifications == null)
			return null;

		for (int i = 0; i < task_classifications.size(); i++) {
			DBTaskClassifications obj = (DBTaskClassifications) task_classifications.elementAt(i);
			if (obj != null && obj.getTaskId() == task_id)
				return obj;
		}

		return null;
	}



	/**
	 * Returns every procedure row for the task, an empty vector when none match, and null only
	 * when the vector field itself is null.
	 */
	private Vector getTaskProcedures(int task_id) {
		Vector result = new Vector();
		if (task_procedures == null)
			return null;

		for (int i = 0; i < task_procedures.size(); i++) {
			DBTaskProcedures obj = (DBTaskProcedures) task_procedures.elementAt(i);
			if (obj != null && obj.getTaskId() == task_id) {
				result.addElement(obj);
			}
		}

		return result;
	}



	private Vector getTaskResource(int task_id) {
		Vector result = new Vector();
		if (task_resources == null)
			return null;

		for (int i = 0; i < task_resources.size(); i++) {
			DBTaskResources obj = (DBTaskResources) task_resources.elementAt(i);
			if (obj != null && obj.getTaskId() == task_id) {
				result.addElement(obj);
			}
		}
		return result;
	}



	/**
	 * Collects the distinct org roles used by activities and subprocesses, in the order first
	 * seen, and returns their names. Role ids with no match in the parent org are skipped. For
	 * activity roles 7, 7, 9 where 9 is unknown, the result holds one name.
	 */
	public String[] getProcessRole() {
		Vector roles = new Vector();

		if (elements == null)
			return new String[0];
		for (int i = 0; i < elements.size(); i++) {
			if (elements.elementAt(i) instanceof DBActivity) {
				DBActivity obj = (DBActivity) elements.elementAt(i);
				int id = obj.getRoleId();
				// Duplicates are detected by comparing the id against roles already added, so each
				// role appears once; the org role list entries must be DBOrgRole for the casts
				// below.
				if (!isRoleExist(roles, id)) {
					Object element = fParentOrg.getObject(fParentOrg.getOrgRoles(), id);
					if (element != null) {
						roles.addElement(element);
					}
				}
			} else if (elements.elementAt(i) instanceof DBSubProcess) {
				DBSubProcess obj = (DBSubProcess) elements.elementAt(i);
				int id = obj.getRoleId();
				if (!isRoleExist(roles, id)) {
					Object element = fParentOrg.getObject(fParentOrg.getOrgRoles(), id);
					if (element != null) {
						roles.addElement(element);
					}
				}
			}
		}

		String roles_arr[] = new String[roles.size()];
		for (int i = 0; i < roles.size(); i++) {
			DBOrgRole role = (DBOrgRole) roles.elementAt(i);
			if (role != null) {
				roles_arr[i] = role.getName();
			}
		}
		return roles_arr;
	}



	/**
	 * True when a role with this id is already in the vector; a null vector counts as empty.
	 */
	private boolean isRoleExist(Vector roles, int role_id) {
		if (roles == null)
			return false;

		for (int i = 0; i < roles.size(); i++) {
			DBOrgRole obj = (DBOrgRole) roles.elementAt(i);
			if (obj != null && role_id == obj.getId()) {
				return true;
			}
		}

		return false;
	}



	/**
	 * Reads note rows in result order and merges them by NOTE_ID through addNote. Any exception is
	 * printed to standard error and the notes read so far are kept.
	 */
	public void loadNotes(Connection connection) {
		try {
			DBNotes obj = null;
			String s = "";
			int idOld = 0;
			PreparedStatement stmt = connection.prepareStatement("SELECT * FROM WFBPR." + Viewer.PRE + "NotesTableP" + Viewer.POST + " WHERE PROC_ID = ?");
			stmt.setInt(1, getId());
			ResultSet qrrs = stmt.executeQuery();
			while (qrrs.next()) {
				int id = qrrs.getInt("NOTE_ID");
				String txt = qrrs.getString("TEXT");
				addNote(id, txt);
			}
			qrrs.close();
			stmt.close();
		} catch (Exception e) {
			System.err.println(e);
		}

	}



	// Rows sharing a note id are appended to the same note
	private void addNote(int id, String text) {
		// A row with null text is ignored entirely, so a note whose rows all have null text is
		// never created.
		if (text == null) return;
		if (notes == null) {
			notes = new Vector();
		}
		// Linear search for an existing note; a match gets the text appended, so rows (5, "ab")
		// then (5, "cd") give note 5 the text "abcd".
		for (int i = 0; i < notes.size(); i++) {
			DBNotes obj = (DBNotes) notes.elementAt(i);
			if (obj.Id == id) {
				obj.setText(obj.getText() + text);
				return;
			}
		}
		// The id given to the constructor is replaced by setId right after.
		DBNotes obj = new DBNotes(0);
		obj.setId(id);
		obj.setText(text);
		notes.addElement(obj);
	}



	/**
	 * Returns the text of the note with this id, or an empty string when there are no notes, no
	 * match, or null text.
	 */
	private String getNotesText(int notes_id) {
		if (notes == null) {
			return "";
		}
		for (int i = 0; i < notes.size(); i++) {
			DBNotes obj = (DBNotes) notes.elementAt(i);
			if (obj != null && obj.getId() == notes_id) {
				return obj.getText() == null ? "" : obj.getText();
			}
		}
		return "";
	}
}
