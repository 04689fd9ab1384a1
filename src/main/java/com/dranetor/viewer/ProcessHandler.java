/*
 * Fills the stubs of the "process" template for one process: its name, a fixed nested frameset
 * that holds a toolbar frame and a ContentPane frame, and the applet data. The applet data comes
 * from getProcessLayout, which turns each glyph view of the process view into a serializable
 * ProcessLayout glyph in two passes. The first pass builds the shapes and the second builds the
 * connections, and a map from shape views to their built shapes is shared between the passes.
 * getModelObject supplies the text of each glyph, and the finished layout is serialized and
 * encoded into the page.
 */
package com.dranetor.viewer;

import com.dranetor.runtime.model.ActivityGroup;
import com.dranetor.runtime.model.ConnectionView;
import com.dranetor.runtime.model.Connector;
import com.dranetor.runtime.model.ExternalEntity;
import com.dranetor.runtime.model.GlyphView;
import com.dranetor.runtime.model.Goto;
import com.dranetor.runtime.model.Label;
import com.dranetor.runtime.model.ModelElement;
import com.dranetor.runtime.model.Pen;
import com.dranetor.runtime.model.Picture;
import com.dranetor.runtime.model.ProcessView;
import com.dranetor.runtime.model.Role;
import com.dranetor.runtime.model.ShapeView;
import com.dranetor.runtime.model.SubProcess;
import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;

import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

/**
 * The ProcessHandler renders the Process frameset. The process frameset is made up
 * of the ContentPane and Toolbar frames.
 */
