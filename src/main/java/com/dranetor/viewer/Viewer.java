package com.dranetor.viewer;

import com.dranetor.runtime.converter.OrgReader;
import com.dranetor.runtime.dbconverter.PublisherGenerator;
import com.dranetor.runtime.dbserver.DBBPR;
import com.dranetor.runtime.dbserver.DBBPROrg;
import com.dranetor.runtime.dbserver.DBObj;
import com.dranetor.runtime.model.DatabaseSession;
import com.dranetor.runtime.model.Organization;
import com.dranetor.runtime.server.DatabaseFactory;
import com.dranetor.runtime.server.ProxyDatabaseSession;
import com.dranetor.security.client.entity.SecuritySessionSer;
import com.dranetor.srcgen.TemplateProvider;
import com.dranetor.wfbpr.db.OrganizationData;
import com.dranetor.wfbpr.db.RepAuthorizations;
import com.dranetor.wfbpr.db.dbConnectionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.URL;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * This class is responsible for instantiating the viewer's classes that will read the
 * organization model, and populating its databases
 */

public class Viewer extends HttpServlet
{
	/*  signing string*/
	public static final String COPYRIGHT = 
		"Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  " + 
		"All rights reserved.  US Government Users Restricted Rights - Use, duplication " + 
		"or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/* Change these static variables directly from javacode*/
	public static String PRE = "";
	public static String POST = "";
	public static String AdminName = "";
	public static String AdminPassword = "";
	public static String AdminDN = "";
	public static String mode = "";
	public static String InitialContext = "";
	public static String DataSource = "";
	public static String ServerPort = "";
	/* flag to select option for creating Connection using
	servlet's properties */
	public static int connectionType = 0;
	public static String DriverName = "";
	public static String srcUrl = "";
	/*toolbox resource manager */
	public static dbConnectionManager manager = new dbConnectionManager();

        public String selected= "";
	SecuritySessionSer session = null;
	/**Debug Variable*/
	private boolean debug_flag = false;
	/**Up Since*/
	private String fupSince;
	/** Maximum allowed uploaded request size (well above what is sane anyway).*/
	protected int maxSize = 30 * 1024 * 1024;
	/**Maps descriptive organization names to database file names */
	public Properties fOrgs = new Properties();
	private static final int NO_ERROR = 0;
	private static final int NO_DATABASE = 1;
	private static final int DATABASE_NOT_FOUND = 2;
	private static final int MAX_SESSIONS_COUNT = 0;
	//this servlet implements a counter of services currently in progress
	private int fServiceCounter;
	//will be set to true while the servlet is being destroyed
	private boolean fShuttingDown;
	//maps the request "type" parameter to handler class names
	private Hashtable fTypeNameMap;
	//stores all the handler instances - they are created as soon as they are needed
	//and kept there until this servlet is unloaded
	private Hashtable fHandlers;
	//if this servlet can operate or not
	private int fStatus;
	//becomes true once this servlet is inited() (even if an error occurs)
	private boolean fHasInited;
	//creates all viewer's templates out of the base html templates
	private TemplateProvider fTemplateProvider;
	Date importTime;
	String importTimeString;
        
	private String normalUserPassword;
	private String normalUserName;

	private String workingDir;
	private boolean webSphere = false;

	private static Viewer currentInstance = null;


	/**
	 * Maps orgnization paths to the last modified time of the organization
	 */
	private static Hashtable currentOrgsImportTime = new Hashtable();
	private boolean real_DB_mode=false;

	//////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Initialization of the servlet.
	 */

	public void init(ServletConfig config) throws ServletException
	{
		if(fHasInited)
			return;

		// save current instance so that static methods can access our
		// loaded databases
		currentInstance = this;
       System.out.println("IBM Workbench Server Version 4.2.2 Patch 1");
		Date d = new Date();
		fupSince = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, Locale.US).format(d);

		super.init(config);
		workingDir = getInitParameter("workingDir");
		if(workingDir == null)
			workingDir = "";
		else
		{
			if(!workingDir.endsWith(File.separator))
				workingDir = workingDir + File.separator;
		}

		String webSphereMode = getInitParameter("webSphere");
		if(webSphereMode != null && webSphereMode.equalsIgnoreCase("true"))
		{
			webSphere = true;
		}

		String[] whiteSpaces = {" ","\r","\n","\t" };
		fTemplateProvider = new TemplateProvider("[{","}]","[%","%]",whiteSpaces){
			public InputStream getTemplateStream(String templateName){
				return getClass().getResourceAsStream("templates/" + templateName + ".htm");
			}
		};

		fTypeNameMap = new Hashtable();
		//this maps the parameter "type" in the URLs to handler names
		fTypeNameMap.put("menu","MenuHandler");
		fTypeNameMap.put("menuTop","MenuTopHandler");
		fTypeNameMap.put("main","MainHandler");
		fTypeNameMap.put("diagramtoolbar","DiagramToolBarHandler");
		fTypeNameMap.put("diagram", "DiagramHandler");
		fTypeNameMap.put("processTree","ProcessTreeHandler");
		fTypeNameMap.put("policyTree","PolicyTreeHandler");
		fTypeNameMap.put("orgUnitTree","OrgUnitTreeHandler");
		fTypeNameMap.put("pipTree","PipTreeHandler");
		fTypeNameMap.put("processList","ProcessListHandler");
		fTypeNameMap.put("orgUnit","OrgUnitHandler");
		fTypeNameMap.put("phi","PhiHandler");
		fTypeNameMap.put("task","TaskHandler");
		fTypeNameMap.put("ri","RoleInteractionHandler");
		fTypeNameMap.put("multiInstance","MultiInstanceHandler");
		fTypeNameMap.put("process", "ProcessHandler");
		fTypeNameMap.put("functionTree","FunctionTreeHandler");
		fTypeNameMap.put("function","FunctionHandler");
		fTypeNameMap.put("procedure","ProcedureHandler");
		fTypeNameMap.put("policy","PolicyHandler");
		fTypeNameMap.put("businessRule", "BusinessRuleHandler");
		fTypeNameMap.put("annotation","AnnotationHandler");
		fTypeNameMap.put("goto","GoToHandler");
		fTypeNameMap.put("answer","AnswerHandler");
		fTypeNameMap.put("decision","DecisionHandler");
		fTypeNameMap.put("externalProcess", "ExternalProcessHandler");
		fTypeNameMap.put("externalEntity", "ExternalEntityHandler");
		fTypeNameMap.put("selectOrg","SelectOrgHandler");
		fTypeNameMap.put("selectDBOrg","SelectDBOrgHandler");
		fTypeNameMap.put("vadmin","AdminHandler");
		fTypeNameMap.put("refresh","RefreshHandler");
		fTypeNameMap.put("refresh2","Refresh2Handler");
		fTypeNameMap.put("location","LocationHandler");
		fTypeNameMap.put("employee","EmployeeHandler");
		fTypeNameMap.put("goal","GoalHandler");
		fTypeNameMap.put("application","AppHandler");
		fTypeNameMap.put("resource", "ResourceHandler");
		fTypeNameMap.put("role", "RoleHandler");
		fTypeNameMap.put("ri", "RIHandler");

