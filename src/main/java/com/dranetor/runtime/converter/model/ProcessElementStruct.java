/*
 * Decodes one process element record by reading its fields in stored order from a ByteArray,
 * keeping identifiers, names, durations with their unit bytes, type flags and a key, and stepping
 * past the rest with skip. Every read and skip advances the same cursor, so adding, dropping or
 * reordering one line shifts every field after it. The widths of many skipped fields depend on
 * is32(), so the same code serves both record layouts.
 */
package com.dranetor.runtime.converter.model;

public class ProcessElementStruct {
    public int		id;
    public int		poolId;
    public String	name;
    public String	nameRN;
    public int		orgUnitId;
    public int		resId;
    public int		tag;
    public float	elapsedDuration;
    public byte	    elapsedDurationUnit;
    public int		templateProcessId;
    public String	gotoName;
    public byte	    elementType;
    public byte		reworkable;
    public float	workingDuration;
    public byte	    workingDurationUnit;

    public int		inputDataStructureId;
    public int		ownerDecisionId;
    public int		endExpressionId;
    public int		outputDataStructureId;
    public int		progId;
    public float	notifyDuration;
    public byte	    notifyDurationUnit;
    public int		annotationNotesId;
    public byte	    role_type;
    public int		choice_number;
    public String	key;

    // Fields not kept are skipped; some of them are wider in 32-bit records.
    ProcessElementStruct(ByteArray record)  {
        // When is32() is true each skip takes its first width; the three skips just before
        // endExpressionId cover 12 bytes then and 6 otherwise.
        boolean bigEndian = record.is32();

        // The record opens with a field that is not kept, so id comes from the bytes after it.
        record.skip((bigEndian)?4:2);
        id = record.readInt();
        poolId = record.readInt();
        name = record.readString(36);
        // nameRN is read as a 3-character string directly after the 36-character name.
        nameRN = record.readString(3);
        orgUnitId = record.readInt();
        resId = record.readInt();
        tag = record.readInt();
        // Each duration is a float followed by a one-byte unit, and the same pair pattern repeats
        // for workingDuration and notifyDuration further down.
        elapsedDuration = record.readFloat();
        elapsedDurationUnit = record.readByte();
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?1:1);
        templateProcessId = record.readInt();
        gotoName = record.readString(9);
        // Four consecutive 15-byte fields are skipped at the same width in both layouts.
        record.skip((bigEndian)?15:15);
        record.skip((bigEndian)?15:15);
        record.skip((bigEndian)?15:15);
        record.skip((bigEndian)?15:15);
        record.skip((bigEndian)?4:2);
        elementType = record.readByte();
        reworkable = record.readByte();
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?6:6);
        workingDuration = record.readFloat();
        workingDurationUnit = record.readByte();
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?4:2);
        inputDataStructureId = record.readInt();
        record.skip((bigEndian)?1:1);
        ownerDecisionId = record.readInt();
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?4:2);
        endExpressionId = record.readInt();
        outputDataStructureId = record.readInt();
        record.skip((bigEndian)?4:2);
        progId = record.readInt();
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?4:2);
        notifyDuration = record.readFloat();
        notifyDurationUnit = record.readByte();
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?1:1);
        annotationNotesId = record.readInt();
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?11:11);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?4:4);
        record.skip((bigEndian)?1:1);
        // Three skipped fields lie between role_type and choice_number, 9 bytes when is32() is
        // true and 5 otherwise.
        role_type = record.readByte();
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?1:1);
        choice_number = record.readInt();
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        // key is the last kept field; everything after it is skipped, ending with a 17-byte run of
        // equal width in both layouts.
        key = record.readString(36);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        // Skips written as 4:4 keep the same width in both layouts, unlike the 4:2 ones around
        // them.
        record.skip((bigEndian)?4:4);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?4:4);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?1:1);
        record.skip((bigEndian)?4:2);
        record.skip((bigEndian)?17:17);
    }
}
