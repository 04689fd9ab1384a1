package com.dranetor.viewer.beans;

import com.dranetor.runtime.converter.OrgReader;
import com.dranetor.runtime.model.DatabaseSession;
import com.dranetor.runtime.server.DatabaseFactory;
import com.dranetor.runtime.server.ProxyDatabaseSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.GenericServlet;
import javax.servlet.http.HttpServlet;

public class ViewerBean {
    public static final String COPYRIGHT = "Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    private static final int NO_ERROR          = 0;
    private static final int NO_DATABASE       = 1;
    private static final int DATABASE_NOT_FOUND= 2;


    private int    fStatus;

    // stores the list of org. names and corresponding DB file names
    private Properties fOrgs = new Properties();

    // web server may start in any directory
    private String workingDir;
    // .cfg is the java property file that contains server data for this servlet
    private String cfgFileName2 = "viewer2.cfg";

    private boolean fHasInited = false;

    public ViewerBean() {
    }

 /**
  * initializes the fields from config file.
  * @param workingDir the default working directory of the web server
  */
  public void init(String workingDir) {
    if (fHasInited) {
      return;
    }
    this.workingDir = workingDir;
    init();
  }

  public void init(HttpServlet servlet) {
    if (fHasInited) {
      return;
    }
    workingDir = ((GenericServlet)servlet).getServletContext().getInitParameter("workingDir");
    init();
  }

  private void init() {
    if (workingDir == null)
      workingDir = "";
    // make sure ends with a separator
    else if (!workingDir.endsWith(File.separator))
      workingDir += File.separator;

    // make sure the working directory exists
    File dir = new File(workingDir);
    if (!dir.exists())
      dir.mkdirs();


    try {
        FileInputStream in;
        if (new File(workingDir + cfgFileName2).exists()) {
          in = new FileInputStream(workingDir + cfgFileName2);
        } else {
          in = new FileInputStream(cfgFileName2);
        }
        try {
          fOrgs.load(in);
        } finally {
          in.close();
        }
    }
    catch (IOException e) {
      // no configuration file could be read, start without orgs
    }
    fHasInited = true;
  }

  /**
   * returns the organization names.
   * @return String array representing names organization names
   */
  public String[] getOrgNames() {
    Enumeration e = fOrgs.keys();
    Vector v = new Vector();
    while (e.hasMoreElements()) {
      v.add(e.nextElement());
    }
    String str[] = new String[v.size()];
    for (int x = 0; x < v.size(); x++) {
      str[x] = (String) v.elementAt(x);
    }
    return str;
  }

  /**
   * accepts array of org. names and deletes their databases files.
   * @param toDelete String array of organization names
   */
  public void deleteOrgs(String[] toDelete) {
    // each org will have a directory associated with it
    // we must delete the directory and all of its files
    for (int counter = 0; counter < toDelete.length; counter++) {
      String dbName = (String) fOrgs.get(toDelete[counter]);
      File dbFile = new File(dbName);
      File dbFolder = dbFile.getParentFile();
      fOrgs.remove(toDelete[counter]);
      // delete all files in the folder

      String[] files = dbFolder.list();

      for (int x = 0; x < files.length; x++) {
        new File(dbFolder, files[x]).delete();
      }
      // delete the hosting folder
      dbFolder.delete();
      ProxyDatabaseSession.orgDeleted(dbName);
    }
    // save configuration
    try {
      FileOutputStream out = new FileOutputStream(workingDir + cfgFileName2);
      try {
        fOrgs.store(out,
                    "# Servlet Viewer configuration file 2 (for Multiple Orgs)");
      } finally {
        out.close();
      }
    }
    catch (IOException e2) {
      log("Couldn't save config file 2, error: " + e2.toString());
    }
  }

  public boolean orgsContain(String descriptiveName) {
    return fOrgs.containsKey(descriptiveName);
  }

  public Throwable addOrg(String orgFileName, String descriptiveName) {
    Throwable e = loadDatabase(orgFileName, null, descriptiveName);
    // save configuration
    try {
      FileOutputStream out = new FileOutputStream(workingDir + cfgFileName2);
      try {
        fOrgs.store(out,
                    "# Servlet Viewer configuration file 2 (for Multiple Orgs)");
      } finally {
        out.close();
      }
    }
    catch (IOException e2) {
      log("Couldn't save config file 2, error: " + e2.toString());
    }
    return e;
  }

