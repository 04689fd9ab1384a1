/*
 * Holds the server-side state for one browser: an optional database session, a frames flag, and a
 * static count of live instances. doGet and the beginJSP/endJSP pair wrap each request the same
 * way. They begin a transaction on the database session if there is one and map the current thread
 * to the request and response in a shared static table, so the static current(), currentRequest()
 * and currentResponse() can reach them; at the end they roll back and remove the mapping. doGet
 * picks a handler from the "type" parameter, resolves the object to show, and passes it with the
 * "view" and "data" parameters to that handler. Removing the instance from its HTTP session closes
 * the database session and decrements the counter.
 */
package com.dranetor.viewer;

import com.dranetor.runtime.dbserver.DBBPR;
import com.dranetor.runtime.model.DatabaseSession;
import com.dranetor.runtime.model.Organization;
import com.dranetor.runtime.server.DatabaseFactory;
import com.dranetor.security.client.entity.SecuritySessionSer;
import com.dranetor.srcgen.TemplateProvider;
import com.dranetor.wfbpr.db.OrganizationData;
import com.dranetor.wfbpr.db.RepAuthorizations;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * This is the class for managing state on the server
 * for a single browser.
 */
public class ViewerSession
implements HttpSessionBindingListener
{
  public static final String COPYRIGHT = "Licensed Material - Property of Example Corp 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Maps each Thread to its AttachedData while a request is in flight. It is static, so all
     * instances share it, and Hashtable's synchronized methods let concurrent request threads use
     * it. An entry is removed only by detachThread; a thread left attached makes its next
     * attachThread throw.
     */
    private static Hashtable cSessionMap = new Hashtable();
    /**
     * The constructor increments it and destroy decrements it, so its value is instances created
     * minus destroy calls.
     */
    private static Counter cCounter = new Counter();

    private DatabaseSession fDatabaseSession;    // the current database session
    private boolean  fHasFrames = true;
    public String fDatabaseName; // the name of the opened database
    public long importTime;
    /**
     * Overwritten from the HTTP session attribute "session" each time doGet handles a selectDBOrg
     * request.
     */
    SecuritySessionSer session = null;

    public ViewerSession(boolean hasFrames)
    {
      fHasFrames = hasFrames;
      cCounter.inc();
    }

    /**
     * The new session is opened before the old one is closed, so if open throws IOException, the
     * current session and fDatabaseName stay unchanged.
     */
    public void setDatabaseName(String databaseName) throws IOException
    {
      DatabaseSession newSession = DatabaseFactory.createDatabaseSession();
      newSession.open(databaseName, 1);
      if (fDatabaseSession != null)
      {
        fDatabaseSession.close();
        fDatabaseSession.endSession();
      }
      fDatabaseSession = newSession;

      fDatabaseName = databaseName;
    }

    /**
     * The database session is closed and nulled only once, but the counter is decremented on every
     * call, even when no session is open.
     */
    public void destroy()
    {
      if (fDatabaseSession != null)
      {
        fDatabaseSession.close();
        fDatabaseSession.endSession();
        fDatabaseSession = null;
      }

      cCounter.dec();
    }

    public void valueBound(HttpSessionBindingEvent e)
    {
        
    }

    /**
     * The servlet container calls this when the object is removed from an HTTP session or that
     * session is invalidated, which releases the database session.
     */
    public void valueUnbound(HttpSessionBindingEvent e)
    {
      destroy();
    }

    public static Counter getCounter()
    {
        return cCounter;
    }

    /**
     * Counts the viewer sessions that are currently open.
     */
    public static class Counter
    {
        public static final String COPYRIGHT = "Licensed Material - Property of Example Corp 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

        private int fCount;

        /**
         * Synchronized so that concurrent constructors and destroy calls on different threads do
         * not lose updates; the enclosing class can call these private methods because the class
         * is nested.
         */
        private synchronized void inc() { fCount++; }
        private synchronized void dec() { fCount--; }

        public synchronized int getCount() { return fCount; }
    }

    /**
     * Throws if the thread is already attached, so every call must be matched by detachThread on
     * the same thread before that thread attaches again.
     */
    private void attachThread(HttpServletRequest req,
    HttpServletResponse resp)
    {
      Thread currentThread = Thread.currentThread();

      if(cSessionMap.containsKey(currentThread))
      {
        throw new IllegalStateException("the current thread"
          + " is already attached to a session");
      }

      cSessionMap.put(currentThread, new AttachedData(req,resp));
    }

    private void detachThread()
    {
      cSessionMap.remove(Thread.currentThread());
    }

    /**
     * Valid only on a thread between attachThread and detachThread, that is during doGet or
     * between beginJSP and endJSP; at any other time currentData throws IllegalStateException.
     */
    public static ViewerSession current()
    {
      return currentData().getSession();
    }

    public static HttpServletRequest currentRequest()
    {
      return currentData().getRequest();
    }

    public static HttpServletResponse currentResponse()
    {
      return currentData().getResponse();
    }

    private static AttachedData currentData()
    {
      AttachedData data = (AttachedData)
        cSessionMap.get(Thread.currentThread());
      if(data == null)
      {
        throw new IllegalStateException("the current thread"
        + " is not attached to any session");
      }

      return data;
    }

    /**
     * An inner, non-static class, so getSession returns the ViewerSession whose attachThread
     * created the instance.
     */
    private class AttachedData
    {
        public static final String COPYRIGHT = "Licensed Material - Property of Example Corp 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

        private HttpServletRequest fRequest;
        private HttpServletResponse fResponse;

        AttachedData(HttpServletRequest req, HttpServletResponse resp)
        {
            fRequest = req;
            fResponse = resp;
        }

        public ViewerSession getSession() { return ViewerSession.this; }
        public HttpServletRequest getRequest() { return fRequest; }
        public HttpServletResponse getResponse() { return fResponse; }
    }

    /**
     * Perform an http 'get' operation.
     * @param req the request to service
     * @param resp the response to return
     */
    public void doGet(HttpServletRequest req, HttpServletResponse resp,
      TemplateProvider templateProvider, PrintWriter out, Viewer viewer) throws IOException
    {
      if (fDatabaseSession != null)
      {
        // Every path out of the try, including the early returns, reaches the rollback in the
        // finally block, so nothing written through the database session during a get is
        // committed.
        fDatabaseSession.beginTransaction(1);
      }
      try
      {
        attachThread(req, resp);

        // Select a request handler based on the viewer's type.

        String type = getValue(req, "type");
        RequestHandler handler = null;
        // "n_orgunit" in any letter case maps to the "orgUnit" handler, and other types are looked
        // up as given. A missing type leaves handler null and produces a 400 response.
        if (type != null)
        {
          if (type.equalsIgnoreCase("n_orgunit"))
          {
            handler = viewer.getHandler("orgUnit");
          }
          else
          {
            handler = viewer.getHandler(type);
          }
        }
        if (handler == null)
        {
          reportError(resp, HttpServletResponse.SC_BAD_REQUEST, "Invalid type");
          return;  // exception breaker
        }
        else if( type.equals("vadmin") )
        {
          // getSession(true) creates an HTTP session if none exists, so a browser without one
          // lacks the AdminSession attribute and is refused.
          if( req.getSession(  true  ).getValue("AdminSession")  == null )
          {
            viewer.sendUnauthorizedMsg( resp);
            return;
          }
        }

        // Select the object we're going to display.
        String id;
        Object object = null;

        // check permission for orgbrowser tab
        if (type.equals("selectOrg") || type.equals("vadmin") || type.equals("selectDBOrg") || type.equals("refresh") || type.equals("refresh2"))
        {
          object = viewer.fOrgs;

          if(type.equals("selectDBOrg"))
          {
            try{
                DBBPR con= new DBBPR(Viewer.AdminName, Viewer.AdminPassword,Viewer.DataSource, Viewer.InitialContext,
                         Viewer.ServerPort ,Viewer.connectionType , Viewer.DriverName, Viewer.srcUrl);

                if(con.connection== null)
                {
                  Viewer.sendErrorMessage(resp, "Connection Error","there is some error in getting Database Connection");
                  return;
                }

                try
                {
                // The security session stored under "session" is checked with authorization code
                // 13 against a new OrganizationData, and a refusal sends an error page before the
                // list is read.
                session = (SecuritySessionSer) req.getSession().getAttribute("session");
                OrganizationData o = new OrganizationData();
                boolean auth =RepAuthorizations.checkAuthorization(session,  13, o);
                if(auth==false)
                {
                  Viewer.sendErrorMessage(resp, "Ask your administrator grant u this permission", "You are not authorized to see the Content of the Database");
                  return;
                }

                object = con.getOrgList();
                }
                finally
                {
                  // Runs whether the authorization check refuses, the list loads, or the read
                  // throws, so the connection is always ended once it has been built.
                  con.endConnection();
                }
                }
                catch (SQLException e)
                {   System.out.println("Exception Thrown");
                    e.printStackTrace();
                }
                 catch (Exception e)
                 {
                    System.out.println("Exception Thrown");
                    e.printStackTrace();
                 }
            }
        }
        else
        {
          // For location, n_orgUnit, employee, goal, application, resource and role, in any case,
          // the "id" parameter is looked up as a name under a type string. A null result, which
          // also happens without a database session, gives 400.
          if (type.equalsIgnoreCase("location")) {
            String id1 = getValue(req,"id");
        	object = getObjectByName(id1,"Location");
        	if (object == null)
        	{
        		reportError(resp, HttpServletResponse.SC_BAD_REQUEST, "Invalid Object Name");
        		return; 
        	}
          } 
          else if (type.equalsIgnoreCase("n_orgUnit")) {
        	String id2 = getValue(req,"id");
           	object = getObjectByName(id2,"orgUnit");
           	if (object == null)
        	{
        		reportError(resp, HttpServletResponse.SC_BAD_REQUEST, "Invalid Object Name");
        		return; 
        	}
          }
          else if (type.equalsIgnoreCase("employee")) {
          	String id3 = getValue(req,"id");
             	object = getObjectByName(id3,"employee");
             	if (object == null)
              	{
              		reportError(resp, HttpServletResponse.SC_BAD_REQUEST, "Invalid Object Name");
              		return; 
              	}
          }
          else if (type.equalsIgnoreCase("goal")) {
          	String id4 = getValue(req,"id");
             	object = getObjectByName(id4,"goal");
             	if (object == null)
              	{
              		reportError(resp, HttpServletResponse.SC_BAD_REQUEST, "Invalid Object Name");
              		return; 
              	}
           }
           else if (type.equalsIgnoreCase("application")) {
          	String id5 = getValue(req,"id");
             	object = getObjectByName(id5,"application");
             	if (object == null)
              	{
              		reportError(resp, HttpServletResponse.SC_BAD_REQUEST, "Invalid Object Name");
              		return; 
              	}
           }
           else if (type.equalsIgnoreCase("resource")) {
          	String id6 = getValue(req,"id");
             	object = getObjectByName(id6,"resource");
             	if (object == null)
              	{
              		reportError(resp, HttpServletResponse.SC_BAD_REQUEST, "Invalid Object Name");
              		return; 
              	}
           }
           else if (type.equalsIgnoreCase("role")) {
          	String id7 = getValue(req,"id");
          	
             	object = getObjectByName(id7,"role");
             if (object == null)
              	{
              		reportError(resp, HttpServletResponse.SC_BAD_REQUEST, "Invalid Object Name");
              		return; 
              	}
           }
          else {
	            String data = getValue(req,"data");
	            // A process request with data "mine" is looked up by name. Any other type is
	            // looked up by element id.
	            if ((type.equalsIgnoreCase("process")) && (data!=null) && (data.equalsIgnoreCase("mine")))
	            {
	              id = getValue(req, "id");
	        	  object = getObjectByName(id,"process");
	        	  if (object == null)
	        	  {
	        	  	reportError(resp, HttpServletResponse.SC_BAD_REQUEST, "Invalid Object Name");
	        		return; 
	        	  }
	            }
	            else
	            {
	            	    // Without an id parameter, object stays null and falls through to the
	            	    // organization fallback below.
	            	    if ((id = getValue(req, "id")) != null)
	            	    {
	            	      // This sentinel id redirects to emptyProcess.html appended to the
	            	      // request URI instead of looking up an element.
	            	      if (id.equals("__dranetor_undefined_element"))
                          {
                            resp.sendRedirect(resp.encodeRedirectUrl(
                                new StringBuffer()
                                .append(req.getRequestURI())
                                .append("/emptyProcess.html")
                                .toString()));
                            return; // exception breaker
                          }

	            	      try
	            	      {
	            	        object = getObjectById(id);
	            	      }
	            	      catch(IllegalArgumentException e)
	            	      {
	            	        reportError(resp,
	            	          HttpServletResponse.SC_BAD_REQUEST,
	            	            "Invalid Object Id");
	            	        return; // exception breaker
	            	      }
	            	    }
	            }	
           }   	   
        }

        // When nothing was selected, the database session's organization is shown; without a
        // database session the request fails with 400 Invalid Object Id.
        if(object == null && fDatabaseSession != null)
        {
          object = fDatabaseSession.getOrganization();
        }

        if(object == null)
        {
          reportError(resp, HttpServletResponse.SC_BAD_REQUEST,
            "Invalid Object Id");
          return; // exception breaker
        }

        // extract the data argument
        String data = getValue(req, "data");
        // For type "main", the "data" string replaces the resolved object, which still had to be
        // non-null. For example, type=main&data=x with no id and an open database session first
        // resolves the organization, then passes "x" as both object and data.
        if(type != null && type.equalsIgnoreCase("main"))
        {
          object = data;
        }
        // extract the view
        String view = getValue(req, "view");

        // show the view
        // done within try .. finally in case the handler throws exception
        handler.handleRequest(templateProvider,view, object,data, resp, out);
      }
      finally
      {
        try
        {
          // The rollback sits in its own try so that detachThread runs even if the rollback
          // throws.
          if (fDatabaseSession != null)
          {
            fDatabaseSession.rollbackTransaction();
          }
        }
        finally
        {
          detachThread();
        }
      }
    }

    public boolean hasFrames(){
    		return fHasFrames;
    }

  /**
   * @return the db session for this viewer
   */
  public DatabaseSession getDatabaseSession()
  {
    return fDatabaseSession;
  }

  /**
   * Returns null when no database session is open, and doGet turns that into a 400 response.
   */
  private com.dranetor.runtime.model.Element getObjectById(String id)
  {
    if (fDatabaseSession != null)
    {
      return fDatabaseSession.getElementById(id);
    }
    return null;
  }

  private com.dranetor.runtime.model.Element getObjectByName(String name, String type)
  {
    if (fDatabaseSession != null)
    {
      return fDatabaseSession.getElementByName(name,type);
    }
    return null;
  }

  /**
   * Returns the database session's id for the element as a string, or null when there is no
   * session or no id.
   */
  private String getId(com.dranetor.runtime.model.Element object)
  {
    Object id = null;
    if (fDatabaseSession != null)
    {
      id = fDatabaseSession.getId(object);
    }
    return (id == null) ? null : id.toString();
  }

  private void reportError(HttpServletResponse resp, int errorCode,
        String errorString) throws IOException
  {
    resp.sendError(errorCode,errorString);
  }

  /**
   * Returns the first value of a repeated parameter: ?id=a&id=b gives "a". A missing parameter or
   * an empty array gives null.
   */
  private String getValue(HttpServletRequest req, String key)
  {
    String[] values = req.getParameterValues(key);
    if (values != null && values.length > 0)
    {
      return values[0];
    }
    return null;
  }

  /**
   * Must be followed by endJSP on the same thread. Unlike in doGet, an exception from
   * attachThread, such as the thread already being attached, is printed and not rethrown after the
   * transaction has already begun.
   */
  public void beginJSP(HttpServletRequest req, HttpServletResponse resp)
  {
    if (fDatabaseSession != null)
    {
      fDatabaseSession.beginTransaction(1);
    }
    try
    {
		attachThread(req,resp);
    }
    catch (Exception e)
    {
    	e.printStackTrace();
    }
  }

  /**
   * Rolls back instead of committing, matching doGet, and detaches in finally so the thread can
   * attach again even if the rollback throws.
   */
  public void endJSP()
  {
    try
    {
      if (fDatabaseSession != null)
      {
        fDatabaseSession.rollbackTransaction();
      }
    }
    finally
    {
      detachThread();
    }
  }

  /**
   * Sends the bytes of the specified resource to the user agent.
   * The path of the file is the request's path info, relative to
   * the "templates" resource folder of this class.
   * @param req the request
   * @param resp the response
   */
  private void sendFile(HttpServletRequest req, HttpServletResponse resp)
    throws IOException
  {
    // Copies the resource in 512-byte chunks. For path info "/a.css" it reads "templates/a.css"
    // relative to this class's package, and a missing resource leaves the body empty while the
    // stream is still closed.
    ServletOutputStream out = resp.getOutputStream();
    InputStream in = null;

    try
    {
      in = getClass().getResourceAsStream(
          new StringBuffer()
          .append("templates")
          .append(req.getPathInfo())
          .toString());

      if(in != null)
      {
        byte[] buffer = new byte[512]; // arbitrary size
        int read;
        while((read = in.read(buffer)) != -1)
        {
          out.write(buffer, 0, read);
        }
      }
    }
    finally
    {
      if(in != null) in.close();
      out.close();
    }
  }

  /**
   * Installs a new session that has not been opened by name, without touching fDatabaseName. It
   * must run before setOrg_in_Database if no session exists yet.
   */
  public void pre_setOrg_in_Database() {
	 fDatabaseSession = DatabaseFactory.createDatabaseSession();
  }

  /**
   * Dereferences fDatabaseSession directly, so it throws NullPointerException unless
   * pre_setOrg_in_Database or setDatabaseName has run first.
   */
  public void setOrg_in_Database(Organization org) {
	fDatabaseSession.setOrg_in_Database(org);
	
  }

}
