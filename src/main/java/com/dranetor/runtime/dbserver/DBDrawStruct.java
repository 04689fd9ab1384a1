package com.dranetor.runtime.dbserver;

/**
 * DBDrawStruct
 */

public class DBDrawStruct 
{
	
    /** copyright */
    public static final String COPYRIGHT = 
             "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
      
    /** Order */	
    public int Order;
    
     /** X1 */
    public long x1;
    
    /** Y1 */
    public long y1;
    
    /** X2 */
    public long x2;
    
    /** Y2 */
    public long y2;
    
    /** breakX */
    public int breakX;
    
    /** type */ 
    public short type;
 
     /** id */ 
    public int id;
    
   /** modelId */ 
     public long modelId;
    
   /** ans_code */ 
     public int ans_code;
     
   /** broke */ 
     public short broke;
      
   /** pos */ 
     public long pos;

    /** constructor */
    DBDrawStruct() 
    {
    	//empty
    }
    
    
    /**
     * Coordinates and modelId are held as long values, while breakX, id and ans_code are int
     * values and type and broke are short values. Callers must convert to match these types.
     */
    public void setOrder(int x) 
    {
        Order = x;
    }
    
    public int getOrder() 
    {
        return Order;
    } 
     
    public void setx1(long x) 
    {
        x1 = x;
    }
    
    public long getx1() 
    {
 
        return x1;
    } 
       
     public void sety1(long y) 
    {
        y1 = y;
    }
    
    public long gety1() 
    {
        return y1; 
    } 
    
    public void setx2(long x) 
    {
        x2 = x;
    }
    
    public long getx2() 
    {
        return x2;
    } 
       
     public void sety2(long y) 
    {
        y2 = y;
    }
    
    public long gety2() 
    {
        return y2; 
    }
    
    /** The coordinate X of a break line segment */ 
    public void setbreakX(int x) 
    {
        breakX = x;
    }
    
    public int getbreakX() 
    {
        return breakX;
    } 
    
    /** The type of the drawing structure */ 
    public void settype(short t) 
    {
        type = t;
    }
    
    public short gettype() 
    {
        return type;
    } 
    
        /** An identifier for the drawing structure */ 
    public void setid(int i) 
    {
        id = i;
    }
    
    public int getid() 
    {
        return id;
    } 
     
         /** The element that this drawing structure is referring to */ 
    public void setmodelId(long modelid) 
    {
        modelId = modelid;
    }
    
    public long getmodelId() 
    {
        return modelId;
    } 
  
       /** The answer code */ 
    public void setans_code(int ans) 
    {
        ans_code = ans;
    }
    
    public int getans_code() 
    {
        return ans_code;
    } 
    
    public void  setbroke(short brokeValue) 
    {
         broke = brokeValue;
    }
    /**
     * Returns the field data as a short.
     */
    public short  getbroke() 
    {
        return  broke;
    } 
    
    public void setpos(long posValue)
    {
        pos = posValue;
    }
    /**
     * Returns the field data as a long.
     */
    public long getpos()
    {
        return pos;
    } 
     
}
