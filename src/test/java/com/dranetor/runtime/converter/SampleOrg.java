/*
 * Builds a small organization model as two binary files for the reader tests. write fills a Tables
 * for the organization file, and writeProcess (with drawing) fills one for the process file; each
 * Tables then writes itself out. Every record comes from record, which walks a layout string field
 * by field, takes each value from the (name, value) pairs or 0 when absent, and rejects names the
 * layout lacks. Ids written here tie records across tables, such as an element's pool to an
 * element pool record or a note id to a desc field. zip packs the two files that write produces.
 */
package com.dranetor.runtime.converter;

import com.dranetor.runtime.converter.model.NByteArray;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes a small organization model in the V32 file format that OrgReader reads: an organization
 * file and one process file, each a header, the table headers and fixed-length little-endian
 * records. Each record is written from a layout that follows its *Struct class: "name:code" fields
 * (i int, b byte, f float, c colour, sN string of N bytes) and "xN" bytes the reader skips. Record
 * ids are those of the file; names are the constants below. Activity keys equal their names.
 */
public class SampleOrg
{
    /**
     * Both file names are joined to the directory given to write; PROCESS_FILE is also stored in
     * the organization's process record (file:s128), which is how that record points at the second
     * file.
     */
    public static final String ORG_FILE = "sample.org";
    public static final String PROCESS_FILE = "handleclaim.prc";

    public static final String ORGANIZATION = "Sample Insurance";
    public static final String UNIT = "Claims Department";
    public static final String SUB_UNIT = "Fast Track Team";
    /** An external unit (type 1): the entity of the external process, not an org unit. */
    public static final String PARTNER = "Partner Company";

    /** Employees: USER1 in UNIT and manager of SUB_UNIT, USER2 and USER3 in SUB_UNIT. */
    public static final String USER1 = "jsmith", USER1_FIRST = "John", USER1_LAST = "Smith";
    /**
     * USER1 alone fills the middle name and both phone fields, so more of the EMPLOYEE layout
     * carries data for that record than for the other two.
     */
    public static final String USER1_MIDDLE = "Quentin", USER1_PHONE = "555-0100", USER1_PHONE2 = "555-0199";
    public static final String USER2 = "mjones", USER2_FIRST = "Mary", USER2_LAST = "Jones";
    public static final String USER3 = "bbrown", USER3_FIRST = "Bob", USER3_LAST = "Brown";

    public static final String ROLE_POOL = "Claims Clerk";
    public static final String APPLICATION = "Claims System";
    public static final String STRUCTURE = "Claim Data", FIELD1 = "ClaimNo", FIELD2 = "Amount";

    public static final String PROCESS = "Handle Claim";
    public static final String PROCESS_DESCRIPTION = "Handles an insurance claim from receipt to payment.";
    public static final String ACTIVITY_RECEIVE = "Receive Claim";
    public static final String ACTIVITY_DESCRIPTION = "The claim arrives by mail or web form.";
    /** Done by SUB_UNIT, with a maximum (notify) duration of ACTIVITY_MAX_DURATION. */
    public static final String ACTIVITY_REVIEW = "Review Claim";
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000; the review activity is written with notify 2 and notifyUnit
     * 2, and the read test expects this number back from getMaximumDuration.
     */
    public static final long ACTIVITY_MAX_DURATION = 2 * 60 * 60 * 1000L;
    public static final String ACTIVITY_PAY = "Pay Claim";
    /** A decision with two answers (choices), each with its percent. */
    public static final String DECISION = "Claim Valid";
    public static final String ANSWER_YES = "Yes", ANSWER_NO = "No";
    /**
     * These percents are written into the answer elements' elapsed float field, as no other
     * ELEMENT field holds them.
     */
    public static final float ANSWER_YES_PERCENT = 80, ANSWER_NO_PERCENT = 20;
    /** The goto (after the "No" answer) and its label share the name; the description differs. */
    public static final String GOTO = "Restart", GOTO_DESCRIPTION = "Back to receipt";
    public static final String LABEL_DESCRIPTION = "Receipt";
    public static final String STOP = "Claim Closed";
    public static final String EXTERNAL_PROCESS = "Bank Transfer";
    public static final String EXTERNAL_ENTITY = "Customer";
    public static final String ROLE = "Claims Adjuster";
    /**
     * Used both as the annotation element's annot field and as the note id of its lines in process
     * table 77, so the two stay linked only while they match.
     */
    public static final int ANNOTATION_ID = 1;
    /**
     * Split at character 20 into two note lines; the read test finds the annotation element by
     * this whole text, so the two lines must join back to it.
     */
    public static final String ANNOTATION_TEXT = "Claims above the limit need a second review.";
    /** Phis: PHI goes in (also from outside), PHI_OUT goes out; RI is a role interaction. */
    public static final String PHI = "Claim Form", PHI_DESCRIPTION = "The form the customer fills in.";
    public static final String PHI_OUT = "Payment Order";
    public static final String PHI_TYPE = "Document", PHI_STATE = "Completed";
    public static final String RI = "Claim Handover";

