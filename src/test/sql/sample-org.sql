-- A small organization in the repository schema of src/main/sql/wfbpr.sql: ORG_ID 1, two units
-- and an external entity, two employees, a location with its time zone, a goal, an application,
-- a resource, a role, a function with a policy and a procedure, and the process "Order Handling"
-- (id 100) with two activities, a decision with two choices, an external process, a phi,
-- connectors and its diagram.

INSERT INTO WFBPR.ORGTABLE VALUES (1, 'Sample Org', 1, 1, 0);
INSERT INTO WFBPR.Org_headerTable VALUES (1, 'Sample Publisher', 'Serve every customer', 90, 0);
INSERT INTO WFBPR.CurrencyTable VALUES (1, 90, 'US Dollar', '$', 1.0);
INSERT INTO WFBPR.TimezoneTable VALUES (1, 60, 'Pacific Time', '-8');
INSERT INTO WFBPR.LocationTable VALUES
  (1, 50, 'Main Site', '1 Harbour Road', 'Springfield', 'Oregon', '97477', 'United States', 60);

-- ORG_ID, ORG_UNIT_CODE, EE_OU_FLAG, DESCRIPTION, HEAD_UNIT_CODE, MANAGER_CODE, LOCATION_CODE,
-- LINE_STAFF_FLAG, MANAGER_EMPL_CODE, NOTES_CODE, ADMINISTRATOR_COD1, T_O_COLOR, COLOR
INSERT INTO WFBPR.Org_unitTable VALUES
  (1, 10, NULL, 'Head Office', 0, 0, 50, NULL, 20, 1, 0, 16777215, 0),
  (1, 11, NULL, 'Sales Unit', 10, 0, 50, NULL, 21, 0, 0, 65535, 0),
  (1, 12, chr(1), 'Customer Entity', 0, 0, 0, NULL, 0, 0, 0, 0, 255);

-- ORG_ID, EMPLOYEE_CODE, USER_ID, NAME, FIRST_NAME, MIDDLE_NAME, LAST_NAME, ORG_UNIT_CODE,
-- JOB_TITLE_CODE, PHONE, PHONE2, E_MAIL, SUBTITUTE_CODE, NOTES_CODE, STAFF_AUTH_FLAG
INSERT INTO WFBPR.EmployeeTable VALUES
  (1, 20, 'jsmith', 'P20', 'John', NULL, 'Smith', 10, 0, '555-0100', NULL, 'jsmith@example.com', 0, 0, NULL),
  (1, 21, 'mjones', 'P21', 'Mary', NULL, 'Jones', 11, 0, '555-0101', NULL, 'mjones@example.com', 0, 0, NULL);

-- The goal (TYPE chr(4)) of the head office and of the process; the function "Order Desk" with
-- its policy and its procedure, owned by John Smith (Policy_treeTable TYPE chr(4) and chr(2)).
INSERT INTO WFBPR.PolicyTable VALUES (1, 70, chr(4), 'Grow Revenue', NULL, NULL, 0, 2, 2),
  (1, 71, chr(2), 'Order Desk', 'OD', NULL, 0, 0, 8),
  (1, 72, '', 'Payment Terms', 'PT', '2.0', 0, 0, 9),
  (1, 73, chr(3), 'Order Procedure', 'OP', '3.1', 0, 0, 0);
INSERT INTO WFBPR.ProcedureTable VALUES (1, 73, NULL, NULL, 20, 0, NULL);
INSERT INTO WFBPR.Policy_treeTable VALUES (1, 71, 72, 1, chr(4)), (1, 71, 73, 1, chr(2));
INSERT INTO WFBPR.Goal_relTable VALUES (1, 1, 70, 10, NULL, 0), (1, 2, 70, 100, chr(1), 0);

-- ORG_ID, JOB_TITLE_POOL, TYPE, DESCRIPTION, ABBREVIATION, COORD_EMPL_CODE, CALENDAR_CODE,
-- CURRENCY_CODE, STANDARD_COST, STANDARD_UNIT, OVERTIME_COST, OVERTIME_UNIT, PER_UNIT_COST,
-- NOTES_CODE, NOTES2_CODE
INSERT INTO WFBPR.Job_poolTable VALUES
  (1, 80, chr(3), 'Billing App', NULL, 0, 0, 90, 12.5, NULL, 0, NULL, 0, 3, 0),
  (1, 81, NULL, 'Delivery Truck', 'TRK', 0, 0, 90, 40, NULL, 0, NULL, 0, 4, 0),
  (1, 82, chr(2), 'Order Clerk', NULL, 20, 0, 90, 30, NULL, 45, NULL, 0, 5, 0);
INSERT INTO WFBPR.Job_titleTable VALUES (1, 1, 11, 82, 2.0);
INSERT INTO WFBPR.Empl_roleTable VALUES (1, 1, 21, 82, 1);
INSERT INTO WFBPR.AnswerTable VALUES (1, 1, 'Approved'), (1, 2, 'Rejected');
INSERT INTO WFBPR.NotesTable VALUES
  (1, 1, 0, 'Runs the company'),
  (1, 2, 0, 'Double the orders'),
  (1, 3, 0, 'Issues the invoices'),
  (1, 4, 0, 'Carries the goods'),
  (1, 5, 0, 'Takes the orders'),
  (1, 6, 0, 'From order '),
  (1, 6, 1, 'to delivery'),
  (1, 7, 0, 'Check the order form'),
  (1, 8, 0, 'Takes the orders in'),
  (1, 9, 0, 'Invoices are paid in ten days');
INSERT INTO WFBPR.Task_operTable VALUES (1, 30, 'Receive Order', 7);

