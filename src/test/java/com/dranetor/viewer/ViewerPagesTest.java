package com.dranetor.viewer;

import static com.dranetor.runtime.converter.SampleOrg.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dranetor.runtime.converter.SampleOrg;
import com.dranetor.runtime.model.ActivityGroup;
import com.dranetor.runtime.model.Brush;
import com.dranetor.runtime.model.DatabaseSession;
import com.dranetor.runtime.model.GlyphView;
import com.dranetor.runtime.model.ProcessView;
import com.dranetor.runtime.model.ShapeView;
import com.dranetor.runtime.server.DatabaseFactory;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The viewer's pages over HTTP: the sample organization uploaded by the administrator, chosen by a
 * user and browsed through the links of its pages.
 */
public class ViewerPagesTest
{
    private static final String V = "/servlet/viewer";
    private static WebAppServer server;

    @BeforeClass
    public static void start() throws Exception
    {
        server = new WebAppServer();
        Files.write(new File(server.workingDir, "users.cfg").toPath(), (USER1 + "=secret\n").getBytes());
        assertRedirect(server.post(V, "postType", "admin", "Name", "admin", "Password", "admin"), "?type=vadmin");
        assertRedirect(server.upload(V, "dbName", sampleZip("sample"), "DescriptiveName", ORGANIZATION), "?type=vadmin");
        chooseSample();
    }

    @AfterClass
    public static void stop() throws Exception
    {
        server.stop();
    }

    private static void chooseSample() throws Exception
    {
        assertRedirect(server.post(V, "postType", "user", "Name", USER1, "Password", "secret"), "?type=selectDBOrg");
        assertRedirect(server.post(V, "postType", "OrgSelected", "OrgList", ORGANIZATION, "HasFrames", "True"),
            "?type=main&data=" + ORGANIZATION);
    }

    @Test
    public void signInAsUserAndAsAdministrator() throws Exception
    {
        assertTrue(server.read(server.post(V, "postType", "admin", "Name", "admin", "Password", "no")).contains("Unauthorized"));
        assertRedirect(server.post(V, "postType", "admin", "Name", "admin", "Password", "admin"), "?type=vadmin");
        assertTrue(server.read(server.post(V, "postType", "user", "Name", USER1, "Password", "no")).contains("Unauthorized"));
        chooseSample();
        String login = server.get(V + "/login.htm");
        assertTrue(login, login.contains("ACTION=\"/Publisher/servlet/viewer\"") && login.contains("VALUE=\"admin\""));
    }

    @Test
    public void uploadChooseAndDeleteOrganizations() throws Exception
    {
        assertTrue(server.read(server.upload(V, "dbName", sampleZip("again"), "DescriptiveName", ORGANIZATION))
            .contains("Descriptive Name already used"));
        assertRedirect(server.upload(V, "dbName", sampleZip("doomed"), "DescriptiveName", "Doomed"), "?type=vadmin");
        assertTrue(server.get(V + "?type=vadmin").contains("NAME=\"Del\" VALUE=\"Doomed\""));
        assertTrue(server.get(V + "?type=selectOrg").contains("NAME=\"OrgList\" VALUE=\"" + ORGANIZATION + "\""));

        assertRedirect(server.post(V, "postType", "administrateDelete", "Del", "Doomed"), "?type=vadmin");
        assertFalse(server.get(V + "?type=vadmin").contains("Doomed"));
        assertFalse(new File(server.workingDir, "Orgs/Doomed").exists());
        assertTrue(server.read(server.post(V, "postType", "administrateDelete")).contains("No Selection"));
    }

    @Test
    public void mainPageIsTitledWithTheChosenOrganization() throws Exception
    {
        String main = server.post(V, "postType", "OrgSelected", "OrgList", ORGANIZATION, "HasFrames", "True")
            .getHeaderField("Location");
        assertTrue(server.get(main.substring(main.indexOf(V)).replace(" ", "%20"))
            .contains("<TITLE>Organization " + ORGANIZATION + "</TITLE>"));
    }

    @Test
    public void framePages() throws Exception
    {
        String main = server.get(V + "?type=main");
        assertTrue(main, main.contains("NAME=\"ContentPane\"") && main.contains("?type=processTree") && main.contains("?type=menuTop"));
        for (String type : new String[] { "menu", "menuTop" })
        {
            String menu = server.get(V + "?type=" + type);
            for (String tree : new String[] { "processTree", "pipTree", "functionTree", "policyTree", "orgUnitTree", "processList" })
                assertTrue(menu, menu.contains("?type=" + tree));
        }
        assertTrue(server.get(V + "?type=diagram").contains("NOFRAMES"));
        assertTrue(server.get(V + "?type=diagramtoolbar").contains("diagram"));
        assertTrue(server.get(V + "?type=refresh").contains("?type=selectOrg&uid="));
        assertTrue(server.get(V + "?type=refresh2").contains("?type=selectOrg&uid="));
        assertEquals(400, server.open(V).getResponseCode());
    }

