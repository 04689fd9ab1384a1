/*
 * Builds a ProcessView of shape and connection glyphs from the records of a process file's draw
 * table. Model elements come from the ProcessReader, and colors, phi states and pictures come from
 * the org file tables. getProcessView builds the view once and caches it. createProcessView opens
 * the tables, sets the style sheet pens, sends each draw record to a get* builder chosen by its
 * type code, and stores each resulting view in fViewElements under the record id. Shapes are
 * placed by turning pixel coordinates into grid cells, and lines find their end shapes by matching
 * endpoint cells, so every shape must be built before any line. When a record resolves to no model
 * element, most builders create a blank element and register it with the owning process.
 */
package com.dranetor.runtime.converter;

import com.dranetor.runtime.converter.model.ChoiceInfoStruct;
import com.dranetor.runtime.converter.model.ChoiceInfoTable;
import com.dranetor.runtime.converter.model.DrawStruct;
import com.dranetor.runtime.converter.model.DrawTable;
import com.dranetor.runtime.converter.model.ElementDrawingOptions;
import com.dranetor.runtime.converter.model.GeneralDrawingOptions;
import com.dranetor.runtime.converter.model.OrgFile;
import com.dranetor.runtime.converter.model.OrgUnitTable;
import com.dranetor.runtime.converter.model.PhiTable;
import com.dranetor.runtime.converter.model.PhiTypeTable;
import com.dranetor.runtime.converter.model.ProcessElementTable;
import com.dranetor.runtime.converter.model.ProcessFile;
import com.dranetor.runtime.model.Annotation;
import com.dranetor.runtime.model.AutomatedActivity;
import com.dranetor.runtime.model.Brush;
import com.dranetor.runtime.model.Choice;
import com.dranetor.runtime.model.ConnectionView;
import com.dranetor.runtime.model.Connector;
import com.dranetor.runtime.model.Duration;
import com.dranetor.runtime.model.ExternalEntity;
import com.dranetor.runtime.model.ExternalProcess;
import com.dranetor.runtime.model.GlyphView;
import com.dranetor.runtime.model.Goto;
import com.dranetor.runtime.model.Label;
import com.dranetor.runtime.model.ModelElement;
import com.dranetor.runtime.model.MultiChoiceDecision;
import com.dranetor.runtime.model.Pen;
import com.dranetor.runtime.model.Phi;
import com.dranetor.runtime.model.Picture;
import com.dranetor.runtime.model.ProcessElement;
import com.dranetor.runtime.model.ProcessView;
import com.dranetor.runtime.model.ProgramActivity;
import com.dranetor.runtime.model.Role;
import com.dranetor.runtime.model.RoleInteraction;
import com.dranetor.runtime.model.ShapeView;
import com.dranetor.runtime.model.StyleSheet;
import com.dranetor.runtime.model.SubProcess;

import java.awt.Color;
import java.awt.Point;
import java.io.IOException;
import java.util.Hashtable;

public class ProcessViewReader {

  public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor. All rights reserved.";
  /**
   * Draw-record type codes, compared against DrawStruct.type in createProcessView and getLine.
   * ACTIVITY_GROUP and MULTI_INSTANCE have no case in the dispatch switch, so records with those
   * codes produce no view.
   */
  public static final int TASK = 1;
  public static final int EXTERNAL_ENTITY = 3;
  public static final int SUBPROCESS = 4;
  public static final int EXTERNAL_PROCESS = 5;
  public static final int PHI = 6;
  public static final int LINE = 7;
  public static final int DECISION = 8;
  public static final int GOTO = 10;
  public static final int STOP = 11;
  public static final int ANSWER = 12;
  public static final int ANNOTATION = 13;
  public static final int ROLE = 14;
  public static final int ACTIVITY_GROUP = 15;
  public static final int MULTI_INSTANCE = 16;
  public static final int ROLE_INTERACTION = 18;

  /**
   * Maps Integer draw record id to the GlyphView built for it; filled by createProcessView and
   * read by getLine to find a connection's end shapes.
   */
  private Hashtable fViewElements = new Hashtable();

  private OrgFile fOrgFile;
  private ProcessFile fProcessFile;
  private ProcessReader fProcessReader;
  private ProcessView fProcessView;
  private com.dranetor.runtime.model.Process fOwner;

