/*
 * Runs the Publisher web application in a WebAppServer and drives it with HTTP posts and gets,
 * checking the pages by their text. Setup writes a users file with one user, clerk, writes the
 * sample organization under Orgs/claims, and adds it as Claims through vadmin.jsp while signed in
 * as admin; every later test relies on that organization. Each signIn starts a fresh session.
 * choose signs clerk in and selects Claims, so the tree and element pages have an organization to
 * show. link turns an anchor found on one page into the path for the next request.
 */
package com.dranetor.viewer;

import static com.dranetor.runtime.converter.SampleOrg.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dranetor.runtime.converter.SampleOrg;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The JSP front end over HTTP: sign-in, vadmin.jsp, selectOrg.jsp, the tree pages and the element
 * pages, on the sample organization added as "Claims".
 */
public class JspFrontEndTest
{
    /**
     * Shared by all tests; it is started once in setup and stopped after the class.
     */
    private static WebAppServer server;

    @BeforeClass
    public static void start() throws Exception
    {
        server = new WebAppServer();
        Files.write(new File(server.workingDir, "users.cfg").toPath(), "clerk=secret\n".getBytes());
        File org = SampleOrg.write(new File(server.workingDir, "Orgs/claims"));
        // admin/admin is accepted as the default administrator while no admin.cfg exists, as
        // theAdministratorsOfAdminCfgReplaceTheDefaultOne shows.
        signIn("admin", "admin", "admin");
        String page = vadmin("postType", "add", "orgFile", org.getPath(), "DescriptiveName", "Claims");
        // The page is the assertion message, so a failed add shows what vadmin.jsp returned.
        assertTrue(page, page.contains("Added Claims"));
    }

    @AfterClass
    public static void stop() throws Exception
    {
        server.stop();
    }

    /** Signs in, in a new session; returns where the servlet sends the browser (or its page). */
    private static String signIn(String name, String password, String postType) throws Exception
    {
        server.newSession();
        HttpURLConnection c = server.post("/AuthenticationServlet", "Name", name, "Password", password, "postType", postType);
        // A 302 is the sign-in redirect, so its Location is returned; otherwise the page body is
        // returned, for example one that contains Unauthorized.
        return c.getResponseCode() == 302 ? c.getHeaderField("Location") : server.read(c);
    }

    private static String vadmin(String... fields) throws Exception
    {
        // The fields alternate name and value, for example postType, add.
        return server.read(server.post("/jsp/vadmin.jsp", fields));
    }

    /** Signs in as a user and chooses the sample organization. */
    private static String choose() throws Exception
    {
        signIn("clerk", "secret", "user");
        // Posts the selection with postType OrgSelected; the page returned is the frameset that
        // choosingAnOrganizationOpensItsTreesAndTheContentPane checks.
        return server.read(server.post("/jsp/selectOrg.jsp", "postType", "OrgSelected", "OrgList", "Claims"));
    }

    /** The link around the text on the page, as a path under /Publisher (page links are relative to jsp/). */
    private static String link(String page, String text)
    {
        // Matches the href of an anchor whose text is exactly the given text, since the quoted
        // text must sit between the tag's closing bracket and the next opening bracket.
        Matcher m = Pattern.compile("href=\"([^\"]*)\"[^>]*>" + Pattern.quote(text) + "<").matcher(page);
        assertTrue(text + " in " + page, m.find());
        // Entities are unescaped so the query string can be sent again as is.
        String href = m.group(1).replace("&amp;", "&");
        // For example, /Publisher/jsp/x.jsp becomes /jsp/x.jsp, and a relative process.jsp?id=3
        // becomes /jsp/process.jsp?id=3.
        return href.startsWith("/Publisher/") ? href.substring("/Publisher".length()) : "/jsp/" + href;
    }

    @Test
    public void signInSendsAdministratorsToVadminAndUsersToSelectOrg() throws Exception
    {
        // Both roles refuse a wrong password; the role decides where a successful sign-in is sent.
        assertTrue(signIn("clerk", "wrong", "user").contains("Unauthorized"));
        assertTrue(signIn("admin", "wrong", "admin").contains("Unauthorized"));
        assertTrue(signIn("clerk", "secret", "user").endsWith("/Publisher/jsp/selectOrg.jsp"));
        // get uses the session of the last signIn: selectOrg.jsp lists Claims for clerk, while
        // vadmin.jsp refuses that same session.
        assertTrue(server.get("/jsp/selectOrg.jsp").contains("<option value=\"Claims\">Claims</option>"));
        assertTrue(server.get("/jsp/vadmin.jsp").contains("Unauthorized"));
        assertTrue(signIn("admin", "admin", "admin").endsWith("/Publisher/jsp/vadmin.jsp"));
        // Signed in as admin, vadmin.jsp lists Claims with a delete choice.
        assertTrue(server.get("/jsp/vadmin.jsp").contains("name=\"Del\" value=\"Claims\""));
    }