-- ORG_ID, SERVER_PROC_ID, PATTERN_CODE, TYPE, EXPORT_TYPE, DESCRIPTION, ORG_UNIT_CODE,
-- RESOURCE_CODE, FUNCTION_CODE, INPUT_STRUCT, OUTPUT_STRUCT, NOTES_CODE, PROCEDURE_ID
INSERT INTO WFBPR.OrgPatTable VALUES (1, 100, 100, NULL, NULL, 'Order Handling', 10, 0, 0, 0, 0, 6, 0);
INSERT INTO WFBPR.PROCTABLE VALUES (1, 100, 1, '1');

-- The process's elements. An activity's description is the note of its task pool entry
-- (POOL_CODE); DURATION_UNIT chr(1) is days.
INSERT INTO WFBPR.Ptrn_task_operTabP (PROC_ID, TASK_ID, PROCESS_TYPE, DESCRIPTION, ABBREVIATION,
    JOB_TITLE_CODE, ORG_UNIT_CODE, PROGRAM_CODE, POOL_CODE, DURATION, DURATION_UNIT, RELATED_TASK_ID)
  VALUES
  (100, 1, chr(1), 'Receive Order', 'RO', 82, 11, 80, 30, 2, chr(1), 0),
  (100, 2, chr(1), 'Ship Order', 'SO', 82, 10, 0, 0, 1, chr(1), 0),
  (100, 3, chr(8), 'Order Valid', NULL, 0, 0, 0, 0, 0, NULL, 0),
  (100, 4, chr(12), 'Valid', NULL, 0, 0, 0, 0, 80, NULL, 3),
  (100, 5, chr(12), 'Invalid', NULL, 0, 0, 0, 0, 20, NULL, 3),
  (100, 6, chr(3), 'Customer Payment', 'CP', 0, 12, 0, 0, 1, chr(1), 0);
INSERT INTO WFBPR.Ptrn_phiTableP VALUES (100, 1, 'Order Form', '1', NULL, 'OF', 0, 0);
-- PROC_ID, ID, DESCRIPTION, PHI_ID, SOURCE_TASK_ID, TARGET_TASK_ID, ANSWER_CODE, CONTROL_CONN
INSERT INTO WFBPR.Ptrn_nexusTableP VALUES
  (100, 1, 'Order in', 1, 1, 3, 0, NULL),
  (100, 2, 'Valid order', 0, 4, 2, 0, NULL),
  (100, 3, 'Invalid order', 0, 5, 6, 0, NULL);
INSERT INTO WFBPR.Ptrn_resourceTablP VALUES (100, 1, 2, 81, NULL);

-- The diagram. Rows 1 to 35 are the drawing options: row 1 gives the pen widths (X1, Y1, X2) and
-- the grid size (INF), each element kind's first row its lower text (BROKE: chr(1) the name,
-- chr(4) on the phi row 10 the phi state) and its colour (POS). Then the lines (SHAPE chr(7)),
-- from the cell of (X1, Y1) to the cell of (X2, Y2), and the shapes, centred in their cells, and
-- one more line after them. The stop (SHAPE chr(11)) names no element of the process.
INSERT INTO WFBPR.Draw_stTableP ("order", PROC_ID, DRAW_ID, ID, SHAPE, BROKE, X1, Y1, X2, Y2, POS, INF, ANS_CODE)
  SELECT n, 100, 0, 0, NULL, NULL, 0, 0, 0, 0, 0, 0, 0 FROM generate_series(1, 35) n;
UPDATE WFBPR.Draw_stTableP SET X1 = 2, Y1 = 1, X2 = 1, INF = 40 WHERE PROC_ID = 100 AND "order" = 1;
UPDATE WFBPR.Draw_stTableP SET BROKE = chr(1), POS = 16777215 WHERE PROC_ID = 100 AND "order" IN (4, 6, 16, 26);
UPDATE WFBPR.Draw_stTableP SET BROKE = chr(4), POS = 13434879 WHERE PROC_ID = 100 AND "order" = 10;
INSERT INTO WFBPR.Draw_stTableP ("order", PROC_ID, DRAW_ID, ID, SHAPE, BROKE, X1, Y1, X2, Y2, POS, INF, ANS_CODE) VALUES
  (36, 100, 101, 1, chr(7), NULL, 60, 60, 140, 60, 0, -1, 0),
  (37, 100, 102, 1, chr(7), NULL, 140, 60, 220, 60, 0, -1, 0),
  (38, 100, 103, 0, chr(7), NULL, 220, 60, 300, 60, 0, -1, 0),
  (39, 100, 104, 2, chr(7), NULL, 300, 60, 380, 60, 0, -1, 0),
  (40, 100, 105, 0, chr(7), NULL, 220, 60, 220, 140, 0, -1, 0),
  (41, 100, 1, 1, chr(1), NULL, 40, 40, 80, 80, 0, 0, 0),
  (42, 100, 2, 1, chr(6), NULL, 120, 40, 160, 80, 0, 0, 1),
  (43, 100, 3, 3, chr(8), NULL, 200, 40, 240, 80, 0, 0, 0),
  (44, 100, 4, 4, chr(12), NULL, 280, 40, 320, 80, 0, 0, 0),
  (45, 100, 5, 2, chr(1), NULL, 360, 40, 400, 80, 0, 0, 0),
  (46, 100, 6, 5, chr(12), NULL, 200, 120, 240, 160, 0, 0, 0),
  (47, 100, 7, 6, chr(5), NULL, 200, 200, 240, 240, 0, 0, 0),
  (48, 100, 106, 3, chr(7), NULL, 220, 140, 220, 220, 0, -1, 0),
  (49, 100, 8, 99, chr(11), NULL, 280, 120, 320, 160, 0, 0, 0);
