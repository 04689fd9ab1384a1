package com.dranetor.srcgen;

import java.io.PrintWriter;

/**
 * Generates source code from template. The template represents the 
 * static portion of the source code and contains "stubs", which 
 * represent the dynamic portion. 
 * <p>
 * Templates are loaded by an implementation of 
 * <code>TemplateProvider</code>. 
 */
public class SourceGenerator {
    public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /** 
     * Constructs the generator.
     * 
     * @param aProvider TemplateProvider to load Templates
     * @param aWriter PrintWriter to write to.
     */
    public SourceGenerator(TemplateProvider aProvider, PrintWriter aWriter) {
        // The provider stays fixed and is asked for templates by name; the writer can be replaced
        // later with setWriter.
        fProvider = aProvider;
        fWriter = aWriter;
    }

    /** 
     * Prints the given template. The template <code>aName</code> must be defined 
     * in <code>TemplateProvider</code> associated with this <code>SourceGenerator</code>
     * 
     * @param aResolver StubResolver to use
     * @param aName name of the template
     */
    public void printTemplate(StubResolver aResolver, String aName) {
        // Passes a null descriptor, which the resolver then receives for every stub in the
        // template.
        printTemplate(aResolver, aName, null);
    }

    /** 
     * Prints the given template. The template <code>aName</code> must be defined 
     * in <code>TemplateProvider</code> associated with this <code>SourceGenerator</code>
     * 
     * @param aResolver StubResolver to use
     * @param aName name of the template
     * @param aDescriptor Object to pass to the <code>StubResolver.resolve</code>
     */
    public void printTemplate(StubResolver aResolver, String aName, Object aDescriptor) {
        // Lookup goes through the provider's cache, so a template file is read and parsed only on
        // the first request for its name.
        printTemplate(aResolver, fProvider.getTemplate(aName), aDescriptor);
    }

    /** 
     * Prints the specified option of the given stub.
     * 
     * @param aResolver StubResolver to use
     * @param aStub Stub to use
     * @param anOptionNumber option number to use
     */
    public void printStub(StubResolver aResolver, Stub aStub, int anOptionNumber) {
        printStub(aResolver, aStub, anOptionNumber, null);
    } 

    /** 
     * Prints the specified option of the given stub.
     * 
     * @param aResolver StubResolver to use
     * @param aStub Stub to use
     * @param anOptionNumber option number to use
     * @param aDescriptor Object to pass to the <code>StubResolver.resolve</code>
     */
    public void printStub(StubResolver aResolver, Stub aStub, int anOptionNumber, Object aDescriptor) {
        // Options are numbered from 0 in the order they appear inside the stub; a number outside
        // that range throws ArrayIndexOutOfBoundsException.
        printTemplate(aResolver, aStub.getOption(anOptionNumber), aDescriptor);
    }

    /**
     * Elements are walked in order, so text and stub output interleave exactly as in the template
     * file.
     */
    private void printTemplate(StubResolver aResolver, Template aTemplate, Object aDescriptor) {
        Object[] elements = aTemplate.getElements();

        for (int i = 0; i < elements.length; i++) {
            // The parser builds elements only as String or Stub; any other type would fail the
            // cast.
            if (elements[i] instanceof Stub) {
                // The resolver gets this generator so it can print text or call printStub to
                // expand an option, which may hold further stubs and so recurse. The same
                // descriptor goes to every stub.
                aResolver.resolve(this, (Stub)elements[i], aDescriptor);
            } else {
                print((String)elements[i]);
            }
        }
    }

    /** 
     * Prints the given template. The template <code>aName</code> must be defined 
     * in <code>TemplateProvider</code> associated with this <code>SourceGenerator</code>
     * 
     * @param aName name of the template
     */
    public void printTemplate(String aName) {
        printTemplate(aName, null);
    }

    /** 
     * Prints the given template. The template <code>aName</code> must be defined 
     * in <code>TemplateProvider</code> associated with this <code>SourceGenerator</code>
     * 
     * @param aName name of the template
     * @param aDescriptor Object to pass to <code>resolve</code>
     */
    public void printTemplate(String aName, Object aDescriptor) {
        printTemplate(fProvider.getTemplate(aName), aDescriptor);
    }

    /** 
     * Prints the specified option of the given stub.
     * 
     * @param aStub Stub to use
     * @param anOptionNumber option number to use
     */
    protected void printStub(Stub aStub, int anOptionNumber) {
        printStub(aStub, anOptionNumber, null);
    } 

    /** 
     * Prints the specified option of the given stub.
     * 
     * @param aStub Stub to use
     * @param anOptionNumber option number to use
     * @param aDescriptor Object to pass to <code>resolve</code>
     */
    protected void printStub(Stub aStub, int anOptionNumber, Object aDescriptor) {
        printTemplate(aStub.getOption(anOptionNumber), aDescriptor);
    }