  public ProcessViewReader(OrgFile anOrgFile, ProcessFile aProcessFile, ProcessReader aProcessReader) {
    this.fOrgFile = anOrgFile;
    this.fProcessFile = aProcessFile;
    this.fProcessReader = aProcessReader;
  } 
  public ProcessView getProcessView(com.dranetor.runtime.model.Process owner) throws IOException {
    // The owner is stored before the cache check, and it is only used by builders that register
    // placeholder elements, so only the owner passed on the first call receives them.
    fOwner = owner;
    // The view is built at most once; later calls return the same instance whatever owner they
    // pass.
    if (fProcessView == null) {
      fProcessView = createProcessView();
    }
    return fProcessView;
  }

  /**
   * Every process and org table the get* helpers read is opened here first. They are closed after
   * the loops in reverse order.
   */
  private ProcessView createProcessView() throws IOException {
    DrawTable drawTable = fProcessFile.drawTable;
    drawTable.open();
    fProcessFile.processElementTable.open();
    fProcessFile.phiTable.open();
    fProcessFile.nexusTable.open();

    fOrgFile.orgUnitTable.open();
    fOrgFile.phiTypeTable.open();
    fOrgFile.choiceInfoTable.open();
    fOrgFile.bitmapTable.open();

    ProcessView processView = new ProcessView(fProcessReader.getProcess());
    // Everything after the opens runs inside try, so the tables are closed even when a builder
    // throws IOException or getLine throws InternalError.
    try {

    // set pen
    GeneralDrawingOptions drawingOptions = drawTable.generalDrawingOptions;

    // Both pens take their color and width from the general drawing options; the style sheet then
    // uses them as the default pen and the marker pen.
    Pen defaultPen = new Pen(drawingOptions.nonMarkedPenColor, 0, drawingOptions.nonMarkedPenWidth);
    Pen markedPen = new Pen(drawingOptions.markedPenColor, 0, drawingOptions.markedPenWidth);
    StyleSheet styleSheet = processView.getStyleSheet();
    styleSheet.setPen(defaultPen);
    styleSheet.setMarkerPen(markedPen);

    // create glyphs
    int count = drawTable.getRecordCount();
    DrawStruct drawRecord;

    // Walks the draw table from last record to first, the shapes in a first pass and the lines in
    // a second, so getLine finds both end shapes in fViewElements whatever their index.
    for (int pass = 0; pass < 2; pass++)
    for (int i = count-1; i >= 0; i--) { // Reverse order of the order in the Draw Table
      // Records are fetched by index on each pass, so the draw table must stay open until both
      // passes end.
      drawRecord = drawTable.getRecord(i);
      // Lets only non-line records through in pass 0 and only line records in pass 1; for a type 7
      // record in pass 0, (true) != (false) is true, so it is skipped.
      if ((drawRecord.type == LINE) != (pass == 1))
        continue;
      // Stays null for type codes without a case, and the record then gets no entry in
      // fViewElements.
      GlyphView view = null;
      switch (drawRecord.type) {
        case TASK:
          view = getActivity(drawRecord, processView, defaultPen); break;
        case EXTERNAL_ENTITY:
          view = getExternalEntity(drawRecord, processView, defaultPen); break;
        case SUBPROCESS:
          view = getSubProcess(drawRecord, processView, defaultPen); break;
        case EXTERNAL_PROCESS:
          // A record of this type is drawn as an external entity when its modelId is 0 or when the
          // element resolved from its low word is an ExternalEntity; otherwise it is drawn as an
          // external process.
          if (drawRecord.modelId != 0) {
            ProcessElement element = fProcessReader.getProcessElement(loWord(drawRecord.modelId));
            if (element instanceof ExternalEntity)
              view = getExternalEntity(drawRecord, processView, defaultPen); 
            else view = getExternalProcess(drawRecord, processView, defaultPen);
          }
          else view = getExternalEntity(drawRecord, processView, defaultPen);
          break;
        case PHI:
          view = getPhi(drawRecord, processView, defaultPen); break;
        case LINE:
          view = getLine(drawRecord, processView, defaultPen); break;
        case DECISION:
          view = getDecision(drawRecord, processView, defaultPen); break;
        case GOTO:
          view = getGoto(drawRecord, processView, defaultPen); break;
        case STOP:
          view = getStop(drawRecord, processView, defaultPen); break;
        case ANSWER:
          view = getAnswer(drawRecord, processView, defaultPen); break;				
        case ANNOTATION:
          view = getAnnotation(drawRecord, processView, defaultPen); break;
        case ROLE_INTERACTION:
          view = getRI(drawRecord, processView, defaultPen); break;
        case ROLE:
          view = getRole(drawRecord, processView, defaultPen); break;
      }
      // Null views are not stored, so a line whose end record produced no view will later fail its
      // fViewElements lookup and be skipped.
      if (view != null)
        fViewElements.put(new Integer(drawRecord.id), view);
    }
    } finally {
    // Closes the tables in the reverse of the order they were opened in.
    fOrgFile.bitmapTable.close();
    fOrgFile.choiceInfoTable.close();
    fOrgFile.phiTypeTable.close();
    fOrgFile.orgUnitTable.close();

    fProcessFile.nexusTable.close();
    fProcessFile.phiTable.close();
    fProcessFile.processElementTable.close();
    drawTable.close();
    }

    return processView;
  }

