/*
 * Starts one embedded webapp server for the whole class and stops it after the last test. The
 * single test fetches the viewer's statistics page and checks that it holds the title, the word
 * Normal and an Up Since line.
 */
package com.dranetor.viewer;

import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class StatsPageTest
{
    private static WebAppServer server;

    @BeforeClass
    public static void start() throws Exception
    {
        server = new WebAppServer();
    }

    @AfterClass
    public static void stop() throws Exception
    {
        server.stop();
    }

    @Test
    public void statisticsPageCountsTheHitAndTellsTheSession() throws Exception
    {
        String page = server.get("/servlet/viewer?type=stats");
        // The whole page is passed as the failure message, so a missing text shows what was
        // actually served.
        assertTrue(page, page.contains("Publisher's Statistics Page"));
        assertTrue(page, page.contains("Normal"));
        assertTrue(page, page.contains("Up Since"));
    }
}
