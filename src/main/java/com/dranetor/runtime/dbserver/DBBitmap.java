package com.dranetor.runtime.dbserver;

/**
 * DBBitmap
 * DBBitmap extends DBObj
 */
public class DBBitmap extends DBObj
{
 /** copyright ***/
   public static final String COPYRIGHT = 
  "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * bitmapBits - bitmapBits is a byte array.
     */
    public byte[]   bitmapBits;
     
    /**
    * Constructor
    */
    DBBitmap( int id )
    {
        super.setId( id );
    }

   /**
    * Method to set bitmap
    * @param aByte - bitmap bytes
    */    
    public void setBitmap( byte[] aByte )
    {
        bitmapBits = aByte;
    }
    
    /**
    * @return bitmapBits - bitmapBits is a byte array.
    */    
    public byte[] getBitmap( )
    {
        return bitmapBits;
    }
}