  private GlyphView getActivity(DrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws IOException {
    // Only the low 16 bits of modelId identify the element; the same value keys the process
    // element table lookups below.
    int modelId = loWord(aDrawRecord.modelId);
    DrawTable drawTable = fProcessFile.drawTable;
    ElementDrawingOptions drawingOptions = drawTable.activityDrawingOptions;
    ProcessElement modelElement = fProcessReader.getProcessElement(modelId);
    Point cell = getShapeCell(aDrawRecord);
    Color color = drawingOptions.color;
    // Lower text is set only for automated activities; the lowerTextField option picks which
    // attribute is shown, and unlisted options leave it empty.
    if (modelElement instanceof AutomatedActivity) {
      AutomatedActivity aactivity = (AutomatedActivity)modelElement;
      short lowerTextFieldOption = drawingOptions.lowerTextField;
      String lowerTextField = "";
      switch (lowerTextFieldOption) {
        case 2:
          lowerTextField = aactivity.getAbbreviation();
          break;
        case 1:
          lowerTextField = aactivity.getName();
          break;
        case 3:
          lowerTextField = aactivity.getRole();
          break;
        case 4:
          lowerTextField = aactivity.getOrgUnit();
          break;
        case 5:
          Duration e = aactivity.getElapsedDuration();
          Duration w = aactivity.getWorkingDuration();
          // Joins both durations with E and W markers; elapsed 3 "days" and working 2 "hours" give
          // "3 days E2 hours W".
          lowerTextField = e.getDuration() + " " +
                   e.getDurationUniDesc() + " " + "E" +
                   w.getDuration() + " "+
                   w.getDurationUniDesc() + " " + "W";
          break;
        case 6:
          lowerTextField = "";
          break;
        case 7:
          lowerTextField = aactivity.getFunctionName();
          break;
        case 8:
          lowerTextField = aactivity.getApplication();
          break;
      }
      modelElement.setLowerText(lowerTextField);
    }

    ProcessElementTable taskTable = fProcessFile.processElementTable;
    OrgUnitTable orgUnitTable = fOrgFile.orgUnitTable;
    // Mode 1 colors the shape from the org unit of the element's record, and mode 2 colors it from
    // the record's tag looked up in the org unit table; a zero id or any other mode keeps the
    // default color from the drawing options.
    switch (drawingOptions.drawMode) {
      case 1:
        if (modelId != 0) {
          int orgUnitId = taskTable.getRecordById(modelId).orgUnitId;
          if (orgUnitId != 0)
            color = orgUnitTable.getRecordById(orgUnitId).color;
        }
        break;
      case 2:
        if (modelId != 0) {
          int functionId = taskTable.getRecordById(modelId).tag;
          if (functionId != 0)
            color = orgUnitTable.getRecordById(functionId).color;
        }
        break;
    }

    Brush brush = new Brush(color, 0, 5);
    // A record with no model element still gets a blank ProgramActivity, registered with the
    // owning process, so the view always carries an element.
    if (modelElement == null) {
      modelElement =new ProgramActivity("","","");
      fOwner.addProcessElement(modelElement);
    }
    return new ShapeView(anOwner, 2, modelElement, cell.x, cell.y, null, brush);
  }

  private GlyphView getSubProcess(DrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws IOException {
    // The model element is looked up only for a nonzero id, so a zero id leaves it null and leads
    // to the placeholder below.
    int modelId = loWord(aDrawRecord.modelId);
    DrawTable drawTable = fProcessFile.drawTable;
    ElementDrawingOptions drawingOptions = drawTable.subProcessDrawingOptions;
    ProcessElement modelElement = null;
    if (modelId != 0)
      modelElement = fProcessReader.getProcessElement(modelId);
    Point cell = getShapeCell(aDrawRecord);
    Color color = drawingOptions.color;
    ProcessElementTable taskTable = fProcessFile.processElementTable;
    OrgUnitTable orgUnitTable = fOrgFile.orgUnitTable;
    switch (drawingOptions.drawMode) {
      case 1:
        if (modelId != 0) {
          int orgUnitId = taskTable.getRecordById(modelId).orgUnitId;
          if (orgUnitId != 0)
            color = orgUnitTable.getRecordById(orgUnitId).color;
        }
        break;
      case 2:
        if (modelId != 0) {
          int functionId = taskTable.getRecordById(modelId).tag;
          if (functionId != 0)
            color = orgUnitTable.getRecordById(functionId).color;
        }
        break;
    }
    Brush brush = new Brush(color, 0, 5);
    // Lower text options 1 to 5 and 7 are read from the subprocess; any other option value leaves
    // the text empty.
    if (modelElement instanceof SubProcess) {
      SubProcess subProcess = (SubProcess)modelElement;
      short lowerTextFieldOption = drawingOptions.lowerTextField;
      String lowerTextField = "";
      switch (lowerTextFieldOption) {
        case 2:
          lowerTextField = subProcess.getAbbreviation();
          break;
        case 1:
          lowerTextField = subProcess.getName();
          break;
        case 3:
          lowerTextField = subProcess.getRole();
          break;
        case 4:
          lowerTextField = subProcess.getOrgUnit();
          break;
        case 5:
          Duration e = subProcess.getElapsedDuration();
          Duration w = subProcess.getWorkingDuration();
          lowerTextField = e.getDuration() + " " +
                   e.getDurationUniDesc() + " " + "E" +
                   w.getDuration() + " "+
                   w.getDurationUniDesc() + " " + "W";
          break;
        case 7:
          lowerTextField = subProcess.getFunctionName();
          break;
      }
      modelElement.setLowerText(lowerTextField);
    }
    // The placeholder is created after the lower text step, so it keeps no lower text.
    if (modelElement == null) {
      modelElement = new SubProcess("","");
      fOwner.addProcessElement(modelElement);
    }
    return new ShapeView(anOwner, 4, modelElement, cell.x, cell.y, null, brush);
  }

  private GlyphView getExternalEntity(DrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws IOException {
    int modelId = loWord(aDrawRecord.modelId);
    DrawTable drawTable = fProcessFile.drawTable;
    ElementDrawingOptions drawingOptions = drawTable.externalDrawingOptions;
    ProcessElement modelElement = fProcessReader.getProcessElement(modelId);
    Point cell = getShapeCell(aDrawRecord);
    Color color = drawingOptions.color;
    // Only draw mode 1 changes the color, using the org unit of the element's record; other modes
    // keep the external drawing options color.
    switch (drawingOptions.drawMode) {
      case 1:
          ProcessElementTable taskTable = fProcessFile.processElementTable;
          OrgUnitTable orgUnitTable = fOrgFile.orgUnitTable;
          if (modelId != 0) {
            int orgUnitId = taskTable.getRecordById(modelId).orgUnitId;
            if (orgUnitId != 0)
              color = orgUnitTable.getRecordById(orgUnitId).color;
          }
        break;
    }

    Brush brush = new Brush(color, 0, 5);
    if (modelElement == null) {
      modelElement = new ExternalEntity("","");
      fOwner.addProcessElement(modelElement);
    }
    return new ShapeView(anOwner, 6, modelElement, cell.x, cell.y, null, brush);
  }

  private GlyphView getExternalProcess(DrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws IOException {
    int modelId = loWord(aDrawRecord.modelId);
    DrawTable drawTable = fProcessFile.drawTable;
    ElementDrawingOptions drawingOptions = drawTable.externalProcessDrawingOptions;
    ProcessElement modelElement = fProcessReader.getProcessElement(modelId);
    Point cell = getShapeCell(aDrawRecord);
    Color color = drawingOptions.color;
    switch (drawingOptions.drawMode) {
      case 1:
          ProcessElementTable taskTable = fProcessFile.processElementTable;
          OrgUnitTable orgUnitTable = fOrgFile.orgUnitTable;
          if (modelId != 0) {
            int orgUnitId = taskTable.getRecordById(modelId).orgUnitId;
            if (orgUnitId != 0)
              color = orgUnitTable.getRecordById(orgUnitId).color;
          }
        break;
    }

    Brush brush = new Brush(color, 0, 5);

    // Option 3 shows only the elapsed duration, for example "5 days E", and option 4 shows the
    // entity.
    if (modelElement instanceof ExternalProcess) {
      ExternalProcess ep = (ExternalProcess)modelElement;
      short lowerTextFieldOption = drawingOptions.lowerTextField;
      String lowerTextField = "";
      switch (lowerTextFieldOption) {
        case 2:
          lowerTextField = ep.getAbbreviation();
          break;
        case 1:
          lowerTextField = ep.getName();
          break;
        case 3:
          Duration e = ep.getElapsedDuration();
          lowerTextField = e.getDuration() + " " +
                   e.getDurationUniDesc() + " " + "E";
          break;
        case 4:
          lowerTextField = ep.getEntity();
          break;
    }
    modelElement.setLowerText(lowerTextField);
    }
    // No placeholder is created here, so the view receives whatever getProcessElement returned.
    return new ShapeView(anOwner, 3, modelElement, cell.x, cell.y, null, brush);
  }

  private GlyphView getDecision(DrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws IOException {
    int modelId = loWord(aDrawRecord.modelId);
    DrawTable drawTable = fProcessFile.drawTable;
    ElementDrawingOptions drawingOptions = drawTable.decisionDrawingOptions;
    ProcessElement modelElement = fProcessReader.getProcessElement(modelId);
    Point cell = getShapeCell(aDrawRecord);
    // Decisions always use the decision options color; there is no color mode or lower text step.
    Color color = drawingOptions.color;
    Brush brush = new Brush(color, 0, 5);
    if (modelElement == null) {
      // The placeholder decision is registered with the owning process so the view has an element.
      modelElement =new MultiChoiceDecision(false, "","");
      fOwner.addProcessElement(modelElement);
    }
    return new ShapeView(anOwner, 5, modelElement, cell.x, cell.y, null, brush);
  }

  private GlyphView getGoto(DrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws IOException {
    int modelId = loWord(aDrawRecord.modelId);
    DrawTable drawTable = fProcessFile.drawTable;
    ElementDrawingOptions drawingOptions = drawTable.nodeDrawingOptions;
    ProcessElement modelElement = fProcessReader.getProcessElement(modelId);
    Point cell = getShapeCell(aDrawRecord);
    Color color = drawingOptions.color;
    Brush brush = new Brush(color, 0, 5);

    // Option 1 shows the goto's name and option 2 its description; other values leave the text
    // empty.
    if (modelElement instanceof Goto) {
      Goto go = (Goto)modelElement;
      short lowerTextFieldOption = drawingOptions.lowerTextField;
      String lowerTextField = "";
      switch (lowerTextFieldOption) {
        case 1:
          lowerTextField = go.getName();
          break;
        case 2:
          lowerTextField = go.getDescription();
          break;
      }
      modelElement.setLowerText(lowerTextField);
    }

    if (modelElement == null) {
      // The placeholder goto wraps a new Label with empty strings.
      modelElement = new Goto(new Label("",""));
      fOwner.addProcessElement(modelElement);
    }
    return new ShapeView(anOwner, 8, modelElement, cell.x, cell.y, null, brush);
  }


  private GlyphView getStop(DrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws IOException {
    int modelId = loWord(aDrawRecord.modelId);
    DrawTable drawTable = fProcessFile.drawTable;
    ElementDrawingOptions drawingOptions = drawTable.stopDrawingOptions;
    ProcessElement modelElement = fProcessReader.getProcessElement(modelId);
    Point cell = getShapeCell(aDrawRecord);
    Color color = drawingOptions.color;
    Brush brush = new Brush(color, 0, 5);

    // No placeholder is created, so the view receives whatever getProcessElement returned.
    return new ShapeView(anOwner, 9, modelElement, cell.x, cell.y, null, brush);
  }


  private GlyphView getAnswer(DrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws IOException {
    int modelId = loWord(aDrawRecord.modelId);
    DrawTable drawTable = fProcessFile.drawTable;
    ElementDrawingOptions drawingOptions = drawTable.answerDrawingOptions;
    ProcessElement modelElement = fProcessReader.getProcessElement(modelId);
    Point cell = getShapeCell(aDrawRecord);
    Color color = drawingOptions.color;
    Brush brush = new Brush(color, 0, 5);
    if (modelElement instanceof Choice) {
      Choice choice = (Choice)modelElement;
      short lowerTextFieldOption = drawingOptions.lowerTextField;
      String lowerTextField = "";
      switch (lowerTextFieldOption) {
        case 1:
          lowerTextField = choice.getName();
          break;
        case 2:
          // Option 2 formats the choice's percent with a trailing sign, so 40 becomes "40%".
          lowerTextField = "" + choice.getPercent() + "%";
          break;
      }
      modelElement.setLowerText(lowerTextField);
    }
    if (modelElement == null) {
      // The placeholder choice is created through a new decision, and only the choice is
      // registered with the owning process.
      MultiChoiceDecision mcd = new MultiChoiceDecision(true,"","");
      modelElement = mcd.createChoice("","");
      fOwner.addProcessElement(modelElement);
    }
    return new ShapeView(anOwner, 10, modelElement, cell.x, cell.y, null, brush);
  }

  private GlyphView getPhi(DrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws IOException {
    int modelId = loWord(aDrawRecord.modelId);
    DrawTable drawTable = fProcessFile.drawTable;
    ElementDrawingOptions drawingOptions = drawTable.phiDrawingOptions;
    Phi modelElement = fProcessReader.getPhi(modelId);
    Point cell = getShapeCell(aDrawRecord);
    Color color = drawingOptions.color;
    Picture picture = null;

    ChoiceInfoTable choiceTable = fOrgFile.choiceInfoTable;
    // The record's ans_code keys the choice info table, and the found description is stored as the
    // phi state before the lower text is chosen, so option 4 below shows that description.
    ChoiceInfoStruct ci = choiceTable.getRecordById(aDrawRecord.ans_code);
    if (ci != null && modelElement != null) {
      modelElement.setPhiState(ci.description);
    }


    // Holds only when the phi lookup returned an element; options 3 and 5 give empty text.
    if (modelElement instanceof Phi) {
      Phi phi = (Phi)modelElement;
      short lowerTextFieldOption = drawingOptions.lowerTextField;
      String lowerTextField = "";
      switch (lowerTextFieldOption) {
        case 2:
          lowerTextField = phi.getAbbreviation();
          break;
        case 1:
          lowerTextField = phi.getName();
          break;
        case 3:
          lowerTextField = "";
          break;
        case 5:
          lowerTextField = "";
          break;
        case 4:
          lowerTextField = phi.getPhiState();
          break;
        case 6:
          lowerTextField = phi.getPhiType();
          break;
      }
      modelElement.setLowerText(lowerTextField);
    }
    PhiTable phiTable = fProcessFile.phiTable;
    PhiTypeTable phiTypeTable = fOrgFile.phiTypeTable;
    int phiTypeId = 0;
    // Mode 1 colors the shape from the phi type of the phi record; mode 2 keeps the default color
    // and loads the phi type's bitmap as a picture when its id is nonzero.
    switch (drawingOptions.drawMode) {
      case 1:
        if (modelId != 0) {
          phiTypeId = phiTable.getRecordById(modelId).typeId;
          if (phiTypeId != 0)
            color = phiTypeTable.getRecordById(phiTypeId).color;
        }
        break;
      case 2:
        if (modelId != 0) {
          phiTypeId = phiTable.getRecordById(modelId).typeId;
          if (phiTypeId != 0) {
            int bitmapId = phiTypeTable.getRecordById(phiTypeId).bitmapId;
            if (bitmapId != 0) picture = PictureData.getPicture(fOrgFile, bitmapId);
          }
        }
        break;
    }

    Brush brush = new Brush(color, 0, 5);
    if (modelElement == null) {
      modelElement = new Phi("","");
      // Phi placeholders are registered through addPhi rather than addProcessElement.
      fOwner.addPhi(modelElement);
    }
    return new ShapeView(anOwner, 7, modelElement, cell.x, cell.y, picture, brush);
  }

  private GlyphView getLine(DrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws IOException {
    int modelId = loWord(aDrawRecord.modelId);
    // a negative breakX means the line has no break point
    double breakX = aDrawRecord.breakX;
    // Dividing by the grid size turns breakX into columns; breakX 120 with grid size 20 gives 6.0.
    double gridSize = fProcessFile.drawTable.generalDrawingOptions.gridSize;
    if (breakX >= 0) {
      breakX /= gridSize;
    }

    // The line's (x1, y1) end is its source and (x2, y2) its target; each end is matched to a
    // shape record whose center lies in the same grid cell.
    Point sourceCell = getSourceLineCell(aDrawRecord);
    DrawStruct sourceRecord = getShapeRecordByCell(sourceCell);
    Point targetCell = getTargetLineCell(aDrawRecord);
    DrawStruct targetRecord = getShapeRecordByCell(targetCell);

    // If either end has no shape record, the build stops with an InternalError naming the missing
    // end or ends and the connection record id.
    if ((sourceRecord == null) || (targetRecord == null)) {
      String error = "ProcessViewReader.getLine:\n";
      if ((sourceRecord==null)&&(targetRecord==null))
        error = error + "source and target shapes";
      else if (sourceRecord==null)
        error = error + "source shape";
      else error = error + "target shape";
      error = error + " of the connection not found.\n";
      error = error + "Connection record id = " + aDrawRecord.id;
      throw new InternalError(error);
    } else {
      // A zero modelId keeps this blank Connector, which is not registered with the owning
      // process.
      ModelElement modelElement = new Connector("");
      if (modelId != 0) {
        // A line from a decision to an answer uses the answer record's model element; any other
        // line uses the connector for the line's own id.
        if ((sourceRecord.type == DECISION) && (targetRecord.type == ANSWER))
          modelElement = fProcessReader.getProcessElement(loWord(targetRecord.modelId));
        else
          modelElement = fProcessReader.getConnector(modelId);
      }
      boolean isNoChoice = false;
      // For a decision line that ends at a shape other than an answer, isNoChoice is true when the
      // line starts left of the decision's right quarter; with x1 100 and x2 180 the width is 80
      // and the threshold 160, so a start at 140 gives true and a start at 170 gives false.
      if ((sourceRecord.type == DECISION) && (targetRecord.type != ANSWER)) {
        int center = (int)(sourceRecord.x2 + sourceRecord.x1) / 2;
        int width = (int)(sourceRecord.x2 - sourceRecord.x1);
        if (aDrawRecord.x1 < sourceRecord.x2 - width / 4)
          isNoChoice = true;
      }
      // A shape record exists at the cell but produced no view. The connection is skipped by
      // returning null.
      ShapeView sourceShape = (ShapeView)fViewElements.get(new Integer(sourceRecord.id));
      if (sourceShape == null) return null;
      ShapeView targetShape = (ShapeView)fViewElements.get(new Integer(targetRecord.id));
      if (targetShape == null) return null;

      // Built only after both end views are found in fViewElements, which the shape pass in
      // createProcessView has already filled.
      ConnectionView connectionView = new ConnectionView(anOwner, 1, modelElement, isNoChoice, sourceShape, targetShape);
      // The stored break point is relative to the source shape's column; 6.0 columns with the
      // source at column 4 gives 2.0.
      if (breakX >= 0)
        connectionView.setBreakX(breakX - sourceShape.getCol());
      return connectionView;
    }
  }


  /**
   * Scans the whole draw table from index 0 on each call and returns the first non-line record
   * whose center cell equals aCell, so when two shapes share a cell the lower index wins; returns
   * null if none matches.
   */
  private DrawStruct getShapeRecordByCell(Point aCell) throws IOException {
    DrawTable drawTable = fProcessFile.drawTable;
    int count = drawTable.getRecordCount();
    for (int i = 0; i < count; i++) {
      DrawStruct drawRecord = drawTable.getRecord(i);
      if ((drawRecord.type != LINE) && (aCell.equals(getShapeCell(drawRecord)))) {
         return drawRecord; 
      }
    }
    return null;
  }


  private Point getSourceLineCell(DrawStruct aDrawRecord) {
    int x = (int)aDrawRecord.x1;
    int y = (int)aDrawRecord.y1;
    return getCellByPt(x, y);
  }

  private Point getTargetLineCell(DrawStruct aDrawRecord) {
    int x = (int)aDrawRecord.x2;
    int y = (int)aDrawRecord.y2;
    return getCellByPt(x, y);
  }

  private Point getShapeCell(DrawStruct aDrawRecord) {
    // A shape's cell is the cell of its bounding-box center, truncated to int before the grid
    // conversion.
    int x = (int)((aDrawRecord.x1 + aDrawRecord.x2) / 2);
    int y = (int)((aDrawRecord.y1 + aDrawRecord.y2) / 2);
    return getCellByPt(x,y);
  }

  private Point getCellByPt(int x, int y) {
    int gridSize = fProcessFile.drawTable.generalDrawingOptions.gridSize;
    short toolBoxMode = fProcessFile.drawTable.generalDrawingOptions.toolBoxMode;
    // Toolbox mode 2 subtracts 29 from x and mode 1 subtracts 23 from y; other modes leave the
    // point unchanged.
    switch (toolBoxMode) {
     case 2:
          x -= 29;
          break;
    case 1:
          y -= 23;
          break;
      }
    // Integer division picks the cell; with grid size 20 in mode 1, the point (105, 83) becomes
    // (105, 60) and then cell (5, 3). A grid size of zero would throw ArithmeticException.
    return(new Point(x/gridSize, y/gridSize));
  }

  private int loWord(long aValue) {
    // Keeps the low 16 bits; 0x00030005 yields 5.
    return (int)(aValue & 0x0000ffff);
  }


/****************** RoleInteraction *************************************/
  private GlyphView getRI(DrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws IOException {
    int modelId = loWord(aDrawRecord.modelId);
    DrawTable drawTable = fProcessFile.drawTable;
    // Uses the phi drawing options and the phi and phi type tables, keyed by the same low-word id,
    // for both color and picture.
    ElementDrawingOptions drawingOptions = drawTable.phiDrawingOptions;
    RoleInteraction modelElement = fProcessReader.getRI(modelId);
    Point cell = getShapeCell(aDrawRecord);
    Color color = drawingOptions.color;
    Picture picture = null;

    PhiTable phiTable = fProcessFile.phiTable;
    PhiTypeTable phiTypeTable = fOrgFile.phiTypeTable;
    int phiTypeId = 0;
    // Mode 1 colors the shape from the phi type and mode 2 loads the phi type's bitmap as a
    // picture, the same rules getPhi applies.
    switch (drawingOptions.drawMode) {
    case 1:
      if (modelId != 0) {
        phiTypeId = phiTable.getRecordById(modelId).typeId;
        if (phiTypeId != 0)
          color = phiTypeTable.getRecordById(phiTypeId).color;
      }
      break;
    case 2:
      if (modelId != 0) {
        phiTypeId = phiTable.getRecordById(modelId).typeId;
        if (phiTypeId != 0) {
          int bitmapId = phiTypeTable.getRecordById(phiTypeId).bitmapId;
          if (bitmapId != 0) picture = PictureData.getPicture(fOrgFile, bitmapId);
        }
      }
      break;
    }

    Brush brush = new Brush(color, 0, 5);
    if (modelElement == null) {
      modelElement = new RoleInteraction("","");
      // Like phi placeholders, the blank element is registered through addPhi.
      fOwner.addPhi(modelElement);
    }
    return new ShapeView(anOwner, 15, modelElement, cell.x, cell.y, picture, brush);
  }

   /*********************Role*************************************************/

  private GlyphView getRole(DrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws IOException {
	  int modelId = loWord(aDrawRecord.modelId);
    DrawTable drawTable = fProcessFile.drawTable;
    ElementDrawingOptions drawingOptions = drawTable.roleDrawingOptions;
    // The cast runs before the instanceof check, so an element of another type throws
    // ClassCastException here; a null result passes through and gets the placeholder below.
    Role modelElement = (Role)fProcessReader.getProcessElement(modelId);
    Point cell = getShapeCell(aDrawRecord);
    Color color = drawingOptions.color;
    Picture picture = null;
    Brush brush = new Brush(color, 0, 5);


    if (modelElement instanceof Role) {
      Role role = (Role)modelElement;
	    short lowerTextFieldOption = drawingOptions.lowerTextField;
	    String lowerTextField = "";
      // Option 1 shows the role's name and option 2 its type; other values leave the text empty.
      switch (lowerTextFieldOption) {
        case 1:
           lowerTextField = role.getName();
          break;
        case 2:
          lowerTextField = role.getType();
          break;
      }
      modelElement.setLowerText(lowerTextField);
    }

    if (modelElement == null) {
      modelElement = new Role("","");
      fOwner.addProcessElement(modelElement);
    }
    // The picture is never set here, so role views are built without one.
    return new ShapeView(anOwner, 12, modelElement, cell.x, cell.y, picture, brush);
  }






/*************************************************************/
	private GlyphView getAnnotation(DrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws IOException {
		int modelId = loWord(aDrawRecord.modelId);
		DrawTable drawTable = fProcessFile.drawTable;
		ElementDrawingOptions drawingOptions = drawTable.annotationDrawingOptions;
		ProcessElement modelElement = fProcessReader.getProcessElement(modelId);
		Point cell = getShapeCell(aDrawRecord);
		Color color = drawingOptions.color;
		Brush brush = new Brush(color, 0, 5);
		// The placeholder annotation gets the name "Annotation", empty notes and id 0 before it is
		// registered with the owning process.
		if (modelElement == null) {
      Annotation annotation = new Annotation();
      annotation.setName("Annotation");
      annotation.setNotes("");
      annotation.setId(0);
      modelElement = annotation;
			fOwner.addProcessElement(modelElement);
		}
	return new ShapeView(anOwner, 11, modelElement, cell.x, cell.y, null, brush);
	}

}
