/*
 * Reuses the process tree handler unchanged, except that it constructs it with the flag true.
 */
package com.dranetor.viewer;

public class PipTreeHandler extends ProcessTreeHandler
{
	public static final String COPYRIGHT = 
				"Licensed Material - Property of Example 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
	public PipTreeHandler() { super(true); }
}
