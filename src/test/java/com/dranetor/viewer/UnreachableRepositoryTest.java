/*
 * Starts a server whose repository URL cannot be reached. It then checks that both the
 * organization list page and a posted organization choice answer with the database connection
 * error text. The server is stopped even when an assertion fails.
 */
package com.dranetor.viewer;

import static org.junit.Assert.assertTrue;

import com.dranetor.runtime.dbserver.TestRepository;

import org.junit.Test;

public class UnreachableRepositoryTest
{
    @Test
    public void listingAndLoadingTellOfTheConnectionError() throws Exception
    {
        WebAppServer server = RepositoryPagesTest.startServer("0", TestRepository.UNREACHABLE_URL);
        try
        {
            String list = server.get("/servlet/viewer?type=selectDBOrg");
            assertTrue(list, list.contains("error in getting Database Connection"));
            // post leaves the response unread, so read fetches the body; for a status of 400 or
            // more it reads the error stream instead.
            String load = server.read(server.post("/servlet/viewer", "postType", "DBOrgSelected", "OrgList", "Sample Org"));
            assertTrue(load, load.contains("error in getting Database Connection"));
        }
        finally
        {
            server.stop();
        }
    }
}
