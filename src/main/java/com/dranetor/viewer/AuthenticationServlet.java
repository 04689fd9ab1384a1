/*
 * Logs users into the viewer through a form POST. doPost reuses or creates a ViewerBean stored in
 * the session under vBean and initialises it with this servlet. It then checks the Name and
 * Password parameters against admin or user credentials, depending on postType. Success sets a
 * session flag and redirects to the matching JSP; failure writes an Unauthorized HTML page. A GET
 * only receives a page saying it is not supported.
 */
package com.dranetor.viewer;

import com.dranetor.viewer.beans.ViewerBean;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class AuthenticationServlet extends HttpServlet {
  public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor Ltd. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";
    private static final String CONTENT_TYPE = "text/html";

  /**
   * Initialize global variables
   */
  public void init() throws ServletException {
  }

  /**
   * Process the HTTP Get request
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    response.setContentType("text/html");
    PrintWriter out = response.getWriter();
    out.println("<html>");
    out.println("<head><title>AuthenticationServlet</title></head>");
    out.println("<body>");
    out.println("<p>The servlet has received a GET. It doesn't support this type of request.</p>");
    out.println("</body></html>");
  }

  /**
   * Process the HTTP Post request
   */
  public void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
    // Passing true creates a session when none exists, so the bean and the login flags always have
    // a session to live in.
    HttpSession httpSession = req.getSession(true);
    
    ViewerBean vBean = (ViewerBean)httpSession.getAttribute("vBean");
    if(vBean == null){
      vBean = new ViewerBean();
      httpSession.setAttribute("vBean", vBean);
    }

    // init is called on every POST, whether the bean is new or came from the session.
    vBean.init(this);
    
    // Only the first value of each parameter is used.
    String userName     =  req.getParameterValues("Name")[0]; 
    String userPassword =  req.getParameterValues("Password")[0];  
    String postType     =  req.getParameterValues("postType")[0]; 
    
    // Only the exact, case-sensitive value admin takes the admin path. Any other postType,
    // including null, is handled as a normal user login.
    if("admin".equals(postType)){
      if (vBean.authenticateAdmin(userName, userPassword)){
        // putValue stores the flag as a session attribute. The admin and normal flags are
        // separate, so one login does not set the other.
        httpSession.putValue("AdminSession", Boolean.TRUE);
        resp.sendRedirect("jsp/vadmin.jsp");
      }else
        sendUnauthorizedMsg(resp);
    }else {
      if (vBean.authenticateUser(userName, userPassword)){
        httpSession.putValue("NormalSession", Boolean.TRUE);
        resp.sendRedirect("jsp/selectOrg.jsp");
      }else
        sendUnauthorizedMsg(resp);
    }
   
    
  }
  

  /**
   * Clean up resources
   */
  public void destroy() {
  }
  /**
   * Builds the fixed failure text and passes it down through sendErrorMessage, which titles the
   * page Error, to sendMessage.
   */
  public void sendUnauthorizedMsg(HttpServletResponse resp) 
    throws IOException {
    String msg = "Unauthorized login. Please check user name and password.";
    String headline = "Unauthorized";
    sendErrorMessage(resp, msg, headline);
  }
  private void sendErrorMessage(HttpServletResponse resp, String msg, String headline)
  throws IOException {
    sendMessage(resp, msg, "Error", headline);
  }
  private void sendMessage(HttpServletResponse resp,String msg,String title, String headline)  
  throws IOException {
    resp.setContentType("text/html");
    PrintWriter out = resp.getWriter();
    out.println("<HEAD><TITLE> " + title + " </TITLE></HEAD><BODY>");
    out.println("<h1> "+ headline + " </h1>");
    out.println("<h3> " + msg + " </h3>");
    out.println("</BODY>");
    // Closing the writer ends the response body, so nothing more can be written after the message.
    out.close();        
  }  
}
