/*
 * Turns a stored process drawing table into a ProcessView. Each draw record's type selects a
 * builder that finds the record's model element, picks a color and lower text from the table's
 * drawing options, and returns a ShapeView or ConnectionView placed on a grid cell. Coordinates
 * become cells by integer division by the grid size, and lines find their end shapes by matching
 * the cells of their start and end points against shape center cells. Built views are kept in
 * fViewElements by record id, which getLine reads, so all shapes are built before any line. When a
 * record's model element is missing, a blank model object is created, added to the Process and
 * wrapped in a new DB element, so the view still has an object to show.
 */
package com.dranetor.runtime.dbconverter;

import com.dranetor.runtime.dbserver.DBActivity;
import com.dranetor.runtime.dbserver.DBActivityGroup;
import com.dranetor.runtime.dbserver.DBAnnotation;
import com.dranetor.runtime.dbserver.DBBPROrg;
import com.dranetor.runtime.dbserver.DBChoice;
import com.dranetor.runtime.dbserver.DBConnector;
import com.dranetor.runtime.dbserver.DBDecision;
import com.dranetor.runtime.dbserver.DBDrawStruct;
import com.dranetor.runtime.dbserver.DBDrawTable;
import com.dranetor.runtime.dbserver.DBDuration;
import com.dranetor.runtime.dbserver.DBElement;
import com.dranetor.runtime.dbserver.DBElementDrawingOptions;
import com.dranetor.runtime.dbserver.DBExternalEntity;
import com.dranetor.runtime.dbserver.DBExternalProcess;
import com.dranetor.runtime.dbserver.DBFunction;
import com.dranetor.runtime.dbserver.DBGeneralDrawingOptions;
import com.dranetor.runtime.dbserver.DBGoto;
import com.dranetor.runtime.dbserver.DBMultiInstance;
import com.dranetor.runtime.dbserver.DBOrgExtEntity;
import com.dranetor.runtime.dbserver.DBOrgUnit;
import com.dranetor.runtime.dbserver.DBPhi;
import com.dranetor.runtime.dbserver.DBPhiType;
import com.dranetor.runtime.dbserver.DBProcess;
import com.dranetor.runtime.dbserver.DBRole;
import com.dranetor.runtime.dbserver.DBStop;
import com.dranetor.runtime.dbserver.DBSubProcess;
import com.dranetor.runtime.model.ActivityGroup;
import com.dranetor.runtime.model.Annotation;
import com.dranetor.runtime.model.Brush;
import com.dranetor.runtime.model.Choice;
import com.dranetor.runtime.model.ConnectionView;
import com.dranetor.runtime.model.Connector;
import com.dranetor.runtime.model.ExternalEntity;
import com.dranetor.runtime.model.ExternalProcess;
import com.dranetor.runtime.model.GlyphView;
import com.dranetor.runtime.model.Goto;
import com.dranetor.runtime.model.Label;
import com.dranetor.runtime.model.MultiChoiceDecision;
import com.dranetor.runtime.model.MultiInstance;
import com.dranetor.runtime.model.Pen;
import com.dranetor.runtime.model.Phi;
import com.dranetor.runtime.model.Picture;
import com.dranetor.runtime.model.Process;
import com.dranetor.runtime.model.ProcessView;
import com.dranetor.runtime.model.ProgramActivity;
import com.dranetor.runtime.model.Role;
import com.dranetor.runtime.model.ShapeView;
import com.dranetor.runtime.model.Stop;
import com.dranetor.runtime.model.StyleSheet;
import com.dranetor.runtime.model.SubProcess;

import java.awt.Color;
import java.awt.Point;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Serves one organization and one process. The views built are remembered in fViewElements, which
 * is never cleared, and the finished ProcessView is cached, so an instance builds its view at most
 * once.
 */
public class DBProcessViewReader
{
    /**
     * Maps a record id, as an Integer, to the view built for it. A later record with the same id
     * replaces the earlier entry. getLine reads shape entries from here to attach its two ends.
     */
    private Hashtable fViewElements = new Hashtable();      // Integer - GlyphView
    /**
     * Organization tables that drive colors (org units, functions, external entities, phi types).
     * Entries are looked up by id with getObject, which may return null.
     */
    private DBBPROrg fOrg;
    /**
     * Supplies the draw table and the model elements looked up by id. Its Process publisher object
     * is where every placeholder element is added.
     */
    private DBProcess fProcess;
    /**
     * Stays null until createProcessView returns normally, so a build that throws is tried again
     * on the next call.
     */
    private ProcessView fProcessView;
    
    /**
     * Draw-record type codes compared against DBDrawStruct.type. ACTIVITY_GROUP records, and
     * records of any code not listed, fall to the default branch of createProcessView and produce
     * no view there.
     */
    public static final int TASK =              1;  // Activity
    public static final int EXTERNAL_ENTITY =   3;
    public static final int SUBPROCESS =        4;
    public static final int EXTERNAL_PROCESS =  5;
    public static final int PHI =               6;  // Phi
    public static final int LINE =              7;  // connector
    public static final int DECISION =          8;  // Choice (MultiChoiceDecision)
    public static final int GOTO =              10; // Go to 
    public static final int STOP =              11; // stop
    public static final int ANSWER =            12; // Choice
    public static final int ANNOTATION =        13; // Annotation
    public static final int ROLE =              14; // Role
    public static final int ACTIVITY_GROUP =    15; // ActivityGroup
    public static final int MULTI_INSTANCE =    16; // MI
    public static final int ROLE_INTERACTION =  18; // Phi
    
    /**
     * Only stores its arguments. Nothing is read until getProcessView is called.
     */
    public DBProcessViewReader(DBBPROrg anOrg, DBProcess aProcess)
    {
        fOrg = anOrg;
        fProcess = aProcess;
    }

    /**
     * Builds on the first successful call and returns the same ProcessView afterwards. The draw
     * table is not read again.
     */
    public ProcessView getProcessView() throws java.io.IOException
    {
        if (fProcessView == null)
            fProcessView = createProcessView();
        return fProcessView;
    }

