/*
 * Builds an in-memory organization from an organization file and the per-process files it names,
 * handing employees, units and processes to a DatabaseSession as they are built. getOrganization
 * drives everything in a fixed order: version check, organization name, then the unit and employee
 * tree from head id 0, then managers, then every process. For VIEWER callers it goes on to read
 * the policy table and link the objects it built. Objects are kept in Hashtables keyed by file
 * record id, and later steps and package-visible lookups resolve ids through them. Each read opens
 * the tables it needs and closes them in a finally block. Every reportError bumps a counter, and a
 * non-zero count makes getOrganization return null.
 */
package com.dranetor.runtime.converter;

import com.dranetor.runtime.converter.model.AllocatedResourceSturct;
import com.dranetor.runtime.converter.model.CodingStruct;
import com.dranetor.runtime.converter.model.EmployeeStruct;
import com.dranetor.runtime.converter.model.FieldStruct;
import com.dranetor.runtime.converter.model.NotesStruct;
import com.dranetor.runtime.converter.model.OrgFile;
import com.dranetor.runtime.converter.model.OrgProcessStruct;
import com.dranetor.runtime.converter.model.OrgUnitStruct;
import com.dranetor.runtime.converter.model.PolicyStruct;
import com.dranetor.runtime.converter.model.PolicyTreeStruct;
import com.dranetor.runtime.converter.model.ProcedureRefrenceStruct;
import com.dranetor.runtime.converter.model.ProcedureStruct;
import com.dranetor.runtime.converter.model.ProcessFile;
import com.dranetor.runtime.converter.model.ProcessStruct;
import com.dranetor.runtime.converter.model.ResourcePoolStruct;
import com.dranetor.runtime.converter.model.StructFieldStruct;
import com.dranetor.runtime.model.BusinessRule;
import com.dranetor.runtime.model.DatabaseSession;
import com.dranetor.runtime.model.Employee;
import com.dranetor.runtime.model.Field;
import com.dranetor.runtime.model.Function;
import com.dranetor.runtime.model.Organization;
import com.dranetor.runtime.model.OrganizationUnit;
import com.dranetor.runtime.model.Policy;
import com.dranetor.runtime.model.Procedure;
import com.dranetor.runtime.model.RuntimeManager;
import com.dranetor.runtime.model.StructType;
import com.dranetor.runtime.model.Type;
import com.dranetor.util.QuickSort;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One instance reads one file. getOrganization must run first, because it creates fOrgFile and
 * fills the lookup tables that every other reading method uses.
 */
public class OrgReader
{
    public final static String COPYRIGHT =
     "Licensed Material - Property of Examplesoft " +
     "5724-D40 " +
     "(c) Copyright Examplesoft Corp. 199x, 2002.  " +
     "All rights reserved.  " +
     "US Government Users Restricted Rights - Use, duplication or " +
     "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

    /**
     * Only a file newer than both the schema version and this limit draws a warning. A file older
     * than the schema version is rejected outright.
     */
    public final static int MAX_VERSION = 40;

    /**
     * Record types in the policy table, dispatched in readPolicyFile. Value 5 has no constant, so
     * such a record reaches the default branch and aborts the read. BZNRULE and PROCEDURE also
     * serve as reference types in the procedure reference table.
     */
    public final static int POLICY        = 0;
    public final static int BZNRULE       = 1;
    public final static int FUNCTION      = 2;
    public final static int PROCEDURE     = 3;
    public final static int GOAL          = 4;
    public final static int ISSUE         = 6;

    /**
     * Record types in the policy tree table, dispatched in constructModelRelations. PROCEDURE_TREE
     * records link functions to child functions or procedures, not procedures to procedures.
     */
    public final static int POLICY_TREE         = 1;
    public final static int PROCEDURE_TREE      = 2;
    public final static int GOAL_TREE           = 3;
    public final static int FUNC_POLICY_TREE    = 4;

    /**
     * MONITOR turns on name validation through the RuntimeManager and the non-auditable warning.
     * VIEWER turns on policy reading and process roles. Any other caller id gets neither.
     */
    public final static int MONITOR        = 1;
    public final static int VIEWER         = 2;


    /**
     * Counts reportError calls since the current getOrganization began. A non-zero value makes it
     * return null.
     */
    private int fErrors;
    private File fOrgFileName;
    /**
     * Null until getOrganization runs. createFunction, createProcedure, getNote and the root
     * checks all read its tables.
     */
    private OrgFile fOrgFile;

    private DatabaseSession fDatabaseSession;
    private RuntimeManager fRuntimeManager;
    /**
     * Either MONITOR or VIEWER in the shown code. It is compared throughout to choose validation
     * and policy reading.
     */
    private int fCallerId;

    /**
     * Keyed by Integer record id from the file, except fProcessesRoles, which is keyed by Process,
     * and fManagers, which holds the manager's employee record id of each OrganizationUnit.
     */
    private Hashtable fEmployees = new Hashtable();
    private Hashtable fStructures = new Hashtable();
    private Hashtable fProcesses = new Hashtable();
    private Hashtable fFunctions = new Hashtable();
    private Hashtable fProcedures = new Hashtable();
    private Hashtable fPolicies = new Hashtable();
    private Hashtable fBusinessRules = new Hashtable();
    private Hashtable fProcessesRoles = new Hashtable();
    private Hashtable fManagers = new Hashtable();