    /** Policy model: FUNCTION > SUB_FUNCTION > PROCEDURE, PROCEDURE_REF; FUNCTION > FUNCTION_POLICY. */
    public static final String FUNCTION = "Claims Management", SUB_FUNCTION = "Claim Intake";
    public static final String FUNCTION_DESCRIPTION = "Everything about claims.";
    public static final String PROCEDURE = "Claim Handling", PROCEDURE_REF = "Payment Procedure";
    public static final String PROCEDURE_DESCRIPTION = "How claims are handled.";
    public static final String WHEN_TO_USE = "When a claim arrives.";
    public static final String NEED_TO_KNOW = "The claim limits and the four eyes rule.";
    /**
     * PROCEDURE_VERSION must fit the procedure record's version:s6 field, and CODING is the name
     * of coding record 1, which the procedure's policy record names through coding 1.
     */
    public static final String PROCEDURE_VERSION = "1.0", CODING = "Standard";
    /** A root policy holding BUSINESS_RULE, which PROCEDURE also refers to, and SUB_POLICY. */
    public static final String POLICY = "Claims Policy", FUNCTION_POLICY = "Payment Policy", SUB_POLICY = "Fraud Policy";
    /**
     * Written as two note lines of id 7 split at character 20, with notes of other ids written
     * between them.
     */
    public static final String POLICY_DESCRIPTION = "Claims are paid within thirty days.";
    public static final String BUSINESS_RULE = "Four Eyes Rule";
    public static final String BUSINESS_RULE_DESCRIPTION = "Payments are approved by two people.";

