/*
 * Stand-in for the hosting website, which is not part of this program. The website signs its users
 * in and hands the viewer, through the HTTP session, the signed-in session, the password and the
 * repository settings. This filter plays that part: on a posted Name and Password it signs in
 * through RepAuthorizations, and it copies its own init-params (the repository settings) into
 * every session.
 */
package com.dranetor.website;

import com.dranetor.wfbpr.db.RepAuthorizations;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class WebsiteSessionFilter implements Filter
{
    private FilterConfig fConfig;

    /**
     * Creates the working folder (the context's workingDir) and signs users in from its users.cfg.
     */
    public void init(FilterConfig config)
    {
        fConfig = config;
        String workingDir = config.getServletContext().getInitParameter("workingDir");
        File dir = new File(workingDir == null ? "" : workingDir);
        dir.mkdirs();
        RepAuthorizations.setUsersFile(new File(dir, "users.cfg"));
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
        throws IOException, ServletException
    {
        HttpServletRequest req = (HttpServletRequest) request;
        HttpSession session = req.getSession(true);
        for (Enumeration names = fConfig.getInitParameterNames(); names.hasMoreElements();)
        {
            String name = (String) names.nextElement();
            session.setAttribute(name, fConfig.getInitParameter(name));
        }

        // An upload's body belongs to the viewer, which parses it itself.
        String contentType = req.getContentType();
        boolean multipart = contentType != null && contentType.toLowerCase().startsWith("multipart/");
        if ("POST".equals(req.getMethod()) && !multipart)
        {
            String name = req.getParameter("Name");
            String password = req.getParameter("Password");
            if (name != null && password != null)
            {
                session.setAttribute("Password", password);
                session.setAttribute("session", RepAuthorizations.Login(name, password, null, 0));
            }
        }
        chain.doFilter(request, response);
    }

    public void destroy()
    {
    }
}
