/*
 * Runs every test twice, once per connection branch, against the PostgreSQL test repository. One
 * WebAppServer is started per branch on first use and kept in the static servers map. Its settings
 * point the chosen branch at the repository and the other at UNREACHABLE_URL, so pages render only
 * through the intended branch. The wfbpr.* properties carry the address for the JNDI branch, and
 * the SourceUrl setting carries it for the DriverManager branch. Tests select Sample Org from the
 * database through load, then fetch viewer pages and compare their text, with the tags stripped by
 * page.
 */
package com.dranetor.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dranetor.runtime.converter.SampleOrg;
import com.dranetor.runtime.dbserver.TestRepository;
import com.dranetor.runtime.server.SBCDatabaseSession;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * Relational mode against the test repository, through both connection branches of the website's
 * settings: the DriverManager (dbConnectionOption 0) and the container's JNDI DataSource (1). In
 * each, the other branch points at an address where no database answers.
 */
@RunWith(Parameterized.class)
public class RepositoryPagesTest
{
    /**
     * Keyed by branch name; static because JUnit builds a new instance for each test, and the
     * servers must outlive those instances.
     */
    private static final Map servers = new HashMap();
    private final WebAppServer server;

    @Parameters(name = "{0}")
    public static Object[] branches()
    {
        // Each name becomes the constructor's branch argument and the {0} in the test names.
        return new Object[] {"DriverManager", "JNDI"};
    }

    public RepositoryPagesTest(String branch) throws Exception
    {
        // load returns at once after its first call, so every instance can call it.
        TestRepository.load();
        if (!servers.containsKey(branch))
        {
            boolean jndi = branch.equals("JNDI");
            System.setProperty("wfbpr.url", jndi ? TestRepository.URL : TestRepository.UNREACHABLE_URL);
            System.setProperty("wfbpr.user", TestRepository.USER);
            System.setProperty("wfbpr.password", TestRepository.PASSWORD);
            // Option 1 selects JNDI and 0 the DriverManager; for JNDI, for example, SourceUrl is
            // the unreachable address while wfbpr.url is the repository.
            servers.put(branch, startServer(jndi ? "1" : "0", jndi ? TestRepository.UNREACHABLE_URL : TestRepository.URL));
        }
        server = (WebAppServer) servers.get(branch);
    }

    static WebAppServer startServer(String connectionOption, String sourceUrl) throws Exception
    {
        WebAppServer server = new WebAppServer("dbConnectionOption", connectionOption, "SourceUrl", sourceUrl,
            "dbusername", TestRepository.USER, "dbuserpassword", TestRepository.PASSWORD);
        Files.write(new File(server.workingDir, "users.cfg").toPath(), "tester=secret\n".getBytes(StandardCharsets.UTF_8));
        // Later requests on this server reuse this sign-in as tester.
        server.post("/servlet/viewer", "Name", "tester", "Password", "secret", "postType", "login");
        return server;
    }

    @AfterClass
    public static void stop() throws Exception
    {
        for (Object server : servers.values())
            ((WebAppServer) server).stop();
        // Cleared so the next run of the class starts fresh servers.
        servers.clear();
    }

    @Test
    public void listsTheRepositoryOrganizations() throws Exception
    {
        String page = server.get("/servlet/viewer?type=selectDBOrg");
        assertTrue(page, page.contains("VALUE=\"Sample Org\""));
        assertTrue(page, page.contains("DBOrgSelected"));
    }

    @Test
    public void loadsTheOrganizationAndShowsItsUnitsLocationGoalResourcesAndRoles() throws Exception
    {
        load();
        // The org unit is fetched by the id its tree link uses; the other pages take the element's
        // name as the id.
        assertShows(page("orgUnit", id("orgUnitTree&data=0", "orgUnit", "Sales Unit")), "Sales Unit", "Head Office", "Mary", "Order Clerk");
        assertShows(page("location", "Main Site"), "1 Harbour Road", "Springfield", "97477", "United States", "Pacific Time");
        assertShows(page("goal", "Grow Revenue"), "Double the orders", "Head Office", "Order Handling");
        assertShows(page("application", "Billing App"), "Issues the invoices", "12.5", "US Dollar");
        assertShows(page("resource", "Delivery Truck"), "TRK", "40.0");
        assertShows(page("role", "Order Clerk"), "Takes the orders", "Smith", "45.0");
    }