    // Record layouts, in the order the *Struct classes read the 32-bit records.
    static final String ORG_HEADER = "x11 currency:i name:s35 x365";
    /**
     * head is the id of the unit above: SUB_UNIT's head 1 places it under UNIT, which the read
     * test checks.
     */
    static final String ORG_UNIT = "id:i name:s36 head:i x12 type:b color:c x1 manager:i desc:i x15";
    static final String RESOURCE_POOL = "id:i name:s36 type:b cost:f costUnit:b ot:f otUnit:b unitCost:f currency:i calendar:i x155";
    static final String CODING_REC = "x1 id:i name:s36 x28";
    static final String ELEMENT_POOL = "id:i x1 name:s36 x43 desc:i x96";
    static final String PHI_TYPE_REC = "id:i name:s36 x1 color:c x20";
    static final String EMPLOYEE = "id:i name:s36 unit:i role:i x4 user:s36 x36 first:s36 middle:s36 last:s36 phone:s36 mail:s100 phone2:s36 x49 calendar:i x26";
    /**
     * Id 20 matches the decision element's pool, which is how the decision reaches this record.
     */
    static final String DECISION_INFO = "id:i x44 bool:b x7";
    static final String ORG_PROCESS = "id:i file:s128 type:b x8 name:s36 x71 in:i out:i x86 desc:i x19 abbr:s11 x52 block:b multi:b proc:i x17 empty:b x2";
    /**
     * Id 30 matches the ans value drawing gives every phi shape, and the read test expects the
     * phi's state to be this record's name.
     */
    static final String CHOICE_INFO = "id:i name:s36 question:i x5 bool:b x28";
    /**
     * Only used through table(), so table 51 gets a header with count 0 and no records.
     */
    static final String BITMAP = "id:i x631";
    /**
     * Shared by org table 57 and process table 77; the lines of one id need not be adjacent or in
     * line order.
     */
    static final String NOTE = "id:i line:i text:s128";
    static final String FIELD = "id:i name:s36 type:b x72 array:i desc:i kind:b length:i key:s36 x36";
    /**
     * parent is the data structure's field id, and id the member field's; order sets member
     * position independently of record order.
     */
    static final String STRUCT_FIELD = "x4 parent:i id:i order:i x1 name:s36 desc:i array:i x11";
    static final String POLICY_REC = "id:i name:s36 type:b code:s15 coding:i notes:i x12 color:c x22";
    /**
     * parent 0 marks a root; index orders children under one parent and type groups the tree.
     */
    static final String POLICY_TREE = "id:i parent:i child:i index:i type:b x21";
    static final String PROCEDURE_REC = "id:i created:s15 revised:s15 owner:i state:b process:i version:s6 x37";
    static final String PROCEDURE_REFERENCE = "id:i proc:i ref:i x4 type:b x21";
    static final String PROCESS_REC = "id:i name:s36 x40 audit:b x6 notify:f notifyUnit:b x64 key:s36 x29";
    /**
     * x1, y1, x2 and y2 here are named int fields because they carry a colon, unlike pads such as
     * x6 or x8.
     */
    static final String DRAW = "x1:i y1:i x2:i y2:i breakX:i type:b x6 id:i model:i x8 ans:i x6";
    /**
     * Option records are copied into draw-sized slots by drawing, so each option layout must be no
     * longer than DRAW.
     */
    static final String GENERAL_OPTIONS = "marked:i pen:i gridPen:i x4 grid:i x2 toolbox:b x8 markedColor:c penColor:c x45 background:c gridColor:c x67";
    static final String ELEMENT_OPTIONS = "width:i height:i x4 mode:i x4 upper:b lower:b x9 upperFont:c color:c x45 lowerFont:c x18";
    /**
     * owner points an answer element at its decision, and annot, roleType and choice are only set
     * for the element kinds that use them.
     */
    static final String ELEMENT = "x4 id:i pool:i name:s36 rn:s3 unit:i res:i tag:i elapsed:f elapsedUnit:b x5 template:i goto:s9 x64"
        + " type:b rework:b x8 working:f workingUnit:b x14 in:i x1 owner:i x16 out:i x4 prog:i x21 notify:f notifyUnit:b x12"
        + " annot:i x29 roleType:b x9 choice:i x14 key:s36 x116";
    static final String PHI_REC = "id:i pool:i name:s36 rn:s3 copy:b x1 abbr:s9 x12 phiType:i desc:i type:b x47";
    /**
     * source and target are element ids, phi a phi record id, as traced in writeProcess.
     */
    static final String NEXUS = "id:i phi:i x4 source:i x4 target:i x44 answer:i x5 name:s36 desc:i x7 control:b x16";
    /**
     * owner is the element (activity) id and pool the resource pool id, so both activities get
     * ROLE_POOL as their role.
     */
    static final String ALLOCATED_RESOURCE = "id:i owner:i x4 pool:i type:b count:f x26";

    // Draw types of ProcessViewReader and the grid the shapes sit in.
    private static final int TASK = 1, EE = 3, EP = 5, PHI_SHAPE = 6, LINE = 7, DECIDE = 8, NODE = 10,
        END = 11, ANSWER = 12, NOTE_SHAPE = 13, ROLE_SHAPE = 14, RI_SHAPE = 18;
    /**
     * Cell size of the drawing: a shape in column c spans x from c*100+10 to c*100+90, and a line
     * endpoint sits at c*100+50.
     */
    public static final int GRID = 100;

