/*
 * Fills a table template by printing a repeated section once per row and then resolving each cell
 * from a row model. Each constructor sets one of two models: an index model that reports a row
 * count, or an enumeration model that hands out row ids one at a time. resolveStub treats a stub
 * whose tag ends in "TABLE" as the row loop and every other stub as a cell lookup. In a cell
 * lookup, the data string is the row id that was given to that row's resolver.
 */
package com.dranetor.viewer;

import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;
import com.dranetor.srcgen.StubResolver;

public class TableHandler
	extends RequestHandler
{
	public static final String COPYRIGHT = "Licensed Material - Property of Example Corp. 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	public interface ViewerEnumTableModel {
		String COPYRIGHT = "Licensed Material - Property of Example Corp. 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

		boolean hasMoreElements();
		String next();
		String getValueAt(String rowId, String colTag);
	}

	public interface ViewerTableModel {
		String COPYRIGHT = "Licensed Material - Property of Example Corp. 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

		int getRowCount();
		String getValueAt(int rowIndex, String colTag);
	}

	private ViewerTableModel fTableModel;
	/**
	 * Set only by the enumeration constructor; whenever it is non-null, both branches of
	 * resolveStub use it instead of fTableModel.
	 */
	private ViewerEnumTableModel fEnumTableModel;

	public TableHandler(ViewerTableModel tableModel) {
		fTableModel = tableModel;
	}
	
	public TableHandler(ViewerEnumTableModel enumTableModel) {
		fEnumTableModel = enumTableModel;
	}

	protected String getTemplateFileName(String viewType)
	{
		return ("table");
	}

	protected final void resolveStub(Stub stub, Object container, String data, SourceGenerator generator)
	{
		String resolution = null;

		if ( stub.getTag().endsWith("TABLE") )
		{
			if (fEnumTableModel != null) {
				// The enumeration is advanced by next() and never reset here, so a second row loop
				// on the same handler sees only the ids not yet taken.
				while ( fEnumTableModel.hasMoreElements() ) {
					StubResolver sr = getResolver(container, fEnumTableModel.next());
					generator.printStub(sr, stub, 0);
					recycleResolver(sr);
				}
			} else {
				int rowCount = fTableModel.getRowCount();
				for ( int i=0; i<rowCount; i++ )
				{
					// Row ids are indexes written as decimal strings, e.g. "0", "1", "2" for a
					// count of 3, and the cell branch parses them back.
					StubResolver sr = getResolver(container, String.valueOf(i));
					generator.printStub(sr, stub, 0);
		            recycleResolver(sr);
				}
			}
			return;
		}
		
		if (fEnumTableModel != null) {
			resolution = fEnumTableModel.getValueAt(data, stub.getTag());
		} else {
			// Data must be a decimal index as produced by the index row loop; any other text makes
			// parseInt throw NumberFormatException.
			int rowIndex = Integer.parseInt(data);

			resolution = fTableModel.getValueAt(rowIndex, stub.getTag());
		}
		// A null cell value prints nothing, leaving the cell empty.
		if ( resolution != null ) {
			generator.print(resolution);
		}
	}
}
