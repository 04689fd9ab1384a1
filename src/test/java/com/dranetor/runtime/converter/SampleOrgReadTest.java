/*
 * Writes the sample organization into a temporary folder, imports it with OrgReader in viewer mode
 * inside a database session transaction, and checks the result against SampleOrg's constants. The
 * single test walks the organization units and users, the process elements, phis and connectors,
 * the process view's shapes and lines, and the function, procedure and policy trees. Helpers find
 * an element or shape by name and turn a unit's employees into a sorted string. The transaction is
 * rolled back in finally, whether the checks pass or fail.
 */
package com.dranetor.runtime.converter;

import static com.dranetor.runtime.converter.SampleOrg.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.dranetor.runtime.model.Annotation;
import com.dranetor.runtime.model.ConnectionView;
import com.dranetor.runtime.model.Employee;
import com.dranetor.runtime.model.ExternalProcess;
import com.dranetor.runtime.model.Function;
import com.dranetor.runtime.model.Goto;
import com.dranetor.runtime.model.ModelElement;
import com.dranetor.runtime.model.MultiChoiceDecision;
import com.dranetor.runtime.model.Organization;
import com.dranetor.runtime.model.OrganizationUnit;
import com.dranetor.runtime.model.Phi;
import com.dranetor.runtime.model.Procedure;
import com.dranetor.runtime.model.Process;
import com.dranetor.runtime.model.ProcessElement;
import com.dranetor.runtime.model.ProcessView;
import com.dranetor.runtime.model.ProgramActivity;
import com.dranetor.runtime.model.ShapeView;
import com.dranetor.runtime.server.SBCDatabaseSession;

import java.io.File;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Imports the sample organization the way the viewer does and checks what it holds.
 */