    /** Writes the .org and its process file into dir, returns the .org. */
    public static File write(File dir) throws IOException
    {
        // The return value is ignored, so an existing directory is reused as it is.
        dir.mkdirs();
        Tables org = new Tables();
        org.add(1, ORG_HEADER, "name", ORGANIZATION);
        org.add(2, ORG_UNIT, "id", 1, "name", UNIT, "color", new Color(255, 255, 204));
        org.add(2, ORG_UNIT, "id", 2, "name", SUB_UNIT, "head", 1, "manager", 1);
        // Type 1 marks an external unit: the read test expects a single top unit, yet the external
        // process with unit 3 reports PARTNER as its entity.
        org.add(2, ORG_UNIT, "id", 3, "name", PARTNER, "type", 1);
        // Type 1 is the role pool and type 3 the application pool; activity uses them as res 1 and
        // prog 2.
        org.add(3, RESOURCE_POOL, "id", 1, "name", ROLE_POOL, "type", 1);
        org.add(3, RESOURCE_POOL, "id", 2, "name", APPLICATION, "type", 3);
        org.add(6, CODING_REC, "id", 1, "name", CODING);
        // Element pool ids 10 to 13 are the pool fields of the activities and the external
        // process; only the receive pool names a note (desc 2).
        org.add(10, ELEMENT_POOL, "id", 10, "name", ACTIVITY_RECEIVE, "desc", 2);
        org.add(10, ELEMENT_POOL, "id", 11, "name", ACTIVITY_REVIEW);
        org.add(10, ELEMENT_POOL, "id", 12, "name", ACTIVITY_PAY);
        org.add(10, ELEMENT_POOL, "id", 13, "name", EXTERNAL_PROCESS);
        org.add(11, PHI_TYPE_REC, "id", 1, "name", PHI_TYPE, "color", new Color(204, 204, 255));
        // USER3 has no role, so its role field stays 0.
        org.add(26, EMPLOYEE, "id", 1, "name", USER1_FIRST + " " + USER1_LAST, "unit", 1, "role", 1, "user", USER1,
            "first", USER1_FIRST, "middle", USER1_MIDDLE, "last", USER1_LAST, "phone", USER1_PHONE,
            "mail", USER1 + "@example.com", "phone2", USER1_PHONE2);
        org.add(26, EMPLOYEE, "id", 2, "name", USER2_FIRST + " " + USER2_LAST, "unit", 2, "role", 1, "user", USER2,
            "first", USER2_FIRST, "last", USER2_LAST);
        org.add(26, EMPLOYEE, "id", 3, "name", USER3_FIRST + " " + USER3_LAST, "unit", 2, "user", USER3,
            "first", USER3_FIRST, "last", USER3_LAST);
        org.add(39, DECISION_INFO, "id", 20);
        // type 3: a process of the process tree (4 would be a PIP)
        org.add(45, ORG_PROCESS, "id", 1, "file", PROCESS_FILE, "type", 3, "name", PROCESS, "in", 100, "out", 100,
            "desc", 1, "abbr", "HC", "proc", 3);
        org.add(47, CHOICE_INFO, "id", 30, "name", PHI_STATE);
        // Table 51 is created empty so its header is written with count 0.
        org.table(51, BITMAP);
        // Notes (57): the lines of one id are trimmed and joined by lineNo; 241/242 open and close
        // the sections "when to use" and "need to know". Ids: 1 process, 2 activity, 3 phi,
        // 4 function, 5 business rule, 6 procedure, 7 policy, 8 sub-function.
        org.add(57, NOTE, "id", 6, "line", 1, "text", PROCEDURE_DESCRIPTION);
        org.add(57, NOTE, "id", 5, "line", 1, "text", BUSINESS_RULE_DESCRIPTION);
        org.add(57, NOTE, "id", 7, "line", 1, "text", POLICY_DESCRIPTION.substring(0, 20));
        org.add(57, NOTE, "id", 8, "line", 1, "text", "Taking claims in.");
        org.add(57, NOTE, "id", 7, "line", 2, "text", POLICY_DESCRIPTION.substring(20));
        org.add(57, NOTE, "id", 3, "line", 1, "text", PHI_DESCRIPTION);
        org.add(57, NOTE, "id", 2, "line", 1, "text", ACTIVITY_DESCRIPTION);
        org.add(57, NOTE, "id", 4, "line", 1, "text", FUNCTION_DESCRIPTION);
        org.add(57, NOTE, "id", 1, "line", 1, "text", PROCESS_DESCRIPTION);
        // The 242 and 241 marks are cast to char and stored through the s128 field; the reader
        // tests check that they come back as single bytes.
        org.add(57, NOTE, "id", 6, "line", 3, "text", (char) 242 + NEED_TO_KNOW + (char) 242);
        org.add(57, NOTE, "id", 6, "line", 2, "text", (char) 241 + WHEN_TO_USE + (char) 241);
        org.add(58, FIELD, "id", 100, "name", STRUCTURE, "type", 4, "key", STRUCTURE);
        org.add(58, FIELD, "id", 101, "name", FIELD1, "type", 0, "length", 20, "key", FIELD1);
        org.add(58, FIELD, "id", 102, "name", FIELD2, "type", 1, "key", FIELD2);
        // Member 102 is written before 101, so only the order field gives ClaimNo first.
        org.add(59, STRUCT_FIELD, "parent", 100, "id", 102, "order", 2);
        org.add(59, STRUCT_FIELD, "parent", 100, "id", 101, "order", 1);
        // Shared by the two function records; the other policy records leave color at its default.
        Color policyColor = new Color(255, 204, 153);
        org.add(78, POLICY_REC, "id", 1, "name", FUNCTION, "type", 2, "code", "F1", "notes", 4, "color", policyColor);
        org.add(78, POLICY_REC, "id", 2, "name", SUB_FUNCTION, "type", 2, "code", "F1.1", "notes", 8, "color", policyColor);
        org.add(78, POLICY_REC, "id", 3, "name", PROCEDURE, "type", 3, "code", "PR1", "coding", 1, "notes", 6);
        org.add(78, POLICY_REC, "id", 4, "name", POLICY, "type", 0, "code", "PO1", "notes", 7);
        org.add(78, POLICY_REC, "id", 5, "name", BUSINESS_RULE, "type", 1, "code", "BR1", "notes", 5);
        org.add(78, POLICY_REC, "id", 6, "name", PROCEDURE_REF, "type", 3, "code", "PR2");
        org.add(78, POLICY_REC, "id", 7, "name", FUNCTION_POLICY, "type", 0, "code", "PO2");
        org.add(78, POLICY_REC, "id", 8, "name", SUB_POLICY, "type", 0, "code", "PO3");
        // Root 1 holds 2, which holds procedures 3 and 6; root 4 holds business rule 5 and
        // sub-policy 8, and 7 sits under function 1 with type 4.
        org.add(79, POLICY_TREE, "id", 1, "parent", 0, "child", 1, "index", 1, "type", 2);
        org.add(79, POLICY_TREE, "id", 2, "parent", 1, "child", 2, "index", 1, "type", 2);
        org.add(79, POLICY_TREE, "id", 3, "parent", 2, "child", 3, "index", 1, "type", 2);
        org.add(79, POLICY_TREE, "id", 4, "parent", 2, "child", 6, "index", 2, "type", 2);
        org.add(79, POLICY_TREE, "id", 5, "parent", 0, "child", 4, "index", 1, "type", 1);
        org.add(79, POLICY_TREE, "id", 6, "parent", 4, "child", 5, "index", 1, "type", 1);
        org.add(79, POLICY_TREE, "id", 7, "parent", 1, "child", 7, "index", 1, "type", 4);
        org.add(79, POLICY_TREE, "id", 8, "parent", 4, "child", 8, "index", 2, "type", 1);
        // owner 1 is employee USER1, and process 1 is the organization's process record.
        org.add(80, PROCEDURE_REC, "id", 3, "created", "20240115103000", "revised", "20240201120000", "owner", 1,
            "state", 1, "process", 1, "version", PROCEDURE_VERSION);
        org.add(80, PROCEDURE_REC, "id", 6, "created", "20240115103000", "version", "0.1");
        // Procedure 3 refers to business rule 5 with type 1 and to procedure 6 with type 3, giving
        // its business rule and referenced procedure.
        org.add(81, PROCEDURE_REFERENCE, "id", 1, "proc", 3, "ref", 5, "type", 1);
        org.add(81, PROCEDURE_REFERENCE, "id", 2, "proc", 3, "ref", 6, "type", 3);
        File orgFile = new File(dir, ORG_FILE);
        org.write(orgFile);
        writeProcess(new File(dir, PROCESS_FILE));
        return orgFile;
    }

