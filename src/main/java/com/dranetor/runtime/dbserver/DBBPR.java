/*
 * Opens and keeps one JDBC connection to the workflow database, then reads organization data
 * through it. The constructor passes driver, URL and credentials to dbConnectionManager. It picks
 * a distributed connection when connectionType is 1 and a local one otherwise. getConnection
 * reuses that choice to reconnect when the connection is null or closed, and both paths force
 * read-uncommitted isolation. getOrgList and getOrg get their connection through getConnection,
 * and getOrg reads the organization chosen by setOrgId. endConnection, also run from finalize,
 * releases the connection through the local or distributed call that matches how it was opened.
 */
package com.dranetor.runtime.dbserver;

import com.dranetor.util.QuickSort;
import com.dranetor.viewer.Viewer;
import com.dranetor.wfbpr.db.dbConnectionManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 DBBPR

 DBBPR will do all the manipulation with database excluding the data manipulation.
*/

public class DBBPR
{
    // copyright
    public static final String COPYRIGHT = 
    "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";   
   
   
    /** THE connection with EXTERNAL DB */
    public Connection       connection;
    
    /** Driver name */
    String driverName;
    
    /** Source url */
    String sourceURL; 
    
    /** User name */
    String user;
    
    /** Password */
    String password;
    
    /** Table name */
    String table;
    
    /** Organization list*/
    Vector orgList = new Vector();

    /**
     * Settings captured by the constructor; getConnection pushes them to dbConnectionManager again
     * before reconnecting.
     */
    private String userName     = "";
    private String userPassword = "";
    private String DataSource   = "";
    private String InitialContext = "";
    private String ServerPort = "";
    private String databaseDriver = "";
    private String SourceUrl    = "";
    /**
     * True selects dbConnectionManager's local calls and false the distributed ones; the
     * constructor sets it false only when connectionType is 1, and endConnection uses it to pick
     * the matching release call.
     */
    boolean local_db = true; /** flag to check whether conncetion should be local or distubuted */

    /**
     * Organization loaded by getOrg; stays 0 until setOrgId is called.
     */
    int orgId = 0; /** Organization id*/

    public DBBPR( String userName, String userPassword, String DataSource,
    String InitialContext, String ServerPort, int connectionType, String databaseDriver, String SourceUrl) throws SQLException, ClassNotFoundException
    {
        // The password is printed as a mask, but the user name, data source, port and URL go to
        // standard output as given.
        System.out.println("DBBPR :params "+userName+" "+"****"+" "+DataSource+" "+
        InitialContext+" "+ServerPort+connectionType+" "+SourceUrl+" "+databaseDriver);
        this.userName            = userName;
        this.userPassword        = userPassword;
        this.DataSource          = DataSource;
        this.InitialContext      = InitialContext;
        this.ServerPort          = ServerPort;
        this.databaseDriver      = databaseDriver;
        this.SourceUrl           = SourceUrl;
        
        /** initialized dbConnectionManager with connection parameters */
        dbConnectionManager.setDriverName( databaseDriver );
        dbConnectionManager.setSourceURL( SourceUrl );
        dbConnectionManager.setUserName( userName );
        dbConnectionManager.setUserPassword( userPassword );
        
        // Any connectionType other than 1, including 0 or a negative value, gives a local
        // connection.
        if ( connectionType == 1 )
           local_db = false;
        else
           local_db = true;

        if ( !local_db )
        {
            connection = dbConnectionManager.getDistributedConnection( DataSource, userName,
            userPassword, InitialContext, ServerPort );

        }
        else
        {
          connection = dbConnectionManager.getLocalConnection();

        }
        // Isolation is changed only when it differs from read-uncommitted, and any exception here
        // is ignored, so construction still succeeds.
        try 
    	{  
    	    if((connection != null) && (connection.getTransactionIsolation() != Connection.TRANSACTION_READ_UNCOMMITTED)) {
    	    	connection.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
    	    }
    	} catch (Exception e) {
    	}
        
        System.out.println("DBBPR :con"+connection);
        
    }


