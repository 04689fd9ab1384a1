/*
 * Holds a parsed template as an ordered array of String text and Stub elements.
 */
package com.dranetor.srcgen;

class Template {
    private Object[] fElements;

    Template(Object[] anElements) {
        fElements = anElements;
    }

    Object[] getElements() {
        return fElements;
    }
}