  public String getDatabaseName(String orgSelected) {
    return (String) fOrgs.get(orgSelected);
  }

  private Throwable loadDatabase(String orgFileName, String databaseFileName, String descriptiveName) {
    DatabaseSession eventsEntry;

    // first check if DB is fresh
    // if the org file itself is modified after the db file, the org file
    // is imported again
    if (databaseFileName == null || needsImport(orgFileName, databaseFileName)) {
        eventsEntry = DatabaseFactory.createNewDatabaseSession();
        try {
          databaseFileName = importOrg(orgFileName, eventsEntry);
        }
        catch (Throwable e) {
          e.printStackTrace();
          printStakTraceToFile(e);
          log("couldn't load from organization. due to exception: " + e);
          return e;
        }
    }
    else {
        eventsEntry = DatabaseFactory.createDatabaseSession();
        try {
          eventsEntry.open(databaseFileName, 1);
        }
        catch (IOException e) {
          log("Couldn't open database: " + databaseFileName +", error: "+e.toString());
          return e;
        }
    }

    // fOrgs stores <DescriptiveName, database file name>
    fOrgs.put(descriptiveName, databaseFileName);

    fStatus = NO_ERROR;
    return null;
  }

  private boolean needsImport(String orgFileName, String databaseFileName) {
      File databaseFile = new File(databaseFileName);
      if (databaseFile.exists()) {
          return (new File(orgFileName).lastModified() >= databaseFile.lastModified());
      }
      else { // db doesn't exist need to re-import
          return true;
      }
  }


  private void log(String str) {
  }

  private void printStakTraceToFile(Throwable e) {
    try {
      PrintWriter pw = new PrintWriter(new FileOutputStream(workingDir+ "debug.txt"), true);
      try {
        e.printStackTrace(pw);
      } finally {
        pw.close();
      }
    }
    catch (IOException e1) {}
  }

  /**
   * imports the organziation data from a ODF file
   * @param fileName String containing name of ODF file
   * @param eventsEntry this will reference the new database created
   * @return String - database file name
   */
  private String importOrg(String fileName, DatabaseSession eventsEntry) throws IOException {
    // If the filename ends with .org trim that off
    int dotIndex = fileName.toLowerCase().lastIndexOf(".org");
    String databaseName = dotIndex == -1? fileName : fileName.substring(0, dotIndex);

    databaseName = eventsEntry.create(databaseName);
    eventsEntry.beginTransaction(2);
    boolean isOK = false;
    try {
      new OrgReader(new File(fileName), eventsEntry, null, 2).getOrganization();
      eventsEntry.commitTransaction();
      isOK = true;
    } finally {
      if (!isOK) {
        eventsEntry.rollbackTransaction();
      }
      eventsEntry.endSession();
    }

    return databaseName;
  }

  /**
   * looks into the property file 'users.cfg' to match the userName and
   * userPassword.
   * @param userName  name of the user
   * @param userPassword      password of the user
   * @return boolean
   */
  public boolean authenticateUser(String userName, String userPassword) {
    if ((userName == null) || (userPassword == null)) {
      return false;
    }
    try {
      String usersFileName = "users.cfg";
      Properties properties = new Properties();
      FileInputStream in;
      if (new File(workingDir + usersFileName).exists()) {
        in = new FileInputStream(workingDir  + usersFileName);
      } else {
        in = new FileInputStream(usersFileName);
      }
      try {
        properties.load(in);
      } finally {
        in.close();
      }
      String password = properties.getProperty(userName);

      if (password != null && password.equals(userPassword)) {
        return true;
      }
          return false;

    } catch (IOException e) {
    }

    return false;
  }

  public boolean authenticateAdmin(String userName, String userPassword) {

    if ((userName == null) || (userPassword == null))
      return false;
    // admin.cfg in the working directory maps administrators to passwords, as in the servlet;
    // without it the administrator is admin with password admin.
    try {
      String adminFileName = "admin.cfg";
      if (new File(workingDir + adminFileName).exists()) {
        Properties properties = new Properties();
        FileInputStream in = new FileInputStream(workingDir + adminFileName);
        try {
          properties.load(in);
        } finally {
          in.close();
        }
        return userPassword.equals(properties.getProperty(userName));
      }
    } catch (IOException e) {
      return false;
    }
    if (userName.equals("admin")) {
      if (userPassword.equals("admin")) {
        return true;
      }
    }
    return false;
  }
}
