package com.dranetor.viewer.diagram;

import com.dranetor.diagram.Diagram;
import com.dranetor.viewer.Mime;
import com.dranetor.viewer.ProcessLayout;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.ScrollPane;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The process diagram applet of the process page. Its parameter "data" is the page's
 * APPLET_DATA: a ProcessLayout, serialized and Mime-encoded. The applet shows the layout in a
 * Diagram inside a ScrollPane, and a click on a shape opens that shape's page in the ContentPane
 * frame.
 */
public class DiagramApplet extends Applet {

    private Diagram fDiagram;

    public void init() {
        ProcessLayout layout;
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Mime.decode(getParameter("data"))));
            layout = (ProcessLayout)in.readObject();
            in.close();
        } catch (Exception e) {
            throw new IllegalArgumentException("The diagram data cannot be read: " + e);
        }

        fDiagram = new Diagram(new ProcessLayoutModel(layout));
        // The diagram hands its listeners the point in diagram units.
        fDiagram.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                openPage(fDiagram.glyphByPt(e.getPoint()));
            }
        });

        ScrollPane scrollPane = new ScrollPane();
        scrollPane.add(fDiagram);
        setLayout(new BorderLayout());
        add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * Opens the page of the glyph's layout shape, if it has one, in the ContentPane frame.
     */
    private void openPage(Object aGlyph) {
        Object layoutGlyph = fDiagram.getModel().getGlyphModelObject(aGlyph);
        if (layoutGlyph instanceof ProcessLayout.Shape) {
            String relURL = ((ProcessLayout.Shape)layoutGlyph).getRelURL();
            if (relURL != null) {
                try {
                    getAppletContext().showDocument(new URL(getDocumentBase(), relURL), "ContentPane");
                } catch (MalformedURLException e) {
                    showStatus("Cannot open " + relURL);
                }
            }
        }
    }
}