    @Test
    public void theAdministratorsOfAdminCfgReplaceTheDefaultOne() throws Exception
    {
        File admins = new File(server.workingDir, "admin.cfg");
        Files.write(admins.toPath(), "chief=boss\n".getBytes());
        try
        {
            // Once admin.cfg exists, the default admin is refused and chief, the administrator it
            // names, is accepted.
            assertTrue(signIn("admin", "admin", "admin").contains("Unauthorized"));
            assertTrue(signIn("chief", "boss", "admin").endsWith("/Publisher/jsp/vadmin.jsp"));
        }
        finally
        {
            // Deleted in finally so the default admin works again for the other tests.
            admins.delete();
        }
    }

    @Test
    public void vadminAddsRefusesAUsedNameAndDeletes() throws Exception
    {
        // A separate copy under Orgs/copy, so deleting it leaves Claims in place.
        File copy = SampleOrg.write(new File(server.workingDir, "Orgs/copy"));
        signIn("admin", "admin", "admin");
        assertTrue(vadmin("postType", "add", "orgFile", copy.getPath(), "DescriptiveName", "Copy").contains("value=\"Copy\""));
        // A second add with the same descriptive name is refused.
        assertTrue(vadmin("postType", "add", "orgFile", copy.getPath(), "DescriptiveName", "Copy")
            .contains("Descriptive Name already used"));
        // A delete without a Del field reports No Selection.
        assertTrue(vadmin("postType", "delete").contains("No Selection"));
        assertFalse(vadmin("postType", "delete", "Del", "Copy").contains("value=\"Copy\""));
        // Deleting removes the organization's directory as well as its entry.
        assertFalse(copy.getParentFile().exists());
        // a new sign-in reads the organizations again from viewer2.cfg
        signIn("admin", "admin", "admin");
        String page = server.get("/jsp/vadmin.jsp");
        assertFalse(page, page.contains("value=\"Copy\""));
        assertTrue(page, page.contains("value=\"Claims\""));
    }

    @Test
    public void choosingAnOrganizationOpensItsTreesAndTheContentPane() throws Exception
    {
        String page = choose();
        // menu.jsp and processTree.jsp are loaded as frames of the chosen organization's page.
        assertTrue(page, page.contains("src=\"menu.jsp\"") && page.contains("src=\"processTree.jsp\""));
        assertTrue(page, page.contains("name=\"ContentPane\""));
        assertTrue(server.get("/jsp/menu.jsp").contains("orgUnitTree.jsp?uid="));
        // An unknown organization name is reported rather than chosen.
        page = server.read(server.post("/jsp/selectOrg.jsp", "OrgList", "Nothing"));
        assertTrue(page, page.contains("No organization named Nothing"));
    }

    @Test
    public void treePagesLinkEachNodeToItsPage() throws Exception
    {
        choose();
        String process = server.get("/jsp/processTree.jsp");
        assertTrue(process, process.contains(ORGANIZATION) && link(process, PROCESS).startsWith("/jsp/process.jsp?id="));
        // The process appears in processTree.jsp but not in pipTree.jsp.
        assertFalse(server.get("/jsp/pipTree.jsp").contains(PROCESS));
        String functions = server.get("/jsp/functionTree.jsp");
        assertTrue(link(functions, SUB_FUNCTION).startsWith("/jsp/function.jsp?id="));
        assertTrue(link(functions, PROCEDURE_REF).startsWith("/jsp/procedure.jsp?id="));
        assertTrue(link(server.get("/jsp/policyTree.jsp"), FUNCTION_POLICY).startsWith("/jsp/policy.jsp?id="));
        assertTrue(link(server.get("/jsp/orgUnitTree.jsp"), SUB_UNIT).startsWith("/jsp/orgUnit.jsp?id="));
        String forums = server.get("/jsp/forumTree.jsp");
        // The forum tree lists the organization as a plain list item.
        assertTrue(forums, forums.contains("<li>" + ORGANIZATION + "</li>"));
    }