      // basic data type tokens
    private static final int CHAT_TYPE         = 0; // String type
    /**
     * These are FieldStruct.type values mapped in readStructType. INT, BOOL, TIME, LONG and COST
     * all become Type.LONG, while VARBOOL alone becomes Type.BOOLEAN.
     */
    private static final int INT_TYPE          = 1;
    private static final int FLOAT_TYPE        = 2;
    private static final int BOOL_TYPE         = 3;
    private static final int STRUCT_TYPE       = 4;
    private static final int TIME_TYPE         = 5;
    private static final int DATE_TYPE         = 6; // String type
    private static final int LONG_TYPE         = 7; // long data type
    private static final int VARBOOL_TYPE      = 8; // boolean
    private static final int JUSTDATE_TYPE     = 9; // String type
    private static final int COST_TYPE         = 10;


    /**
     * Defaults the caller to MONITOR, so names are validated against the RuntimeManager.
     */
    public OrgReader(File orgFileName, DatabaseSession databaseSession, RuntimeManager runtimeManager)
    {
        this(orgFileName, databaseSession, runtimeManager, MONITOR);
    }

    /**
     * Only stores its arguments. No file is touched until getOrganization.
     */
    public OrgReader(File orgFileName, DatabaseSession databaseSession, RuntimeManager runtimeManager, int callerId)
    {
        fOrgFileName = orgFileName;
        fDatabaseSession = databaseSession;
        fRuntimeManager = runtimeManager;
        fCallerId = callerId;
    }

    /**
     * Returns null rather than throwing when recoverable errors were reported. Version mismatch,
     * missing header records and corrupt tables still end in exceptions.
     */
    public Organization getOrganization() throws IOException
    {
        fErrors = 0;
        fOrgFile = new OrgFile(fOrgFileName.getPath());

        int fileVersion = fOrgFile.getFileVersion();
        // An equal version skips all checks. Example with a schema version of 30: file 25 is
        // reported and throws, file 35 passes silently, and file 41 passes with a warning because
        // it exceeds MAX_VERSION 40.
        if (fileVersion != fOrgFile.getSchemaVersion())
        {
            if (fileVersion < fOrgFile.getSchemaVersion())
            {
                reportError("Incompatible file version: "+fileVersion);
                throw new IllegalStateException("Trying to import an old Organization");
            }
            if (fileVersion > MAX_VERSION)
            {
                reportWarning("This file version(" + fileVersion + ") is later than the currently supported."
                        + " It can give wrong results.");
            }
        }

        // The header table is open only while the name is read. The finally block closes it even
        // if the table is empty.
        fOrgFile.orgHeaderTable.open();
        String orgName;
        Organization organization;

        try
        {
            if (fOrgFile.orgHeaderTable.getRecordCount()<1)
                throw new FileCorruptedException("OrgHeader table has no records");
            orgName = fOrgFile.orgHeaderTable.getRecord(0).name;

            reportProgress("Reading organization: "+orgName);

            // An empty name is only a warning, so it does not turn the result into null.
            if (orgName.equals("")) reportWarning("Organization has no name.");

            organization = fDatabaseSession.createOrganization();
            organization.setName(orgName);
        }
        finally
        {
            fOrgFile.orgHeaderTable.close();
        }

        // Both tables stay open for the whole recursive walk, because each level queries employees
        // and sub-units by head id.
        fOrgFile.orgUnitTable.open();
        fOrgFile.employeeTable.open();
        try
        {
            // Id 0 acts as the head of the tree. Employees with unit id 0 attach to the
            // Organization itself, which is passed here as an OrganizationUnit, and units whose
            // head id is 0 become its direct children.
            initializeOrgUnit(0, organization);
            // A manager may be an employee of any unit, so managers are set once all are read.
            for (Enumeration units = fManagers.keys(); units.hasMoreElements();)
            {
                OrganizationUnit unit = (OrganizationUnit) units.nextElement();
                // The stored Integer is an employee record id. If no employee was read under that
                // id, getEmployee yields null and that null is passed to setManager.
                unit.setManager(getEmployee(((Integer) fManagers.get(unit)).intValue()));
            }
        }
        finally
        {
            fOrgFile.employeeTable.close();
            fOrgFile.orgUnitTable.close();
        }

        // Processes are read after employees, and before policy reading. createProcedure later
        // resolves primary processes and their roles from what this step stores.
        initializeProcesses();

        if (fCallerId == VIEWER) {

            Vector lRootPolicies = new Vector();
            Vector lRootFunctions = new Vector();

            // readPolicyFile must run before constructModelRelations, because every link is made
            // by looking up the Hashtables that readPolicyFile fills.
            readPolicyFile (lRootPolicies, lRootFunctions);
            constructModelRelations ();

            // Only records that isRootPolicy and isRootFunction accepted are in these vectors.
            // Child objects are reachable only through their parents.
            for (int i=0; i<lRootPolicies.size(); i++) {
                organization.addPolicy ((Policy) lRootPolicies.elementAt(i));
            }

            for (int i=0; i<lRootFunctions.size(); i++) {
                organization.addFunction ((Function)lRootFunctions.elementAt(i));
            }

        }

        // By this point the units, employees and processes have already been passed to
        // fDatabaseSession. The null return only signals that at least one error was reported.
        if (fErrors != 0)
        {
            reportProgress("Errors ocurred while conversion.");
            return null;   // An error occured
        }
        else
        {
            reportProgress("Conversion done successfully.");
            return organization;
        }
    }


