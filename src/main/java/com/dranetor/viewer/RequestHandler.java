/*
 * Base class for page handlers that fill an HTML template. handleRequest asks the subclass for a
 * template name, wraps the output writer in a SourceGenerator, and takes a stub resolver from a
 * static pool shared by all handlers. Each stub in the template reaches
 * ViewerStubResolver.resolve. That method handles SERVLET_PATH and LINK itself and passes every
 * other stub to the subclass's resolveStub, together with the request's object and data. After
 * printing, the resolver is cleared and returned to the pool. Helpers for escaping and for
 * printing descriptions are shared with the subclasses.
 */
package com.dranetor.viewer;

import com.dranetor.srcgen.SourceGenerator;
import com.dranetor.srcgen.Stub;
import com.dranetor.srcgen.StubResolver;
import com.dranetor.srcgen.TemplateProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.servlet.http.HttpServletResponse;

public abstract class RequestHandler
{
	public static final String COPYRIGHT = "Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
	
	
    /**
     * The resolver is taken before printing and recycled only after printTemplate returns. If
     * printing throws, that resolver is not put back, and a later call builds a new one.
     */
    public void handleRequest( TemplateProvider templateProvider, String view,
							   Object object, String data, HttpServletResponse resp, PrintWriter out) throws IOException
	{
		String fileName =  getTemplateFileName(view);

		SourceGenerator srcGen = new SourceGenerator(templateProvider, out);
		    
		StubResolver resolver = getResolver( object, data ) ;
		
	    srcGen.printTemplate( resolver, fileName );
				        
		recycleResolver( resolver ) ;
	}

	/**
	 * Pops the most recently recycled resolver (last in, first out) and rebinds it to this handler
	 * and to the new object and data. When the pool is empty, a new resolver is created.
	 */
	protected final synchronized StubResolver getResolver( Object object, String data )
	{
		synchronized ( cRecycledResolvers ) {
		// Creating a new StubResolver if none is free
		final int count = cRecycledResolvers.size();
		if ( count == 0 )
			return new ViewerStubResolver( this, object, data ) ;

		// Otherwise return the latest recycled StubResolver
		else
		{
			ViewerStubResolver resolver = (ViewerStubResolver) cRecycledResolvers.elementAt( count - 1 );
			cRecycledResolvers.removeElementAt(count - 1);
			resolver.setData( this, object, data ) ;
			return resolver ;
		}
		}
	}

	/**
	 * destroy() drops the handler, object and data references so that a pooled resolver holds
	 * nothing from the previous request. Null and other StubResolver types fail the instanceof
	 * test and are not pooled.
	 */
	protected final synchronized void recycleResolver( StubResolver resolver )
	// pre: resolver == null or resolver is returned by this RequestHandler
    // post: a ViewerStubResolver has been cleared and entered into the cache
	{
		if ( resolver instanceof ViewerStubResolver ) {
			((ViewerStubResolver) resolver).destroy();
			cRecycledResolvers.addElement ( resolver ) ;
		}
	}
	
    protected abstract void resolveStub(Stub stub, Object obj, String data, SourceGenerator gen);
    protected abstract String getTemplateFileName(String value);

	/**
	 * Static, so one pool serves every RequestHandler subclass. Access goes through getResolver
	 * and recycleResolver.
	 */
	private static Vector cRecycledResolvers = new Vector();
	
    private static class ViewerStubResolver implements StubResolver
    {
		ViewerStubResolver( RequestHandler requestHandler, Object object, String data ) {
			setData ( requestHandler, object, data ) ;
		}
			
        void setData( RequestHandler requestHandler, Object object, String data )
        {
            fRequestHandler = requestHandler ;
            fObject = object ;
            fData = data ;
        }

		void destroy()
		{
			fRequestHandler = null;
			fObject = null;
			fData = null;
		}

