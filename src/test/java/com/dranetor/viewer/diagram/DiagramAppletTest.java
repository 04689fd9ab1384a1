/*
 * Drives the diagram applet against a live webapp. Setup imports the sample organization, signs a
 * user in, selects the organization, fetches the process page and takes the diagram text from its
 * data parameter. The applet then starts in a real AWT window with proxied stub and context. Its
 * view is kept in static fields, so the later tests inspect or click that same instance. Mouse
 * events are dispatched on the event thread, and every page the applet asks to show is recorded in
 * shown. One test instead loads the applet class from the jar the viewer serves, to check that the
 * archive alone can build and paint the view.
 */
package com.dranetor.viewer.diagram;

import static com.dranetor.runtime.converter.SampleOrg.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dranetor.diagram.Diagram;
import com.dranetor.runtime.converter.SampleOrg;
import com.dranetor.runtime.dbserver.TestRepository;
import com.dranetor.viewer.Viewer;
import com.dranetor.viewer.WebAppServer;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The diagram applet on the process page of the imported sample organization, in a window (a
 * display is needed: xvfb-run).
 */
public class DiagramAppletTest
{
    private static WebAppServer server;
    /**
     * The data parameter text from the process page; the stub hands it to every applet that asks
     * for data, so it must be set before show is called.
     */
    private static String data;
    /**
     * Each showDocument call from any applet started by show, stored as the URL and the target
     * joined by a space.
     */
    private static final List<String> shown = new ArrayList<>();
    private static Frame frame;
    /**
     * The view of the setup window's applet; glyph lookups, geometry and event dispatch all go
     * through it.
     */
    private static Diagram diagram;

    @BeforeClass
    public static void showProcessPage() throws Exception
    {
        TestRepository.require(!GraphicsEnvironment.isHeadless(), "the applet needs a display (xvfb-run)");
        server = new WebAppServer();
        // The credentials file is written before signing in, so that user tester with password
        // secret exists.
        Files.write(new File(server.workingDir, "users.cfg").toPath(), "tester=secret\n".getBytes());
        // importOrg must answer 0 here.
        assertEquals(0, Viewer.getInstance().importOrg(SampleOrg.write(new File(server.workingDir, "in")).getPath(), "Sample"));
        // The posts keep the session cookie, so the process page below is served for the
        // organization just selected.
        server.post("/servlet/viewer", "Name", "tester", "Password", "secret", "postType", "user");
        server.post("/servlet/viewer", "postType", "OrgSelected", "OrgList", "Sample");
        String page = server.get("/servlet/viewer?type=process&data=mine&id=" + URLEncoder.encode(PROCESS, "UTF-8"));
        // The value must consist only of the letters A to P for the pattern to match.
        Matcher param = Pattern.compile("<param name=\"data\" value=\"([A-P]+)\">").matcher(page);
        assertTrue(page, param.find());
        data = param.group(1);

        Applet applet = new DiagramApplet();
        frame = show(applet);
        diagram = (Diagram) view(applet);
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // Both checks cover a setup that failed before these fields were assigned.
        if (frame != null)
            frame.dispose();
        if (server != null)
            server.stop();
    }