    /**
     * Walks the unit tree depth first from the given head id. First it builds the employees of
     * that unit, then each sub-unit of type 0 together with its own subtree.
     */
    private void initializeOrgUnit(int id, OrganizationUnit orgUnit) throws IOException
    {
        String userId;
        EmployeeStruct[] employees = fOrgFile.employeeTable.getRecordsByOrgUnitId(id);
        for (int i=0; i<employees.length; i++)
        {
            userId = employees[i].userId;
            // An invalid user id is counted as an error, but the employee is still created and
            // registered.
            if (!isValidUserId(userId))
                reportError("Invalid user Id: "+ userId);
            Employee employee = new Employee(orgUnit, userId);
            employee.setUserName(employees[i].firstName, employees[i].lastName);
            employee.setMiddleName(employees[i].middleName);
            employee.setPhone1(employees[i].phone);
            employee.setPhone2(employees[i].phone2);
            employee.setMail(employees[i].e_mail);
            // Keyed by the employee's file record id. Manager assignment and procedure owners look
            // employees up under this key.
            fEmployees.put(new Integer(employees[i].id), employee);
            fDatabaseSession.addEmployee(employee);
        }

        OrgUnitStruct[] subOrgUnits = fOrgFile.orgUnitTable.getRecordsByHeadUnitId(id);
        for (int i=0; i<subOrgUnits.length; i++)
            if (subOrgUnits[i].type == 0)
            {
                OrganizationUnit subOrgUnit = new OrganizationUnit(orgUnit);
                subOrgUnit.setName(subOrgUnits[i].name);
                // Only the manager's record id is kept here. The manager may belong to a unit not
                // read yet, so getOrganization resolves it after the whole tree is built.
                fManagers.put(subOrgUnit, new Integer(subOrgUnits[i].managerId));
                initializeOrgUnit(subOrgUnits[i].id, subOrgUnit);
                // The unit reaches the session after the recursive call. Its descendants and their
                // employees are therefore added to the session before it.
                fDatabaseSession.addOrgUnit(subOrgUnit);
            }
    }

    /**
     * Opens, in one place, every table that process reading uses. They stay open across the loop
     * and are closed in reverse order in finally. The notes table must be open here because
     * initializeProcess calls getNote for descriptions.
     */
    private void initializeProcesses() throws IOException
    {
        fOrgFile.orgProcessTable.open();
        fOrgFile.fieldTable.open();
        fOrgFile.structFieldTable.open();
        fOrgFile.bitmapTable.open();
        fOrgFile.processElementPoolTable.open();
        fOrgFile.phiTypeTable.open();
        fOrgFile.decisionInfoTable.open();
        fOrgFile.choiceInfoTable.open();
        fOrgFile.notesTable.open();
        try
        {
            for (int i=0; i<fOrgFile.orgProcessTable.getRecordCount(); i++)
            {
                String processName = fOrgFile.orgProcessTable.getRecord(i).name;
                reportProgress("Reading process: "+processName);

                com.dranetor.runtime.model.Process process =
                          initializeProcess(fOrgFile.orgProcessTable.getRecord(i));
                // The type stored here comes from the org process record. It is separate from the
                // value set through setProcessType inside initializeProcess.
                process.setType(fOrgFile.orgProcessTable.getRecord(i).type);
                fDatabaseSession.addProcess(process);
            }
        }
        finally
        {
            fOrgFile.notesTable.close();
            fOrgFile.choiceInfoTable.close();
            fOrgFile.decisionInfoTable.close();
            fOrgFile.phiTypeTable.close();
            fOrgFile.processElementPoolTable.close();
            fOrgFile.bitmapTable.close();
            fOrgFile.structFieldTable.close();
            fOrgFile.fieldTable.close();
            fOrgFile.orgProcessTable.close();
        }
    }

    /**
     * Builds one Process from the separate process file named in its org record and registers it
     * in fProcesses. Example: org file "/data/org" with process file "p1" opens "/data" +
     * separator + "p1". An org file given without a directory has a null parent, so the name is
     * used as is.
     */
    private com.dranetor.runtime.model.Process initializeProcess(OrgProcessStruct processRec) throws IOException
    {
        String fileName = fOrgFileName.getParent();
        fileName = (fileName==null? processRec.processFileName : fileName+File.separator+processRec.processFileName);
        ProcessFile processFile = new ProcessFile(fileName);

        processFile.processTable.open();
        ProcessStruct processStruct;
        String processKey;
        com.dranetor.runtime.model.Process process = null;

        try
        {
        // Record 0 of the process file must exist and carry the same id and name as the org
        // record. Any mismatch is treated as corruption, not as an error to count.
        if ((processFile.processTable.getRecordCount()<1)||(processFile.processTable.getRecord(0).id != processRec.id)
             ||!processFile.processTable.getRecord(0).name.equals(processRec.name))
            throw new FileCorruptedException("Master Process table has no records");
        processStruct = processFile.processTable.getRecord(0);
        processKey = processStruct.name;

        // An invalid key only raises the error count. The process is still built with it.
        if (!isValidProcessName(processKey))
            reportError("Invalid process key: "+processKey);

        process = new com.dranetor.runtime.model.Process(processKey);

        if (processStruct.auditable == 0 && fCallerId == MONITOR)
            reportWarning("This process is not auditable");

        // OrgProcessTable
        process.setName(processRec.name);
        process.setEmptyFlag(processRec.empty_flag);
        // blockFlag is read twice: equal to 1 means block, and the raw value is also stored as the
        // process type.
        process.setBlock(processRec.blockFlag==1);

        process.setProcessType(processRec.blockFlag);
        process.setAuditable(processStruct.auditable != 0);
        process.setNotifyDuration(processStruct.notifyDuration, processStruct.notifyDurationUnit);
        // getStructType caches by field record id, so several processes sharing a structure share
        // one StructType.
        process.setInputDataStructure(getStructType(processRec.inputDataStructureId));
        process.setOutputDataStructure(getStructType(processRec.outputDataStructureId));

        // A description id of 0 means no description. Otherwise the note's lines are joined by
        // getNote.
        if (processRec.descriptionId != 0)
          process.setDescription(getNote(processRec.descriptionId).getString());

        // The reader receives this converter and the process under construction. The view reader
        // is then given the already initialized processReader.
        ProcessReader processReader = new ProcessReader(fOrgFile, this, processFile, process);
        processReader.initialize();

        ProcessViewReader viewReader = new ProcessViewReader(fOrgFile, processFile, processReader);
        process.setProcessView(viewReader.getProcessView(process));

        if (fCallerId == VIEWER) {
            // Roles are collected only for VIEWER, which is also the only caller for which
            // createProcedure runs and reads them.
            fProcessesRoles.put(process, getProcessRoles(processFile));
        }

        }
        finally
        {
            processFile.processTable.close();
        }

      // Reached only if nothing above threw. The key is the org process record id, the same id
      // getProcess and constructModelRelations use.
      fProcesses.put(new Integer (processRec.id), process);
      return process;
    }

