/*
 * Checks JDBC access from the command line. The constructor opens a connection through the
 * JDBC-ODBC bridge driver. getOrgList then reads each joined organization row into a DBOrgControl,
 * and selectOrg shows the names in a modal chooser and maps the chosen entry back to its ORG_ID.
 * main runs these steps in this order and exits with code 1 when the list could not be read.
 */
package com.dranetor.runtime.dbserver;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Test the JDBC support on this version of Java.
 */
public class JdbcTester extends JFrame {
  public static final String COPYRIGHT =
	 	"Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

  Connection connection;
  String driverName = "sun.jdbc.odbc.JdbcOdbcDriver";
  String sourceURL  = "jdbc:odbc:BPR";
  String user = "ADMIN";
  String password = "<password>";
  String table = "ANSWERTABLE";

/**
 * Construct the Test.
 */
  public JdbcTester()
    throws SQLException, ClassNotFoundException {

    // Loading the driver class first lets it register with DriverManager before getConnection
    // looks for a driver for the odbc URL.
    Class.forName(driverName);
    connection = DriverManager.getConnection(sourceURL, user, password);
  }

  /**
   * Lists the organizations of the data source BPR, shows the chooser and prints the ORG_ID of
   * the organization double-clicked (0 when the chooser is closed).
   */
  public static void main(String[] args)
    throws SQLException, ClassNotFoundException {
    JdbcTester tester = new JdbcTester();
    Vector list = tester.getOrgList();
    if (list == null)
      System.exit(1);
    for (int i = 0; i < list.size(); i++) {
      DBObj obj = (DBObj) list.elementAt(i);
      System.out.println(obj.getId() + " " + obj.getName());
    }
    System.out.println("ORG_ID " + tester.selectOrg(list));
    System.exit(0);
  }

  public Vector getOrgList()
    throws SQLException {
    PreparedStatement stmt = null;
    ResultSet qrrs = null;
    try {
      Vector orgVect = new Vector();

      // Joins the organization table with its header table on ORG_ID, so each row holds columns
      // from both tables and an organization with no header row is left out.
      stmt = connection.prepareStatement("SELECT * FROM WFBPR.ORGTABLE , WFBPR.ORG_HEADERTABLE WHERE WFBPR.ORGTABLE.ORG_ID = WFBPR.ORG_HEADERTABLE.ORG_ID");
      qrrs = stmt.executeQuery();

      while (qrrs.next()) {
        DBOrgControl orgObj = new DBOrgControl(qrrs.getInt("ORG_ID"));
        orgObj.setName(qrrs.getString("ORG_NAME"));
        orgObj.setVersion(qrrs.getInt("VERSION"));
        orgObj.setCompleted(qrrs.getInt("COMPLETED"));
        orgObj.setKeyUpdate(qrrs.getInt("KEY_UPDATE"));
        orgObj.setPublisher(qrrs.getString("PUBLISHER"));
        orgObj.setMission(qrrs.getString("MISSION"));
        orgObj.setCurrencyId(qrrs.getInt("CURRENCY_CODE"));
        orgObj.setCalendarId(qrrs.getInt("CALENDAR_CODE"));
        orgVect.addElement(orgObj);
      }
      // The result set and statement are closed here on success; the finally block closes them
      // again and ignores any SQLException from that second close.
      qrrs.close();
      stmt.close();
      return orgVect;
    } catch(Exception e) {
      System.err.println(e);
      return null;
    } finally {
      if (qrrs != null)
        try { qrrs.close(); } catch (SQLException e) {}
      if (stmt != null)
        try { stmt.close(); } catch (SQLException e) {}
    }
  }

  /**
   * This displays user-selectable list of organizations from
   * which an organization can be selected.
   * @return The ORG_ID of selected org
   */
  public int selectOrg(Vector list) {
    int index=0;
    String name = null;
    // Names are added in the same order as list, so the index picked in the dialog also indexes
    // list.
    Vector nameVect = new Vector();
    for( int i=0; i<list.size();i++ ) {
      DBObj obj = (DBObj) list.elementAt(i);
      nameVect.addElement(obj.getName());
    }
    MyInternalFrame frame = new MyInternalFrame(this,nameVect,"Title");
    // The dialog is modal, so this call blocks until the dialog is hidden.
    frame.setVisible(true);
    name = frame.getSelectedElement();
    index = frame.getSelectedIndex();
    
    // A null name means the dialog closed without a double-click, and the method then returns 0
    // instead of an ID.
    if( name != null ) {
      int size = list.size();
      DBObj obj = (DBObj) list.elementAt(index);
      int id = obj.getId();
      return id;
    }
    return 0;
  }
}
