/*
 * Pairs a type code with the exact text it matches; the tokenizer advances its index by getLength.
 */
package com.dranetor.srcgen;

class Token {
    Token(short aType, String anImage) {
        fType = aType;
        fImage = anImage;
    }

    short getType() {
        return fType;
    }

    String getImage() {
        return fImage;
    }

    int getLength() {
        return fImage.length();
    }

    private short fType;
    private String fImage;
}