    /**
     * Returns null for an id with no process read. createProcedure relies on this to skip roles.
     */
    com.dranetor.runtime.model.Process getProcess(int processId)
    {
        return (com.dranetor.runtime.model.Process) fProcesses.get(new Integer(processId));
    }

    Employee getEmployee(int employeeId)
    {
      return (Employee) fEmployees.get(new Integer(employeeId));
    }

    /**
     * Returns a cached StructType or reads and caches it. The field tables are opened only on a
     * cache miss, and the same path is taken again for nested struct members.
     */
    StructType getStructType(int structId) throws IOException
    {
      StructType structType = (StructType) fStructures.get(new Integer(structId));

      if (structType == null)
      {
          fOrgFile.fieldTable.open();
          fOrgFile.structFieldTable.open();
          try
          {
            structType = readStructType(structId);
            // Caching happens only after a successful read. A FileCorruptedException leaves
            // nothing cached for that id.
            fStructures.put(new Integer(structId), structType);
          }
          finally
          {
            fOrgFile.structFieldTable.close();
            fOrgFile.fieldTable.close();
          }
        }

      return structType;
    }


    /**
     * The id must name a field record of type STRUCT_TYPE. Its member rows, sorted by their order
     * value, each become one Field whose type comes from that member's own field record.
     */
    StructType readStructType(int structId) throws IOException
    {
        FieldStruct structInfo = fOrgFile.fieldTable.getRecordById(structId);
        if ((structInfo==null) || (structInfo.type != STRUCT_TYPE))
          throw new FileCorruptedException("Struct not found");

        String structName = structInfo.key;
        if (!isValidStructureName(structName))
            reportError("Invalid structure name: "+structName);

        StructFieldStruct[] members = fOrgFile.structFieldTable.getRecordsByParentId(structId);
        //sort by order
        QuickSort.sort(members, new QuickSort.Comparator()
        {
            public int Compare (Object Obj1, Object Obj2)
            {
                // Ascending by order value. For example, orders 3, 1, 2 become 1, 2, 3, and that
                // becomes the field order of the StructType.
                return ((StructFieldStruct)Obj1).order - ((StructFieldStruct)Obj2).order;
            }
        });


        Type type;
        FieldStruct memberInfo;
        String name;
        Vector fields = new Vector();
        for (int i=0; i<members.length; i++)
        {
            memberInfo = fOrgFile.fieldTable.getRecordById(members[i].id);
            switch (memberInfo.type)
            {
            case CHAT_TYPE:
              type = Type.STRING;
              break;
            case INT_TYPE:
              type = Type.LONG;
              break;
            case FLOAT_TYPE:
              type = Type.FLOAT;
              break;
            case BOOL_TYPE:
              type = Type.LONG;
              break;
            case STRUCT_TYPE:
              // A nested struct member uses its own id as a struct id. It is resolved, and cached,
              // through getStructType.
              type = getStructType(members[i].id);
              break;
            case TIME_TYPE:
              type = Type.LONG;
              break;
            case DATE_TYPE:
              type = Type.STRING;
              break;
            case LONG_TYPE:
              type = Type.LONG;
              break;
            case VARBOOL_TYPE:
              type = Type.BOOLEAN;
              break;
            case JUSTDATE_TYPE:
              type = Type.STRING;
              break;
            case COST_TYPE:
              type = Type.LONG;
              break;
            default:
              // Any type token outside 0–10 aborts the whole struct read.
              throw new FileCorruptedException("Unknown field type");
            }

            // A member with an empty name takes the key of its field record. For example, name ""
            // with key "amount" gives "amount".
            name = (members[i].name.length()!=0? members[i].name:memberInfo.key);

            // An invalid member name is counted as an error, but the field is still added.
            if (!isValidStructureMemberName(name))
                reportError("Invalid field name: "+structName+"."+name);

            Field field = new Field(type, name, members[i].arraySize);
            fields.addElement(field);
        }

        return new StructType(structName, fields);
  }

  /**
   * Only a MONITOR caller consults the RuntimeManager. VIEWER and any other caller id accept every
   * name. The four checks below follow the same rule.
   */
  boolean isValidProcessName(String name)
  {
      if (fCallerId == MONITOR)
            return fRuntimeManager.isValidProcessName(name);
      else return true;
  }

