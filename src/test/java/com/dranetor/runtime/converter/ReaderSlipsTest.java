package com.dranetor.runtime.converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dranetor.runtime.converter.model.NByteArray;
import com.dranetor.runtime.model.Organization;
import com.dranetor.runtime.model.Procedure;
import com.dranetor.runtime.server.SBCDatabaseSession;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Faults of the file reader seen on good input: the sample organization imported as the viewer does.
 */
public class ReaderSlipsTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Organization read() throws Exception
    {
        File orgFile = SampleOrg.write(folder.getRoot());
        SBCDatabaseSession session = new SBCDatabaseSession();
        session.create(new File(folder.getRoot(), "sample").getPath());
        session.beginTransaction(2);
        try
        {
            return new OrgReader(orgFile, session, null, OrgReader.VIEWER).getOrganization();
        }
        finally
        {
            session.rollbackTransaction();
        }
    }

    @Test
    public void noteLinesWithRepeatedIdsAreAllFoundInTheIndex() throws Exception
    {
        // The sample's notes table holds lines of one note among others, in an order that made
        // the index drop whole notes.
        assertEquals(SampleOrg.POLICY_DESCRIPTION, read().getPolicyAt(0).getDescription());
    }

    @Test
    public void noteSectionMarksAreReadAsSingleBytes() throws Exception
    {
        Procedure procedure = read().getFunctionAt(0).getFunctionAt(0).getProcedureAt(0);
        assertEquals(SampleOrg.PROCEDURE_DESCRIPTION, procedure.getDescription());
        assertEquals(SampleOrg.WHEN_TO_USE, procedure.getWhenToUse());
        assertEquals(SampleOrg.NEED_TO_KNOW, procedure.getNeedToKnow());
        byte[] marks = {(byte) 241, (byte) 248};
        assertArrayEquals(marks, NByteArray.getFromString(NByteArray.setToString(marks), new byte[2]));
    }
}
