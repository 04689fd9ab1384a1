/*
 * Fills the "proslist" template's PROCESS_TABLE stub with one row per process of the current
 * database session's organization, handing the table rendering to a TableHandler driven by an
 * anonymous table model.
 */
package com.dranetor.viewer;

import com.dranetor.runtime.model.Organization;
import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;

/**
 * The ProcessListHandler renders the Process list.
 */
public class ProcessListHandler extends RequestHandler {
public static final String COPYRIGHT = "Licensed Material - Property of Acme 5724-D40 (c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

/**
 * Returns a template name for the process list based on the view mode.
 */
protected String getTemplateFileName(String view) {
    // The same template name is returned for every view mode.
    return "proslist";
}
/**
 * Resolves the given stub.
 */
protected final void resolveStub(Stub stub, Object object, String data, SourceGenerator gen) {
    // The organization is read once per stub and captured by the anonymous model, so the row count
    // and the row values come from the same object.
    final Organization org = ViewerSession.current().getDatabaseSession().getOrganization();

    if (stub.equals("PROCESS_TABLE")) {
        // Stubs other than PROCESS_TABLE print nothing from this handler.
        new TableHandler(new TableHandler.ViewerTableModel() {
            public int getRowCount() {
                return org.getProcessesCount();
            }
            public String getValueAt(int rowIndex, String columnTag) {
                if (columnTag == null)
                    return null;

                // Only the PROCESS_NAME column has a value, the name of the process at that row; a
                // null or any other column tag gives null.
                if (columnTag.equals("PROCESS_NAME"))
                    return org.getProcessAt(rowIndex).getName();
                else
                    return null;
            }
        }).resolveStub(stub, object, data, gen);
    }
}
}