  boolean isValidActivityName(String name)
  {
      if (fCallerId == MONITOR)
            return fRuntimeManager.isValidActivityName(name);
      else return true;
  }

  boolean isValidStructureName(String name)
  {
      if (fCallerId == MONITOR)
            return fRuntimeManager.isValidStructureName(name);
      else return true;
  }

  boolean isValidStructureMemberName(String name)
  {
      if (fCallerId == MONITOR)
            return fRuntimeManager.isValidStructureMemberName(name);
      else return true;
  }

  boolean isValidUserId(String name)
  {
      if (fCallerId == MONITOR)
            return fRuntimeManager.isValidUserId(name);
      else return true;
  }

  /**
   * Echoes each message to standard output and appends it to report.txt in the working directory.
   * The file is opened and closed for every message. Write failures are ignored and do not affect
   * fErrors.
   */
  void reportProgress(String message)
  {
    System.out.println(message);

    try {
      PrintWriter pw = new PrintWriter(new FileOutputStream("report.txt", true), true);
      pw.println(message);
      pw.close();
    }
    catch (IOException e)
    {
      // Ignore the exception.
    }
  }

  /**
   * Does not stop the conversion. It only raises the count that makes getOrganization return null.
   */
  void reportError(String error)
  {
      fErrors++;
      System.err.println("  ERROR -- "+error);
  }

  /**
   * Warnings are printed only and never counted.
   */
  void reportWarning(String error)
  {
      System.err.println("  WARNING -- "+error);
  }

    /**
     * A non-zero typeStr is the id of a coding record whose name becomes the type. A non-zero
     * notesId is joined into the description. codingTable and notesTable must already be open, as
     * readPolicyFile ensures.
     */
    public Function createFunction(PolicyStruct aPolicyStruct) throws IOException {

        //1. Create and initialize function object
        Function tmpFunction = new Function(aPolicyStruct.name);

        tmpFunction.setCode(aPolicyStruct.code);

        if (aPolicyStruct.typeStr != 0) {
            CodingStruct aCoding = fOrgFile.codingTable.getRecordById (aPolicyStruct.typeStr);
            tmpFunction.setType(aCoding.name);
        }

        if (aPolicyStruct.notesId != 0) {
            Note aNote = getNote(aPolicyStruct.notesId);
            tmpFunction.setDescription(aNote.getString());
        }
        tmpFunction.setColor(aPolicyStruct.color);
        return tmpFunction;
    }


    /**
     * Fills a Procedure from its policy record, its note and its procedure record. The procedure
     * record is looked up under the policy record's id, so both tables share ids.
     */
    public Procedure createProcedure(PolicyStruct aPolicyStruct) throws IOException {

        //1. Create and initialize procedure object
        Procedure tmpProcedure = new Procedure(aPolicyStruct.name);

        tmpProcedure.setCode(aPolicyStruct.code);

        if (aPolicyStruct.typeStr != 0) {
            CodingStruct aCoding = fOrgFile.codingTable.getRecordById (aPolicyStruct.typeStr);
            tmpProcedure.setType(aCoding.name);
        }

        if (aPolicyStruct.notesId != 0) {
            Note aNote = getNote(aPolicyStruct.notesId);

            // The same note supplies the description, when-to-use and need-to-know texts through
            // Note's getString overloads.
            tmpProcedure.setDescription(aNote.getString());

            tmpProcedure.setWhenToUse(aNote.getString(1));
            tmpProcedure.setNeedToKnow(aNote.getString(2));
        }

        ProcedureStruct procStruct = fOrgFile.procedureTable.getRecordById(aPolicyStruct.id);
		// Both dates are stored as milliseconds via dateStrToLong. An empty date string gives 0.
		tmpProcedure.setCreationDate(dateStrToLong(procStruct.creationDate));
		tmpProcedure.setRevisionDate(dateStrToLong(procStruct.revisionDate));
		// Owner and primary process are resolved from tables filled earlier. Either is null when
		// its id has no match.
		tmpProcedure.setOwner(getEmployee(procStruct.ownerId));
		tmpProcedure.setState(procStruct.state);
		tmpProcedure.setPrimaryProcess(getProcess(procStruct.primaryProcessId));
		tmpProcedure.setVersion(procStruct.version);
		// Roles are set only when the primary process was found, taking the names that
		// getProcessRoles stored for it.
		if (tmpProcedure.getPrimaryProcess() != null)
		{
			String[] roles = (String[]) fProcessesRoles.get(tmpProcedure.getPrimaryProcess());
			tmpProcedure.setRoles(roles);
		}
        return tmpProcedure;
    }

    /**
     * Returns the distinct, non-empty names of resource pools allocated in the process, in
     * first-seen order. For example, allocations to pools A, B, A give ["A", "B"].
     */
    private String[] getProcessRoles(ProcessFile processFile) throws IOException
    {
        // Read the names of all resources pools of the process.

        processFile.allocatedResourceTable.open();
        this.fOrgFile.resourcePoolTable.open();

        try
        {
            int count = processFile.allocatedResourceTable.getRecordCount();
            Vector resources = new Vector();

            for (int i=0; i < count; i++)
            {
                AllocatedResourceSturct record = processFile.allocatedResourceTable.getRecord(i);
                // Only resource-pool allocations with a non-zero pool id are looked up. Other
                // allocation types are ignored.
                if (record.resourceType == 2 /* resource pool */ && record.resourcePoolId != 0)
                {
                    ResourcePoolStruct resource = this.fOrgFile.resourcePoolTable.getRecordById(record.resourcePoolId);
                    if (  resource!=null && resource.name!=null
                       && resource.name.length()!=0 && !resources.contains(resource.name))
                    {
                        resources.addElement(resource.name);
                    }
                }
            }

            // With no matching pools the result is an empty array, not null.
            String[] resourceNames = new String[resources.size()];
            resources.copyInto(resourceNames);
            return resourceNames;
        }
        finally
        {
            processFile.allocatedResourceTable.close();
            this.fOrgFile.resourcePoolTable.close();
        }
    }