    @Test
    public void withoutFramesTheTreesNameNoTargetFrame() throws Exception
    {
        server.newSession();
        try
        {
            server.post(V, "postType", "user", "Name", USER1, "Password", "secret");
            assertRedirect(server.post(V, "postType", "OrgSelected", "OrgList", ORGANIZATION), "?type=menu");
            String tree = server.get(V + "?type=orgUnitTree&data=0");
            assertTrue(tree, tree.contains(SUB_UNIT) && !tree.contains("TARGET=\"ContentPane\""));
        }
        finally
        {
            server.newSession();
            server.post(V, "postType", "admin", "Name", "admin", "Password", "admin");
            chooseSample();
        }
    }

    @Test
    public void treesAndProcessList() throws Exception
    {
        assertTrue(server.get(V + "?type=processTree&data=0").contains(PROCESS_DESCRIPTION));
        assertTrue(server.get(V + "?type=pipTree").contains("<H3>Process</H3>"));
        assertContains(server.get(V + "?type=functionTree&data=0-0"), FUNCTION, SUB_FUNCTION, PROCEDURE, PROCEDURE_REF);
        assertContains(server.get(V + "?type=policyTree&data=0"), FUNCTION, SUB_FUNCTION, FUNCTION_POLICY);
        assertContains(server.get(V + "?type=orgUnitTree&data=0"), UNIT, SUB_UNIT, "TARGET=\"ContentPane\"");
        assertTrue(server.get(V + "?type=processList").contains(">" + PROCESS + "</A>"));
    }

    @Test
    public void processPageAndThePagesOfItsShapes() throws Exception
    {
        String page = server.get(link(server.get(V + "?type=processList"), "process", PROCESS));
        assertContains(page, "<TITLE>Process " + PROCESS, "NAME=\"ContentPane\"", "com.dranetor.viewer.diagram.DiagramApplet");
        TreeSet<String> types = new TreeSet<>();
        for (ProcessLayout.Glyph glyph : layout(page).getGlyphs())
        {
            String url = glyph instanceof ProcessLayout.Shape ? ((ProcessLayout.Shape) glyph).getRelURL() : null;
            if (url == null)
                continue;
            String type = url.replaceAll(".*type=(\\w+).*", "$1");
            types.add(type);
            String shapePage = server.get(url.substring("/Publisher".length()));
            assertTrue(shapePage, shapePage.contains(type.equals("decision") ? "Decision" : glyph.getModelObject().getName()));
        }
        assertEquals("[annotation, answer, decision, externalEntity, externalProcess, phi, ri, task]", types.toString());
    }

    @Test
    public void gotoPageById() throws Exception
    {
        String id = "Gt$" + Mime.encode(GOTO.getBytes());
        assertContains(server.get(V + "?type=goto&id=" + id), "Goto " + GOTO, "<TD>" + GOTO + "</TD>");
    }

    @Test
    public void policyModelPages() throws Exception
    {
        String functions = server.get(V + "?type=functionTree&data=0-0");
        assertTrue(server.get(link(functions, "function", FUNCTION)).contains(FUNCTION_DESCRIPTION));
        String procedure = server.get(link(functions, "procedure", PROCEDURE));
        assertContains(procedure, PROCEDURE_DESCRIPTION, WHEN_TO_USE, NEED_TO_KNOW, PHI, ACTIVITY_RECEIVE, PROCEDURE_REF);
        assertTrue(server.get(link(procedure, "process", PROCESS)).contains(PROCESS));
        assertTrue(server.get(link(procedure, "businessRule", BUSINESS_RULE)).contains(BUSINESS_RULE_DESCRIPTION));
        assertTrue(server.get(link(server.get(V + "?type=policyTree&data=0"), "policy", FUNCTION_POLICY)).contains(FUNCTION_POLICY));
    }

    @Test
    public void unitAndEmployeePages() throws Exception
    {
        String sub = server.get(link(server.get(V + "?type=orgUnitTree&data=0"), "orgUnit", SUB_UNIT));
        assertContains(sub, SUB_UNIT, USER2, USER3);
        assertContains(server.get(link(sub, "employee", USER2_FIRST + "," + USER2_LAST)), USER2, USER2_FIRST, USER2_LAST);
        // The manager, of the head unit, and the details of his record
        assertContains(server.get(link(sub, "employee", USER1_FIRST + "," + USER1_LAST)), USER1_MIDDLE, USER1_PHONE,
            USER1_PHONE2, USER1 + "@example.com");
    }