    /** Writes the process file: elements, phis, connectors, resources, notes and the drawing. */
    private static void writeProcess(File file) throws IOException
    {
        Tables p = new Tables();
        p.add(13, PROCESS_REC, "id", 1, "name", PROCESS, "audit", 1, "key", PROCESS);
        // Elements (table 15): types 1 activity, 3 external process, 5 external entity, 8 decision,
        // 10 goto or label, 11 stop, 12 choice, 13 annotation, 14 role.
        p.add(15, ELEMENT, "id", 1, "type", 10, "pool", 50, "name", LABEL_DESCRIPTION, "goto", GOTO, "rework", 1);
        p.add(15, ELEMENT, activity(2, 10, ACTIVITY_RECEIVE, 1, "elapsed", 1f, "elapsedUnit", 1, "working", 2f,
            "workingUnit", 2, "goto", "RC", "rn", "1"));
        p.add(15, ELEMENT, activity(3, 11, ACTIVITY_REVIEW, 2, "notify", 2f, "notifyUnit", 2, "rn", "2"));
        p.add(15, ELEMENT, "id", 4, "type", 8, "pool", 20, "name", DECISION, "rn", "3");
        // Both answers carry owner 4, the decision, and store their percent in elapsed.
        p.add(15, ELEMENT, "id", 5, "type", 12, "owner", 4, "name", ANSWER_YES, "elapsed", ANSWER_YES_PERCENT);
        p.add(15, ELEMENT, "id", 6, "type", 12, "owner", 4, "name", ANSWER_NO, "elapsed", ANSWER_NO_PERCENT);
        p.add(15, ELEMENT, activity(7, 12, ACTIVITY_PAY, 1, "rn", "4"));
        p.add(15, ELEMENT, "id", 8, "type", 10, "pool", 50, "name", GOTO_DESCRIPTION, "goto", GOTO, "rework", 1);
        p.add(15, ELEMENT, "id", 9, "type", 11, "name", STOP);
        // unit 3 is the external unit PARTNER.
        p.add(15, ELEMENT, "id", 10, "type", 3, "pool", 13, "name", EXTERNAL_PROCESS, "unit", 3, "goto", "BT",
            "elapsed", 1f, "elapsedUnit", 1);
        p.add(15, ELEMENT, "id", 11, "type", 5, "name", EXTERNAL_ENTITY);
        p.add(15, ELEMENT, "id", 12, "type", 13, "name", "Annotation", "annot", ANNOTATION_ID);
        p.add(15, ELEMENT, "id", 13, "type", 14, "name", ROLE, "roleType", 1);
        // Phis (table 16): type 0 phi, 18 role interaction.
        p.add(16, PHI_REC, "id", 1, "name", PHI, "rn", "1", "abbr", "CF", "phiType", 1, "desc", 3);
        p.add(16, PHI_REC, "id", 2, "name", PHI_OUT, "abbr", "PO", "phiType", 1);
        p.add(16, PHI_REC, "id", 3, "name", RI, "type", 18);
        // Connectors (table 17); source or target 0 is outside the process, phi 0 is none.
        int[][] nexus = {
            // id, phi, source, target
            {1, 1, 0, 2}, {2, 0, 0, 2}, {3, 1, 11, 2}, {4, 3, 2, 3}, {5, 0, 3, 4}, {6, 0, 4, 5}, {7, 0, 4, 6},
            {8, 0, 5, 7}, {9, 0, 6, 8}, {10, 2, 7, 10}, {11, 0, 7, 9}, {12, 0, 1, 2}, {13, 2, 7, 0}};
        // Connectors 1 and 2 both enter activity 2 from outside, one carrying phi 1 and one no
        // phi, while connector 13 leaves activity 7 for outside with phi 2.
        for (int[] n : nexus)
            p.add(17, NEXUS, "id", n[0], "phi", n[1], "source", n[2], "target", n[3]);
        // owner 2 and 3 are the receive and review activities, and pool 1 is ROLE_POOL.
        p.add(21, ALLOCATED_RESOURCE, "id", 1, "owner", 2, "pool", 1, "type", 2, "count", 1f);
        p.add(21, ALLOCATED_RESOURCE, "id", 2, "owner", 3, "pool", 1, "type", 2, "count", 1f);
        // The two annotation lines are written in reverse line order.
        p.add(77, NOTE, "id", ANNOTATION_ID, "line", 2, "text", ANNOTATION_TEXT.substring(20));
        p.add(77, NOTE, "id", ANNOTATION_ID, "line", 1, "text", ANNOTATION_TEXT.substring(0, 20));
        // Must run before write, since write fixes each table's count and offset from what has
        // been added.
        drawing(p);
        p.write(file);
    }