    /**
     * Parses a 14-digit yyyyMMddHHmmss string into epoch milliseconds using the deprecated Date
     * constructor, which reads the fields in the local time zone. For "20010531161132" it passes
     * year 101, month 4, day 31, and 16:11:32. A non-empty string shorter than 14 characters
     * throws StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    public long dateStrToLong(String dateStr)
    {
//      EX: dateStr = "20010531161132";


      if (dateStr.length()==0) return 0;

      String year = dateStr.substring(0,4);
      String month = dateStr.substring(4,6);
      String day = dateStr.substring(6,8);
      String hour = dateStr.substring(8,10);
      String min = dateStr.substring(10,12);
      String sec = dateStr.substring(12,14);

      Date tmpDate = new Date(Integer.parseInt(year)-1900,Integer.parseInt(month)-1,Integer.parseInt(day),Integer.parseInt(hour),Integer.parseInt(min),Integer.parseInt(sec));

      return tmpDate.getTime();
    }

    /**
     * Makes one pass over the policy table, building each record by type and storing it by id.
     * Policies and functions that isRootPolicy or isRootFunction accept are also appended to the
     * caller's vectors. Business rules and procedures are only stored for later linking.
     * policyTreeTable is opened because the root checks query it.
     */
    public void readPolicyFile(Vector rootPoliciess, Vector rootFunctions) throws IOException {

        fOrgFile.policyTable.open();
        fOrgFile.policyTreeTable.open();
        fOrgFile.procedureTable.open();
        fOrgFile.procedureRefrenceTable.open();
        fOrgFile.notesTable.open();
        fOrgFile.codingTable.open();

        int recCount;

        try {

           recCount = fOrgFile.policyTable.getRecordCount();
           for(int i=0; i<recCount; i++)
           {
              PolicyStruct locPolicyStruct = fOrgFile.policyTable.getRecord(i);
                 switch(locPolicyStruct.type)
                 {
                    case POLICY:
                       // A FileCorruptedException for one record is counted as an error, and the
                       // loop moves on to the next record. The other cases handle it the same way.
                       try {
                          Policy aPolicy = createPolicy(locPolicyStruct);
                          fPolicies.put(new Integer(locPolicyStruct.id), aPolicy);

                          if (isRootPolicy(locPolicyStruct.id))
                             rootPoliciess.addElement(aPolicy);

                       } catch(FileCorruptedException e) {
                          reportError("Can't create Policy object");
                       }
                       break;
                    case BZNRULE:
                       try {
                          BusinessRule aBznsRule = createBusinessRule(locPolicyStruct);
                          fBusinessRules.put(new Integer(locPolicyStruct.id), aBznsRule);

                       } catch(FileCorruptedException e) {
                          reportError("Can't create Business Rule object");
                       }
                       break;
                    case FUNCTION:

                       try {
                            Function aFunction = createFunction(locPolicyStruct);
                            fFunctions.put(new Integer(locPolicyStruct.id), aFunction);

                            if (isRootFunction(locPolicyStruct.id))
                                rootFunctions.addElement(aFunction);

                        } catch(FileCorruptedException e) {
                          reportError("Can't create Function object");
                       }

                       break;
                    case PROCEDURE:

                       try {
                            Procedure aProcedure = createProcedure(locPolicyStruct);
							fProcedures.put(new Integer(locPolicyStruct.id), aProcedure);
                       } catch(FileCorruptedException e) {
                          reportError("Can't create Procedure object");
                       }

                       break;
                    // Goal and issue records are read but produce no object.
                    case GOAL:
                       break;

                    case ISSUE:
                       break;

                    default:
                       // Thrown outside every per-case try, so an unknown type ends the whole
                       // read. The tables are still closed by finally.
                       throw new FileCorruptedException("Unknown policy object type");
                 }
           }

        } finally {

              fOrgFile.policyTable.close();
              fOrgFile.policyTreeTable.close();
              fOrgFile.procedureTable.close();
              fOrgFile.procedureRefrenceTable.close();
              fOrgFile.notesTable.close();
              fOrgFile.codingTable.close();
        }
    }

