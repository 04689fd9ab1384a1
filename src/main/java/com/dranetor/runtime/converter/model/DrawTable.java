/*
 * Loads a drawing table that holds DrawStruct rows indexed by id, plus one GeneralDrawingOptions
 * block and eleven ElementDrawingOptions blocks that initialize parses straight from the file.
 * initialize must run before loadRecord, which fills the record array one slot at a time and adds
 * each row to the id index. The getters require the table to be open, and destroy clears the
 * records, every options object and the index together.
 */
package com.dranetor.runtime.converter.model;

import java.io.IOException;

/**
 * @hidden
 **/
public class DrawTable extends DBTable {
	DrawTable(DBFile dbFile) {
		super(dbFile,(short)14,35);
	}

	/**
	 * Sized in initialize. A slot stays null until loadRecord fills it.
	 */
	private DrawStruct fRecords[];
	/**
	 * The public option objects are null before initialize runs and again after destroy.
	 */
	public GeneralDrawingOptions generalDrawingOptions;
	public ElementDrawingOptions decisionDrawingOptions;
	public ElementDrawingOptions activityDrawingOptions;
	public ElementDrawingOptions phiDrawingOptions;
	public ElementDrawingOptions externalDrawingOptions;
	public ElementDrawingOptions subProcessDrawingOptions;
	public ElementDrawingOptions externalProcessDrawingOptions;
	public ElementDrawingOptions nodeDrawingOptions;
	public ElementDrawingOptions stopDrawingOptions;
	public ElementDrawingOptions answerDrawingOptions;
	public ElementDrawingOptions annotationDrawingOptions;
	public ElementDrawingOptions roleDrawingOptions;
	private DBIndex fIdIndex;

	void initialize(int noOfRcords) throws IOException {
		fRecords=new DrawStruct[noOfRcords];
		// Each readRecordArray call passes the same 14 given to the superclass constructor,
		// followed by a start and a count. The general block covers 0 to 2, and each element block
		// takes two from its start, for example decision 3 to 4 and activity 5 to 6. Starts 7 to 8
		// and 17 to 20 are not read here.
		generalDrawingOptions=new GeneralDrawingOptions(fDBFile.readRecordArray(14,0,3));
		decisionDrawingOptions=new ElementDrawingOptions(fDBFile.readRecordArray(14,3,2));
		activityDrawingOptions=new ElementDrawingOptions(fDBFile.readRecordArray(14,5,2));
		phiDrawingOptions=new ElementDrawingOptions(fDBFile.readRecordArray(14,9,2));
		externalDrawingOptions=new ElementDrawingOptions(fDBFile.readRecordArray(14,11,2));
		subProcessDrawingOptions=new ElementDrawingOptions(fDBFile.readRecordArray(14,13,2));
		externalProcessDrawingOptions=new ElementDrawingOptions(fDBFile.readRecordArray(14,15,2));
		nodeDrawingOptions=new ElementDrawingOptions(fDBFile.readRecordArray(14,21,2));
		stopDrawingOptions=new ElementDrawingOptions(fDBFile.readRecordArray(14,23,2));
		answerDrawingOptions=new ElementDrawingOptions(fDBFile.readRecordArray(14,25,2));
		annotationDrawingOptions=new ElementDrawingOptions(fDBFile.readRecordArray(14,27,2));
		roleDrawingOptions=new ElementDrawingOptions(fDBFile.readRecordArray(14,29,2));
		// The index is created only after every options read succeeds, so an IOException above
		// leaves it unset.
		fIdIndex=new DBIndex(noOfRcords,true);
	}

	void loadRecord(int recordNo,ByteArray recordByteArray) {
		fRecords[recordNo]=new DrawStruct(recordByteArray);
		fIdIndex.add(fRecords[recordNo].id,recordNo);
	}

	void destroy() {
		fRecords=null;
		generalDrawingOptions=null;
		decisionDrawingOptions=null;
		activityDrawingOptions=null;
		phiDrawingOptions=null;
		externalDrawingOptions=null;
		subProcessDrawingOptions=null;
		externalProcessDrawingOptions=null;
		nodeDrawingOptions=null;
		stopDrawingOptions=null;
		answerDrawingOptions=null;
		annotationDrawingOptions=null;
		roleDrawingOptions=null;
		fIdIndex=null;
	}

	public int getRecordCount() {
		if(!isOpened())
			throw new IllegalStateException("DrawTable must be open first.");
		return fRecords.length;
	}

	public DrawStruct getRecord(int index) throws IOException {
		if(!isOpened())
			throw new IllegalStateException("DrawTable must be open first.");
		return fRecords[index];
	}

	public DrawStruct getRecordById(int id) throws IOException {
		if(!isOpened())
			throw new IllegalStateException("DrawTable must be open first.");
		// An unknown id gives -1 from the index and therefore a null result.
		int index=fIdIndex.getIndexOf(id);
		return index!=-1?fRecords[index]:null;
	}
}