public class ProcessHandler extends RequestHandler {
public static final String COPYRIGHT = "Licensed Material - Property of Acme 5724-D40 (c) Copyright Acme Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
/**
 * Returns a template name for the process frameset based on the view mode.
 * @return java.lang.String
 * @param view java.lang.String
 */
protected String getTemplateFileName(String view) {
    // The same template name is returned whatever view mode is passed in.
    return "process";
}
/**
 * Resolves the given stub.
 * @param stub com.dranetor.srcgen.Stub
 * @param object java.lang.Object
 * @param data java.lang.String
 * @param gen com.dranetor.srcgen.SourceGenerator
 */
protected final void resolveStub(Stub stub, Object object, String data, SourceGenerator gen) {
    // The object handed in is taken to be a Process; any other type fails this cast with a
    // ClassCastException.
    com.dranetor.runtime.model.Process process = (com.dranetor.runtime.model.Process)object;

    if (stub.equals("PROCESS_NAME")) {
        gen.print(process.getName());
    } else if (stub.equals("TOOL_BAR")) {
        // The content of this frame is a frameset that nests the diagram
        // toolbar and the ContentPane.
        gen.print("<FRAMESET  ROWS = \"26,100%\"  BORDER=\"0\" FRAMESPACING=\"0\" FRAMEBORDER=\"no\">" +
                     "<FRAME SRC=\"" +
                     "/Publisher/servlet/viewer/blank_page.htm\" NAME=\"diagramToolbar\" SCROLLING=\"NO\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\">" +
                     "<FRAME SRC=\"" +
                     "/Publisher/servlet/viewer/null.htm" +
                     "\" NAME=\"ContentPane\" scrolling=\"Yes\"></FRAMESET>");
    } else if (stub.equals("APPLET_DATA")) {
        try {
            // stream out the applet data as a serialized, encoded ProcessLayout
            ByteArrayOutputStream memStream = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(memStream);
            // Java serialization writes the whole glyph graph, and a Shape that several
            // connections reference as source or target is written once and stays shared when read
            // back.
            out.writeObject(getProcessLayout(process));
            // Flushing pushes the ObjectOutputStream's buffered bytes into memStream; without it
            // toByteArray could miss the tail of the stream.
            out.flush();
            memStream.close();

            // The serialized bytes are binary, so they go through Mime.encode and the result is
            // printed into the template.
            gen.print(Mime.encode(memStream.toByteArray()));
        } catch (IOException e) {}
    }
}
/**
 * Returns a ProcessLayout that describes the given process.
 * @return com.dranetor.viewer.ProcessLayout
 * @param process com.dranetor.runtime.model.Process
 */
private ProcessLayout getProcessLayout(com.dranetor.runtime.model.Process process) {
    // A null process yields null, which writeObject then serializes as a null reference.
    if (process == null)
        return null;

    ProcessView processView   = process.getProcessView();
    GlyphView[] glyphViews    = processView.getGlyphsViews();
    // glyphs shares its index with glyphViews, so each built glyph sits at the position of the
    // view it came from and the layout keeps the view order.
    ProcessLayout.Glyph[] glyphs  = new ProcessLayout.Glyph[glyphViews.length];

    // Maps shape views to their glyphs for the later rendering of connections.
    Hashtable shapesMap = new Hashtable();

    // shapeviews
    for (int i = 0; i < glyphViews.length; i++) {
        // The first pass builds only shapes; connections wait for the second pass because they
        // need both end shapes already in shapesMap.
        if (glyphViews[i] instanceof ShapeView) {
            ShapeView shapeView      = (ShapeView)glyphViews[i];
            ModelElement modelElement    = shapeView.getModelElement();
            ProcessLayout.ModelObject modelObject = getModelObject(modelElement);

            Label label = null;
            // A Goto contributes its linked Label and a Label stands for itself; a non-null label
            // later selects a GotoShape that carries the label's reworkable flag.
            if (modelElement instanceof Goto)
                label = ((Goto)modelElement).getLabel();
            else if (modelElement instanceof Label)
                label = (Label)modelElement;

		    // Activity groups are tested before labels, so they become an ActivityGroupShape with
		    // their upper-left and lower-right corners and a link of type "activitygroup".
		    if (modelElement instanceof ActivityGroup) {

				Point UpperLeft = ((ActivityGroup)modelElement).getUpperLeft();
				Point LowerRight = ((ActivityGroup)modelElement).getLowerRight();

				String RelURL = null;
				String tem = "activitygroup";
                String Elementid;
				Elementid = ViewerSession.current().getDatabaseSession().getId(modelElement).toString();
				String ur1 = ViewerSession.currentRequest().getRequestURI();
				// The link is the request URI plus a query that names the element type and
				// database id and has an empty data parameter, such as
				// "?type=activitygroup&id=42&data=", passed through the response's encodeUrl.
				ur1 = ViewerSession.currentResponse().encodeUrl(ur1 + "?" + "type=" + tem + "&id=" + Elementid + "&data=");
				RelURL = ur1;
                // Create an Activity Group with the Bounds required

				glyphs[i] = new ProcessLayout.ActivityGroupShape(modelObject, shapeView.getCol(), shapeView.getRow(),
 					shapeView.getBrush().getColor(), RelURL, UpperLeft, LowerRight);
			}

		    else if (label != null)
                glyphs[i] = new ProcessLayout.GotoShape(modelObject, shapeView.getCol(), shapeView.getRow(),
                    shapeView.getBrush().getColor(), label.isReworkable());
            else {
                Picture picture     = shapeView.getPicture();
                // A shape without a picture sends null image bits.
                byte[] imageBits    = (picture == null ? null : picture.getBits());
				// Append type and ID to each shape URL
				String RelURL = null;
				String tem = "";
                String Elementid;
				int sType = shapeView.getType();
                // The value 2 passed here to every plain Shape is the same value that GotoShape,
                // ActivityGroupShape and MultiInstanceShape pass to the Shape constructor.
                byte emptyProcessflag = 2;
				// Only these shape types get a link, and the values match Glyph constants such as
				// ACTIVITY 2, SUBPROCESS 4 and ROLE_INTERACTION 15; for any other type, such as 9
				// or 12, RelURL stays null.
				if (sType == 7 || sType == 2 || sType == 4 || 
                    sType == 15 ||
                    sType == 3 || 
					sType == 5 || sType == 6 || sType == 8 || sType == 10 || sType == 11 || sType == 14){
                    // Each branch below sets the link type and, except for type 4, the database id
                    // of the element itself.
                    Elementid = "";

					if (sType == 11) {
                        tem = "annotation";
						Elementid = ViewerSession.current().getDatabaseSession().getId(modelElement).toString();
					}
					if (sType == 10) {
                        tem = "answer";
						Elementid = ViewerSession.current().getDatabaseSession().getId(modelElement).toString();
					}
					if (sType == 8) {
                        tem = "goto";
						Elementid = ViewerSession.current().getDatabaseSession().getId(modelElement).toString();
					}
					if (sType == 14) {
                        tem = "multiInstance";
						Elementid = ViewerSession.current().getDatabaseSession().getId(modelElement).toString();
					}
					if (sType == 6) {
						tem = "externalEntity";
						Elementid = ViewerSession.current().getDatabaseSession().getId(modelElement).toString();
					}
					if (sType == 5) {
						tem = "decision";
						Elementid = ViewerSession.current().getDatabaseSession().getId(modelElement).toString();
					}
					if (sType == 3) {
						// Type 3 is linked as externalEntity when its element is an
						// ExternalEntity, and as externalProcess otherwise.
						if (shapeView.getModelElement() instanceof ExternalEntity)
							tem = "externalEntity";
						else
							tem = "externalProcess";
						Elementid = ViewerSession.current().getDatabaseSession().getId(modelElement).toString();
					}
					if (sType == 7) {
						tem = "phi";
						Elementid = ViewerSession.current().getDatabaseSession().getId(modelElement).toString();
					}
					if (sType == 2) {
						tem = "task";
						Elementid = ViewerSession.current().getDatabaseSession().getId(modelElement).toString();
					}
					if (sType == 4) {
						tem = "process";
                        // A subprocess links to the process it refers to, so the id is that of the
                        // linked process and not that of the subprocess element.
                        SubProcess sub = (SubProcess)modelElement;
                        if (sub.getProcess() != null) {
                            Elementid = ViewerSession.current().getDatabaseSession().getId(sub.getProcess()).toString();
                            // Check for empty subprocess
                            if(sub.getProcess().getEmptyFlag() == 1)
                                ;
                        }else{
                            // With no linked process, this fixed marker string is sent as the id.
                            Elementid = "__dranetor_undefined_element";
                        }
					}
					if (sType == 15) {
						tem = "ri";
						Elementid = ViewerSession.current().getDatabaseSession().getId(modelElement).toString();
					}
                    String ur1 = ViewerSession.currentRequest().getRequestURI();
                    // For example, a type 2 shape whose element has id 17 yields the request URI
                    // followed by "?type=task&id=17&data=".
                    ur1 = ViewerSession.currentResponse().encodeUrl(ur1 + "?" + "type=" + tem + "&id=" + Elementid + "&data=");
                    RelURL = ur1;
				}
                glyphs[i] = new ProcessLayout.Shape(shapeView.getType(), modelObject, shapeView.getCol(), shapeView.getRow(),
                    shapeView.getBrush().getColor(), imageBits, RelURL, emptyProcessflag);
			}

            // Every shape, including groups and goto shapes, is recorded here so that the second
            // pass can find connection ends by their view.
            shapesMap.put(shapeView, glyphs[i]);
        }
    }

    // connections
    for (int i = 0; i < glyphViews.length; i++) {
        // Any glyph view that is not a ShapeView is taken to be a ConnectionView.
        if (!(glyphViews[i] instanceof ShapeView)) {
            ConnectionView connectionView = (ConnectionView)glyphViews[i];
            ModelElement modelElement  = connectionView.getModelElement();
            ProcessLayout.ModelObject modelObject  = getModelObject(modelElement);
            // The control flag defaults to true and is overridden only when the element is a
            // Connector.
            boolean isControl           = true;

            if (modelElement instanceof Connector)
                isControl = ((Connector)modelElement).isControl();

            // -1 marks an unbroken connection, the same as the default of Connection's break
            // field.
            double breakX = -1;
            if (connectionView.isBroken())
                breakX = connectionView.getBreakX();
                
            // Every map value is a Shape or one of its subclasses, so the cast holds; an end whose
            // view is not among this process's shapes is absent from the map and comes back null.
            ProcessLayout.Shape source       = (ProcessLayout.Shape)shapesMap.get(connectionView.getSourceShapeView());
            ProcessLayout.Shape target       = (ProcessLayout.Shape)shapesMap.get(connectionView.getTargetShapeView());
                
            glyphs[i] = new ProcessLayout.Connection(connectionView.getType(), modelObject, source, target,
                breakX, connectionView.isNoChoice(), isControl);
        }
    }

    // The default pen and the marker pen come from the view's style sheet and are sent as color
    // and width pairs.
    Pen pen         = processView.getStyleSheet().getPen();
    Pen markerPen   = processView.getStyleSheet().getMarkerPen();

    return new ProcessLayout(glyphs, pen.getColor(), pen.getWidth(), markerPen.getColor(), markerPen.getWidth());
}
/**
 * Returns a model object of the given model element.
 * @return com.dranetor.viewer.ProcessLayout.ModelObject
 * @param modelElement com.dranetor.runtime.model.ModelElement
 */
private ProcessLayout.ModelObject getModelObject(ModelElement modelElement) {
    // The role type is set only for Role elements and is null for all others.
    String roleType      = (modelElement instanceof Role ? ((Role)modelElement).getType() : null);
    String lowerText     = modelElement.getLowerText();
    String processType   = "";

    if (modelElement instanceof SubProcess) {
        // If there's no process selected, then don't display the process type.
        boolean defined = !((SubProcess)modelElement).getProcessName().equals("");
        // A process type letter is set only when the subprocess names a process and that process
        // resolves; for example, process type 1 gives "B", while a type outside 0 to 2 leaves it
        // empty.
        if (defined) {
            SubProcess sub = (SubProcess)modelElement;
            if (sub.getProcess() != null) {
                switch (sub.getProcess().getProcessType()) {
                    case 0: processType = "P";
                            break;
                    case 1: processType = "B";
                            break;
                    case 2: processType = "A";
                            break;
                }
            }
        }
    }
    return new ProcessLayout.ModelObject(modelElement.getName(), roleType, lowerText,
        processType);
}
}