    /**
     * Works in three passes. First it attaches single implementing procedures to processes. Then
     * it links parents to children from the policy tree. Last it adds procedure references. A
     * missing implementing procedure throws, while a missing parent or child in the later passes
     * is only counted as an error.
     */
    public void constructModelRelations() throws IOException {

        fOrgFile.policyTreeTable.open();
        fOrgFile.procedureRefrenceTable.open();
        fOrgFile.orgProcessTable.open();
        int recCount;
        try {

            for (int i=0; i<fOrgFile.orgProcessTable.getRecordCount(); i++)
            {
                OrgProcessStruct processRec = fOrgFile.orgProcessTable.getRecord(i);
                com.dranetor.runtime.model.Process process = getProcess(processRec.id);
                // A multi-procedure process, or one with procedureId 0, gets no implementing
                // procedure here.
                if (processRec.isMultiProcedure==0)
                    if (processRec.procedureId!=0) {
                        //single procedure implementation
                        Procedure procedure = (Procedure)fProcedures.get(new Integer(processRec.procedureId));
                        if (procedure==null)
                            throw new FileCorruptedException("Couldn't find the procedure of the process: "+ process.getName());
                        process.setImplementingProcedure(procedure);
                    }
            }

            recCount = fOrgFile.policyTreeTable.getRecordCount();
            for(int i=0; i<recCount; i++)
            {
               PolicyTreeStruct locPolicyTreeStruct = fOrgFile.policyTreeTable.getRecord(i);
                 switch(locPolicyTreeStruct.type)
                 {
                    case POLICY_TREE:
                       doLinkPolicy(locPolicyTreeStruct);
                       break;
                    case PROCEDURE_TREE:
                       doLinkFunction(locPolicyTreeStruct);
                       break;
                    // Goal tree records are skipped, matching the skipped goal objects.
                    case GOAL_TREE:
                       break;
                    case FUNC_POLICY_TREE:
                       doLinkFuncPolicy(locPolicyTreeStruct);
                       break;
                    default:
                       throw new FileCorruptedException("Unknown policy tree type type");

                 }
            }

           recCount = fOrgFile.procedureRefrenceTable.getRecordCount();
           for(int i=0; i<recCount; i++)
           {
              ProcedureRefrenceStruct locProcedureRefrenceStruct = fOrgFile.procedureRefrenceTable.getRecord(i);
                 // Reference types reuse the policy type codes. Only business rule and procedure
                 // references are accepted, and any other code aborts the pass.
                 switch(locProcedureRefrenceStruct.refrenceType)
                 {
                    case BZNRULE:
                       doLinkBusinessRule(locProcedureRefrenceStruct);
                       break;
                    case PROCEDURE:
                       doLinkProcedure(locProcedureRefrenceStruct);
                       break;

                    default:
                       throw new FileCorruptedException("Unknown procedure tree type");
                 }
            }

        } finally {

              fOrgFile.policyTreeTable.close();
              fOrgFile.procedureRefrenceTable.close();
              fOrgFile.orgProcessTable.close();
        }

    }

    /**
     * A record with parentId 0 marks a root and links nothing. The child is looked up first among
     * policies, then among business rules. The file index is 1-based, so index 1 becomes position
     * 0.
     */
    public void doLinkPolicy(PolicyTreeStruct aPolicyTreeStruct){

        if (aPolicyTreeStruct.parentId == 0)
            return;

        Policy parentPolicy = (Policy)fPolicies.get(new Integer(aPolicyTreeStruct.parentId));

        if (parentPolicy == null) {
            reportError("Policy id was not found in Hash table");
            return;
        }

        if (fPolicies.containsKey(new Integer(aPolicyTreeStruct.childId))) {

            Policy sonPolicy = (Policy)fPolicies.get(new Integer (aPolicyTreeStruct.childId));
            int index = aPolicyTreeStruct.index;
            parentPolicy.addPolicy(sonPolicy, index-1);

        } else if (fBusinessRules.containsKey(new Integer (aPolicyTreeStruct.childId))) {

            BusinessRule sonBznsRule = (BusinessRule) fBusinessRules.get(new Integer (aPolicyTreeStruct.childId));
            int index = aPolicyTreeStruct.index;
            parentPolicy.addBusinessRule(sonBznsRule, index-1);

        } else {
            reportError("The policy tree child object was not found");
        }

    }

    /**
     * Appends the referenced business rule to the procedure with no position. Either id missing
     * counts an error and skips the link.
     */
    public void doLinkBusinessRule(ProcedureRefrenceStruct aStruct){

        Procedure parentProcedure = (Procedure)fProcedures.get(new Integer(aStruct.procedureId));

        if (parentProcedure == null) {
            reportError("Procedure id was not found in Hash table");
            return;
        }

        BusinessRule sonBznsRule = (BusinessRule) fBusinessRules.get(new Integer (aStruct.refrenceId));
        if (sonBznsRule == null) {
            reportError("Business rule id was not found in Hash table");
            return;
        }

        parentProcedure.addBusinessRule(sonBznsRule);

    }

    /**
     * Handles PROCEDURE_TREE records: the child may be a function or a procedure. Lookup order and
     * index conversion follow doLinkPolicy.
     */
    public void doLinkFunction(PolicyTreeStruct aPolicyTreeStruct){

        if (aPolicyTreeStruct.parentId == 0)
            return;

        Function parentFunction = (Function)fFunctions.get(new Integer(aPolicyTreeStruct.parentId));

        if (parentFunction == null) {
            reportError("Function id was not found in Hash table");
            return;
        }

        if ( fFunctions.containsKey(new Integer(aPolicyTreeStruct.childId)) ) {

            Function sonFunction = (Function)fFunctions.get(new Integer (aPolicyTreeStruct.childId));
            int index = aPolicyTreeStruct.index;
            parentFunction.addFunction(sonFunction, index-1);

        } else if (fProcedures.containsKey(new Integer (aPolicyTreeStruct.childId))) {

            Procedure sonProcedure = (Procedure) fProcedures.get(new Integer (aPolicyTreeStruct.childId));
            int index = aPolicyTreeStruct.index;
            parentFunction.addProcedure(sonProcedure, index-1);

        } else {
            reportError("The policy tree child object was not found");
        }
    }