    /**
     * Sets the style sheet's normal and marker pens from the general drawing options. It then
     * sends each record to a builder chosen by its type and stores each non-null result under the
     * record id.
     */
    private ProcessView createProcessView() throws java.io.IOException
    {
        DBDrawTable drawTable = fProcess.getDrawTable();
        // This Process owns the view and receives any placeholder elements that the builders
        // create.
        ProcessView processView =new ProcessView(((Process) fProcess.getPublisherObj()));
        DBGeneralDrawingOptions drawingOptions = drawTable.generalDrawingOptions;
        // Each pen takes its color and width from the general options. The marked pen goes to the
        // style sheet as its marker pen.
        Pen defaultPen = new Pen(drawingOptions.nonMarkedPenColor, 0, drawingOptions.nonMarkedPenWidth);
        Pen markedPen = new Pen(drawingOptions.markedPenColor, 0, drawingOptions.markedPenWidth);
        StyleSheet styleSheet = processView.getStyleSheet();
        styleSheet.setPen(defaultPen);
        styleSheet.setMarkerPen(markedPen);

        // The count is read once, and both passes visit the indices from count-1 down to 0.
        int count = drawTable.getRecordCount(); 
        // Records are read from the last index down to the first, and each view is stored under
        // its record id as soon as it is built. Shapes are built in a first pass and lines in a
        // second, so getLine finds both end shapes in fViewElements whatever their index.
        for (int pass = 0; pass < 2; pass++)
        for (int i = count-1; i >= 0 ; i--)
        {
            DBDrawStruct drawRecord = drawTable.getRecord(i);
            // Skips lines in the first pass and every non-line in the second. For example, with a
            // shape at index 0 and a line at index 5, a single descending pass would reach the
            // line first, and its end view would not exist yet.
            if ((drawRecord.type == LINE) != (pass == 1))
                continue;
            // Stays null for unknown type codes, so nothing is stored for them.
            GlyphView view = null;
            switch(drawRecord.type)
            {
                case LINE:
                    view = getLine(drawRecord, processView, defaultPen);
                    break;
                case PHI:
                    view = getPhi(drawRecord, processView, defaultPen); 
                    break;
                case DECISION:
                    view = getDecision(drawRecord, processView, defaultPen); 
                    break;
                case ANSWER:
                    view = getAnswer(drawRecord, processView, defaultPen); 
                    break;
                case GOTO:
                    view = getGoto(drawRecord, processView, defaultPen); 
                    break;
                case STOP:
                    view = getStop(drawRecord, processView, defaultPen); 
                    break;
                case TASK:
                    view = getActivity(drawRecord, processView, defaultPen);
                    break;
                case SUBPROCESS:
                    view = getSubProcess(drawRecord, processView, defaultPen); 
                    break;
                case EXTERNAL_PROCESS:
                    // Only the low 16 bits of modelId select the element. If the element found is
                    // an external entity, the external-process record is drawn as an external
                    // entity.
                    DBElement modelElement = fProcess.getElementById(loWord(drawRecord.modelId));  
                    if(modelElement instanceof DBExternalEntity)   
                        view = getExternalEntity(drawRecord, processView, defaultPen); 
                    else
                        view = getExternalProcess(drawRecord, processView, defaultPen);
                    break;
                case EXTERNAL_ENTITY:
                    view = getExternalEntity(drawRecord, processView, defaultPen); 
                    break;
                case ROLE:
                    view = getRole(drawRecord, processView, defaultPen); 
                    break;
                case ANNOTATION:
                    view = getAnnotation(drawRecord, processView, defaultPen); 
                    break;
                case MULTI_INSTANCE:
                    view = getMultiInstance(drawRecord, processView, defaultPen); 
                    break;
                case ROLE_INTERACTION:
                    view = getRI(drawRecord, processView, defaultPen); 
                    break;
                default:
                    break;
            }
            // A builder can return null, as getLine does when an end view is missing. Such records
            // leave no entry.
            if (view != null)
                fViewElements.put(new Integer(drawRecord.id), view);
        }
        return processView;
    }

