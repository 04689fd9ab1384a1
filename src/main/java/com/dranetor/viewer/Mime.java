/*
 * Converts byte arrays to and from text using two letters per byte; decode reverses encode for
 * strings that encode produced.
 */
package com.dranetor.viewer;

public class Mime {

  public static final String COPYRIGHT = 
				"Licensed Material - Property of Example 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  public Mime() {}

  // Each byte becomes two letters 'A'..'P', high nibble first.
  public static String encode(byte[] bytes) {
    StringBuffer st = new StringBuffer();
    for (int i=0; i < bytes.length; i++) {
       byte bi = bytes[i];
       // The mask is needed because a negative byte sign-extends on shift: -1 >> 4 is still -1,
       // and masking keeps 15, which becomes 'P'.
       int b1 = 0x0f & (bi>>4);
       int b2 = 0x0f & (bi>>0);
       char c1 = (char)('A'+b1);
       st.append(c1);
       char c2 = (char)('A'+b2);
       st.append(c2);
    }
    return st.toString();
  }

  public static byte[] decode(String st) {
    int ndx = 0;
    // Only whole pairs are read, so an odd trailing character is ignored; "DM" yields 3 and 12,
    // combined as (3<<4)|12 = 0x3C.
    int n = st.length()/2;
	
    byte [] ax = new byte[n];
    for (int i=0; i < n; i++) {
      char c1 = st.charAt(ndx++);
      char c2 = st.charAt(ndx++);
      int b1 = (int)(c1-'A');
      int b2 = (int)(c2-'A');
      byte bi = (byte)((0xf0 & (b1<<4)) | (0x0f & b2));
      ax[i] = bi;
    }
	
    return ax;
  }

}
