/*
 * Groups twenty table objects for one organization database file. Each table is built with a
 * reference to this file so it can read its records from it. The file itself is opened through the
 * DBFile constructor, and the tables are then reached through these public fields.
 */
package com.dranetor.runtime.converter.model;

import java.io.IOException;

public class OrgFile extends DBFile {
	public OrgFile(String fileName) throws IOException {
		super(fileName);
	}
	/**
	 * Field initializers run only after super(fileName) returns, so the DBFile constructor sees
	 * all of these fields as null. After that, each table is constructed in declaration order with
	 * this file as its owner.
	 */
	public OrgHeaderTable orgHeaderTable = new OrgHeaderTable(this);
	public OrgUnitTable orgUnitTable = new OrgUnitTable(this);
	public ResourcePoolTable resourcePoolTable = new ResourcePoolTable(this);
	public CurrencyTable currencyTable = new CurrencyTable(this);
	public CodingTable codingTable = new CodingTable(this);
	public CalendarTable calendarTable = new CalendarTable(this);
	public ProcessElementPoolTable processElementPoolTable = new ProcessElementPoolTable(this);
	public PhiTypeTable phiTypeTable = new PhiTypeTable(this);
	public EmployeeTable employeeTable = new EmployeeTable(this);
	public DecisionInfoTable decisionInfoTable = new DecisionInfoTable(this);
	public OrgProcessTable orgProcessTable = new OrgProcessTable(this);
	public ChoiceInfoTable choiceInfoTable = new ChoiceInfoTable(this);
	public BitmapTable bitmapTable = new BitmapTable(this);
	public NotesTable notesTable = new NotesTable(this);
	public FieldTable fieldTable = new FieldTable(this);
	public StructFieldTable structFieldTable = new StructFieldTable(this);
	public PolicyTable policyTable = new PolicyTable(this);
	public PolicyTreeTable policyTreeTable = new PolicyTreeTable(this);
	public ProcedureTable procedureTable = new ProcedureTable(this);
	public ProcedureRefrenceTable procedureRefrenceTable = new ProcedureRefrenceTable(this);
}