    @Test
    public void multiWordNameInALinkIsFound() throws Exception
    {
        String sub = server.get(link(server.get(V + "?type=orgUnitTree&data=0"), "orgUnit", SUB_UNIT));
        assertTrue(server.get(link(sub, "n_orgUnit", UNIT)).contains("Organization unit " + UNIT));
    }

    @Test
    public void employeeOfASubUnitIsFoundByUserId() throws Exception
    {
        assertTrue(server.get(V + "?type=employee&id=" + USER3).contains(USER3_FIRST));
    }

    @Test
    public void unknownIdOrNameIsAnInvalidObject() throws Exception
    {
        HttpURLConnection byId = server.open(V + "?type=task&id=PA$AB$CD");
        assertEquals(400, byId.getResponseCode());
        assertTrue(server.read(byId).contains("Invalid Object Id"));
        assertTrue(server.read(server.open(V + "?type=employee&id=nobody")).contains("Invalid Object Name"));
    }

    @Test
    public void staticFiles() throws Exception
    {
        assertTrue(server.get(V + "/images/procedur.gif").startsWith("GIF89a"));
        HttpURLConnection undefined = server.open(V + "?type=process&id=__dranetor_undefined_element");
        assertEquals(302, undefined.getResponseCode());
        assertTrue(server.get(V + "/emptyProcess.html").contains("refers to no process"));
    }

    @Test
    public void activityGroupKeepsItsShape() throws Exception
    {
        DatabaseSession session = DatabaseFactory.createDatabaseSession();
        session.open((String) Viewer.getInstance().fOrgs.get(ORGANIZATION), 1);
        ProcessView view = session.getOrganization().getProcessAt(0).getProcessView();
        session.beginTransaction(1);
        ShapeView group = new ShapeView(view, GlyphView.ACTIVITY_GROUP, new ActivityGroup(), 9, 9, null, new Brush(Color.gray, 0, 5));
        session.rollbackTransaction();
        try
        {
            boolean found = false;
            for (ProcessLayout.Glyph glyph : layout(server.get(V + "?type=process&data=mine&id=" + PROCESS.replace(" ", "%20"))).getGlyphs())
                found |= glyph instanceof ProcessLayout.ActivityGroupShape;
            assertTrue(found);
        }
        finally
        {
            view.removeShapeView(group);
            session.close();
        }
    }

    @Test
    public void publicImportCall() throws Exception
    {
        String org = SampleOrg.write(new File(server.workingDir, "plain")).getPath();
        assertEquals(0, Viewer.getInstance().importOrg(org, "Imported"));
        assertEquals(-1, Viewer.getInstance().importOrg(org, "Imported"));
        assertTrue(server.get(V + "?type=selectOrg").contains("VALUE=\"Imported\""));
    }

    @Test
    public void importOrgWrapperReadsTheZipItIsGiven() throws Exception
    {
        assertEquals(0, Viewer.getInstance().importOrgWrapper(sampleZip("wrapped"), "Wrapped"));
        assertTrue(server.get(V + "?type=selectOrg").contains("VALUE=\"Wrapped\""));
    }

    private static File sampleZip(String name) throws Exception
    {
        return SampleOrg.zip(new File(server.workingDir, "src-" + name), new File(server.workingDir, name + ".zip"));
    }

    private static void assertRedirect(HttpURLConnection c, String query) throws Exception
    {
        assertEquals(302, c.getResponseCode());
        assertTrue(c.getHeaderField("Location"), c.getHeaderField("Location").endsWith(query));
    }

    private static void assertContains(String page, String... parts)
    {
        for (String part : parts)
            assertTrue(part + " in " + page, page.contains(part));
    }

    /** The path of the page's link of the given type whose text is the given name. */
    private static String link(String page, String type, String name)
    {
        String query = "viewer\\?(type=" + type + "&";
        Matcher m = Pattern.compile("(?i)href=(?:\"[^\"]*" + query + "[^\"]*)\"|[^\" >]*" + query + "[^ >]*))[^>]*>"
            + Pattern.quote(name) + "<").matcher(page);
        assertTrue(type + " " + name + " in " + page, m.find());
        String found = m.group(1) != null ? m.group(1) : m.group(2);
        return V + "?" + found.replace(" ", "%20").replace("\u0005", "%05");
    }

    /** The diagram of a process page, as the applet reads it. */
    private static ProcessLayout layout(String page) throws Exception
    {
        String data = page.replaceAll("(?s).*<param name=\"data\" value=\"([A-P]*)\">.*", "$1");
        return (ProcessLayout) new ObjectInputStream(new ByteArrayInputStream(Mime.decode(data))).readObject();
    }
}
