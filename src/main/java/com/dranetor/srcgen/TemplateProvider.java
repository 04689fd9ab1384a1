package com.dranetor.srcgen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Loads Templates. This class is abstract and should be 
 * implemented by client.
 *
 * @see SourceGenerator
 * @see StubResolver
 * */
public abstract class TemplateProvider {
    public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /**
     * Constructs TemplateProvider and associates the subclass defined tokens
     * with the Template parser.
     * A template body is enclosed by the template begin and end tokens,
     * a Stub by the stub begin and end tokens.
     *
     * @param aTemplateBegin subclass defined string for template begin token.
     * @param aTemplateEnd subclass defined string for template end token.
     * @param aStubBegin subclass defined string for stub begin token.
     * @param aStubEnd subclass defined string for stub end token.
     * @param aWhiteSpace strings ignored inside a stub.
     */
    protected TemplateProvider(String aTemplateBegin, String aTemplateEnd, String aStubBegin, String aStubEnd, String[] aWhiteSpace) {
        // The four structural tokens come before the white-space strings, so they win when a
        // white-space string starts the same way.
        fStubTokens = new Token[4 + aWhiteSpace.length];
        // Template bodies use no white-space tokens, so spaces and newlines there stay in the
        // printed text.
        fTemplateTokens[0] = new Token(TEMPLATE_BEGIN, aTemplateBegin);
        fTemplateTokens[1] = new Token(TEMPLATE_END, aTemplateEnd);
        fTemplateTokens[2] = new Token(STUB_BEGIN, aStubBegin);
        fTemplateTokens[3] = new Token(STUB_END, aStubEnd);
        fStubTokens[0] = new Token(TEMPLATE_BEGIN, aTemplateBegin);
        fStubTokens[1] = new Token(TEMPLATE_END, aTemplateEnd);
        fStubTokens[2] = new Token(STUB_BEGIN, aStubBegin);
        fStubTokens[3] = new Token(STUB_END, aStubEnd);
        for (int i = 0; i < aWhiteSpace.length; i++)
            fStubTokens[4 + i] = new Token(WHITE_SPACE, aWhiteSpace[i]);
    }

    /**
     * Retrieves Template by using abstract method <pre>getTemplateStream(aName)</pre> in subclass.
     * The subclass implements this method and returns InputStream representing template file.
     * After loading the template file, an instance of <code>Template</code> will be returned.
     *
     * @param aName Name of file being loaded.
     * @see #getTemplateStream
     * @see Template
     */
    final Template getTemplate(String aName) {
        // The cache is static and holds one table of templates per provider, keyed by name.
        Hashtable templates = (Hashtable)fChache.get(this);
        if (templates == null) {
            templates = new Hashtable();
            fChache.put(this, templates);
        }
        Template template = (Template)templates.get(aName);
        if (template == null) {
            // A null stream from getTemplateStream makes the InputStreamReader constructor throw
            // NullPointerException; bytes are decoded with the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(getTemplateStream(aName)));
            StringBuffer buffer = new StringBuffer();

            try {
                int c;
                // A read error ends reading with an IllegalStateException, and nothing is cached.
                while ((c = reader.read()) != -1)
                    buffer.append((char)c);
            } catch (IOException e) {
                throw new IllegalStateException("Reading template " + aName + " failed: " + e);
            } finally {
                try {
                    reader.close();
                } catch (IOException ignore) {}
            }
            
            // The file is one template body, ending at end of input or at the first template end
            // token; any text after that token is ignored.
            template = parseTemplate(new StringTokenizer(buffer.toString()));
            templates.put(aName, template);
        }
        return template;
    }

    private Template parseTemplate(StringTokenizer aTokenizer) {
        Token token;
        Vector elementsVector = new Vector();

        while ((token = aTokenizer.getNextToken(fTemplateTokens)) != null && token.getType() != TEMPLATE_END) {
            switch (token.getType()) {
                case StringTokenizer.NORMAL:
                    elementsVector.addElement(token.getImage());
                    break;
                case STUB_BEGIN:
                    elementsVector.addElement(parseStub(aTokenizer));
                    break;
                default: throw new IllegalStateException("In Template encountared: " + token.getImage());
            }
        }
        Object[] elements = new Object[elementsVector.size()];
        elementsVector.copyInto(elements);
        return new Template(elements);
    }

    private Stub parseStub(StringTokenizer aTokenizer) {
        Token token;
        String name = null;
        Vector optionsVector = new Vector();

        // Example with template tokens "{" and "}", stub tokens "<<" and ">>" and white space " ":
        // "<<name {a} {b}>>" gives Stub "name" with options "a" and "b". Options may hold nested
        // stubs.
        while ((token = aTokenizer.getNextToken(fStubTokens)) != null && token.getType() != STUB_END) {
            switch (token.getType()) {
                case StringTokenizer.NORMAL:
                    // The name must come before any option; a second text, including white space
                    // not listed, is rejected.
                    if (name == null) 
                        name = token.getImage();
                    else
                        throw new IllegalStateException("In Stub encountared: " + token.getImage());
                    break;
                case TEMPLATE_BEGIN:
                    if (name != null) 
                        optionsVector.addElement(parseTemplate(aTokenizer));
                    else
                        throw new IllegalStateException("In Stub encountared: " + token.getImage());
                    break;
                case WHITE_SPACE: 
                    break;
                default: throw new IllegalStateException("In Stub encountared: " + token.getImage());
            }
        }
        if (token == null) throw new IllegalStateException("In Stub encountared: EOF");
        if (name == null) throw new IllegalStateException("In Stub encountared: " + token.getImage());
        Template[] options = new Template[optionsVector.size()];
        optionsVector.copyInto(options);
        return new Stub(name, options);
    }

    /** 
     * Lookup template file by name.
     * 
     * @param aName file name.
     * @return Stream for template file, null - not found.
     */
    protected abstract InputStream getTemplateStream(String aName);

    private static final short NORMAL = StringTokenizer.NORMAL;
    private static final short TEMPLATE_BEGIN = 0;
    private static final short TEMPLATE_END = 1;
    private static final short STUB_BEGIN = 2;
    private static final short STUB_END = 3;
    private static final short WHITE_SPACE = 4;

    private Token[] fTemplateTokens = new Token[4]; 
    private Token[] fStubTokens;
    static Hashtable fChache = new Hashtable();
}