    /** An activity record: pool record, unit, role pool 1, application pool 2, data structure 100. */
    private static Object[] activity(int id, int pool, String name, int unit, Object... more)
    {
        // record reads the pairs into a map in order, so a name repeated in more would replace the
        // default set here.
        Object[] values = {"id", id, "type", 1, "pool", pool, "name", name, "key", name, "unit", unit, "res", 1,
            "prog", 2, "in", 100, "out", 100};
        Object[] all = new Object[values.length + more.length];
        System.arraycopy(values, 0, all, 0, values.length);
        System.arraycopy(more, 0, all, values.length, more.length);
        return all;
    }

    /**
     * The draw table (14): 35 option records (general options in 0-2, each element kind's in two
     * records from 3), then the lines, then the shapes, each in its grid cell; a line runs from
     * the centre of its source shape's cell to the centre of its target's.
     */
    private static void drawing(Tables p) throws IOException
    {
        // Byte length of one draw record, which sizes each option slot.
        int length = size(DRAW);
        // 35 zero-filled records; slots that no option is put into stay all zeros.
        byte[] options = new byte[35 * length];
        put(options, 0, record(GENERAL_OPTIONS, "marked", 2, "pen", 1, "gridPen", 1, "grid", GRID,
            "markedColor", Color.red, "penColor", Color.black, "background", Color.white, "gridColor", Color.lightGray));
        // records[i] is the slot that gets colors[i]; each listed slot is the first of its element
        // kind's pair, and the second is left zero.
        int[] records = {3, 5, 9, 11, 13, 15, 21, 23, 25, 27, 29};
        Color[] colors = {new Color(204, 255, 204), new Color(255, 255, 204), new Color(204, 204, 255),
            new Color(255, 204, 204), new Color(255, 229, 204), new Color(255, 229, 204), new Color(230, 230, 230),
            new Color(255, 153, 153), new Color(204, 255, 255), Color.white, new Color(229, 204, 255)};
        // For example, i = 1 writes into bytes from 5 * length onward.
        for (int i = 0; i < records.length; i++)
            put(options, records[i] * length, record(ELEMENT_OPTIONS, "width", 80, "height", 60, "lower", 1,
                "upperFont", Color.black, "color", colors[i], "lowerFont", Color.black));
        // Added as one block counted as 35 records, so the options occupy records 0 to 34 and
        // lines and shapes follow.
        p.raw(14, DRAW, options, 35);
        int[][] shapes = {
            // id, type, model, col, row
            {1, EE, 11, 0, 0}, {2, PHI_SHAPE, 1, 1, 0}, {3, TASK, 2, 2, 0}, {4, RI_SHAPE, 3, 3, 0},
            {5, TASK, 3, 4, 0}, {6, DECIDE, 4, 5, 0}, {7, ANSWER, 5, 6, 0}, {8, TASK, 7, 7, 0},
            {9, PHI_SHAPE, 2, 8, 0}, {10, EP, 10, 9, 0}, {11, END, 9, 7, 1}, {12, ANSWER, 6, 5, 1},
            {13, NODE, 8, 5, 2}, {14, NODE, 1, 2, 1}, {15, NOTE_SHAPE, 12, 0, 2}, {16, ROLE_SHAPE, 13, 0, 3}};
        int[][] lines = {
            // id, model (connector, or the answer line's), source shape, target shape
            {101, 3, 1, 2}, {102, 3, 2, 3}, {103, 4, 3, 4}, {104, 4, 4, 5}, {105, 5, 5, 6}, {106, 6, 6, 7},
            {107, 7, 6, 12}, {108, 8, 7, 8}, {109, 9, 12, 13}, {110, 10, 8, 9}, {111, 10, 9, 10},
            {112, 11, 8, 11}, {113, 12, 14, 3}};
        for (int[] l : lines)
        {
            int[] from = shapes[l[2] - 1], to = shapes[l[3] - 1];
            p.add(14, DRAW, "id", l[0], "type", LINE, "model", l[1], "breakX", -1, "x1", centre(from[3]),
                "y1", centre(from[4]), "x2", centre(to[3]), "y2", centre(to[4]));
        }
        // Phi shapes carry ans 30, the choice info record that holds PHI_STATE; the review shape
        // in column 4, row 0 spans x 410 to 490 and y 20 to 80.
        for (int[] s : shapes)
            p.add(14, DRAW, "id", s[0], "type", s[1], "model", s[2], "breakX", -1, "ans", s[1] == PHI_SHAPE ? 30 : 0,
                "x1", s[3] * GRID + 10, "y1", s[4] * GRID + 20, "x2", s[3] * GRID + 90, "y2", s[4] * GRID + 80);
    }

