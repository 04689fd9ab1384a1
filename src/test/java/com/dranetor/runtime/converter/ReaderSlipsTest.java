package com.dranetor.runtime.converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dranetor.runtime.converter.model.NByteArray;
import com.dranetor.runtime.model.Connector;
import com.dranetor.runtime.model.Organization;
import com.dranetor.runtime.model.Phi;
import com.dranetor.runtime.model.Procedure;
import com.dranetor.runtime.server.SBCDatabaseSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    @Test
    public void aConnectorWithPhiIdZeroHoldsNoPhi() throws Exception
    {
        // What a procedure page lists as its process's input: the phis of connectors from outside.
        List<String> inputs = new ArrayList<>();
        for (Connector c : read().getProcessAt(0).getConnectors())
            if (c.getSourceProcessElement() == null)
                for (Phi phi : c.getPhis())
                    inputs.add(phi == null ? null : phi.getName());
        assertEquals(Arrays.asList(SampleOrg.PHI), inputs);
    }
}
