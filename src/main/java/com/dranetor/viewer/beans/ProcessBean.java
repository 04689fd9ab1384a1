/*
 * Turns a runtime process model into a ProcessLayout and passes it to an applet as Java-serialized
 * bytes encoded by Mime.encode. getProcessAppletData casts its argument, builds the layout, writes
 * it through an ObjectOutputStream into memory and encodes the bytes. getProcessLayout walks the
 * process view's glyphs twice. The first pass builds the shapes and records each one in a map from
 * view to layout glyph. The second pass builds the connections and finds their source and target
 * in that map, so the shape pass must run first. Shapes of certain type codes also get a URL to a
 * JSP detail page, built from the current request and the database session.
 */
package com.dranetor.viewer.beans;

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
import com.dranetor.viewer.Mime;
import com.dranetor.viewer.ProcessLayout;
import com.dranetor.viewer.ViewerSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

public class ProcessBean {
	public final static String COPYRIGHT =
   	"Licensed Material - Property of Acme 5724-D40 (c) Copyright Acme Ltd. 199x, 2002.  All rights reserved."
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
	/**
	 * Always returns "process", whatever view is passed.
	 */
	protected String getTemplateFileName(String view) {
		return "process";
	}

	public String getProcessAppletData(Object process) {
		com.dranetor.runtime.model.Process pr =
			(com.dranetor.runtime.model.Process) process;
		try {
			ByteArrayOutputStream memStream = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(memStream);
			// getProcessLayout returns null for a null process, and writeObject then writes a null
			// reference instead of failing.
			ProcessLayout procLayout = getProcessLayout(pr);
			out.writeObject(procLayout);
			out.flush();
			memStream.close();
			return Mime.encode(memStream.toByteArray());
		}
		catch (IOException e) {
			// A failure while serializing is reported as an empty string, not as an exception.
			return "";
		}
	}
	private ProcessLayout getProcessLayout(com.dranetor.runtime.model.Process pr) {
		if (pr == null)
			return null;

		ProcessView pview = pr.getProcessView();
		GlyphView glyphviews[] = pview.getGlyphsViews();
		// glyphs uses the same indexes as glyphviews, so each layout glyph sits at its view's
		// position; the two passes fill disjoint slots.
		ProcessLayout.Glyph glyphs[] = new ProcessLayout.Glyph[glyphviews.length];
		// Maps each ShapeView to the layout glyph built for it, so the connection pass can resolve
		// its endpoints.
		Hashtable shapesMap = new Hashtable();

		// For all the shapeviews create Shape objects and constuct the diagram
		for (int i = 0; i < glyphviews.length; i++) {
			// Slots for glyphs that are not shapes stay null until the connection pass.
			if (glyphviews[i] instanceof ShapeView) {
				ShapeView sview = (ShapeView) glyphviews[i];
				// Create a ModelObject for this shape
				ModelElement me = sview.getModelElement();
				ProcessLayout.ModelObject mdesc = getModelObject(me);
				// goto and label shapes become a GotoShape
				Label label = null;
				// A Goto is drawn with the reworkable flag of the Label it points to, and a Label
				// with its own flag.
				if (me instanceof Goto)
					label = ((Goto) me).getLabel();
				else if (me instanceof Label)
					label = (Label) me;
				if (label != null) {
					glyphs[i] =
						new ProcessLayout.GotoShape(
							mdesc,
							sview.getCol(),
							sview.getRow(),
							sview.getBrush().getColor(),
							label.isReworkable());
				}
				else {
					// Create a Shape with its brush color, picture and,
					// for linked shape types, the URL of its detail page
					Picture picture = sview.getPicture();
					byte[] pictureBits =
						(picture == null) ? null : picture.getBits();
					String RelURL = null;
					String tem = "";
					int sType = sview.getType();
					// Every plain Shape built below receives this value unchanged, as 2.
					byte emptyProcessflag = 2;
					// Only these type codes get a detail-page URL; any other code, such as 1 or 9,
					// leaves RelURL null.
					if (sType == 7
						|| sType == 2
						|| sType == 4
						|| sType == 15
						|| sType == 3
						|| sType == 5
						|| sType == 6
						|| sType == 8
						|| sType == 10
						|| sType == 11
						|| sType == 14) {
						// Each branch below sets the JSP page name and the element's database id.
						// Since sType holds one value, at most one branch matches.
						String Elementid = "";
						if (sType == 11) {
							tem = "annot";
							Elementid =
								ViewerSession
									.current()
									.getDatabaseSession()
									.getId(me)
									.toString();
						}
						if (sType == 10) {
							tem = "answer";
							Elementid =
								ViewerSession
									.current()
									.getDatabaseSession()
									.getId(me)
									.toString();
						}
						if (sType == 8) {
							tem = "goto";
							Elementid =
								ViewerSession
									.current()
									.getDatabaseSession()
									.getId(me)
									.toString();
						}
						if (sType == 6) {
							tem = "extentity";
							Elementid =
								ViewerSession
									.current()
									.getDatabaseSession()
									.getId(me)
									.toString();
						}
						if (sType == 5) {
							tem = "decision";
							Elementid =
								ViewerSession
									.current()
									.getDatabaseSession()
									.getId(me)
									.toString();
						}
						if (sType == 14) {
							tem = "multiInstance";
							Elementid =
								ViewerSession
									.current()
									.getDatabaseSession()
									.getId(me)
									.toString();
						}
						if (sType == 3) {
							// Type 3 can hold either kind: an ExternalEntity links to the
							// extentity page, and anything else links to extprocess.
							if (sview.getModelElement() instanceof ExternalEntity)
								tem = "extentity";
							else
								tem = "extprocess";
							Elementid =
								ViewerSession
									.current()
									.getDatabaseSession()
									.getId(me)
									.toString();
						}
						if (sType == 7) {
							tem = "phi";
							Elementid =
								ViewerSession
									.current()
									.getDatabaseSession()
									.getId(me)
									.toString();
						}
						if (sType == 2) {
							tem = "task";
							Elementid =
								ViewerSession
									.current()
									.getDatabaseSession()
									.getId(me)
									.toString();
						}
						// For a sub-process the id is that of the referenced process, not the
						// SubProcess itself. With no referenced process, the fixed id
						// "__dranetor_undefined_element" is used.
						if (sType == 4) {
							tem = "process";
							SubProcess sp = (SubProcess) me;
							if (sp.getProcess() != null) {
								Elementid =
									ViewerSession
										.current()
										.getDatabaseSession()
										.getId(sp.getProcess())
										.toString();
								if (sp.getProcess().getEmptyFlag() == 1) {
								}

							}
							else
								Elementid = "__dranetor_undefined_element";
						}

						if (sType == 15) {
							tem = "ri";
							Elementid =
								ViewerSession
									.current()
									.getDatabaseSession()
									.getId(me)
									.toString();
						}

						// Starts from the current request's URI so the detail page resolves in the
						// same directory.
						String ur1 =
							ViewerSession
								.currentRequest()
								.getRequestURI();
						// Drops the last path segment: "/viewer/pages/process.jsp" becomes
						// "/viewer/pages", giving "/viewer/pages/task.jsp?id=42&data=" for a task
						// with id 42.
						ur1 = ur1.substring(0, ur1.lastIndexOf('/'));
						ur1 =
							ViewerSession.currentResponse().encodeUrl(
								ur1
									+ "/"
									+ tem
									+ ".jsp?id="
									+ Elementid
									+ "&data=");
						RelURL = ur1;

					}
					glyphs[i] =
						new ProcessLayout.Shape(
							sview.getType(),
							mdesc,
							sview.getCol(),
							sview.getRow(),
							sview.getBrush().getColor(),
							pictureBits,
							RelURL,
							emptyProcessflag);
				}
				// GotoShapes and plain Shapes both go into the map, keyed by their view.
				shapesMap.put(sview, glyphs[i]);
			}
		}
		for (int i = 0; i < glyphviews.length; i++) {
			if (!(glyphviews[i] instanceof ShapeView)) {
				// Any glyph that is not a ShapeView is cast to ConnectionView; another glyph kind
				// would throw ClassCastException.
				ConnectionView cview = (ConnectionView) glyphviews[i];
				ModelElement me = cview.getModelElement();
				ProcessLayout.ModelObject mdesc = getModelObject(me);
				// Connections whose element is not a Connector count as control connections.
				boolean control = true;
				if (me instanceof Connector)
					control = ((Connector) me).isControl();

				// -1.0 marks a connection without a break point.
				double breakx = -1.0;
				if (cview.isBroken())
					breakx = cview.getBreakX();

				// The lookup yields null if the endpoint view was not among this process's shapes.
				ProcessLayout.Shape source =
					(ProcessLayout.Shape) shapesMap.get(cview.getSourceShapeView());
				ProcessLayout.Shape target =
					(ProcessLayout.Shape) shapesMap.get(cview.getTargetShapeView());

				glyphs[i] =
					new ProcessLayout.Connection(
						cview.getType(),
						mdesc,
						source,
						target,
						breakx,
						cview.isNoChoice(),
						control);
			}
		}

		// The style sheet's line pen and marker pen give the colour and width for the whole
		// layout.
		Pen pen = pview.getStyleSheet().getPen();
		Pen marker = pview.getStyleSheet().getMarkerPen();
		ProcessLayout processLayout =
			new ProcessLayout(
				glyphs,
				pen.getColor(),
				pen.getWidth(),
				marker.getColor(),
				marker.getWidth());
		return processLayout;
	}
	/**
	 * Builds the descriptor shared by shapes and connections. roleType is set only for a Role. For
	 * a SubProcess that names a process, the subtype comes from that process's type: 0 gives "P",
	 * 1 gives "B", 2 gives "A", and any other value gives "".
	 */
	private ProcessLayout.ModelObject getModelObject(ModelElement me) {
		String roleType = null;
		if (me instanceof Role)
			roleType = ((Role) me).getType();

		String LowerText = me.getLowerText();
		String subtype = "";
		if (me instanceof SubProcess) {
			// A SubProcess counts as defined when its process name is not empty; only then is its
			// referenced process read.
			boolean defined =
				!((SubProcess)me).getProcessName().equals("");
			
			if(defined){
				SubProcess sp = ((SubProcess) me);
				int ptype = sp.getProcess().getProcessType();

				switch (ptype) {
					case 0 :
						subtype = "P";
						break;
					case 1 :
						subtype = "B";
						break;
					case 2 :
						subtype = "A";
						break;
					default :
						break;
				}
			}
		}
		return new ProcessLayout.ModelObject(me.getName(), roleType, LowerText, subtype);
	}
}