    @Test
    public void processPageLinksItsShapesToTheirElementPages() throws Exception
    {
        choose();
        String page = server.get(link(server.get("/jsp/processTree.jsp"), PROCESS));
        assertTrue(page, page.contains("<h1>Process: " + PROCESS + "</h1>"));
        assertTrue(page, page.contains("<applet code=\"com.dranetor.viewer.diagram.DiagramApplet\" "
            + "archive=\"/Publisher/servlet/viewer/applets/diagram.jar\" name=\"diagram\" width=\"100%\" height=\"100%\">"));
        // The diagram's layout travels in the applet's data parameter as a run of the letters A to
        // P, which Mime.decode turns back into the bytes of a serialized ProcessLayout.
        Matcher data = Pattern.compile("<param name=\"data\" value=\"([A-P]+)\">").matcher(page);
        assertTrue(page, data.find());
        ProcessLayout layout = (ProcessLayout) new ObjectInputStream(
            new ByteArrayInputStream(Mime.decode(data.group(1)))).readObject();
        Map<String, String> pages = new HashMap<>();
        // Each shape that has a relative URL is fetched and keyed by its model object's name; the
        // leading /Publisher is dropped to fit the server's paths.
        for (ProcessLayout.Glyph glyph : layout.getGlyphs())
            if (glyph instanceof ProcessLayout.Shape && ((ProcessLayout.Shape) glyph).getRelURL() != null)
                pages.put(glyph.getModelObject().getName(),
                    server.get(((ProcessLayout.Shape) glyph).getRelURL().substring("/Publisher".length())));
        // Each kind of element page shows a field of its own, for example 80.0 percent for the yes
        // answer.
        assertTrue(pages.get(ACTIVITY_RECEIVE), pages.get(ACTIVITY_RECEIVE).contains(ACTIVITY_DESCRIPTION));
        assertTrue(pages.get(ACTIVITY_REVIEW), pages.get(ACTIVITY_REVIEW).contains("Organization unit: " + SUB_UNIT));
        assertTrue(pages.get(DECISION), pages.get(DECISION).contains("<h1>Decision: " + DECISION));
        assertTrue(pages.get(ANSWER_YES), pages.get(ANSWER_YES).contains("Percent: 80.0"));
        assertTrue(pages.get(PHI), pages.get(PHI).contains("Type: " + PHI_TYPE));
        assertTrue(pages.get(EXTERNAL_PROCESS), pages.get(EXTERNAL_PROCESS).contains("External entity: " + PARTNER));
        assertTrue(pages.get(EXTERNAL_ENTITY), pages.get(EXTERNAL_ENTITY).contains("<h1>External entity: " + EXTERNAL_ENTITY));
        assertTrue(pages.get(RI), pages.get(RI).contains("<h1>Role interaction: " + RI));
        assertTrue(pages.get(ANNOTATION_TEXT), pages.get(ANNOTATION_TEXT).contains("<h1>Annotation</h1>"));
    }

    @Test
    public void policyPagesShowFunctionsProceduresPoliciesRulesAndUnits() throws Exception
    {
        choose();
        String functions = server.get("/jsp/functionTree.jsp");
        assertTrue(server.get(link(functions, FUNCTION)).contains(FUNCTION_DESCRIPTION));
        String procedure = server.get(link(functions, PROCEDURE));
        assertTrue(procedure, procedure.contains(WHEN_TO_USE) && procedure.contains(NEED_TO_KNOW));
        // The procedure page links back to the process, and to the referenced procedure and the
        // business rule.
        assertTrue(procedure, link(procedure, PROCESS).startsWith("/jsp/process.jsp?id="));
        assertTrue(server.get(link(procedure, PROCEDURE_REF)).contains(": " + PROCEDURE_REF + "</h1>"));
        assertTrue(server.get(link(procedure, BUSINESS_RULE)).contains(BUSINESS_RULE_DESCRIPTION));
        assertTrue(server.get(link(server.get("/jsp/policyTree.jsp"), FUNCTION_POLICY)).contains("<h1>Policy: " + FUNCTION_POLICY));
        String unit = server.get(link(server.get("/jsp/orgUnitTree.jsp"), SUB_UNIT));
        // The unit page lists its members as id, then last name, comma, first name.
        assertTrue(unit, unit.contains(USER2 + ": " + USER2_LAST + ", " + USER2_FIRST));
    }

    @Test
    public void elementPagesRefuseAnUnknownIdAndNeedAChosenOrganization() throws Exception
    {
        choose();
        HttpURLConnection c = server.open("/jsp/task.jsp?id=PA$nothing");
        // An id that names no element gives 400 Bad Request.
        assertEquals(400, c.getResponseCode());
        // A fresh session has no chosen organization, so element pages redirect to selectOrg.jsp.
        server.newSession();
        c = server.open("/jsp/task.jsp?id=1");
        assertEquals(302, c.getResponseCode());
        assertTrue(c.getHeaderField("Location").endsWith("/jsp/selectOrg.jsp"));
    }
}