    /**
     * Method to set Organization ID. 
     * @param id - Organization Id  
     */
    public void setOrgId( int id )
    {
      orgId = id;
    }

    /**
     * Method to get Organization ID. 
     * @return orgId - Organization Id  
     */
    public int getOrgId( )
    {
      return orgId;
    }
    /**
     * Method will return the organization list.
     *
     * @return         A <code>Vector</code>
     * @exception      SQLException
     * @see            java.sql
     */
    public Vector getOrgList() throws SQLException
    {
         PreparedStatement stmt = null;
         ResultSet qrrs = null;
         try
         {
             Vector orgVect = new Vector();

             // Inner join of ORGTABLE with the header table whose name is wrapped in Viewer.PRE
             // and Viewer.POST, so only organizations that have a header row are returned; SELECT
             // * lets the columns of both tables be read by name below.
             stmt = getConnection().prepareStatement( 
             "SELECT * FROM WFBPR.ORGTABLE , WFBPR."+Viewer.PRE+"Org_headerTable"+Viewer.POST + 
             " WHERE WFBPR.ORGTABLE.ORG_ID = " +"WFBPR."+
             Viewer.PRE+"Org_headerTable"+Viewer.POST+".ORG_ID");
             qrrs = stmt.executeQuery ( );
             while( qrrs.next() )
             {
                 DBOrgControl orgObj = new DBOrgControl( qrrs.getInt( "ORG_ID" ) );
                 orgObj.setName(qrrs.getString( "ORG_NAME" ));
                 orgObj.setVersion(qrrs.getInt( "VERSION" ));
                 orgObj.setCompleted(qrrs.getInt( "COMPLETED" ));
                 orgObj.setKeyUpdate( qrrs.getInt("KEY_UPDATE"));
                 orgObj.setPublisher(qrrs.getString( "PUBLISHER" ));
                 orgObj.setMission(qrrs.getString( "MISSION" ));
                 orgObj.setCurrencyId( qrrs.getInt("CURRENCY_CODE" ));
                 orgObj.setCalendarId( qrrs.getInt("CALENDAR_CODE" ));
                 orgVect.addElement( orgObj );
             }
             // The orgList field keeps the rows in query order; only the returned Vector is
             // sorted.
             qrrs.close();
             stmt.close();
             orgList=orgVect;
            // Sorting runs on an array copy, and a fresh Vector is filled from it; names "beta",
            // "Alpha", "GAMMA" come back as Alpha, beta, GAMMA because the comparison uses
            // upper-case forms.
            Object[] orgArray=new Object[orgList.size()];
            orgList.copyInto(orgArray);
            sort( orgArray );
            orgVect=new Vector();
            for( int i = 0; i < orgList.size(); i++ )
                orgVect.addElement( orgArray[i] );
            return orgVect;
         }
         catch ( Exception  e )
         {
             // Any failure, SQL or not, including a null organization name reaching the sort, is
             // printed and becomes a null return instead of an exception, so callers must check
             // for null.
             System.err.println( e );
            return  null;
         }
         finally
         {
             // Closes again in case the try block left early; under JDBC, closing an already
             // closed ResultSet or Statement has no effect.
             try { if ( qrrs != null ) qrrs.close(); } catch ( SQLException e ) { }
             try { if ( stmt != null ) stmt.close(); } catch ( SQLException e ) { }
         }

    }


