/*
 * Points the data source BPR at the test repository through the odbc.BPR.* system properties, then
 * checks the JDBC tester in two ways: reading the organization list directly, and showing the list
 * in a window whose second row the test double-clicks with java.awt.Robot while selectOrg runs on
 * another thread. Both tests expect the repository to hold one organization, id 1, named Sample
 * Org.
 */
package com.dranetor.runtime.dbserver;

import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.Vector;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JList;
import javax.swing.JScrollPane;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The JDBC tester on the data source BPR, which the ODBC stand-in driver points at the test
 * repository. The tester is a window: it needs a display (Xvfb under CI).
 */
public class JdbcTesterTest
{
    @BeforeClass
    public static void pointBPRAtTheTestRepository() throws Exception
    {
        TestRepository.load();
        // Checked after loading: a headless environment cannot show the tester's window, so
        // require skips the class, or fails it when the CI environment variable is set.
        TestRepository.require(!GraphicsEnvironment.isHeadless(), "No display (DISPLAY) for the JDBC tester's window");
        System.setProperty("odbc.BPR.url", TestRepository.URL);
        System.setProperty("odbc.BPR.user", TestRepository.USER);
        System.setProperty("odbc.BPR.password", TestRepository.PASSWORD);
    }

    @Test
    public void listsTheOrganizationsOfTheRepository() throws Exception
    {
        Vector list = new JdbcTester().getOrgList();
        // The sample organization is the only row, so the list holds one DBObj, with id 1.
        assertEquals(1, list.size());
        assertEquals(1, ((DBObj) list.elementAt(0)).getId());
        assertEquals("Sample Org", ((DBObj) list.elementAt(0)).getName());
    }

    @Test
    public void selectOrgGivesTheIdOfTheRowDoubleClicked() throws Exception
    {
        final JdbcTester tester = new JdbcTester();
        final Vector list = tester.getOrgList();
        // A second organization with id 5 is added so the double-clicked row, index 1, is told
        // apart from the repository's row at index 0.
        DBOrgControl other = new DBOrgControl(5);
        other.setName("Other Org");
        list.addElement(other);
        // selectOrg runs on its own thread so the test can keep driving the window while it waits
        // for a choice; the FutureTask carries its result back.
        FutureTask choice = new FutureTask(() -> tester.selectOrg(list));
        new Thread(choice).start();

        JList rows = null;
        // Polls up to 100 times, 100 ms apart (about 10 seconds), for a showing MyInternalFrame,
        // and takes its JList from the scroll pane that is the first component of the content
        // pane.
        for (int i = 0; i < 100 && rows == null; i++, Thread.sleep(100))
            for (Window window : Window.getWindows())
                if (window instanceof MyInternalFrame && window.isShowing())
                    rows = (JList) ((JScrollPane) ((MyInternalFrame) window).getContentPane().getComponent(0)).getViewport().getView();
        // Gives the window time to settle on screen before cell positions are read.
        Thread.sleep(300);
        Rectangle row = rows.getCellBounds(1, 1);
        Point list0 = rows.getLocationOnScreen();
        Robot robot = new Robot();
        robot.setAutoDelay(50);
        // Aims 10 pixels into row 1 and at its vertical middle, in screen coordinates: the list's
        // origin plus the cell's bounds.
        robot.mouseMove(list0.x + row.x + 10, list0.y + row.y + row.height / 2);
        // Two press-release pairs, spaced by the 50 ms auto delay, make the double click.
        for (int click = 0; click < 2; click++)
        {
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        }
        // The clicked row is the added organization, so selectOrg returns id 5; the wait lasts at
        // most 10 seconds.
        assertEquals(5, choice.get(10, TimeUnit.SECONDS));
    }
}
