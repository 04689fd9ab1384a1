package com.dranetor.runtime.converter;

/**
 * Splits a note string into up to nine sections, indexed 0 to STRING_NUMBER.
 */
public class Note
{
    public static final String COPYRIGHT =
        "Licensed Material - Property of Example Corp. 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Sections 1..8 each have their own delimiter, plus section 0 for leading text, hence
     * STRING_NUMBER + 1 slots.
     */
    public static final int STRING_NUMBER = 8;
    public static final int FIRST_DELEMETER = 241;
    public static final int SECOND_DELEMETER = 242;
    public static final int THIRD_DELEMETER = 243;
    public static final int FOURTH_DELEMETER = 244;
    public static final int FIFTH_DELEMETER = 245;
    public static final int SIXTH_DELEMETER = 246;
    public static final int SEVENTH_DELEMETER = 247;
    public static final int EIGHTH_DELEMETER = 248;
    public static final int DESCRIPTION = 0;
    public static final int DOCUMRNTATION = 1;
    /**
     * Aliases share the slot of the constant they equal, so both names read the same section.
     */
    public static final int WHEN_TO_USE = DOCUMRNTATION;
    public static final int FMDESCREPTION = 2;
    public static final int NEED_TO_KNOW = FMDESCREPTION;

    private int[] fDelemeters;    // The delemeters
    private String[] fTheStrings; // The Strings

    // ctor with the note string
    public Note(String noteString)
    {
        // Create the string array
        fTheStrings = new String[STRING_NUMBER + 1];
        
        // Unknown strings
        for (int i = 0; i < fTheStrings.length; i++)
        {
            // Sections not present in the note stay empty strings, never null.
            fTheStrings[i] = "";
        }

        // Create the list of delimiters
        fDelemeters = new int[STRING_NUMBER];

        fDelemeters[0] = FIRST_DELEMETER;
        fDelemeters[1] = SECOND_DELEMETER;
        fDelemeters[2] = THIRD_DELEMETER;
        fDelemeters[3] = FOURTH_DELEMETER;
        fDelemeters[4] = FIFTH_DELEMETER;
        fDelemeters[5] = SIXTH_DELEMETER;
        fDelemeters[6] = SEVENTH_DELEMETER;
        fDelemeters[7] = EIGHTH_DELEMETER;

        // The note must not be null. Text before the first delimiter goes to section 0.
        int i = 0;

        // Empty string
        if (noteString.length() == 0)
        {
            // OK
        }
        else
        {
            // No initial delimiter
            if (!isDelemeter(noteString.charAt(0)))
            {
                // i is left at the first delimiter, so the section loop below starts on a
                // delimiter.
                StringBuffer aStringBuff = new StringBuffer();
                // Copy all characters until a delimiter
                for (i = 0;
                    i < noteString.length()
                        && !isDelemeter(noteString.charAt(i));
                    i++)
                {
                    aStringBuff.append(noteString.charAt(i));
                }

                fTheStrings[0] = aStringBuff.toString();
            }

            // Initial note index (0)
            int index = 0;

            // Go through the string and fill in the note string elements
            for (; i < noteString.length(); i++)
            {
                // Check to see if it is a delimiter
                switch (noteString.charAt(i))
                {
                    // A character that is not a delimiter leaves index unchanged.
                    default :
                        break;
                        
                    // Each delimiter character both opens its section and closes it. For example,
                    // "ab" + (char) 241 + "cd" + (char) 241 gives section 0 "ab" and section 1
                    // "cd".
                    case FIRST_DELEMETER :
                        index = 1;
                        break;
                        
                    case SECOND_DELEMETER :
                        index = 2;
                        break;
                        
                    case THIRD_DELEMETER:
                        index = 3;
                        break;
                        
                    case FOURTH_DELEMETER :
                        index = 4;
                        break;
                        
                    case FIFTH_DELEMETER :
                        index = 5;
                        break;
                        
                    case SIXTH_DELEMETER :
                        index = 6;
                        break;
                        
                    case SEVENTH_DELEMETER :
                        index = 7;
                        break;
                        
                    case EIGHTH_DELEMETER :
                        index = 8;
                        break;
                }

                // Find the next delimiter
                int end = noteString.indexOf(noteString.charAt(i), i + 1);

                // Check if the closing delimiter was found
                if (end == -1)
                {
                    // An invalid delimiter for the end of
                    // this text was found
                    throw new FileCorruptedException("Notes is corrupted");
                }
                else
                {
                    // Copy the text between the delimiters into
                    // the current string
                    fTheStrings[index] = noteString.substring(i + 1, end);
                }

                // Make i be the index of the delimiter
                i = end;
            }
        }
    }

    // Return string
    public String getString()
    {
        // Section 0, the text before any delimiter.
        return fTheStrings[0];
    }

    // Return the number of section string
    public String getString(int numOfString)
    {
        // numOfString must be 0..STRING_NUMBER, otherwise the array access throws.
        return fTheStrings[numOfString];
    }

    // returns true if the char is a delemeter
    private boolean isDelemeter(char toCheck)
    {
        // The char is compared by numeric value against the delimiter codes 241..248.
        for (int i = 0; i < STRING_NUMBER; i++)
        {
            if (fDelemeters[i] == toCheck)
            {
                return true;
            }
        }
        return false;
    }
}
