/*
 * Enumerates an IntVector's int elements from index 0 upward, boxing each one as an Integer.
 */
package com.dranetor.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

final
class IntVectorEnumerator implements Enumeration {
    public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    
    IntVector intVector;
    /**
     * Index of the next element to return; only nextElement advances it.
     */
    int count;
    
    IntVectorEnumerator(IntVector v) {
        this.intVector = v;
        this.count = 0;
    }

    public boolean hasMoreElements() {
        return count < intVector.elementCount;
    }

    public Object nextElement() {
        // The bounds check and the read happen under the vector's lock; once count reaches
        // elementCount, the call falls through to NoSuchElementException.
        synchronized (intVector) {
            if (count < intVector.elementCount) {
                return new Integer(intVector.elementData[count++]);
            }
        }
        throw new NoSuchElementException("IntVectorEnumerator");
    }
}
