/*
 * Stand-in for the hosting website's sign-in and permission service, which is not part of this
 * program. Users sign in from a users file of user=password lines (users.cfg in the working
 * folder, set by the website's filter); every signed-in user holds every permission.
 */
package com.dranetor.wfbpr.db;

import com.dranetor.security.client.entity.SecuritySessionSer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class RepAuthorizations
{
    private static File cUsersFile = new File("users.cfg");

    public static void setUsersFile(File usersFile)
    {
        cUsersFile = usersFile;
    }

    /**
     * Returns the session of the user, or null for an unknown user or a wrong password. The
     * directory name and mode of a directory sign-in are not looked at.
     */
    public static SecuritySessionSer Login(String user, String password, String dn, int mode)
    {
        if (user == null || password == null)
            return null;
        Properties users = new Properties();
        try (InputStream in = new FileInputStream(cUsersFile))
        {
            users.load(in);
        }
        catch (IOException e)
        {
            return null;
        }
        if (!password.equals(users.getProperty(user)))
            return null;
        return new SecuritySessionSer(user);
    }

    public static boolean checkAuthorization(SecuritySessionSer session, int permission,
        OrganizationData organization)
    {
        return session != null;
    }
}