public class SampleOrgReadTest
{
    /**
     * JUnit creates a new empty folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theViewerImportHoldsTheSampleOrganization() throws Exception
    {
        File orgFile = SampleOrg.write(folder.getRoot());
        SBCDatabaseSession session = new SBCDatabaseSession();
        session.create(new File(folder.getRoot(), "sample").getPath());
        // The import needs an open transaction; finally rolls it back so nothing from the read is
        // kept.
        session.beginTransaction(2);
        try
        {
            Organization org = new OrgReader(orgFile, session, null, OrgReader.VIEWER).getOrganization();
            assertEquals(ORGANIZATION, org.getName());

            OrganizationUnit unit = org.getOrganizationUnitAt(0), sub = unit.getOrganizationUnitAt(0);
            // Only UNIT is counted at the top: SUB_UNIT sits under it and the external PARTNER
            // unit is not an organization unit.
            assertEquals(1, org.getOrganizationUnitsCount());
            assertEquals(UNIT, unit.getName());
            assertEquals(SUB_UNIT, sub.getName());
            assertEquals("[" + USER1 + "]", userIds(unit));
            // The TreeSet sorts the ids, so bbrown comes before mjones whatever order the units
            // return them in.
            assertEquals("[" + USER3 + ", " + USER2 + "]", userIds(sub));
            assertSame(sub, session.getUser(USER2).getOrganizationUnit());
            assertEquals(USER2_FIRST + USER2_LAST, session.getUser(USER2).getFirstName() + session.getUser(USER2).getLastName());

            Process process = org.getProcessAt(0);
            assertEquals(PROCESS, process.getName());
            assertEquals(PROCESS_DESCRIPTION, process.getDescription());
            ProgramActivity review = (ProgramActivity) element(process, ACTIVITY_REVIEW);
            assertEquals(ACTIVITY_MAX_DURATION, review.getMaximumDuration());
            assertEquals(SUB_UNIT, review.getOrgUnit());
            assertEquals(ROLE_POOL, review.getRole());
            assertEquals(ACTIVITY_DESCRIPTION, element(process, ACTIVITY_RECEIVE).getDescription());
            MultiChoiceDecision decision = (MultiChoiceDecision) element(process, DECISION);
            // Answer order follows the element order: Yes (element 5) is choice 0 and No (element
            // 6) choice 1.
            assertEquals(ANSWER_NO, decision.getChoiceAt(1).getName());
            assertEquals(ANSWER_YES_PERCENT, decision.getChoiceAt(0).getPercent(), 0);
            assertEquals(LABEL_DESCRIPTION, ((Goto) element(process, GOTO)).getLabel().getDescription());
            assertEquals(PARTNER, ((ExternalProcess) element(process, EXTERNAL_PROCESS)).getEntity());
            assertNotNull(element(process, EXTERNAL_ENTITY));
            assertNotNull(element(process, STOP));
            assertNotNull(element(process, ROLE));
            // The annotation is found by its text, which only works once its two note lines are
            // joined back together.
            assertEquals(ANNOTATION_ID, ((Annotation) element(process, ANNOTATION_TEXT)).getId());
            TreeSet<String> phis = new TreeSet<>();
            for (int i = 0; i < process.getPhisCount(); i++)
                phis.add(process.getPhiAt(i).getName());
            assertEquals(new TreeSet<>(Arrays.asList(PHI, PHI_OUT, RI)), phis);
            // SampleOrg writes 13 connector records; the process is expected to hold 11 of them.
            assertEquals(11, process.getConnectorsCount());

            ProcessView view = process.getProcessView();
            // Matches the 16 shapes and 13 lines drawing writes.
            assertEquals(16, view.getShapesViewsCount());
            assertEquals(13, view.getConnsViewsCount());
            ShapeView shape = (ShapeView) view.getGlyphView(review);
            // The review shape's column and row come from its stored coordinates, which place it
            // in cell (4, 0).
            assertEquals(4, shape.getCol());
            assertEquals(0, shape.getRow());
            for (ShapeView s : view.getShapesViews())
                assertNotNull(s.getModelElement());
            for (ConnectionView c : view.getConnsViews())
                assertNotNull(c.getModelElement());
            // The phi shape's model element gets its state through the shape's ans value 30.
            assertEquals(PHI_STATE, ((Phi) shape(view, PHI).getModelElement()).getPhiState());

            Function function = org.getFunctionAt(0);
            assertEquals(FUNCTION, function.getName());
            assertEquals(FUNCTION_DESCRIPTION, function.getDescription());
            assertEquals(FUNCTION_POLICY, function.getPolicyAt(0).getName());
            Procedure procedure = function.getFunctionAt(0).getProcedureAt(0);
            assertEquals(PROCEDURE, procedure.getName());
            // The same object, so the process and the procedure tree refer to one procedure.
            assertSame(procedure, process.getImplementingProcedure());
            assertEquals(CODING, procedure.getType());
            assertSame(session.getUser(USER1), procedure.getOwner());
            assertArrayEquals(new String[] {ROLE_POOL}, procedure.getRoles());
            assertEquals(PROCEDURE_REF, procedure.getRefrencedProcAt(0).getName());
            assertEquals(BUSINESS_RULE, procedure.getBznsRuleAt(0).getName());
            assertEquals(POLICY, org.getPolicyAt(0).getName());
            // The business rule reached from the procedure and from the policy tree must be one
            // instance.
            assertSame(procedure.getBznsRuleAt(0), org.getPolicyAt(0).getBRuleAt(0));
            assertEquals(SUB_POLICY, org.getPolicyAt(0).getPolicyAt(0).getName());
        }
        finally
        {
            session.rollbackTransaction();
        }
    }

    /**
     * Returns the first element whose name matches, and throws AssertionError so a missing element
     * fails the test with its name.
     */
    static ProcessElement element(Process process, String name)
    {
        for (ProcessElement e : process.getProcessElements())
            if (name.equals(e.getName()))
                return e;
        throw new AssertionError("no element " + name);
    }

    /**
     * Shapes with no model element are skipped rather than failing the name comparison.
     */
    static ShapeView shape(ProcessView view, String name)
    {
        for (ShapeView s : view.getShapesViews())
        {
            ModelElement e = s.getModelElement();
            if (e != null && name.equals(e.getName()))
                return s;
        }
        throw new AssertionError("no shape " + name);
    }

    /**
     * Builds the sorted set's string form, such as "[bbrown, mjones]", so assertions compare it
     * with a literal.
     */
    private static String userIds(OrganizationUnit unit)
    {
        TreeSet<String> ids = new TreeSet<>();
        for (Employee e : unit.getEmployees())
            ids.add(e.getUserId());
        return ids.toString();
    }
}