		/**
		 * The request URI is HTML-escaped before printing. Stubs other than SERVLET_PATH and LINK
		 * need the fields that setData bound, so resolve only works between getResolver and
		 * recycleResolver.
		 */
		public void resolve( SourceGenerator gen, Stub stub, Object arg )
		{			
			if (stub.equals( "SERVLET_PATH" ) )
				gen.print ( escapeHtml( ViewerSession.currentRequest().getRequestURI() ) );
			else if (stub.equals( "LINK" )) {

				// Render the stub into memory so the resulting link can be URL-encoded
				ByteArrayOutputStream memStream = new ByteArrayOutputStream () ;
				// Swaps in a writer over memStream so that printStub renders the LINK stub's
				// content into memory. The original writer is restored before pw is closed, so
				// later output goes to the real response.
				PrintWriter oldWriter = gen.getWriter() ;
				PrintWriter pw = new PrintWriter  (memStream, true) ;
				gen.setWriter(pw) ;
				gen.printStub(this, stub, 0 ) ;
				gen.setWriter(oldWriter) ;
				pw.close() ;
				
				// The captured text is passed through the servlet response's encodeUrl, which may
				// add session information, before it is printed.
				gen.print(ViewerSession.currentResponse().encodeUrl( memStream.toString())) ;
			}
			else 	
				fRequestHandler.resolveStub(stub, fObject, fData, gen);
		}
		
        private RequestHandler fRequestHandler ;
        private Object fObject ;
        private String fData ;

		public static final String	COPYRIGHT = "Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
    }
    
    protected final void printDescription(SourceGenerator gen, String description)
    {
    	printDescriptionText(gen, getDescription(description));
    }
    
    protected final void printDescription(SourceGenerator gen, String description, String nullString)
    {
    	printDescriptionText(gen, getDescription(description, nullString));
    }
    
    /**
     * Splits the text at each "\n". Each segment is escaped, and "<br>" followed by the raw line
     * break is printed after it. For "a\r\nb": end stops before "\r", so "a" is printed, then
     * "<br>" and "\r\n", then "b". The result is "a<br>\r\nb".
     */
    private final void printDescriptionText(SourceGenerator gen, String description)
    {
   		//
       	// Print the description 1 substring at a time. We have
       	// to do the printing 1 substring at a time to convert
       	// newlines to <BR>'s.
       	//
       	int i = 0;
   		while (i < description.length())
   		{
   			int index = description.indexOf("\n", i);
   				
   			int end = index;
   			if (index == -1)
   				end = index = description.length();
   				
   			else
   			{
   				// The index != 0 check keeps charAt(-1) from being called when a newline is the
   				// first character.
   				if (index != 0 && description.charAt(index-1) == '\r')
   					--end;
   				
   				++index;
   			}
   				
   			gen.print(escapeHtml(description.substring(i, end)));
   			if (index != description.length())
   			{
   				gen.print("<br>");
   				gen.print(description.substring(end, index));
   			}
   			i = index;
   		}
    }

	/**
	 * Entity-escapes < > & " and ', so "a<b" becomes "a&lt;b". Null input returns null.
	 */
	private static String escapeHtml(String text)
	{
		if (text == null)
			return null;
		StringBuffer buffer = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); ++i)
		{
			char c = text.charAt(i);
			switch (c)
			{
			case '<': buffer.append("&lt;"); break;
			case '>': buffer.append("&gt;"); break;
			case '&': buffer.append("&amp;"); break;
			case '"': buffer.append("&quot;"); break;
			case '\'': buffer.append("&#39;"); break;
			default: buffer.append(c);
			}
		}
		return buffer.toString();
	}

	protected final String getDescription(String description)
	{
		return getDescription(description, "None");
	}
	
	/**
	 * Null and empty descriptions both become nullString; any other text is returned unchanged.
	 */
	protected final String getDescription(String description, String nullString)
	{
		if (description == null || description.length() == 0)
			description = nullString;
			
		return description;
	}
}