    /**
     * Same walk as the resolver form, but stubs go to the overridable resolve instead of a
     * StubResolver.
     */
    private void printTemplate(Template aTemplate, Object aDescriptor) {
        Object[] elements = aTemplate.getElements();

        for (int i = 0; i < elements.length; i++) {
            if (elements[i] instanceof Stub) {
                // resolve does nothing unless a subclass overrides it, so stubs then produce no
                // output.
                resolve((Stub)elements[i], aDescriptor);
            } else {
                print((String)elements[i]);
            }
        }
    }

    /** 
     * Resolves the Stub. Does nothing by default.
     * 
     * @param aStub Stub to resolve
     * @param aDescriptor Object passed to the print method
     */
    protected void resolve(Stub aStub, Object aDescriptor) {
    }

    /** 
     * Returns output PrintWriter.
     */
    public PrintWriter getWriter() {
        return fWriter;
    }

    /** 
     * Sets output PrintWriter.
     */
    public void setWriter(PrintWriter aWriter) {
        // Only later output goes to the new writer; the old one is neither flushed nor closed
        // here.
        fWriter = aWriter;
    }

    private TemplateProvider fProvider;
    private PrintWriter fWriter;

    /** 
     * Flushes the output writer.
     */
    public void flush() {
        // PrintWriter does not throw IOException; write failures show only through checkError on
        // the writer.
        fWriter.flush();
    }

    /** 
     * Prints a boolean value.
     */
    public void print(boolean b) {
        fWriter.print(b);
    } 

    /** 
     * Prints a character.
     */
    public void print(char c) {
        fWriter.print(c);
    } 

    /** 
     * Prints an integer.
     */
    public void print(int i) {
        fWriter.print(i);
    } 

    /** 
     * Prints a long integer.
     */
    public void print(long l) {
        fWriter.print(l);
    } 

    /** 
     * Prints a floating-point number.
     */
    public void print(float f) {
        fWriter.print(f);
    } 

    /** 
     * Prints a double-precision floating-point number.
     */
    public void print(double d) {
        fWriter.print(d);
    } 

    /** 
     * Prints an array of characters.
     */
    public void print(char[] s) {
        // A null array makes PrintWriter throw NullPointerException, unlike print(String), which
        // prints "null".
        fWriter.print(s);
    } 

    /** 
     * Prints a string.
     */
    public void print(String s) {
        fWriter.print(s);
    } 

    /** 
     * Prints an object.
     */
    public void print(Object obj) {
        fWriter.print(obj);
    } 

    /** 
     * Terminate the current line by writing the line separator string.  The
     * line separator string is defined by the system property
     * <code>line.separator</code>, and is not necessarily a single newline
     * character (<code>'\n'</code>).
     */
    public void println() {
        fWriter.println();
    } 

    /** 
     * Print a boolean and then terminate the line.  This method behaves as
     * though it invokes <code>{@link #print(boolean)}</code> and then
     * <code>{@link #println()}</code>.
     */
    public void println(boolean x) {
        fWriter.println(x);
    }

    /** 
     * Print a character and then terminate the line.  This method behaves as
     * though it invokes <code>{@link #print(char)}</code> and then <code>{@link
     * #println()}</code>.
     */
    public void println(char x) {
        fWriter.println(x);
    }

    /** 
     * Print an integer and then terminate the line.  This method behaves as
     * though it invokes <code>{@link #print(int)}</code> and then <code>{@link
     * #println()}</code>.
     */
    public void println(int x) {
        fWriter.println(x);
    }

    /** 
     * Print a long and then terminate the line.  This method behaves as
     * though it invokes <code>{@link #print(long)}</code> and then <code>{@link
     * #println()}</code>.
     */
    public void println(long x) {
        fWriter.println(x);
    }

    /** 
     * Print a float and then terminate the line.  This method behaves as
     * though it invokes <code>{@link #print(float)}</code> and then <code>{@link
     * #println()}</code>.
     */
    public void println(float x) {
        fWriter.println(x);
    }

    /** 
     * Print a double and then terminate the line.  This method behaves as
     * though it invokes <code>{@link #print(double)}</code> and then <code>{@link
     * #println()}</code>.
     */
    public void println(double x) {
        fWriter.println(x);
    }

    /** 
     * Print an array of characters and then terminate the line.  This method
     * behaves as though it invokes <code>{@link #print(char[])}</code> and then
     * <code>{@link #println()}</code>.
     */
    public void println(char[] x) {
        fWriter.println(x);
    }

    /** 
     * Print a String and then terminate the line.  This method behaves as
     * though it invokes <code>{@link #print(String)}</code> and then <code>{@link
     * #println()}</code>.
     */
    public void println(String x) {
        fWriter.println(x);
    }

    /** 
     * Print an Object and then terminate the line.  This method behaves as
     * though it invokes <code>{@link #print(Object)}</code> and then <code>{@link
     * #println()}</code>.
     */
    public void println(Object x) {
        fWriter.println(x);
    }
}
