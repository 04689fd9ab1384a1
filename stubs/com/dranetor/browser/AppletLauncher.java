/*
 * Stand-in for a web browser's Java applet plug-in, which no browser here has. It plays the
 * plug-in's part for one page: it fetches the page from the running viewer, reads the page's
 * applet tag and its parameters, loads the applet from the archive the tag names (as the viewer
 * serves it, through a class loader of its own), gives the applet its stub and context and shows
 * it in a window. showDocument prints the address and frame it is asked to open.
 *
 * Usage: AppletLauncher PAGE_URL [COOKIE]   (COOKIE: the signed-in session, e.g. JSESSIONID=...)
 */
package com.dranetor.browser;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletLauncher implements AppletStub, AppletContext
{
    private static final Pattern APPLET = Pattern.compile("<applet\\b([^>]*)>(.*?)</applet>",
        Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern PARAM = Pattern.compile("<param\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)\\s*=\\s*\"([^\"]*)\"");

    private final URL fPage;
    private final URL fCodeBase;
    private final Map<String, String> fTag;
    private final Map<String, String> fParams = new HashMap<String, String>();
    private final Map<String, InputStream> fStreams = new HashMap<String, InputStream>();
    private Applet fApplet;

    public static void main(String[] args) throws Exception
    {
        URL page = new URL(args[0]);
        URLConnection connection = page.openConnection();
        if (args.length > 1)
            connection.setRequestProperty("Cookie", args[1]);
        String html;
        try (InputStream in = connection.getInputStream())
        {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher applet = APPLET.matcher(html);
        if (!applet.find())
        {
            System.err.println("No applet on " + page);
            System.exit(1);
        }
        new AppletLauncher(page, applet.group(1), applet.group(2)).show();
    }

    public AppletLauncher(URL page, String tagAttributes, String tagBody) throws Exception
    {
        fPage = page;
        fTag = attributes(tagAttributes);
        for (Matcher param = PARAM.matcher(tagBody); param.find();)
        {
            Map<String, String> attributes = attributes(param.group(1));
            fParams.put(attributes.get("name").toLowerCase(), attributes.get("value"));
        }
        fCodeBase = new URL(page, fTag.containsKey("codebase") ? fTag.get("codebase") : ".");
    }

    /**
     * Loads the applet from its archive alone (the class path of this launcher is not asked),
     * starts it and shows it in a window.
     */
    public void show() throws Exception
    {
        URL archive = new URL(fCodeBase, fTag.get("archive"));
        ClassLoader loader = new URLClassLoader(new URL[] { archive }, ClassLoader.getPlatformClassLoader());
        fApplet = (Applet) loader.loadClass(fTag.get("code").replaceAll("\\.class$", "")).getDeclaredConstructor()
            .newInstance();
        fApplet.setStub(this);

        Frame frame = new Frame(fPage.toString());
        frame.add(fApplet);
        frame.setSize(size(fTag.get("width"), 800), size(fTag.get("height"), 600));
        frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                fApplet.stop();
                fApplet.destroy();
                System.exit(0);
            }
        });
        fApplet.init();
        frame.setVisible(true);
        fApplet.start();
    }

    private static Map<String, String> attributes(String text)
    {
        Map<String, String> attributes = new HashMap<String, String>();
        for (Matcher attribute = ATTRIBUTE.matcher(text); attribute.find();)
            attributes.put(attribute.group(1).toLowerCase(), attribute.group(2));
        return attributes;
    }

    // A size in pixels; a percentage or a missing size gets the default.
    private static int size(String value, int defaultSize)
    {
        return value != null && value.matches("\\d+") ? Integer.parseInt(value) : defaultSize;
    }

    // AppletStub

    public boolean isActive()
    {
        return fApplet != null;
    }

    public URL getDocumentBase()
    {
        return fPage;
    }

    public URL getCodeBase()
    {
        return fCodeBase;
    }

    public String getParameter(String name)
    {
        return fParams.get(name.toLowerCase());
    }

    public AppletContext getAppletContext()
    {
        return this;
    }

    public void appletResize(int width, int height)
    {
    }

    // AppletContext

    public AudioClip getAudioClip(URL url)
    {
        return Applet.newAudioClip(url);
    }

    public Image getImage(URL url)
    {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public Applet getApplet(String name)
    {
        return name.equals(fTag.get("name")) ? fApplet : null;
    }

    public Enumeration<Applet> getApplets()
    {
        return Collections.enumeration(Collections.singletonList(fApplet));
    }

    public void showDocument(URL url)
    {
        showDocument(url, "_self");
    }

    public void showDocument(URL url, String target)
    {
        System.out.println("showDocument " + url + " in frame " + target);
    }

    public void showStatus(String status)
    {
        System.out.println("status: " + status);
    }

    public void setStream(String key, InputStream stream)
    {
        fStreams.put(key, stream);
    }

    public InputStream getStream(String key)
    {
        return fStreams.get(key);
    }

    public Iterator<String> getStreamKeys()
    {
        return fStreams.keySet().iterator();
    }
}