    private static int centre(int cell)
    {
        // Cell 4 gives 4 * 100 + 50 = 450.
        return cell * GRID + GRID / 2;
    }

    /** write(dir), then zips the .org and its process file (flat) into zipFile, returns it. */
    public static File zip(File dir, File zipFile) throws IOException
    {
        // Writes fresh files first, so the archive always holds what write produces now.
        File org = write(dir);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile)))
        {
            for (File f : new File[] {org, new File(dir, PROCESS_FILE)})
            {
                // Entries use only the file names, so the archive has no directories.
                out.putNextEntry(new ZipEntry(f.getName()));
                try (InputStream in = new FileInputStream(f))
                {
                    in.transferTo(out);
                }
                out.closeEntry();
            }
        }
        return zipFile;
    }

    /** The record of a layout, its named fields taken from (name, value) pairs; others are 0. */
    static byte[] record(String layout, Object... values)
    {
        // values must come in (name, value) pairs; a repeated name keeps its last value.
        Map<String, Object> named = new HashMap<>();
        for (int i = 0; i < values.length; i += 2)
            named.put((String) values[i], values[i + 1]);
        NByteArray bytes = new NByteArray(true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String field : layout.split(" "))
        {
            // For a pad such as x6, indexOf gives -1, clamped to 0, so the name is empty and no
            // pair can fill it; x1:i yields the name x1.
            String name = field.substring(0, Math.max(field.indexOf(':'), 0));
            String code = field.substring(field.indexOf(':') + 1);
            // Removing the value lets the check after the loop catch pairs whose names the layout
            // lacks.
            Object value = named.remove(name);
            // The digits after the code are the width: s36 gives 36, x11 gives 11, and a bare i
            // gives 0.
            int width = code.length() > 1 ? Integer.parseInt(code.substring(1)) : 0;
            switch (code.charAt(0))
            {
                case 'x': out.writeBytes(new byte[width]); break;
                // Any Number is accepted, so an int passed for a float field or a float for an int
                // field is converted; a missing value writes 0.
                case 'i': out.writeBytes(bytes.getBytes(value == null ? 0 : ((Number) value).intValue())); break;
                case 'b': out.writeBytes(bytes.getBytes(value == null ? 0 : ((Number) value).byteValue())); break;
                case 'f': out.writeBytes(bytes.getBytes(value == null ? 0f : ((Number) value).floatValue())); break;
                case 'c': out.writeBytes(bytes.getBytes((Color) value)); break;
                case 's':
                    // The length is counted in characters and must not exceed the field width; an
                    // equal length is accepted.
                    if (value != null && value.toString().length() > width)
                        throw new IllegalArgumentException(field + " too short for " + value);
                    out.writeBytes(bytes.getBytes((String) value, width));
                    break;
                default: throw new IllegalArgumentException(field);
            }
        }
        // Fails on a misspelt or foreign field name, which would otherwise be dropped silently.
        if (!named.isEmpty())
            throw new IllegalArgumentException("not in layout: " + named.keySet());
        return out.toByteArray();
    }

    static int size(String layout)
    {
        // A record with no values has every field at its default, so its length is the layout's
        // record length.
        return record(layout).length;
    }

    private static void put(byte[] into, int at, byte[] data)
    {
        System.arraycopy(data, 0, into, at, data.length);
    }

    /** The tables of one file by number, each its record length, count and records. */
    private static class Tables
    {
        /**
         * A TreeMap, so headers and data are both emitted in ascending table number, and each
         * header's offset matches where its data lands.
         */
        private final Map<Integer, int[]> fHeads = new TreeMap<>(); // length, count
        private final Map<Integer, ByteArrayOutputStream> fData = new HashMap<>();

        void table(int number, String layout)
        {
            // The first layout seen for a table fixes its record length; later layouts for the
            // same number do not change it.
            fHeads.computeIfAbsent(number, n -> new int[] {size(layout), 0});
            fData.computeIfAbsent(number, n -> new ByteArrayOutputStream());
        }

        void add(int number, String layout, Object... values)
        {
            raw(number, layout, record(layout, values), 1);
        }

        void raw(int number, String layout, byte[] records, int count)
        {
            table(number, layout);
            // The count goes into the header, so raw with count 35 adds 35 records at once.
            fHeads.get(number)[1] += count;
            fData.get(number).writeBytes(records);
        }

        /** "V32", version 42 and the table count in a 36-byte header, 20-byte table headers, the records. */
        void write(File file) throws IOException
        {
            NByteArray bytes = new NByteArray(true);
            // Data starts after the 36-byte file header and a 20-byte header per table; the
            // organization file's 18 tables put the first data at 36 + 360 = 396.
            int offset = 36 + 20 * fHeads.size();
            try (OutputStream out = new FileOutputStream(file))
            {
                out.write(record("v:s4 version:i count:i x24", "v", "V32", "version", 42, "count", fHeads.size()));
                for (Map.Entry<Integer, int[]> e : fHeads.entrySet())
                {
                    int[] head = e.getValue();
                    // allocated is written equal to count.
                    out.write(record("n:i length:i count:i allocated:i offset:i", "n", e.getKey(), "length", head[0],
                        "count", head[1], "allocated", head[1], "offset", offset));
                    // The next table starts length times count bytes later, so an empty table such
                    // as 51 shares its offset with the table after it.
                    offset += head[0] * head[1];
                }
                // Iterates the same sorted keys as the header loop, keeping data order and offsets
                // in step.
                for (Integer n : fHeads.keySet())
                    fData.get(n).writeTo(out);
            }
        }
    }
}