    @Test
    public void theViewerServesTheAppletArchiveThatHoldsAllItNeedsToShowTheProcess() throws Exception
    {
        // Using the platform loader as parent keeps the test classpath out of reach, so
        // DiagramApplet and everything it loads must come from the served jar.
        ClassLoader archive = new URLClassLoader(new URL[] {new URL(server.url("/servlet/viewer/applets/diagram.jar"))},
            ClassLoader.getPlatformClassLoader());
        Applet applet = (Applet) archive.loadClass(DiagramApplet.class.getName()).getDeclaredConstructor().newInstance();
        Frame window = show(applet);
        try
        {
            Component view = view(applet);
            // The view's class must come from the jar's loader, not from the test classpath.
            assertEquals(archive, view.getClass().getClassLoader());
            // Painting into an offscreen 600 by 400 image runs the jar's drawing code; the test
            // passes as long as no exception is thrown.
            Graphics g = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB).getGraphics();
            g.setClip(0, 0, 600, 400);
            view.paint(g);
        }
        finally
        {
            window.dispose();
        }
    }

    @Test
    public void theAppletHoldsTheProcessShapesAndConnectionsWithTheirTexts() throws Exception
    {
        Map<String, Integer> kinds = new TreeMap<>();
        List<String> joined = new ArrayList<>();
        for (Object glyph : diagram.getAllGlyphs())
        {
            // Glyphs of type 2 are handled as connections and recorded as source text -> target
            // text; every other glyph is keyed by its Text attribute and mapped to its type.
            if (diagram.getGlyphType(glyph) == 2)
                joined.add(text(diagram.getModel().getConnectionSource(glyph)) + " -> "
                    + text(diagram.getModel().getConnectionTarget(glyph)));
            else
                kinds.put(text(glyph), diagram.getGlyphType(glyph));
        }
        // Each listed text must map to type 1; if two glyphs share a text, the map keeps only the
        // last type seen.
        for (String name : new String[] {ACTIVITY_RECEIVE, ACTIVITY_REVIEW, ACTIVITY_PAY, DECISION, ANSWER_YES, ANSWER_NO,
            STOP, EXTERNAL_PROCESS, EXTERNAL_ENTITY, PHI, PHI_OUT, RI, ROLE, ANNOTATION_TEXT})
            assertEquals(name + " in " + kinds, Integer.valueOf(1), kinds.get(name));
        // Exactly 13 connections are expected in the sample process.
        assertEquals(13, joined.size());
        assertTrue(joined.toString(), joined.contains(ACTIVITY_REVIEW + " -> " + DECISION));
        assertTrue(joined.toString(), joined.contains(DECISION + " -> " + ANSWER_YES));
    }

    @Test
    public void aClickOnAShapeShowsItsPageInTheContentPane() throws Exception
    {
        // Press, release and click at the shape's centre, in the order a real click sends them.
        Point centre = centre(glyph(ACTIVITY_PAY));
        shown.clear();
        mouse(MouseEvent.MOUSE_PRESSED, centre);
        mouse(MouseEvent.MOUSE_RELEASED, centre);
        mouse(MouseEvent.MOUSE_CLICKED, centre);
        assertEquals(1, shown.size());
        // Each entry is the URL and then the target, so the target frame is the last word.
        assertTrue(shown.get(0), shown.get(0).endsWith(" ContentPane"));
        URL page = new URL(shown.get(0).split(" ")[0]);
        assertTrue(page.toString(), page.getQuery().startsWith("type=task&id="));
        // The URL is absolute under /Publisher; stripping that prefix gives the path
        // WebAppServer.get expects, and the page must name the clicked shape.
        assertTrue(server.get(page.getPath().substring("/Publisher".length()) + "?" + page.getQuery()).contains(ACTIVITY_PAY));
    }

    @Test
    public void aDragMovesTheSelectedShapeToWhereTheMouseIsReleased() throws Exception
    {
        Object shape = glyph(ACTIVITY_RECEIVE);
        Point start = centre(shape), end = new Point(start.x + 40, start.y + 130);
        Rectangle before = diagram.getGlyphGeometery(shape).getBounds();
        // A first full click must leave the shape selected before the drag begins.
        mouse(MouseEvent.MOUSE_PRESSED, start);
        mouse(MouseEvent.MOUSE_RELEASED, start);
        mouse(MouseEvent.MOUSE_CLICKED, start);
        assertEquals(shape, diagram.getSelected());

        mouse(MouseEvent.MOUSE_PRESSED, start);
        mouse(MouseEvent.MOUSE_DRAGGED, new Point(start.x + 20, start.y + 60));
        mouse(MouseEvent.MOUSE_DRAGGED, end);
        mouse(MouseEvent.MOUSE_RELEASED, end);
        // The expected bounds are the old ones moved by the difference between the logical
        // positions of the release and press points, so the check holds at any zoom.
        before.translate(diagram.toLogical(end.x) - diagram.toLogical(start.x), diagram.toLogical(end.y) - diagram.toLogical(start.y));
        assertEquals(before, diagram.getGlyphGeometery(shape).getBounds());
    }

    /** Starts the applet with the page's data in a window, as the browser's plug-in does. */
    private static Frame show(Applet applet) throws Exception
    {
        ClassLoader loader = DiagramAppletTest.class.getClassLoader();
        // Only showDocument is recorded; every other call returns null.
        AppletContext context = (AppletContext) Proxy.newProxyInstance(loader, new Class[] {AppletContext.class},
            (proxy, method, args) -> {
                if (method.getName().equals("showDocument"))
                    shown.add(args[0] + " " + args[1]);
                return null;
            });
        URL base = new URL(server.url("/servlet/viewer"));
        // The stub answers getParameter only for data, gives the viewer servlet URL as document
        // base, hands out the recording context and reports the applet as active; other methods
        // return null.
        applet.setStub((AppletStub) Proxy.newProxyInstance(loader, new Class[] {AppletStub.class}, (proxy, method, args) ->
            method.getName().equals("getParameter") ? ("data".equals(args[0]) ? data : null)
            : method.getName().equals("getDocumentBase") ? base
            : method.getName().equals("getAppletContext") ? context
            : method.getName().equals("isActive") ? Boolean.TRUE : null));
        Frame window = new Frame();
        window.add(applet);
        window.setSize(800, 600);
        // init, showing the window and start run in that order on the event thread; invokeAndWait
        // returns only after all three are done.
        EventQueue.invokeAndWait(() -> {
            applet.init();
            window.setVisible(true);
            applet.start();
        });
        return window;
    }

    // The view in the applet's scroll pane (which holds it in a panel).
    private static Component view(Applet applet)
    {
        // The casts rely on this nesting; if the applet's layout changes, they fail with a
        // ClassCastException or an index error.
        return ((Container) ((Container) applet.getComponent(0)).getComponent(0)).getComponent(0);
    }

    private static String text(Object glyph)
    {
        return (String) diagram.getModel().getGlyphAttribute(glyph, "Text");
    }

    private static Object glyph(String text)
    {
        for (Object glyph : diagram.getAllGlyphs())
            if (text.equals(text(glyph)))
                return glyph;
        // If no glyph carries the text, the test fails with an AssertionError naming it; if
        // several do, the first one found wins.
        throw new AssertionError(text);
    }

    // The shape's centre, in pixels.
    private static Point centre(Object glyph)
    {
        Rectangle bounds = diagram.getGlyphGeometery(glyph).getBounds();
        // The centre is found in logical units and then each coordinate is mapped to pixels;
        // integer division rounds down, so x 10 and width 35 give 27.
        return new Point(diagram.toScreen(bounds.x + bounds.width / 2), diagram.toScreen(bounds.y + bounds.height / 2));
    }

    private static void mouse(int id, Point at) throws Exception
    {
        // Each event has button 1 held and a click count of 1 and goes straight to the view on the
        // event thread; the call waits until the event has been handled.
        EventQueue.invokeAndWait(() -> diagram.dispatchEvent(new MouseEvent(diagram, id, System.currentTimeMillis(),
            InputEvent.BUTTON1_DOWN_MASK, at.x, at.y, 1, false, MouseEvent.BUTTON1)));
    }
}