    /**
     * Builds the ShapeView of a task record at its center cell. When the element is a DBActivity,
     * the lower text is chosen by the activity options' lowerTextField code and set on the
     * publisher object. For drawMode 1 or 2, the brush color also becomes the color of the
     * activity's org unit or function. Otherwise the options color is used.
     */
    private GlyphView getActivity(DBDrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws java.io.IOException
    {
        int modelId = loWord(aDrawRecord.modelId);
        DBDrawTable drawTable = fProcess.getDrawTable();
        DBElementDrawingOptions drawingOptions = drawTable.getActivityDrawingOptions();
        DBElement modelElement = fProcess.getElementById(modelId);
        Point cell = getShapeCell(aDrawRecord);
        Color color = drawingOptions.color;
        
        if(modelElement instanceof DBActivity)
        {
        
            DBActivity aactivity = (DBActivity) modelElement;
            // Codes 1 to 8 pick the source. Code 6 and any code outside 1 to 8 leave the text
            // empty.
            short lowerTextFieldOption = drawingOptions.lowerTextField;
            String lowerTextField = "";
        
            switch (lowerTextFieldOption)
            {
                case 1:
                    lowerTextField = aactivity.getName();
                    break;
                case 2:
                    lowerTextField = aactivity.getAbbreviation();
                    break;
                case 3:
                    lowerTextField = aactivity.getRole();
                    break;
                case 4:
                    lowerTextField = aactivity.getOrgUnit();
                    break;
                case 5:
                    // Elapsed and working durations are joined with their unit descriptions. For
                    // example, elapsed 3 and working 2 give "3 <unit> E2 <unit> W".
                    DBDuration e = aactivity.getElapsedDurationInDur();
                    DBDuration w = aactivity.getWorkingDurationInDur();
                    lowerTextField = (new StringBuffer()).append(e.getDuration()).append(" ").append(e.getDurationUniDesc()).append(" E").append(w.getDuration()).append(" ").append(w.getDurationUniDesc()).append(" W").toString();
                    break;
                case 6:
                    lowerTextField = "";
                    break;
                case 7:
                    lowerTextField = aactivity.getFunction();
                    break;
                case 8:
                    lowerTextField = aactivity.getApplication();
                    break;
                default:
                    break;
            }
        
            // A getter may return null. It is turned into the empty string so that trim does not
            // throw.
            if(lowerTextField == null)
                lowerTextField = "";
            modelElement.getPublisherObj().setLowerText(lowerTextField.trim());
        
            // To get the color
            if (modelId != 0)
            {
                // Only reached for a non-zero model id. drawMode 1 colors by the activity's org
                // unit and drawMode 2 by its function. Any other mode, a zero reference id or a
                // failed lookup keeps the options color.
                switch (drawingOptions.drawMode)
                {   
                    case 1:
                        int orgUnitId = aactivity.getOrgUnitId();
                        if (orgUnitId != 0)
                        {
                            Vector orgUnits = fOrg.getOrgUnits();
                            DBOrgUnit orgUnit = (DBOrgUnit) fOrg.getObject(orgUnits, orgUnitId);
                            if (orgUnit != null)
                                color = orgUnit.getColor();
                        }
                        break;
                    case 2:
                        int functionId = aactivity.getFunctionId();
                        if (functionId != 0)
                        {
                            Vector functions = fOrg.getOrgFunctions();
                            DBFunction function = (DBFunction) fOrg.getObject(functions, functionId);
                            if (function != null)
                                color = function.getColor();
                        }
                        break;
                }       // end of switch (drawMode)
            }       // end of if modelId != 0
        }        
        // When no element has this id, a blank ProgramActivity is added to the Process and wrapped
        // in a new DBActivity. An element of some other type is used as found, with no lower text
        // and the options color.
        if(modelElement == null)
        {
            ProgramActivity act = new ProgramActivity("", "", "");
            ((Process) fProcess.getPublisherObj()).addProcessElement(act);
            modelElement = new DBActivity(fProcess);
            modelElement.setPublisherObj(act);
        }  
        Brush brush = new Brush(color, 0, 5);
            
        // The view is placed at the cell of the record's midpoint, and no picture is passed.
        return new ShapeView(anOwner, 2, modelElement.getPublisherObj(), cell.x, cell.y, null, brush);
    }

    /**
     * Handles sub-process records in the same way as getActivity, using the sub-process options.
     * The color comes from the org unit (drawMode 1) or the function (drawMode 2). The lower text
     * is set on both the DB element and its publisher object.
     */
    private GlyphView getSubProcess(DBDrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws java.io.IOException
    {
        int modelId = loWord(aDrawRecord.modelId);
        DBDrawTable drawTable = fProcess.getDrawTable();
        DBElementDrawingOptions drawingOptions = drawTable.getSubProcessDrawingOptions();
        DBElement modelElement = fProcess.getElementById(modelId);
        Point cell = getShapeCell(aDrawRecord);
        Color color = drawingOptions.color;
	if(modelElement instanceof DBSubProcess)
	{   	
            DBSubProcess subProcess = (DBSubProcess) modelElement;
        	Vector orgUnitTable = fOrg.getOrgUnits();
        	// Each mode needs a non-zero model id, a non-zero reference id and a successful lookup
        	// in fOrg before the options color is replaced.
        	switch(drawingOptions.drawMode)
        	{
                case 1:
                    int orgUnitId;
                    if (modelId != 0)
                    {
                        orgUnitId = subProcess.getOrgUnitId();
                        if (orgUnitId != 0)
                        {
                            DBOrgUnit orgUnit = (DBOrgUnit) fOrg.getObject(orgUnitTable, orgUnitId);
                            if (orgUnit != null)
	                        color = orgUnit.getColor();
                        }
                    }
                    break;
                case 2:
                    int functionId;
                    if (modelId != 0)
                    {
                        functionId = subProcess.getFunctionId();
                        if (functionId != 0)
                        {
                            Vector functions = fOrg.getFunctions();
                            DBFunction function = (DBFunction) fOrg.getObject(functions, functionId);
                            if (function != null)
                                color = function.getColor();
                        }
                    }
                break;
        	}   
                Brush brush = new Brush(color, 0, 5);
        	// Codes 1 to 5 and code 7 pick the text. Code 5 uses the same elapsed/working format
        	// as activities. Any other code leaves the text empty.
        	short lowerTextFieldOption = drawingOptions.lowerTextField;
        	String lowerTextField = "";
        	switch(lowerTextFieldOption)
        	{
                case 1:
	            lowerTextField = subProcess.getName();
                    break;
                case 2:
	            lowerTextField = subProcess.getAbbreviation();
                    break;
                case 3:
	            lowerTextField = subProcess.getRole();
                    break;
                case 4:
	            lowerTextField = subProcess.getOrgUnit();
                    break;
                case 5:
	           	DBDuration e = subProcess.getElapsedDurationInDur();
		    	DBDuration w = subProcess.getWorkingDurationInDur();
		    	lowerTextField = (new StringBuffer()).append(e.getDuration()).append(" ").append(e.getDurationUniDesc()).append(" E").append(w.getDuration()).append(" ").append(w.getDurationUniDesc()).append(" W").toString();
                    break;
                case 7:
	            lowerTextField = subProcess.getFunction();
                    break;
           	}
           	if(lowerTextField == null)
           	    lowerTextField = "";           	
           	modelElement.setLowerText(lowerTextField.trim());
       	    modelElement.getPublisherObj().setLowerText(lowerTextField.trim());	
       	}
       	
       	// When the element is missing, a blank SubProcess is added to the Process and wrapped in a
       	// new DBSubProcess.
       	if(modelElement == null)
        {
            SubProcess obj = new SubProcess("", "");
            ((Process) fProcess.getPublisherObj()).addProcessElement(obj);
            modelElement = new DBSubProcess(fProcess);
            modelElement.setPublisherObj(obj);
        }  
        Brush brush = new Brush(color, 0, 5);

        return new ShapeView(anOwner, 4, modelElement.getPublisherObj(), cell.x, cell.y, null, brush);
    }

    /**
     * Colors an external-entity record by the organization's external entity, found through the
     * element's pool code, when drawMode is 1. Other modes, a zero id or a failed lookup keep the
     * options color. No lower text is set here.
     */
    private GlyphView getExternalEntity(DBDrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws java.io.IOException
    {
        int modelId = loWord(aDrawRecord.modelId);
        DBDrawTable drawTable = fProcess.getDrawTable();
        DBElementDrawingOptions drawingOptions = drawTable.externalDrawingOptions;
        DBElement modelElement = fProcess.getElementById(modelId);
        Point cell = getShapeCell(aDrawRecord);
        Color color = drawingOptions.color;

        if(modelElement instanceof DBExternalEntity)
        {

            DBExternalEntity externalElement = (DBExternalEntity) modelElement;
            switch (drawingOptions.drawMode)
            {
                case 1:
                    Vector externalEntityTable = fOrg.getOrgExtEntities();

                    if (modelId != 0)
                    {
                        int extEntid = externalElement.getPoolCode();
                        if (extEntid != 0)
                        {
                            DBOrgExtEntity extEntity = (DBOrgExtEntity) fOrg.getObject(externalEntityTable, extEntid);
                            if (extEntity != null)
                                color = extEntity.getColor();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        Brush brush = new Brush(color, 0, 5);
        // When the element is missing, a blank ExternalEntity is added to the Process and wrapped
        // in a new DBExternalEntity.
        if(modelElement == null)
        {
            ExternalEntity obj = new ExternalEntity("", "");
            ((Process) fProcess.getPublisherObj()).addProcessElement(obj);
            modelElement = new DBExternalEntity(fProcess);
            modelElement.setPublisherObj(obj);
        }
        return new ShapeView(anOwner, 6, modelElement.getPublisherObj(), cell.x, cell.y, null, brush);
    }

    /**
     * Uses the same color rule as getExternalEntity, but looks the entity up through the element's
     * external-entity id. It also sets the lower text on the element and on its publisher object.
     */
    private GlyphView getExternalProcess(DBDrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws java.io.IOException
    {
        int modelId = loWord(aDrawRecord.modelId);
        DBDrawTable drawTable = fProcess.getDrawTable();
        DBElementDrawingOptions drawingOptions = drawTable.externalProcessDrawingOptions;
        DBElement modelElement = fProcess.getElementById(modelId);
        Point cell = getShapeCell(aDrawRecord);
        Color color = drawingOptions.color;
        if(modelElement instanceof DBExternalProcess)
        { 	
            DBExternalProcess externalProcess = (DBExternalProcess) modelElement;
        	switch (drawingOptions.drawMode)
        	{
	            case 1:
	                    Vector externalEntityTable = fOrg.getOrgExtEntities();
	                    if (modelId != 0)
	                    {
	                        int extEntid = externalProcess.getExternalEntityId();
	                        if (extEntid != 0)
	                        {
	                            DBOrgExtEntity extEntity = (DBOrgExtEntity) fOrg.getObject(externalEntityTable, extEntid);
	                            if (extEntity != null)
	                                color = extEntity.getColor();
	                        }
	                    }
	                    break;
	            default:
	        		break;
        	}
        	Brush brush = new Brush(color, 0, 5);
                short lowerTextFieldOption = drawingOptions.lowerTextField;
                String lowerTextField = "";
                // Code 3 shows only the elapsed duration, so 3 gives "3 <unit> E". Code 4 shows
                // the external entity. Codes other than 1 to 4 give empty text.
                switch(lowerTextFieldOption)
                {
                    case 1:
                        lowerTextField = externalProcess.getName();
                        break;
                    case 2:
                        lowerTextField = externalProcess.getAbbreviation();
                        break;
                    case 3:
                        DBDuration e = externalProcess.getElapsedDurationInDur();
                        lowerTextField = (new StringBuffer()).append(e.getDuration()).append(" ").append(e.getDurationUniDesc()).append(" E").toString();
                        break;
                    case 4:
                        lowerTextField = externalProcess.getExternalEntity();
                        break;
                    default: break;
                }
                if(lowerTextField == null)
                    lowerTextField = "";           	
                modelElement.setLowerText(lowerTextField.trim());
                modelElement.getPublisherObj().setLowerText(lowerTextField.trim());	
        }
        Brush brush = new Brush(color, 0, 5);
        // When the element is missing, a blank ExternalProcess is added to the Process and wrapped
        // in a new DBExternalProcess.
        if(modelElement == null)
        {
            ExternalProcess obj = new ExternalProcess("", "");
            ((Process) fProcess.getPublisherObj()).addProcessElement(obj);
            modelElement = new DBExternalProcess(fProcess);
            modelElement.setPublisherObj(obj);
        }

        return new ShapeView(anOwner, 3, modelElement.getPublisherObj(), cell.x, cell.y, null, brush);
    }

    /**
     * Decision records take only the decision options color and get no lower text. A missing
     * element becomes a new MultiChoiceDecision, constructed with false and empty strings.
     */
    private GlyphView getDecision(DBDrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws java.io.IOException
    {
        int modelId = loWord(aDrawRecord.modelId);
        DBDrawTable drawTable = fProcess.getDrawTable();
        DBElementDrawingOptions drawingOptions = drawTable.decisionDrawingOptions;
        DBElement modelElement = fProcess.getElementById(modelId);
        Point cell = getShapeCell(aDrawRecord);
        Color color = drawingOptions.color;
        Brush brush = new Brush(color, 0, 5);
        if(modelElement == null)
        {
            MultiChoiceDecision obj = new MultiChoiceDecision(false, "", "");
            ((Process) fProcess.getPublisherObj()).addProcessElement(obj);
            modelElement = new DBDecision(fProcess);
            modelElement.setPublisherObj(obj);
        }
        return new ShapeView(anOwner, 5, modelElement.getPublisherObj(), cell.x, cell.y, null, brush);
    }
        
    /**
     * Go-to records use the node drawing options. The lower text is the name (code 1) or the
     * description (code 2) and is empty for any other code.
     */
    private GlyphView getGoto(DBDrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws java.io.IOException
    {
        int modelId = loWord(aDrawRecord.modelId);
        DBDrawTable drawTable = fProcess.getDrawTable();
        DBElementDrawingOptions drawingOptions = drawTable.nodeDrawingOptions;
        DBElement modelElement = fProcess.getElementById(modelId);
        Point cell = getShapeCell(aDrawRecord);
        Color color = drawingOptions.color;
        Brush brush = new Brush(color, 0, 5);

        if(modelElement instanceof DBGoto)
        {
            DBGoto go = (DBGoto)modelElement;
            short lowerTextFieldOption = drawingOptions.lowerTextField;
            String lowerTextField = "";
            switch(lowerTextFieldOption)
            {
                case 1:
                    lowerTextField = go.getName();
                    break;
                case 2:
                    lowerTextField = go.getDescription();
                    break;
                default:
                    break;
            }
            if(lowerTextField == null)
                lowerTextField = "";           	
            modelElement.setLowerText(lowerTextField.trim());
            modelElement.getPublisherObj().setLowerText(lowerTextField.trim());	
        }
	  
        // When the element is missing, a Goto around an empty Label is added to the Process.
        if(modelElement == null)
        {
            Goto obj = new Goto(new Label("", ""));
            ((Process) fProcess.getPublisherObj()).addProcessElement(obj);
            modelElement = new DBGoto(fProcess);
            modelElement.setPublisherObj(obj);
        }
        return new ShapeView(anOwner, 8, modelElement.getPublisherObj(), cell.x, cell.y, null, brush);
    }
        
    /**
     * Stop records take only the stop options color. A missing element becomes a new Stop added to
     * the Process.
     */
    private GlyphView getStop(DBDrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws java.io.IOException
    {
        int modelId = loWord(aDrawRecord.modelId);
        DBDrawTable drawTable = fProcess.getDrawTable();
        DBElementDrawingOptions drawingOptions = drawTable.stopDrawingOptions;
        DBElement modelElement = fProcess.getElementById(modelId);
        Point cell = getShapeCell(aDrawRecord);
        Color color = drawingOptions.color;
        Brush brush = new Brush(color, 0, 5);
        if(modelElement == null)
        {
            Stop obj = new Stop();
            ((Process) fProcess.getPublisherObj()).addProcessElement(obj);
            modelElement = new DBStop(fProcess);
            modelElement.setPublisherObj(obj);
        }
        return new ShapeView(anOwner, 9, modelElement.getPublisherObj(), cell.x, cell.y, null, brush);
    }
        
    /**
     * Answer records are drawn from choice elements. Lower text code 1 shows the choice name and
     * code 2 its percent, so 40 becomes "40%". Any other code leaves the text empty.
     */
    private GlyphView getAnswer(DBDrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws java.io.IOException
    {
        int modelId = loWord(aDrawRecord.modelId);
        DBDrawTable drawTable = fProcess.getDrawTable();
        DBElementDrawingOptions drawingOptions = drawTable.answerDrawingOptions;
        DBElement modelElement = fProcess.getElementById(modelId);
        Point cell = getShapeCell(aDrawRecord);
        Color color = drawingOptions.color;
        Brush brush = new Brush(color, 0, 5);
        
	if(modelElement instanceof DBChoice)
        {
            DBChoice choice = (DBChoice)modelElement;
            short lowerTextFieldOption = drawingOptions.lowerTextField;
            String lowerTextField = "";
            switch (lowerTextFieldOption)
            {
                case 1:
                    lowerTextField = choice.getName();
                    break;
                case 2:
                    lowerTextField = (new StringBuffer()).append(choice.getPercent()).append("%").toString();
                    break;
                default:
                    break;
            }       
            if(lowerTextField == null)
                lowerTextField = "";
            modelElement.setLowerText(lowerTextField.trim());
            modelElement.getPublisherObj().setLowerText(lowerTextField.trim());
        
        }
        // The placeholder Choice is made through a new MultiChoiceDecision constructed with true.
        // Only the choice is added to the Process.
        if(modelElement == null)
        {
            MultiChoiceDecision mcd = new MultiChoiceDecision(true, "", "");
            Choice obj = mcd.createChoice("", "");
            ((Process) fProcess.getPublisherObj()).addProcessElement(obj);
            modelElement = new DBChoice(fProcess);
            modelElement.setPublisherObj(obj);
        }
        return new ShapeView(anOwner, 10, modelElement.getPublisherObj(), cell.x, cell.y, null, brush);
    }

    /**
     * Phi records are found with getPhiById rather than getElementById. drawMode 1 colors the
     * brush by the phi type. drawMode 2 keeps the options color and instead asks pic_data for the
     * phi type's bitmap, which becomes the view's picture.
     */
    private GlyphView getPhi(DBDrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws java.io.IOException
    {
        int modelId = loWord(aDrawRecord.modelId);
        DBDrawTable drawTable = fProcess.getDrawTable();
        DBElementDrawingOptions drawingOptions = drawTable.phiDrawingOptions;
        DBPhi modelElement = fProcess.getPhiById(modelId);
        Point cell = getShapeCell(aDrawRecord);
        Color color = drawingOptions.color;
        Picture picture = null;
        
        // modelElement is declared as DBPhi, so this test only rules out null.
        if(modelElement instanceof DBPhi)
        {
            DBPhi phi = modelElement;
            // A non-zero answer code on the draw record overwrites the phi's state id on the model
            // element and hands the state on to the phi. This happens before the lower text is
            // chosen, so option 4 shows the updated state.
            if (aDrawRecord.ans_code != 0) {
                modelElement.setPhiStateId(aDrawRecord.ans_code);
                ((Phi) modelElement.getPublisherObj()).setPhiState(modelElement.getPhiState());
            }
            // Codes 1, 2, 4 and 6 select the name, abbreviation, state and type. Codes 3, 5 and
            // any others give empty text.
            short lowerTextFieldOption = drawingOptions.lowerTextField;
            String lowerTextField = "";
            switch(lowerTextFieldOption)
            {
                case 1:
                    lowerTextField = phi.getName();
                    break;
                case 2:
                    lowerTextField = phi.getAbbreviation();
                    break;
                case 3:
                    lowerTextField = "";
                    break;
                case 4:
                    lowerTextField = phi.getPhiState();
                    break;
                case 5:
                    lowerTextField = "";
                    break;
                case 6:
                    lowerTextField = phi.getPhiType();
                    break;
                default:
                    break;
            }
            if(lowerTextField == null)
                lowerTextField = "";           	
            modelElement.setLowerText(lowerTextField.trim());
            modelElement.getPublisherObj().setLowerText(lowerTextField.trim());
        
            // The phi type must be found in fOrg's phi type table. A zero model id or a zero type
            // id skips the lookup.
            Vector phiTypes = fOrg.getPhiTypes();
            int phiTypeId = 0;
            switch(drawingOptions.drawMode)
            {
	        case 1:
	            if(modelId != 0)
	            {
                        phiTypeId = phi.getPhiTypeId();
                        if(phiTypeId != 0)
                        {
	                    DBPhiType phiType = (DBPhiType)fOrg.getObject(phiTypes, phiTypeId);
	                    if(phiType != null)
	                    	color = phiType.getColor();
                        }
	            }
	            break;
	        case 2:
	            if(modelId != 0)
	            {
                        phiTypeId = phi.getPhiTypeId();
                        if(phiTypeId != 0 && phiTypeId != 0)
                        {
	                    DBPhiType phiType = (DBPhiType)fOrg.getObject(phiTypes, phiTypeId);
	                    if(phiType != null)
	                    {
	                    	int bitmapId = phiType.getBitmapId();
	                    	// A zero bitmap id leaves picture null, so the view has no picture.
	                    	if(bitmapId != 0)
	                        	picture = pic_data.getPicture(fOrg, bitmapId);
	                    }
	            	}
                    }
	            break;
            }
        }
        Brush brush = new Brush(color, 0, 5);
        // A missing phi is registered with addPhi, not addProcessElement.
        if(modelElement == null)
        {
            Phi obj = new Phi("", "");
            ((Process) fProcess.getPublisherObj()).addPhi(obj);
            modelElement = new DBPhi(fProcess);
            modelElement.setPublisherObj(obj);
        }
        return new ShapeView(anOwner, 7, modelElement.getPublisherObj(), cell.x, cell.y, picture, brush);
    }

    /**
     * Builds a ConnectionView between the shapes whose center cells hold the line's start and end
     * points. It throws InternalError when either end has no shape record and returns null when
     * either shape record has no view. Otherwise it picks the model element, the no-choice flag
     * and the break position.
     */
    private GlyphView getLine(DBDrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws java.io.IOException
    {
        int modelId = loWord(aDrawRecord.modelId);
        double breakX = aDrawRecord.breakX;
        double gridSize = fProcess.getDrawTable().generalDrawingOptions.gridSize;
        // A negative breakX means no break and is left unchanged. Otherwise it becomes grid units,
        // so 100 with grid size 20 gives 5.
        if (breakX >= 0)
            breakX = breakX/gridSize;
        // The start point (x1, y1) and end point (x2, y2) are each mapped to a cell and then
        // matched to a shape record.
        Point sourceCell = getSourceLineCell(aDrawRecord);
        DBDrawStruct sourceRecord = getShapeRecordByCell(sourceCell);
        Point targetCell = getTargetLineCell(aDrawRecord);
        DBDrawStruct targetRecord = getShapeRecordByCell(targetCell);
        
	if(sourceRecord == null || targetRecord == null) 
	{
            String error = "DBProcessViewReader.getLine:\n";
            if (sourceRecord == null && targetRecord == null)
                error = (new StringBuffer()).append(error).append("source and target shapes").toString();
            else
                if (sourceRecord == null)
                    error = (new StringBuffer()).append(error).append("source shape").toString();
                else
                    error = (new StringBuffer()).append(error).append("target shape").toString();
            error = (new StringBuffer()).append(error).append(" of the connection not found.\n").toString();
            error = (new StringBuffer()).append(error).append("Connection record id = ").append(aDrawRecord.id).toString();
            // The message names the missing end, or both ends, and the connection's record id.
            throw new InternalError(error);
        }
	DBElement modelElement = new DBConnector(fProcess);
	// A line from a decision to an answer takes the answer's element as its model. Any other line
	// takes the connector with this record's model id.
	if (sourceRecord.type == DECISION && targetRecord.type == ANSWER)
            modelElement = fProcess.getElementById(loWord(targetRecord.modelId));
	else
            modelElement = fProcess.getConnectorById(modelId);

        boolean isNoChoice = false;
        // For a decision source with a non-answer target, a line that starts left of the point a
        // quarter width in from the decision's right edge is the no-choice branch. For example, x1
        // = 100 and x2 = 180 give width 80 and a limit of 160, so a line starting at 150 is
        // marked.
        if (sourceRecord.type == DECISION && targetRecord.type != ANSWER)
        {
            int center = (int)(sourceRecord.x2 + sourceRecord.x1)/2;
            int width = (int)(sourceRecord.x2 - sourceRecord.x1);
            if (aDrawRecord.x1 < sourceRecord.x2 - width/4)
                isNoChoice = true;
        }
        // Both end views must already be in fViewElements. The main loop builds all shapes before
        // any line, so a missing end view means that shape produced no view.
        ShapeView sourceShape = (ShapeView) fViewElements.get(new Integer(sourceRecord.id));
        // A shape record whose type has no builder still matches by cell but has no view, so no
        // connection is made for it.
        if (sourceShape == null)
            return null;
        ShapeView targetShape = (ShapeView) fViewElements.get(new Integer(targetRecord.id));
        if (targetShape == null)
            return null;
    
	// When no connector has this id, a blank Connector is registered with addConnector and wrapped
	// in a new DBConnector.
	if(modelElement == null)
       	{
	    Connector con = new Connector("");
	    ((Process) fProcess.getPublisherObj()).addConnector(con);
            modelElement = new DBConnector(fProcess);
    	    modelElement.setPublisherObj(con);
	 }
         ConnectionView connectionView = new ConnectionView(anOwner, 1, modelElement.getPublisherObj(), isNoChoice, sourceShape, targetShape);
        // The break is stored relative to the source column. With breakX 5 and source column 3 it
        // becomes 2.
        if (breakX >= 0)
            connectionView.setBreakX(breakX - sourceShape.getCol());
        return connectionView;
    }

    /**
     * Scans the whole table from index 0 and returns the first record that is neither a line nor
     * an activity group and whose center cell equals aCell, or null if none does. When two shapes
     * share a cell, the one with the lower index wins. Each call is one full pass, so line
     * handling grows with the number of lines times the number of records.
     */
    private DBDrawStruct getShapeRecordByCell(Point aCell) throws java.io.IOException
    {
        DBDrawTable drawTable = fProcess.getDrawTable();
        int count = drawTable.getRecordCount();
        for (int i = 0; i < count; i++)
        {
            DBDrawStruct drawRecord = drawTable.getRecord(i);
            if (drawRecord.type != LINE && drawRecord.type != ACTIVITY_GROUP && aCell.equals(getShapeCell(drawRecord)))
                return drawRecord;
        }
        return null;
    }
    
    private Point getSourceLineCell(DBDrawStruct aDrawRecord)
    {
        // Truncates the start point to int before mapping it to a cell.
        int x = (int)aDrawRecord.x1;
        int y = (int)aDrawRecord.y1;
        return getCellByPt(x, y);
    }

    private Point getTargetLineCell(DBDrawStruct aDrawRecord)
    {
        // Truncates the end point to int before mapping it to a cell.
        int x = (int)aDrawRecord.x2;
        int y = (int)aDrawRecord.y2;
        return getCellByPt(x, y);
    }

    /**
     * Uses the midpoint of the record's two corners. For example, x1 = 40, x2 = 80, y1 = 20, y2 =
     * 60 with grid size 20 give the point (60, 40) and the cell (3, 2).
     */
    private Point getShapeCell(DBDrawStruct aDrawRecord)
    {
        int x = (int)((aDrawRecord.x1 + aDrawRecord.x2)/2L);
        int y = (int)((aDrawRecord.y1 + aDrawRecord.y2)/2L);
        return getCellByPt(x, y);
    }

    /**
     * Integer division by the grid size. With size 20, every coordinate from 0 to 19 lands in cell
     * 0. Small negative values also round toward zero, into cell 0. A grid size of 0 throws
     * ArithmeticException.
     */
    private Point getCellByPt(int x, int y)
    {
        int gridSize = fProcess.getDrawTable().generalDrawingOptions.gridSize;
        return new Point(x/gridSize, y/gridSize);
    }

    /**
     * Keeps the low 16 bits, so 0x00030007 gives 7. Every model id used for a lookup here passes
     * through this method.
     */
    private int loWord(long aValue)
    {
        return (int)(aValue & 0xffffL);
    }

    /**
     * Role-interaction records are looked up as phis and drawn with the PI drawing options color
     * and no picture. A missing phi is added through addPhi.
     */
    private GlyphView getRI(DBDrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws java.io.IOException
    {
        int modelId = loWord(aDrawRecord.modelId);
        DBDrawTable drawTable = fProcess.getDrawTable();
        DBElementDrawingOptions drawingOptions = drawTable.getPIDrawingOptions();
        DBPhi modelElement = fProcess.getPhiById(modelId);
        Point cell = getShapeCell(aDrawRecord);
        Color color = drawingOptions.color;
        Picture picture = null;
        Brush brush = new Brush(color, 0,5);
        short lowerTextFieldOption = drawingOptions.lowerTextField;
        short upperTextFieldOption = drawingOptions.upperTextField;
        String lowerTextField = "";
        String upperTextField = "";
        
        if(modelElement instanceof DBPhi )
        {
            switch (lowerTextFieldOption)
            {
                case 1:
                    lowerTextField = modelElement.getName();
                    break;
                default: break;
            }
            switch (upperTextFieldOption)
            {
                case 1:
                    upperTextField = modelElement.getName();
                    break;
                default: break;
            }
	  }
          
	  if(modelElement == null)
          {
              Phi obj = new Phi("", "");
              ((Process) fProcess.getPublisherObj()).addPhi(obj);
              modelElement = new DBPhi(fProcess);
              modelElement.setPublisherObj(obj);
          }
          return new ShapeView(anOwner, 15, modelElement.getPublisherObj(), cell.x, cell.y, picture, brush);
    }
    
    /**
     * Turns an activity-group record into one ShapeView for each grid cell of its rectangle. All
     * these views share one ActivityGroup publisher object, whose upper-left and lower-right cells
     * are set from the record's two corner points. A missing element becomes a new ActivityGroup
     * added to the Process.
     */
    private Vector getActivityGroup(DBDrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws java.io.IOException
    {
        int modelId = loWord(aDrawRecord.modelId);
        DBDrawTable drawTable = fProcess.getDrawTable();
        DBElementDrawingOptions drawingOptions = drawTable.getActivityGroupDrawingOptions();
        DBElement modelElement = fProcess.getElementById(modelId);
        Point UpperLeftCell = getCellByPt((int)aDrawRecord.x1, (int)aDrawRecord.y1);
        Color color = drawingOptions.color;
        Picture picture = null;
        Brush brush = new Brush(color, 0,5);
        short lowerTextFieldOption = drawingOptions.lowerTextField;
        short upperTextFieldOption = drawingOptions.upperTextField;
        String lowerTextField = "";
        String upperTextField = "";
        
        if(modelElement instanceof DBActivityGroup)
        {
            switch (lowerTextFieldOption)
            {
                case 1:
                    lowerTextField = modelElement.getName();
                    break;
                default: break;
            }
            switch (upperTextFieldOption)
            {
                case 1:
                    upperTextField = modelElement.getName();
                    break;
                default: break;
            }
	  }
          
	  if(modelElement == null)
          {
              ActivityGroup obj = new ActivityGroup();
              ((Process) fProcess.getPublisherObj()).addProcessElement(obj);
              modelElement = new DBActivityGroup(fProcess);
              modelElement.setPublisherObj(obj);
          }
          Point LowerRightCell = getCellByPt((int)aDrawRecord.x2, (int)aDrawRecord.y2);
          ((ActivityGroup) modelElement.getPublisherObj()).setUpperLeft(UpperLeftCell.x, UpperLeftCell.y);
          ((ActivityGroup) modelElement.getPublisherObj()).setLowerRight(LowerRightCell.x, LowerRightCell.y);
          // For example, corners in cells (1, 2) and (3, 3) give 3 columns by 2 rows, so six
          // views.
          Vector cells = getAllCells(UpperLeftCell, LowerRightCell);
          Vector shapes = new Vector();
          for(int i=0; i< cells.size(); i++)
          {
              Point acell = (Point)cells.elementAt(i);
              shapes.addElement(new ShapeView(anOwner, 13, modelElement.getPublisherObj(), acell.x, acell.y, picture, brush)); 
          }
          return shapes;          
    }                                
    
    /**
     * Multi-instance records take the options color and no picture. A missing element becomes a
     * new MultiInstance added to the Process.
     */
    private GlyphView getMultiInstance(DBDrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws java.io.IOException
    {	
        int modelId = loWord(aDrawRecord.modelId);
        DBDrawTable drawTable = fProcess.getDrawTable();
        DBElementDrawingOptions drawingOptions = drawTable.getMultiInstanceDrawingOptions();
        DBElement modelElement = fProcess.getElementById(modelId);
        Point cell = getShapeCell(aDrawRecord);
        Color color = drawingOptions.color;
        Picture picture = null;
        Brush brush = new Brush(color, 0,5);
        short lowerTextFieldOption = drawingOptions.lowerTextField;
        short upperTextFieldOption = drawingOptions.upperTextField;
        String lowerTextField = "";
        String upperTextField = "";
        
        if(modelElement instanceof DBMultiInstance )
        {
            switch (lowerTextFieldOption)
            {
                case 1:
                    lowerTextField = modelElement.getName();
                    break;
                default: break;
            }
            switch (upperTextFieldOption)
            {
                case 1:
                    upperTextField = modelElement.getName();
                    break;
                default: break;
            }
	  }
          
	  if(modelElement == null)
          {
              MultiInstance obj = new MultiInstance("");
              ((Process) fProcess.getPublisherObj()).addProcessElement(obj);
              modelElement = new DBMultiInstance(fProcess);
              modelElement.setPublisherObj(obj);
          }
          return new ShapeView(anOwner, 14, modelElement.getPublisherObj(), cell.x, cell.y, picture, brush); 
    }                                

    /**
     * Role records use the role options color. A DBRole element gets an empty lower text on itself
     * and on its publisher object, since the switch has no cases.
     */
    private GlyphView getRole(DBDrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws java.io.IOException
    {
        int modelId = loWord(aDrawRecord.modelId);
        DBDrawTable drawTable = fProcess.getDrawTable();
        DBElementDrawingOptions drawingOptions = drawTable.roleDrawingOptions;
        DBElement modelElement = fProcess.getElementById(modelId);
        Point cell = getShapeCell(aDrawRecord);
        Color color = drawingOptions.color;
        Picture picture = null;
        Brush brush = new Brush(color, 0, 5);
        
	if(modelElement instanceof DBRole)
        {
            short lowerTextFieldOption = drawingOptions.lowerTextField;
            String lowerTextField = "";
            switch(lowerTextFieldOption)
            {
                default: break;
            }
            if(lowerTextField == null)
                lowerTextField = "";
            modelElement.setLowerText(lowerTextField.trim());
            modelElement.getPublisherObj().setLowerText(lowerTextField.trim());
        
        }
        if(modelElement == null)
        {
            Role obj = new Role("", "");
            ((Process) fProcess.getPublisherObj()).addProcessElement(obj);
            modelElement = new DBRole(fProcess);
            modelElement.setPublisherObj(obj);
        }
        return new ShapeView(anOwner, 12, modelElement.getPublisherObj(), cell.x, cell.y, picture, brush);
    }

    
    /**
     * Annotations take only the options color. A missing one becomes an Annotation whose name and
     * notes are each a single space.
     */
    private GlyphView getAnnotation(DBDrawStruct aDrawRecord, ProcessView anOwner, Pen aPen) throws java.io.IOException
    {
        int modelId = loWord(aDrawRecord.modelId);
        DBDrawTable drawTable = fProcess.getDrawTable();
        DBElementDrawingOptions drawingOptions = drawTable.annotationDrawingOptions;
        DBElement modelElement = fProcess.getElementById(modelId);
        Point cell = getShapeCell(aDrawRecord);
        Color color = drawingOptions.color;
        Brush brush = new Brush(color, 0, 5);
        if(modelElement == null)
        {
            Annotation obj = new Annotation();
            obj.setName(" "); 
            obj.setNotes(" ");
            ((Process) fProcess.getPublisherObj()).addProcessElement(obj);
            modelElement = new DBAnnotation(fProcess); 
            modelElement.setPublisherObj(obj);
        }
        return new ShapeView(anOwner, 11, modelElement.getPublisherObj(), cell.x, cell.y, null, brush);
    }
    
    /**
     * Lists every cell of the rectangle spanned by the two points, column by column and top to
     * bottom within each column. point1 is the starting corner only when it is at or above-left of
     * point2 on both axes; otherwise point2 is.
     */
    private Vector getAllCells(Point point1, Point point2)
    {
        int horizon = Math.abs(point1.x - point2.x);
        int vertical = Math.abs(point1.y - point2.y);
        Point UpperCorner = new Point();
        Point LowerCorner = new Point();
        if (point1.x <= point2.x && point1.y <= point2.y)
        {
            UpperCorner = point1;
            LowerCorner = point2;
        }
        else
        {
            UpperCorner = point2;
            LowerCorner = point1;
        }
        Vector points = new Vector();
        // Both bounds are inclusive, so two equal points give one cell.
        for(int i =  0; i <= horizon; i++)
            for(int j = 0; j <= vertical; j++)
            {
                Point point = new Point(UpperCorner.x + i, UpperCorner.y + j);
                points.addElement(point);
            }
        return points;
    }
    
    /**
     * Used only by getPhi, to load a phi type's picture by bitmap id.
     */
    PictureData pic_data = new PictureData();
    
    public static final String COPYRIGHT =
    "Licensed Material - Property of ExampleSoft 5724-D40 (c) Copyright ExampleSoft Corp. 199x," +
    " 2002.  All rights reserved.  US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule Contract " +
    "with ExampleSoft Corp.";
}