    /**
     * Method will return the organization.
     *
     * @return         A <code>DBBPROrg</code>.
     * @exception      SQLException 
     * @see            java.sql.
     */
    public DBBPROrg getOrg()  throws SQLException
    {
        // Each load call fetches its connection through getConnection, so a connection closed
        // between steps is reopened; all loads finish before the bind calls, which take no
        // connection.
        DBBPROrg DBOrg = new DBBPROrg( orgId ); 
        DBOrg.loadBitmaps( getConnection() );
        DBOrg.loadCurrencies( getConnection() );
        DBOrg.loadCodings( getConnection() );
        DBOrg.loadPolicyTable( getConnection() );
        DBOrg.loadOrgUnits( getConnection() );
        DBOrg.loadExternalEntities( getConnection() );
        DBOrg.loadEmployees( getConnection() );
        DBOrg.loadProcesses( getConnection() );
        DBOrg.loadNotes( getConnection() );
        DBOrg.loadProcessElements( getConnection() );
        DBOrg.loadProcedureDetail( getConnection() );
        DBOrg.loadSubProcedure( getConnection() );
        DBOrg.loadSubPolicy( getConnection() );
        DBOrg.loadDataFields( getConnection() );
        DBOrg.loadStructures( getConnection() );
        DBOrg.loadPhiTypes( getConnection() );
        DBOrg.loadCalendars( getConnection() );
        DBOrg.loadProcTable( getConnection() );
        DBOrg.loadResourceTable( getConnection() );
        DBOrg.loadResAlloc( getConnection() );
        DBOrg.loadEmpRoles( getConnection() );
        DBOrg.loadTimeZones( getConnection() );
        DBOrg.loadGoalRels( getConnection() );
        DBOrg.loadLocations( getConnection() );
        DBOrg.loadTasks( getConnection() );
        DBOrg.loadAnswers( getConnection() );
        DBOrg.loadPhiStates( getConnection() );
        DBOrg.loadPhis( getConnection() );
        DBOrg.bindOrgUnits();
        DBOrg.bindEmployees();
        DBOrg.bindProcedures();
        DBOrg.bindProcesses();
        DBOrg.bindTasks();
        DBOrg.bindPhis();
        return DBOrg;
    }

    /**
    * Method will return connection 
    * @return connection
    * @include Connection
    **/
    public Connection getConnection() throws SQLException 
    {		
		// Reconnect if the connection is missing or closed.
		if(connection == null || connection.isClosed()) {
			// The settings are applied again because they are set through class-level calls, which
			// the constructor of any other instance also makes.
			dbConnectionManager.setDriverName( databaseDriver );
			dbConnectionManager.setSourceURL( SourceUrl );
			dbConnectionManager.setUserName( userName );
			dbConnectionManager.setUserPassword( userPassword );

			if ( !local_db ) {
				connection = dbConnectionManager.getDistributedConnection( DataSource,
						userName, userPassword, InitialContext,
						ServerPort );
			} else {
				connection = dbConnectionManager.getLocalConnection();
			}
		}		
		// The shared connection is kept at isolation level TRANSACTION_READ_UNCOMMITTED.
    	try 
    	{  
    	    // Checked on every call, not only after a reconnect, so a caller that changed the
    	    // isolation of the returned connection has it reset here.
    	    if((connection != null) && (connection.getTransactionIsolation() != Connection.TRANSACTION_READ_UNCOMMITTED)) {
    	    	connection.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
    	    }
    	} catch (Exception e) {
    	}
		
    	return connection;
	}
     
	/**
	 * Finalize is called when an object is being garbage collected.
	 * We use this function to end the connection.
	**/ 
	
	public void finalize()
	{
        // Runs only when the garbage collector finalizes this object, which has no fixed timing;
        // endConnection can be called directly.
        endConnection();
    }
    
    /**
    * Method to end the Connection. 
    **/
    public void endConnection() 
    {
        try
        {
           System.out.println("End Connection = "+connection);
           // The connection is passed on even if null; any exception from the release call is only
           // printed.
           if ( local_db ) {
               dbConnectionManager.endLocalConnection( connection );
           }
           else {
               dbConnectionManager.endDistributedConnection( connection );
           }
        }
        catch( Exception e )
        {
            System.out.println("Exception while Finalize DBBPR "+e.getMessage());
        }
    }
    
    /**
    * Method will sort an array. 
    * @param array - array to be sorted.
    **/
    private void sort( Object array[] )
    {
       QuickSort.sort( array, new QuickSort.Comparator() {
       public int Compare( Object Obj1, Object Obj2)
       {
           // Names are compared in upper case, so the ordering ignores case; a null name throws
           // here.
           String name1 = ((DBOrgControl)Obj1).getName().toUpperCase();
           String name2 = ((DBOrgControl)Obj2).getName().toUpperCase();
           return name1.compareTo(name2);    }
       });
    }
  
}