    /**
     * Handles FUNC_POLICY_TREE records. A child found among policies is added to the parent
     * function at index-1. A child in neither table is counted as an error.
     */
    public void doLinkFuncPolicy(PolicyTreeStruct aPolicyTreeStruct){

        if (aPolicyTreeStruct.parentId == 0)
            return;

        Function parentFunction = (Function)fFunctions.get(new Integer(aPolicyTreeStruct.parentId));

        if (parentFunction == null) {
            reportError("Function id was not found in Hash table");
            return;
        }

        if ( fFunctions.containsKey(new Integer(aPolicyTreeStruct.childId)) ) {

            Function sonFunction = (Function)fFunctions.get(new Integer (aPolicyTreeStruct.childId));
            int index = aPolicyTreeStruct.index;

        } else if (fPolicies.containsKey(new Integer (aPolicyTreeStruct.childId))) {

            Policy sonPolicy = (Policy) fPolicies.get(new Integer (aPolicyTreeStruct.childId));
            int index = aPolicyTreeStruct.index;
            parentFunction.addPolicy(sonPolicy, index-1);

        } else {
            reportError("The policy tree child object was not found");
        }
    }

    /**
     * Appends the referenced procedure to the referencing one. Both ids must resolve in
     * fProcedures, otherwise an error is counted.
     */
    public void doLinkProcedure(ProcedureRefrenceStruct aStruct){

        Procedure parentProcedure = (Procedure)fProcedures.get (new Integer(aStruct.procedureId));

        if (parentProcedure == null) {
            reportError("Procedure id was not found in Hash table");
            return;
        }

        Procedure sonProcedure = (Procedure) fProcedures.get (new Integer (aStruct.refrenceId));
        if (sonProcedure == null) {
            reportError("Procedure id was not found in Hash table");
            return;
        }

        parentProcedure.addRefrencedProcedure(sonProcedure);
    }

    /**
     * An id is a root when no tree record names it as a child, or when exactly one does and that
     * record's parentId is 0. Two or more records make it a non-root even if one has parentId 0.
     * The tree table must be open.
     */
    public boolean isRootFunction(int functionId) throws IOException{

        boolean isRoot = true;

        PolicyTreeStruct[] lArray = fOrgFile.policyTreeTable.getRecordsByChildId(functionId);
        if (lArray.length != 0)
        {
            if (lArray.length > 1)
                isRoot = false;
            else if (lArray[0].parentId != 0)
                isRoot = false;
        }

        return isRoot;
    }

    /**
     * Same rule as isRootFunction, applied to policy ids against the same tree table. A policy
     * placed under a function is therefore not a root.
     */
    public boolean isRootPolicy(int policyId) throws IOException{

        boolean isRoot = true;

        PolicyTreeStruct[] lArray = fOrgFile.policyTreeTable.getRecordsByChildId(policyId);
        if (lArray.length != 0)
        {
            if (lArray.length > 1)
                isRoot = false;
            else if (lArray[0].parentId != 0)
                isRoot = false;
        }

        return isRoot;
    }

    /**
     * Collects every note row with the id, sorts the rows by lineNo and joins their text with no
     * separator. For example, rows 2:"b" and 1:"a" give "ab". An id with no rows gives a Note over
     * an empty string. notesTable must be open.
     */
    public Note getNote(int noteId) throws IOException
    {
        NotesStruct []  lines = fOrgFile.notesTable.getRecordsById (noteId);

        QuickSort.sort(lines, new QuickSort.Comparator() {
            public int Compare (Object Obj1, Object Obj2)
            {
                return ((NotesStruct)Obj1).lineNo - ((NotesStruct)Obj2).lineNo;
            }
        });

        StringBuffer stringNote = new StringBuffer();

        for (int i=0; i<lines.length; i++)
        {
            stringNote.append(lines[i].text);
        }

        return new Note (stringNote.toString());
    }

    /**
     * Fills a Policy from its record in the same way as createFunction, without a color.
     */
    public Policy createPolicy(PolicyStruct aPolicyStruct) throws IOException {

        //1. Create and initialize policy object
        Policy tmpPolicy = new Policy (aPolicyStruct.name);

        tmpPolicy.setCode(aPolicyStruct.code);

        if (aPolicyStruct.typeStr != 0) {
            CodingStruct aCoding = fOrgFile.codingTable.getRecordById (aPolicyStruct.typeStr);
            tmpPolicy.setType(aCoding.name);
        }

        if (aPolicyStruct.notesId != 0) {
          Note aNote = getNote (aPolicyStruct.notesId);
          tmpPolicy.setDescription (aNote.getString());
        }

        return tmpPolicy;
    }



    /**
     * Fills a BusinessRule from its record in the same way as createPolicy. Links to procedures
     * and policies are added later by constructModelRelations.
     */
    public BusinessRule createBusinessRule(PolicyStruct aPolicyStruct) throws IOException {

        //1. Create and initialize business rule object
        BusinessRule tmpBusinessRule = new BusinessRule (aPolicyStruct.name);

        tmpBusinessRule.setCode(aPolicyStruct.code);

        if (aPolicyStruct.typeStr != 0) {
            CodingStruct aCoding = fOrgFile.codingTable.getRecordById (aPolicyStruct.typeStr);
            tmpBusinessRule.setType(aCoding.name);
        }

        if (aPolicyStruct.notesId != 0) {
          Note aNote = getNote (aPolicyStruct.notesId);
          tmpBusinessRule.setDescription (aNote.getString());
        }

        return tmpBusinessRule;
    }

}
