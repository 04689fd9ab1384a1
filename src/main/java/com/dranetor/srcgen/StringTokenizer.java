/*
 * Splits a string into plain-text runs and delimiter tokens, one per call to getNextToken,
 * carrying position between calls in fIndex and fToken. Delimiters are tried in list order at each
 * position, so the first one in the list that matches wins. For "ab<<x" with delimiter "<<", calls
 * return "ab", then "<<", then "x", then null.
 */
package com.dranetor.srcgen;

class StringTokenizer {
    StringTokenizer(String aStr) {
        fTargetStr = aStr;
    }

    /**
     * Returns the next delimiter token or the plain text before it.
     * A delimiter found after plain text is kept and returned by the next call.
     */
    Token getNextToken(Token[] aDelimeterList) {
        // A delimiter held back by the previous call was matched but not consumed, so its length
        // is added to fIndex here.
        if (fToken != null) {
            fIndex += fToken.getLength();
            Token next = fToken;
            fToken = null;
            return next;
        }
        int i = 0, firstIndex = fIndex;
        while(fIndex < fTargetStr.length()) {
            for (i = 0; i < aDelimeterList.length; i++) {
                if (fTargetStr.regionMatches(fIndex, aDelimeterList[i].getImage(), 0, aDelimeterList[i].getLength())) {
                    // When text comes before the delimiter, the text is returned now and fIndex
                    // stays at the delimiter's start.
                    if (fIndex != firstIndex) {
                        fToken = aDelimeterList[i];
                        return new Token(NORMAL, fTargetStr.substring(firstIndex, fIndex));
                    } else {
                        fIndex += aDelimeterList[i].getLength();
                        return aDelimeterList[i];
                    }
                }
            }
            fIndex++;
        }
        if (fIndex != firstIndex)
            return new Token(NORMAL, fTargetStr.substring(firstIndex, fIndex));
        return null;   
    }

    static final short NORMAL = -1;
    private String fTargetStr;
    private int fIndex = 0;
    private Token fToken = null;
}