		fHandlers = new Hashtable();


		String cfgFileName2 = "viewer2.cfg";
		try
		{
			FileInputStream cfgIn = new FileInputStream(new File(workingDir + cfgFileName2).exists() ? workingDir + cfgFileName2 : cfgFileName2);
			try{
				fOrgs.load(cfgIn);
			}
			finally{
				cfgIn.close();
			}
		}
		catch (IOException ioe) {}

		fHasInited = true;
	}

	public boolean needsImport(String orgFileName,String databaseFileName){
		File databaseFile = new File(databaseFileName);
		if (databaseFile.exists())
		{
			File orgFile = new File(orgFileName);
			if(orgFile.lastModified() >= databaseFile.lastModified()){
				return true;
			}
		} 
		else 
		{
			return true;
		}
		return false;
	}

	/**
	 * Loads an organization either from its existing database or by importing
	 * the organization model, and registers it under the descriptive name.
	 */
	public Throwable loadDatabase(String orgFileName, String databaseFileName,String descriptiveName){
		if ( databaseFileName != null && !needsImport(orgFileName,databaseFileName) ) {
			// we're loading from database
			DatabaseSession databaseSession = DatabaseFactory.createDatabaseSession();

			try{
				databaseSession.open( databaseFileName, 1 );
			} catch ( java.io.IOException e ) {
				log("Couldn't open database: " + databaseFileName + ", error: " + e.toString());
				return e;
			}
		} else {
			//load the database from the model
			DatabaseSession databaseSession = DatabaseFactory.createNewDatabaseSession();
			try{
				databaseFileName=importOrg(orgFileName, databaseSession);
			}
			catch (Throwable e)
			{
				e.printStackTrace();
				printStakTraceToFile(e);
				log("couldn't load from organization. due to exception: " + e);
				return e;
			}
		}
		fOrgs.put(descriptiveName,databaseFileName);
		long lastModified = (new File(databaseFileName)).lastModified();
		Long lastModifiedObj = new Long(lastModified);
		currentOrgsImportTime.put(databaseFileName,lastModifiedObj);
		fStatus = NO_ERROR;
		return null;
	}

	public String importOrg(String fileName, DatabaseSession databaseSession) throws IOException {

		int dotIndex = fileName.toLowerCase().lastIndexOf(".org");
		String databaseName;
		if(dotIndex == -1)
			databaseName = fileName;
		else
			databaseName = fileName.substring(0,dotIndex);

		databaseName = databaseSession.create( databaseName );
		databaseSession.beginTransaction(2);
		boolean isOK = false;
		try {
			new OrgReader(new File(fileName), databaseSession, null, 2).getOrganization();
			databaseSession.commitTransaction();
			isOK = true;
		} finally {
			if ( !isOK )
				databaseSession.rollbackTransaction();
			databaseSession.endSession();
		}

		return databaseName;
	}
	/**
	 * Cleanup employed resources.
	 *
	 */
	public void destroy()
	{
		if (numServices() > 0)
		{
			//service methods are in progress
			setShuttingDown(true);
		}

		//periodically check if services are still in progress
		//and wait until none is
		while (numServices() > 0)
		{
			final int twoSeconds = 2 * 1000;
			try
			{
				Thread.currentThread().sleep(twoSeconds);
			}
			catch (InterruptedException exc)
			{
			}
		}

		fHandlers = null;

		super.destroy();
	}

	/** 
	 * Overridden to update the service count field.
	 */
	public void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
		enteringServiceMethod();
		try {
                super.service(req, resp);
                }
                catch(RuntimeException re)
                {
                	System.out.println(re);
                	printStakTraceToFile(re);
                	throw re;
                }
                catch(Error e)
                {
                	System.out.println(e);
                	printStakTraceToFile(e);
                	throw e;
                }
		finally {
			leavingServiceMethod();
		}
	}

	/**
	 * Main interface between client and servlet
	 */
	public  void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException

	{
		initializeParameters(req);
		String path = req.getPathInfo();


		session = (SecuritySessionSer)req.getAttribute("session");		

		if (path != null && path.startsWith("/images/")) // url: "/images/???.gif"
		{
			resp.setContentType("image/gif");
			sendFile(req, resp);
		}
		else if (path != null && path.startsWith("/js/")) // url: "/js/???.js"
		{
			// Copying javascript file...
			resp.setContentType("text/plain");
			sendFile(req, resp);
		}
		else if (path != null && path.startsWith("/applets/")) // url: "/applets/*.class"
		{
			// copying applets
			resp.setContentType("object/java");
			sendFile(req, resp);
		}
		else if (path != null && (path.endsWith(".htm") || path.endsWith(".html") ))
		{
			if ( path.endsWith("vadmin.htm") ) {
				HttpSession httpSession;
				httpSession = req.getSession(true);
				if (httpSession.getValue("AdminSession")==null) {

					sendUnauthorizedMsg(resp);
					return;

				} 
				else
				{
					resp.setContentType("text/html");
					sendFile(req, resp);
				}
			}
			else
			{
				resp.setContentType("text/html");
				sendFile(req, resp);
			}
			new PrintWriter (resp.getOutputStream(), true);
		}
		else
		{
			if(!validateStatus(req, resp)) return;

			resp.setContentType("text/html");
			PrintWriter out = resp.getWriter();
			try
			{
				String[] frames = req.getParameterValues("HasFrames");
				//
				//	The intent of this code is to discover if the viewer is
				//  operating with frames or not.
				//
				boolean hasFrames = (frames != null && frames.length != 0
									&& frames[0].equals("True"));

				String[] values = req.getParameterValues("type");

				//This statement builds the statistics page
				if ((values != null) && (values.length > 0) && (values[0].equals("stats")))
				{
					resp.setContentType("text/html");
					sendStats(req, out);
					out.close();

				}
				else
				{

					final ViewerSession viewerSession = getSession(req, hasFrames);
					if(viewerSession == null)
						throw new ServletException("No session found");

					if  ((viewerSession.fDatabaseName == null) || (values != null && ((values[0].equals("selectOrg")) || 
					     (values[0].equals("refresh"))        || (values[0].equals("refresh2")) ||
					     (values[0].equals("vadmin"))))
 					    )
						viewerSession.doGet(req, resp, fTemplateProvider, out,this);
					else
					{							
						//check weather that the database being  accessed
						//is indeed the latest generated one.
						if (!real_DB_mode ) {
							Long importTimeObj = (Long)currentOrgsImportTime.get(viewerSession.fDatabaseName);
							if(importTimeObj == null)
							{
								//not in hashtable - put it there
								File f = new File(viewerSession.fDatabaseName);
								if ( f.exists() )
								{
									importTimeObj = new Long(f.lastModified());
									currentOrgsImportTime.put(viewerSession.fDatabaseName,importTimeObj);
								}
							}
							if (importTimeObj != null)
							{
								long importTime = importTimeObj.longValue();
	
								if (viewerSession.importTime != importTime)
								{
									viewerSession.destroy();
									resp.sendRedirect(resp.encodeRedirectUrl(getRequestURIorServletPath(req) + "?type=refresh2"));
								}
								else
									viewerSession.doGet(req, resp, fTemplateProvider, out,this);
							}
							else
							{
								viewerSession.destroy();
								resp.sendRedirect(resp.encodeRedirectUrl(getRequestURIorServletPath(req) + "?type=refresh2"));
							}
						}
						else
						viewerSession.doGet(req, resp, fTemplateProvider, out,this);
					}

				}
			}
			finally
			{
				// after sendError the container writes the error page, which a close would cut off
				if (resp.getStatus() < HttpServletResponse.SC_BAD_REQUEST)
				{
					out.flush();
					out.close();
				}
			}
		}
	}

	/**
	 * Handles organization uploads, organization selection, organization
	 * deletion and the admin and user logins.
	 */
	public void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
		if(req.getContentType().toLowerCase().startsWith("multipart/form-data"))
		{
			//This was request from the organization Upload page in vadmin
			if (req.getSession(true).getValue("AdminSession") == null)
			{
				sendUnauthorizedMsg(resp);
				return;
			}
			Hashtable t = uploadOrgFile(req, resp);

			if(t == null)
				return;
			String orgFileName = (String)t.get("dbName");
			String descriptiveName = ((String[])t.get("DescriptiveName"))[0];

			/*	original DescriptiveName is used as key */
			if (orgFileName!=null && descriptiveName!=null && !fOrgs.containsKey(descriptiveName)){

				Throwable e=loadDatabase(orgFileName, null, descriptiveName);

				if ( e != null )
				{
					String errorMsg;
					errorMsg = "couldn't load from organization. due to exception: " + e; 
					sendErrorMessage(resp,errorMsg,"Load error");
				}
				else
				{
					resp.sendRedirect(resp.encodeRedirectUrl(getRequestURIorServletPath(req) 
					+ "?type=vadmin"));
					String cfgFileName2 = "viewer2.cfg";
					try{
						FileOutputStream cfgOut = new FileOutputStream(workingDir + cfgFileName2);
						try{
							fOrgs.save(cfgOut,"# Servlet Viewer configuration file 2 (for Multiple Orgs)");
						}
						finally{
							cfgOut.close();
						}
					}
					catch(java.io.IOException e3){
						log("Couldn't save config file 2, error: " + e3.toString());
					}
				}
			}
			else
			{
				if ( fOrgs.containsKey(descriptiveName) ) {
					// Org name already used.
					sendErrorMessage(resp,"Try another one","Descriptive Name already used");
				}
				else {
					//No database?
					sendErrorMessage(resp,"No database","No database");
				}
			}
		}
		else
		{
			try{
				String[] postTypeArray = req.getParameterValues("postType");
				String postType=postTypeArray[0];

				if("OrgSelected".equals (postType) || "DBOrgSelected".equals(postType) ){

					boolean hasFrames = req.getParameterValues("HasFrames") != null;
					String OrgSelected;
					OrgSelected=req.getParameter("OrgList");
					selected = OrgSelected;
					if (OrgSelected!=null){
						OrganizationData org = new OrganizationData();
						org.setOrgName(OrgSelected);
						SecuritySessionSer orgSession = (SecuritySessionSer)req.getSession().getAttribute("session");
						boolean auth = RepAuthorizations.checkAuthorization( orgSession, 1, org );
						if(auth == false)
						{
							sendErrorMessage(resp,"Ask your administrator grant u this permission","You are not authorized to see the Content of " + OrgSelected + " Organization");
							return;
						}
						else {
                            //fetches the organization from the database into the HttpSession
                            if ("DBOrgSelected".equals (postType) )
                            {
                                DBBPR dbbpr = null;
                                Vector orgList = null;

                                try
                                {
                                    dbbpr = new DBBPR(AdminName, AdminPassword, DataSource, InitialContext, ServerPort, connectionType ,DriverName, srcUrl);

                                    orgList = dbbpr.getOrgList();
                                    dbbpr.endConnection();
                                    if (orgList == null)
                                    {
                                        sendErrorMessage (resp,"Connection Error","there is some error in getting Database Connection");
                                        return;
                                    }

                                }
                                catch (ClassNotFoundException e)
                                {
                                    System.out.println("Excetion Thrown");
                                    e.printStackTrace();
                                    sendErrorMessage (resp,"Connection Error","there is some error in getting Database Connection");
                                    return;
                                }
                                catch (SQLException e)
                                {
                                    System.out.println("Excetion Thrown");
                                    e.printStackTrace();
                                    sendErrorMessage (resp,"Connection Error","there is some error in getting Database Connection");
                                    return;
                                }
                                DBObj dbObj=null;
                                Enumeration enum1 = orgList.elements();
                                while (enum1.hasMoreElements())
                                {
                                    dbObj = (DBObj)enum1. nextElement();
                                    if (OrgSelected.equals (dbObj.getName())) break;
                                }
                                dbbpr.setOrgId(dbObj.getId());

                                try
                                {
                                    DBBPROrg dborg = dbbpr.getOrg();
                                    dbbpr.endConnection();

                                    PublisherGenerator pg = null;
                                    Organization porg = null;

                                    HttpSession httpSession;
                                    httpSession = req.getSession(true);
                                    ViewerSession viewerSession2 = new ViewerSession (true);
                                    viewerSession2.pre_setOrg_in_Database();

                                    final DatabaseSession databaseSession2 = viewerSession2.getDatabaseSession();
                                    ((ProxyDatabaseSession)databaseSession2).createForDB();
                                    databaseSession2.beginTransaction(2);
                                    boolean isOK = false;
                                    try {
                                    pg = new PublisherGenerator(dborg);
                                    pg.loadPublisherData();
                                    porg = pg.getPublisherOrg();
                                    databaseSession2.commitTransaction();
                                    isOK = true;
                                    }
                                    catch(Exception e) {e.printStackTrace();}
                                    finally {
                                        if(!isOK)
                                            databaseSession2.rollbackTransaction();
                                        databaseSession2.endSession();
                                    }

                                    if(!isOK)
                                    {
                                        sendErrorMessage(resp,"Couldn't load the organization","Load error");
                                        return;
                                    }
                                    viewerSession2.setOrg_in_Database (porg);
                                    httpSession.putValue("ViewerSession",viewerSession2);
                                    real_DB_mode=true;
                                    resp.sendRedirect(resp.encodeRedirectUrl(getRequestURIorServletPath(req) + "?type=main&data="+OrgSelected));

                                    return;

                                }
                                catch (SQLException ee)
                                {
                                    String errorMsg;
                                    errorMsg = "Connection Error";
                                    sendErrorMessage(resp,errorMsg,"Load error");
                                }

                            }

							String databaseName;
							/* fOrgs maps descriptive names to the databases stored in the Orgs folder */
							/* it is filled whenever a new organization is uploaded in the viewer */
							databaseName = (String)fOrgs.get(OrgSelected);
							if (databaseName==null){
								resp.sendRedirect(resp.encodeRedirectUrl(getRequestURIorServletPath(req) + "?type=refresh"));
								return;
							}
							HttpSession httpSession;
							ViewerSession viewerSession;
							httpSession = req.getSession(true);
							viewerSession = (ViewerSession)httpSession.getValue("ViewerSession");
							viewerSession=new ViewerSession(hasFrames);
							viewerSession.setDatabaseName(databaseName);

							httpSession.putValue("ViewerSession",viewerSession);


							Long importTimeObj = (Long)currentOrgsImportTime.get(databaseName);
							if(importTimeObj == null)
							{
								//not in hashtable - put it there
								File f = new File(databaseName);
								if ( f.exists() )
								{
									importTimeObj = new Long (f.lastModified());
									currentOrgsImportTime.put(databaseName,importTimeObj);
								}
								else
								{
									resp.sendRedirect(resp.encodeRedirectUrl(getRequestURIorServletPath(req) 
										+ "?type=refresh"));
									return;
								}
							}
							viewerSession.importTime=importTimeObj.longValue();
						}
					}
					else {
						String errorMsg = "You didn't select an Org. You have to. " ; 
						errorMsg+="(This error doesn't normally happens. Please report it to Dranetor Inc.)";
						sendErrorMessage(resp,errorMsg,"Load error");
						return;
					}

					if (hasFrames) {
						debug("Just before sendRedirect => " + getRequestURIorServletPath(req) + "?type=main");
						resp.sendRedirect(resp.encodeRedirectUrl(getRequestURIorServletPath(req) + "?type=main&data="+OrgSelected));
					} else
						resp.sendRedirect(resp.encodeRedirectUrl(getRequestURIorServletPath(req) + "?type=menu"));
				}
				else if("administrateAdd".equals(postType) || "administrateDelete".equals(postType))
				{
					if (req.getSession(true).getValue("AdminSession") == null)
					{
						sendUnauthorizedMsg(resp);
						return;
					}
					if("administrateDelete".equals(postType) )
					{
						String[] toDelete = req.getParameterValues("Del");

						if(toDelete != null)
						{
							for (int i=0; i<toDelete.length; i++)
							{
								String dbName = (String)fOrgs.get(toDelete[i]);
								File dbFile = new File(dbName);
								File dbFolder = dbFile.getParentFile();
								fOrgs.remove(toDelete[i]);
								/* the folder holds the files of this organization */
								String[] files = dbFolder.list();
								for (int x=0;x<files.length;x++){
									new File(dbFolder,files[x]).delete();
								}
								dbFolder.delete();

								currentOrgsImportTime.remove(dbName);
								ProxyDatabaseSession.orgDeleted(dbName);
							}
						}
						else
						{
							sendErrorMessage(resp,"No Selection","You must select at least one Organization to delete");
						}

						String cfgFileName2 = "viewer2.cfg";
						try{
							FileOutputStream cfgOut = new FileOutputStream(workingDir + cfgFileName2);
							try{
								fOrgs.store(cfgOut,"# Servlet Viewer configuration file 2 (for Multiple Orgs)");
							}
							finally{
								cfgOut.close();
							}
						}
						catch(java.io.IOException e5){
							log("Couldn't save config file 2, error: " + e5.toString());
						}
						resp.sendRedirect(resp.encodeRedirectUrl(getRequestURIorServletPath(req) 
									+ "?type=vadmin"));
						return;
					}
				}
				else
				{
                    String userName ="";
                       HttpSession httpSession = req.getSession(true);
                    String userPassword = (String)httpSession.getAttribute("Password");
                     String DN= null;
                    int mode = 0;
                    if (this.mode ==null)
                     this.mode = "LOCAL";
                    if (this.mode.equalsIgnoreCase("LDAP")) 
                    {
                        DN = (String) httpSession.getAttribute("DN");
                        userName = (String) httpSession.getAttribute("DN");
                        mode = 1;
                    }
                     else 
                         userName = (String) req.getParameterValues("Name")[0];

					if ("admin".equals(postType))
					{
                        if (authenticateAdmin(userName, userPassword))
                        {
                            httpSession = req.getSession(true);
                            httpSession.putValue("AdminSession", Boolean.TRUE);
                            resp.sendRedirect(resp.encodeRedirectUrl(getRequestURIorServletPath(req) + "?type=vadmin"));
                        } else {
                            sendUnauthorizedMsg(resp); 
                        }
					}
					else
					{
						if(!validateStatus(req, resp)) return;

                     SecuritySessionSer userSession = authenticateUser(userName, userPassword,DN,mode);
                     if (userSession != null)
                        {
                        boolean auth = RepAuthorizations.checkAuthorization( userSession, 13,new OrganizationData());
                        if(auth == false)
                        {
                            sendErrorMessage(resp,"Ask your administrator grant u this permission","You are not authorized to see the Content of the Database");
                            return;
                        }
                        if(fOrgs.size() == 0)
                        {
                            sendErrorMessage(resp,"","Repository Empty");
                        }
                        else
                            resp.sendRedirect (resp.encodeRedirectUrl(getRequestURIorServletPath(req) + "?type=selectDBOrg"));
    
                    }
                    else {
                       sendUnauthorizedMsg(resp); 
                          }
					}
				}
			}
			catch ( java.io.IOException ioex )
			{
				ioex.printStackTrace();
				resp.setContentType("text/html");
				PrintWriter out = resp.getWriter();
				out.println("A problem occured while Processing your request. Please try again.");
				out.flush();
				out.close();
			}
		}
	}

	/** checks the internal exceptional conditions, such as NO_DATABASE */
	private boolean validateStatus(HttpServletRequest req, HttpServletResponse resp) throws IOException
	{
		if(fStatus != NO_ERROR)
		{
			String msg;
			String headline;
			switch(fStatus)
			{
				case NO_DATABASE:
					msg = "No database specified. Please contact the administrator.";
					headline = "No database";
					break;
				case DATABASE_NOT_FOUND:
					msg = "Database not found";
					headline = "Database not found";
					break;
				default:
					msg = "Unknown Error";
					headline = "Unknown Error";
					break;
			}
			sendErrorMessage(resp, msg, headline);
			return false;
		}
		if(!validateSessionsCount(req))
		{
			String msg = "Number of concurrent sessions cannot exceed " + MAX_SESSIONS_COUNT;
			String headline = "Maximum number of sessions reached";
			sendErrorMessage(resp, msg, headline);
			return false;
		}
		return true;
	}

	/** checks the username and password given; returns the user's security session, or null */
	private SecuritySessionSer authenticateUser(String aName, String aPass, String dn, int mode) {
		if (aName == null || aPass == null)
			return null;
		try {
			  return RepAuthorizations.Login(aName, aPass, dn, mode );
		} catch (Exception e) {
			return null;
		}
	}

	/** checks the username and password given for 
	 * the administrator user.
	 * The admin passwords can be set via a properties file called
	 * admin.cfg in the working directory, which maps user names to passwords.
	 * Without that file the default is admin,admin.
	 * Admin.cfg will _not_ be created for you.
	 * @return boolean true if authentication succeeds.
	 */
	private boolean authenticateAdmin(String aName, String aPass) {
		if (aName == null || aPass == null)
			return false;
		try {
			String usersFileName = "admin.cfg";
			Properties usersFile = new Properties();
			if(new File(workingDir + usersFileName).exists()) {
				FileInputStream usersIn = new FileInputStream (workingDir + usersFileName);
				try {
					usersFile.load(usersIn);
				} finally {
					usersIn.close();
				}
				String password = usersFile.getProperty(aName);
				if ( password == null || !password.equals(aPass) ) {
					return false;
				} else {
					return true;
				}
			}
			//default admin/admin user password.
			if (aName.equals("admin") && aPass.equals("admin")) {
				return true;
			}
			return false;
		} catch (IOException ioe) { 
			// the password file couldn't be read; access is denied
			return false;
		}
	}

	/**
	 *Returns the ViewerSession object for the current session.
	 */
	private ViewerSession getSession(HttpServletRequest req, boolean hasFrames) throws IOException
	{
		HttpSession httpSession = req.getSession(true);
		ViewerSession viewerSession = (ViewerSession)httpSession.getValue("ViewerSession");
		if(viewerSession == null)
		{
			viewerSession = new ViewerSession(hasFrames);
			httpSession.putValue("ViewerSession",viewerSession);
		}
		return viewerSession;
	}

	/**Checks to see if the max number of sessions have been reached
	   * @return boolean true if validation succeeds.
	   */
	private boolean validateSessionsCount(HttpServletRequest req)
	{
		return true;
	}

	/**
	 *Sends a file request to the client (used by doGet() )
	 */
	private void sendFile(HttpServletRequest req, HttpServletResponse resp) throws IOException
	{
		ServletOutputStream out = resp.getOutputStream();
		InputStream in = null;

		try
		{
			in = getClass().getResourceAsStream("templates" + req.getPathInfo());

			if(in != null)
			{
				int len;
				byte[] buf = new byte[512];
				while((len = in.read(buf)) != -1)
				{
					out.write(buf, 0, len);
				}
			}
		}
		finally
		{
			if(in != null)
				in.close();
			out.close();
		}
	}

	/** fills out response to be an authorization failed & sends it. */
	public void sendUnauthorizedMsg(HttpServletResponse resp) throws IOException{
		String msg = "Unauthorized login. Please check user name and password.";
		String headline = "Unauthorized";
		sendErrorMessage(resp, msg, headline);
	}

	/**
	 *Sends an error message page
	 */
	protected static void sendErrorMessage(HttpServletResponse resp, String msg, String headline) throws IOException
	{
		sendMessage(resp,msg, "Error", headline);
	}

	/**
	 *Sends an simple html message 
	 */
	private static void sendMessage(HttpServletResponse resp, String msg,
		String title, String headline) throws IOException
	{
		resp.setContentType("text/html");
		PrintWriter out = resp.getWriter();
		out.println("<HEAD><TITLE> " + title + " </TITLE></HEAD><BODY>");
		out.println("<h1> " + escapeHtml(headline) + " </h1>");
		out.println("<h3> " + escapeHtml(msg) + " </h3>");
		out.println("</BODY>");
		out.close();
	}

	/** escapes the characters that have a meaning in HTML */
	private static String escapeHtml(String text)
	{
		if(text == null)
			return null;
		StringBuffer buf = new StringBuffer(text.length());
		for(int k = 0; k < text.length(); k++)
		{
			char c = text.charAt(k);
			switch(c)
			{
				case '<': buf.append("&lt;"); break;
				case '>': buf.append("&gt;"); break;
				case '&': buf.append("&amp;"); break;
				case '"': buf.append("&quot;"); break;
				case '\'': buf.append("&#39;"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	}

	/**
	 * returns the instance of the handler for the given request "type" parameter
	 *
	 */
	RequestHandler getHandler(String type)
	{
		RequestHandler handler = (RequestHandler)fHandlers.get(type);
		if(handler != null)
			return handler;
		handler = createHandler(type);
		if(handler == null)
			return null;
		fHandlers.put(type,handler);
		return handler;
	}
	/**private method called by getHandler to construct handler instances*/
	private RequestHandler createHandler(String type)
	{
		if(type != null)
			type = (String)fTypeNameMap.get(type);

		if(type == null)
			return null;
		String name = getClass().getName();
		int index = name.lastIndexOf('.');
		String packageName;
		if(index != -1)
			packageName = name.substring(0,index + 1);
		else
			packageName = "";

		try
		{
			Class theClass = Class.forName(packageName + type);
			return (RequestHandler)theClass.newInstance();
		}
		catch (InstantiationException exc)
		{
			System.out.println(exc);
		}
		catch (IllegalAccessException exc)
		{
			System.out.println(exc);
		}
		catch (ClassNotFoundException exc)
		{
			System.out.println(exc);
		}
		catch (ClassCastException exc)
		{
			System.out.println(exc);
		}
		return null;
	}


	/**
	 *Returns Viewer version information
	 */
	public String getServletInfo()
	{
		return "Dranetor Business viewer";
	}

	/** increments the service counter */
	private synchronized void enteringServiceMethod()
	{
		fServiceCounter++;
	}

	/** decrements the service counter */
	private synchronized void leavingServiceMethod()
	{
		fServiceCounter--;
	}

	/** returns the service counter */
	private synchronized int numServices()
	{
		return fServiceCounter;
	}

	/** sets the shutting down flag */
	private void setShuttingDown(boolean b)
	{
		fShuttingDown = b;
	}

	/** checks if in shutting down phase */
	private boolean isShuttingDown()
	{
		return fShuttingDown;
	}

	private void printStakTraceToFile(Throwable e)
	{
		try
		{
			PrintWriter debugOut = new PrintWriter(new FileOutputStream(workingDir + "debug.txt"),true);
			e.printStackTrace(debugOut);
			debugOut.close();
		} catch(IOException e1)
		{
		}
	}

	/**************** Support Code ************************/

	/** Extends the base method by returning for image files the timestamp of resource, not
	 * just of physical file
	 */
	protected long getLastModified(HttpServletRequest req)
	{
		String pathInfo = req.getPathInfo();
		if(pathInfo != null && (pathInfo.startsWith("/images/") || pathInfo.startsWith("/applets/")))
		{
			URL url = null;
			try
			{
				url = getClass().getResource("templates" + pathInfo);
				if(url != null)
				{
					return (new File(url.getFile())).lastModified();
				}
			} catch (Exception e) { return super.getLastModified(req); }
		}
		return super.getLastModified(req);
	}


	/** Parses the multi part MIME request and loads all non
	*- content parts into the hashtable base and all content parts
	* each into their own hashtable*/
	Hashtable parseMulti(String boundary, ServletInputStream in) throws IOException
	{
		final int buffSize = 8192;
		Hashtable hash = new Hashtable();

		boundary = "--" + boundary;


		//read each part off here;

		byte[] lineBuf = new byte[buffSize];
		int result = in.readLine(lineBuf, 0, lineBuf.length);
		if(result == -1)
			throw new IllegalArgumentException("InputStream truncated");
		String line = new String(lineBuf, 0, 0, result);

		if(!line.startsWith(boundary))
			throw new IllegalArgumentException("MIME boundary missing: " + line);

		while(true)
		{ //loop on all parts

			//process disposition line and figure out the filename (if present) and the field name

			String filename = null;
			String contentType = null;
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			String name = null;

			result = in.readLine(lineBuf, 0, lineBuf.length);
			if(result == -1)
				return hash;
			line = new String(lineBuf, 0, 0, result-2);

			String lowerline = line.toLowerCase();

			//Check for Content Disposition header
			if(lowerline.startsWith("content-disposition"))
			{
				//parse the line
				int ind = lowerline.indexOf("content-disposition: ");
				int ind2 = lowerline.indexOf(";");

				if((ind == -1) || (ind2 == -1))
				{
					throw new IllegalArgumentException("Content Disposition line misformatted: " + line);
				}

				String disposition = lowerline.substring(ind + 21, ind2);
				if(!disposition.equals("form-data"))
				{
					throw new IllegalArgumentException("Content Disposition of " + disposition + " is not supported");
				}
				int ind3 = lowerline.indexOf("name=\"",ind2);
				int ind4 = lowerline.indexOf("\"",ind3 + 7);

				if ((ind3 == -1) || (ind4 == -1))
					throw new IllegalArgumentException("Content Disposition line misformatted: " + line);

				name = line.substring(ind3 + 6, ind4);

				int ind5 = lowerline.indexOf("filename=\"",ind4 + 2);
				int ind6 = lowerline.indexOf("\"",ind5 + 10);

				if(!((ind5 == -1) || (ind6 == -1)))
					filename = line.substring(ind5 + 10, ind6);
			}
			else
			{
				//skip lines until a disposition line is found
				continue;
			}

			result = in.readLine(lineBuf, 0, lineBuf.length);
			if(result == -1)
				return hash;
			line = new String(lineBuf, 0, 0, result-2);

			lowerline = line.toLowerCase();

			//Check for Content Type header
			//Risk: This code assumes that the content type will be right after the Content-Disposition line

			if(lowerline.startsWith("content-type"))
			{
				//parse the line
				int ind7 = lowerline.indexOf(" ");

				if(ind7 == -1)
					throw new IllegalArgumentException("Content-Type line misformatted: " + line);

				contentType = lowerline.substring(ind7+1);


				//Read the empty line that signals the end of the MIMEpart header

				result = in.readLine(lineBuf, 0, lineBuf.length);
				if(result == -1)
					return hash;
				line = new String(lineBuf, 0, 0, result-2);

				if (line.length() != 0)
					throw new IllegalArgumentException("Unexpected line in MIMEpart header: " + line);
			}
			else
			{
				if(line.length() != 0)
					throw new IllegalArgumentException("Misformatted line following disposition: " + line);
			}


			boolean readingContent = true;
			boolean firstLine = true;
			byte[] buffbytes = new byte[buffSize];
			int buffnum = 0;

			//We're at the beginning of the content here;


			result = in.readLine(lineBuf, 0, lineBuf.length);
			if(result == -1)
				return hash;
			line = new String(lineBuf, 0, 0, result);

			if(line.startsWith(boundary))
			{
				//end of part upon arrival

				readingContent = false;
			}
			else
			{
				System.arraycopy(lineBuf, 0, buffbytes, 0, result);
				buffnum = result;
				//There is something other then a boundary line, so it must be part of the content
				//read the next line
				result = in.readLine(lineBuf, 0, lineBuf.length);
				if(result == -1)
					return hash;
				line = new String(lineBuf, 0, 0, result);
				firstLine = false;

				if(line.startsWith(boundary))
				{
					readingContent = false;
				}
			}

			while(readingContent)
			{

				//write the beginning of the buffer (leaving lookahead)
				content.write(buffbytes, 0, buffnum);
				//shift the buffer by one line with the top line a read from the stream
				System.arraycopy(lineBuf, 0, buffbytes, 0, result);
				buffnum = result;
				//read a new lookahead into buffer
				result = in.readLine(lineBuf, 0, lineBuf.length);
				if(result == -1)
					return hash;
				line = new String(lineBuf, 0, 0, result);

				//end of part is next
				if(line.startsWith(boundary))
				{
					readingContent = false;
				}
			}

			//write the last buffered line without the CRLF that precedes the boundary
			if(!firstLine && (buffnum > 2))
			{
				content.write(buffbytes, 0, (buffnum-2));
			}

			//put data in appropriate hashtables

			if(filename != null)
			{ //the field is a file image field
				Hashtable filehash = new Hashtable(4);
				filehash.put("name",name);
				filehash.put("filename",filename);

				//transfer the content into the filehash
				if(contentType == null)
					contentType = "application/octet-stream";
				filehash.put("content-type",contentType);
				filehash.put("content",content.toByteArray());
				//set the pointer to the filehash in the original hash
				hash.put(name,filehash);
			}
			else
			{
				if (hash.get(name) == null)
				{
					String[] values = new String[1];
					values[0] = content.toString();
					hash.put(name,values);
				}
				else
				{
					Object prevobj = hash.get(name);

					if(prevobj instanceof String[])
					{
						String[] prev = (String[])prevobj;
						String[] newStr = new String[prev.length + 1];
						System.arraycopy(prev,0,newStr,0,prev.length);
						newStr[prev.length] = content.toString();
						hash.put(name,newStr);
					}
					else
					{
					  	throw new IllegalArgumentException("failure in parseMulti hashtable building code");
					}
				}
			}
		}
	}

	/**
	Handles the upload of an ORG file.
	 * Uses the multi-part MIME transfer format
	 * @return a hashtable that holds all the form parameters and the form contents, or null on error
	*/
	public Hashtable uploadOrgFile(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
		if(!req.getContentType().toLowerCase().startsWith("multipart/form-data"))
		{
			sendErrorMessage(resp, "Wrong content type set for file upload","Headline : Wrong content type set for file upload");
			return null;
		}
		if(req.getContentLength() > maxSize)
		{
			sendErrorMessage(resp, "Content too long - sent files are limited in size","Content too long");
			return null;
		}

		int ind = req.getContentType().indexOf("boundary=");
		if(ind == -1)
		{
			sendErrorMessage(resp, "boundary is not set","boundary is not set");
			return null;
		}

		String boundary = req.getContentType().substring(ind+9);
		if(boundary == null)
		{
			sendErrorMessage(resp, "boundary is not set","boundary is not set");
			return null;
		}

		Hashtable table;
		try
		{
			table = parseMulti(boundary,req.getInputStream());
		}
		catch (Throwable exc)
		{
			exc.printStackTrace(new PrintStream(resp.getOutputStream()));
			return null;
		}

		//stores the uploaded archive to a well known file and unzips it

		Enumeration fields = table.keys();
		while (fields.hasMoreElements())
		{
			String name = (String)fields.nextElement();
			Object obj = table.get(name);
			if(obj instanceof Hashtable)
			{
				Hashtable filehash = (Hashtable)obj;
				obj = filehash.get("content");
				byte[] bytes = (byte[])obj;

				FileOutputStream f = new FileOutputStream("blackhole.zip");

				f.write(bytes,0,bytes.length);
				f.close();

				String orgsDir = "Orgs";
				if(workingDir != "")
					orgsDir = workingDir + File.separator + orgsDir;

				String descriptiveName = ((String[])table.get("DescriptiveName"))[0];
				if (descriptiveName == null || Arrays.asList(descriptiveName.split("[/\\\\]")).contains(".."))
				{
					sendErrorMessage(resp, "Invalid descriptive name", "Load error");
					return null;
				}
				String canonicalName = canonical(descriptiveName);
				String orgFile = Unzip.unzip(
										"blackhole.zip", orgsDir + File.separator + canonicalName);
				if(orgFile == null)
					return null;
				String dbName = orgsDir + File.separator + canonicalName + File.separator + orgFile;

				if(table.containsKey("dbName"))
				{
					table.remove("dbName");
					table.put("dbName",dbName);
				}
			}
			else if(obj instanceof String[])
			{

			}
		}
		return table;
	}

	String canonical ( String descriptiveName ) {
		return descriptiveName;
	}

	/**
	 * Sends the server statistics
	 */
	private void sendStats(HttpServletRequest req, PrintWriter out) throws IOException 
	{
		out.println ( "<HEAD><TITLE> Statistics Page </TITLE></HEAD><BODY>" );
		out.println ( "<h1> Publisher's Statistics Page </h1>" );
		out.println ( "<small><small>By: Sam Porter</small></small>" );
		out.println ( "<BR><B> Your current session is : </B>" );
		String sessionType;
		if ( req.getSession(true) == null )
			sessionType="Not logged";
		else {
			if ( req.getSession(true).getValue("AdminSession") == null)
				sessionType="Normal";
			else 
				sessionType="Admin";
		}
		out.println ( sessionType );
		out.println ( "<BR><B> Number of Hits </B>" );
		out.println ( fServiceCounter );
		out.println ( "<BR><B> Up Since (Last time this servlet was inited ) </B>" );
		out.println ( fupSince );
		out.println ( "<BR><B> Current time (report generation time) </B>" );
		Date d= new Date();
		String dStr = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, Locale.US).format(d);
		out.println ( dStr );
		out.println ( "<BR><B>  </B>" );
		out.println ( "" );
		out.println ( "</BODY>" );
		out.println ( "</HTML>" );
	}

	/** Returns the servlet path when running under webSphere,
	     * otherwise the request URI
	     */
	public String  getRequestURIorServletPath(HttpServletRequest req)
	{
		if(webSphere)
			return req.getServletPath();
		return req.getRequestURI();
	}

	/**
	 *prints error messages if in debug mode
	 */
	void debug (String s)
	{
		if (debug_flag)
			System.out.println ("Debug :"+s);
	}

	/** Imports a Organization into the Viewer
	*@param descriptiveName this name is used to identify the organization through out the interface
	*/
	public int importOrgWrapper ( File srcZipFile, String descriptiveName ) {
		/** sets the directories */

		String orgsDir = "Orgs";
		if(workingDir != "")
			orgsDir = workingDir + File.separator + orgsDir;

		/** unzips the zip file */

		String canonicalName = canonical(descriptiveName);

		String orgFileName;

		try {
			orgFileName = Unzip.unzip(srcZipFile.getAbsolutePath(), orgsDir + File.separator + canonicalName);
		}catch (IOException e){
			e.printStackTrace();
			return -1;
		}

		if(orgFileName == null)
			return -1;

		String dbName = orgsDir + File.separator + canonicalName + File.separator + orgFileName;


		return importOrg(dbName,descriptiveName);

	}

	/** Imports a Organization into the Viewer
	*@param descriptiveName this name is used to identify the organization through out the interface
	*/
	public int importOrg ( String orgFileName, String descriptiveName ) 
	{
		debug_flag=true;
		Throwable e;

		if (orgFileName != null && descriptiveName != null && !fOrgs.containsKey(descriptiveName)){
			e = loadDatabase(orgFileName, null, descriptiveName );
			if (e != null) {
				String errorMsg = "couldn't load from organization. due to exception: " + e; 
				debug(errorMsg);
			}
			else
			{
				String cfgFileName2 = "viewer2.cfg";
				try{
					FileOutputStream cfgOut = new FileOutputStream(workingDir + cfgFileName2);
					try{
						fOrgs.save(cfgOut,"# Servlet Viewer configuration file 2 (for Multiple Orgs)");
					}
					finally{
						cfgOut.close();
					}
					return 0;
				}
				catch(java.io.IOException e3){
					log("Couldn't save config file 2, error: " + e3.toString());
				}
			}
			debug_flag=false;
			return -1;
		}
		else
		{
			if ( fOrgs.containsKey(descriptiveName) )
				return -1; // Org name already used
			else
				return -1; // No database ?
		}
	}

	/**
	*returns instance of this class
	*/
	public static Viewer getInstance()
	{
		if (currentInstance==null)
		{
		  System.out.println("Error Viewer serlvet hasn't been loaded");
		  System.out.println("Viewer serlvet should be loaded at Startup");
		  return null;
		 }
		  else
		  return currentInstance;
	}
	
	private void initializeParameters(HttpServletRequest req)
	{
			/* session initiated by the website */
			HttpSession httpSession = req.getSession();
			if(httpSession == null){
				return;
			} 

			AdminName = (String)httpSession.getAttribute("dbusername");
			AdminPassword = (String)httpSession.getAttribute("dbuserpassword");
			InitialContext = (String)httpSession.getAttribute("InitialContext");
			DataSource = (String)httpSession.getAttribute("DataSource");
			ServerPort = (String)httpSession.getAttribute("ServerPort");
			String connectionOption = (String)httpSession.getAttribute("dbConnectionOption");
			DriverName = (String)httpSession.getAttribute("DriverName");
			srcUrl = (String)httpSession.getAttribute("SourceUrl");
			PRE = (String)httpSession.getAttribute("preFieldDelimeter");
			POST = (String)httpSession.getAttribute("postFieldDelimeter");
			try{
				connectionType = Integer.parseInt(connectionOption);
			}catch(Exception e){
				connectionType = 0;
			}
	}
}
