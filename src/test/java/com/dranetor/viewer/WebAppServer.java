/*
 * Runs the webapp from src/main/webapp in an embedded Jetty server and gives tests a small HTTP
 * client for it. The constructor writes an override descriptor into a new temporary folder, so
 * that both the context and the viewer servlet take that folder as workingDir; any name/value
 * pairs become init parameters of the website filter. Every request goes through open, which adds
 * the one kept cookie. send and read store the first part of any Set-Cookie header, so successive
 * calls share one server session until newSession clears it. Redirects are never followed, so
 * tests see 302 responses and their Location header.
 */
package com.dranetor.viewer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.plus.webapp.EnvConfiguration;
import org.eclipse.jetty.plus.webapp.PlusConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.FragmentConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The webapp of src/main/webapp, served by an embedded Jetty at /Publisher on a free port, with
 * its working folder in a fresh temporary folder, with the JSP engine for the pages under jsp/.
 */
public class WebAppServer
{
    /**
     * A new temporary folder for each instance; tests write files such as users.cfg into it, and
     * the webapp is pointed at it through the override descriptor.
     */
    public final File workingDir;
    private final Server server;
    /**
     * The name=value part of the last Set-Cookie header seen, sent with every later request; it is
     * null before any cookie arrives and after newSession.
     */
    private String cookie;

    public WebAppServer() throws Exception
    {
        // With no settings, the website filter gets no extra init parameters.
        this(new String[0]);
    }

    /**
     * Sets the website stand-in's settings (name, value, name, value...) over those of web.xml.
     * The container's JNDI (WEB-INF/jetty-env.xml) is on.
     */
    public WebAppServer(String... websiteSettings) throws Exception
    {
        workingDir = Files.createTempDirectory("publisher").toFile();
        File override = new File(workingDir, "override-web.xml");
        String dir = workingDir.getAbsolutePath();
        StringBuilder filter = new StringBuilder("<filter><filter-name>website</filter-name>");
        // Settings are read two at a time, so an odd count makes websiteSettings[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < websiteSettings.length; i += 2)
            filter.append("<init-param><param-name>").append(websiteSettings[i]).append("</param-name><param-value>")
                .append(websiteSettings[i + 1]).append("</param-value></init-param>");
        // Applied over web.xml, this descriptor sets workingDir both as a context parameter and as
        // an init parameter of the servlet named viewer.
        Files.write(override.toPath(), ("<web-app xmlns=\"http://xmlns.jcp.org/xml/ns/javaee\" version=\"3.1\">"
            + "<context-param><param-name>workingDir</param-name><param-value>" + dir + "</param-value></context-param>"
            + filter + "</filter>"
            + "<servlet><servlet-name>viewer</servlet-name><init-param><param-name>workingDir</param-name>"
            + "<param-value>" + dir + "</param-value></init-param></servlet></web-app>").getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port; url reads the port actually bound from the
        // first connector.
        server = new Server(0);
        // Inserting the env and plus configurations after the fragment configuration in this
        // server's default list is what turns on the JNDI entries.
        Configuration.ClassList.setServerDefault(server).addAfter(FragmentConfiguration.class.getName(),
            EnvConfiguration.class.getName(), PlusConfiguration.class.getName());
        WebAppContext context = new WebAppContext("src/main/webapp", "/Publisher");
        context.setOverrideDescriptor(override.getAbsolutePath());
        // Classes are looked up on the test classpath first, so the webapp and the test code share
        // classes such as Viewer instead of loading them twice.
        context.setParentLoaderPriority(true);
        // the JSP engine, as the container's jsp servlet of webdefault.xml needs it
        context.setAttribute("org.eclipse.jetty.containerInitializers",
            java.util.Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
        // The starter runs the registered initializers, Jasper's included, when the context
        // starts, so it has to be added before server.start.
        context.addBean(new ServletContainerInitializersStarter(context), true);
        server.setHandler(context);
        // start returns once the context is deployed, so the server is ready for requests when the
        // constructor ends.
        server.start();
    }

    public String url(String path)
    {
        // The path is appended right after /Publisher, so callers pass a path that begins with a
        // slash or with nothing.
        return "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/Publisher" + path;
    }

    /** Fetches the page, keeping the session cookie of earlier requests. */
    public String get(String path) throws IOException
    {
        return read(open(path));
    }

    /** Posts the form fields (name, value, name, value...) without following a redirect. */
    public HttpURLConnection post(String path, String... fields) throws IOException
    {
        StringBuilder body = new StringBuilder();
        // Names and values are each URL-encoded as UTF-8 and joined with &; fields must come in
        // pairs.
        for (int i = 0; i < fields.length; i += 2)
            body.append(i == 0 ? "" : "&").append(java.net.URLEncoder.encode(fields[i], "UTF-8"))
                .append('=').append(java.net.URLEncoder.encode(fields[i + 1], "UTF-8"));
        return send(path, "application/x-www-form-urlencoded", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Posts the form fields and a file as multipart/form-data, without following a redirect. */
    public HttpURLConnection upload(String path, String fileField, File file, String... fields) throws IOException
    {
        // nanoTime gives each upload its own boundary text.
        String boundary = "----publisher" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < fields.length; i += 2)
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n"
                + fields[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        // The file part always comes after all plain fields and is labelled application/zip
        // whatever the file holds.
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\""
            + file.getName() + "\"\r\nContent-Type: application/zip\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(Files.readAllBytes(file.toPath()));
        // The boundary followed by -- closes the multipart body.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return send(path, "multipart/form-data; boundary=" + boundary, body.toByteArray());
    }

    private HttpURLConnection send(String path, String contentType, byte[] body) throws IOException
    {
        HttpURLConnection c = open(path);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", contentType);
        try (OutputStream out = c.getOutputStream())
        {
            out.write(body);
        }
        // Asking for the response code sends the request and reads the headers, so keepCookie sees
        // any Set-Cookie before the caller gets the connection.
        c.getResponseCode();
        keepCookie(c);
        return c;
    }

    /** Forgets the session cookie: the next request starts a new session. */
    public void newSession()
    {
        cookie = null;
    }

    public HttpURLConnection open(String path) throws IOException
    {
        HttpURLConnection c = (HttpURLConnection) new URL(url(path)).openConnection();
        // Redirects are left to the caller, so a 302 and its Location header stay visible.
        c.setInstanceFollowRedirects(false);
        if (cookie != null)
            c.setRequestProperty("Cookie", cookie);
        return c;
    }

    public String read(HttpURLConnection c) throws IOException
    {
        // For codes of 400 and up, getInputStream throws, so the error stream is used instead; it
        // can be null when there is no body, and then an empty string is returned.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        keepCookie(c);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null)
            in.transferTo(bytes);
        return bytes.toString(StandardCharsets.UTF_8);
    }

    private void keepCookie(HttpURLConnection c)
    {
        String set = c.getHeaderField("Set-Cookie");
        // Only the text before the first semicolon is kept, which drops attributes such as Path; a
        // later Set-Cookie replaces the earlier one.
        if (set != null)
            cookie = set.split(";", 2)[0];
    }

    public void stop() throws Exception
    {
        server.stop();
    }
}