    @Test
    public void showsTheProcessDiagramAndEveryElementItLinks() throws Exception
    {
        load();
        String process = server.get("/servlet/viewer?type=process&data=mine&id=" + URLEncoder.encode("Order Handling", "UTF-8"));
        assertTrue(process, process.contains("Order Handling"));
        Matcher data = Pattern.compile("<param name=\"data\" value=\"([A-P]*)\">").matcher(process);
        assertTrue(process, data.find());
        // ISO-8859-1 maps each byte to one char, so plain text inside the serialized layout can be
        // searched.
        String diagram = new String(Mime.decode(data.group(1)), StandardCharsets.ISO_8859_1);
        // The phi's lower text is its state, the answer of the draw row: phi states are loaded.
        assertTrue(diagram.contains("Approved"));
        // Six lines, the last of them stored after the shapes that it joins
        int connections = 0;
        for (ProcessLayout.Glyph glyph : ((ProcessLayout) new ObjectInputStream(new ByteArrayInputStream(Mime.decode(data.group(1)))).readObject()).getGlyphs())
            if (glyph instanceof ProcessLayout.Connection)
                connections++;
        assertEquals(6, connections);

        Map links = new HashMap();
        // Each diagram link carries its page type and id; the data part that follows is ignored.
        Matcher link = Pattern.compile("type=(\\w+)&id=([^&]*)&data=").matcher(diagram);
        while (link.find())
        {
            String page = page(link.group(1), link.group(2));
            // The key is the type plus the first known name in the page's text, for example "task
            // Receive Order"; page has already collapsed the line breaks, so the pattern spans the
            // whole text.
            links.put(link.group(1) + " " + page.replaceAll(".*?(Receive Order|Ship Order|Valid|Invalid|Order Form|Customer Payment|Order Valid).*", "$1"), page);
        }
        // Links to the same page give the same key, so the count is of distinct pages; the key set
        // is the message on failure.
        assertEquals(links.keySet().toString(), 7, links.size());
        assertShows((String) links.get("task Receive Order"), "Check the order form", "Sales Unit", "Order Clerk", "Billing App", "2.0 day");
        assertShows((String) links.get("task Ship Order"), "Head Office", "Delivery Truck");
        assertShows((String) links.get("answer Valid"), "80.0");
        assertShows((String) links.get("phi Order Form"), "OF");
        // The external process names its entity: external entities are loaded.
        assertShows((String) links.get("externalProcess Customer Payment"), "Customer Entity");
    }

    @Test
    public void showsThePhiStateAndTheProcedurePolicyAndFunctionValuesOfTheirRows() throws Exception
    {
        load();
        // The phi id is built directly from the encoded name rather than read from a tree.
        assertShows(page("phi", "Ph$" + SBCDatabaseSession.encode("Order Form")), "State Approved");
        assertShows(page("function", id("functionTree&data=0-0", "function", "Order Desk")), "Takes the orders in");
        assertShows(page("procedure", id("functionTree&data=0-0", "procedure", "Order Procedure")), "Version 3.1", "Owner jsmith");
        assertShows(page("policy", id("policyTree&data=0", "policy", "Payment Terms")), "Invoices are paid in ten days");
    }

    @Test
    public void theProcessListFollowsTheChosenOrganization() throws Exception
    {
        // Signs in as admin to upload a file organization under the sample's name, then signs
        // tester in again and selects it with frames.
        server.post("/servlet/viewer", "postType", "admin", "Name", "admin", "Password", "admin");
        server.upload("/servlet/viewer", "dbName", SampleOrg.zip(new File(server.workingDir, "file-org"),
            new File(server.workingDir, "file-org.zip")), "DescriptiveName", SampleOrg.ORGANIZATION);
        server.post("/servlet/viewer", "Name", "tester", "Password", "secret", "postType", "login");
        server.post("/servlet/viewer", "postType", "OrgSelected", "OrgList", SampleOrg.ORGANIZATION, "HasFrames", "True");
        assertShows(server.get("/servlet/viewer?type=processList"), SampleOrg.PROCESS);
        // Choosing the database organization afterwards replaces the file organization's processes
        // in the list.
        load();
        String list = server.get("/servlet/viewer?type=processList");
        assertTrue(list, list.contains("Order Handling") && !list.contains(SampleOrg.PROCESS));
    }

    private void load() throws Exception
    {
        server.get("/servlet/viewer?type=selectDBOrg");
        HttpURLConnection c = server.post("/servlet/viewer", "postType", "DBOrgSelected", "OrgList", "Sample Org");
        // A successful selection redirects to the main page.
        assertEquals(302, c.getResponseCode());
        assertTrue(c.getHeaderField("Location"), c.getHeaderField("Location").contains("type=main"));
        String tree = server.get("/servlet/viewer?type=orgUnitTree&data=0");
        // The org unit tree with data=0 shows Sales Unit once the organization is loaded.
        assertTrue(tree, tree.contains("Sales Unit"));
    }

    /** The id that the tree links the named element of this type with. */
    private String id(String tree, String type, String name) throws Exception
    {
        // The id is everything in the href up to its closing quote, taken from the anchor whose
        // text starts with the name.
        Matcher m = Pattern.compile("type=" + type + "&id=([^\"]*)\"[^>]*>" + name).matcher(server.get("/servlet/viewer?type=" + tree));
        assertTrue(m.find());
        return m.group(1);
    }

    /** The page's text, its tags dropped. */
    private String page(String type, String id) throws Exception
    {
        HttpURLConnection c = server.open("/servlet/viewer?type=" + type + "&id=" + URLEncoder.encode(id, "UTF-8"));
        String page = server.read(c);
        // Fails with the type, id and page when the status is not 200.
        assertEquals(type + " " + id + ": " + page, 200, c.getResponseCode());
        // Tags become spaces and whitespace runs become one space, so a text split across tags or
        // lines still matches.
        return page.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
    }

    private static void assertShows(String page, String... texts)
    {
        for (String text : texts)
            assertTrue(text + " in " + page, page.contains(text));
    }
}
