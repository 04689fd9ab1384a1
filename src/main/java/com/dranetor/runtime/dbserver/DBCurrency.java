package com.dranetor.runtime.dbserver;

/**
 * DBCurrency
 * DBCurrency extends DBObj
*/


public class DBCurrency extends DBObj
{
   /** copyright ***/
   public static final String COPYRIGHT = 
    "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /** Currency symbol*/
    private String Symbol;
    
    /** Exchange rate*/    
    private double ExchangeRate;
    
    /** Method will set the symbol*/   
    public void setSymbol( String sym )
    {
        Symbol=sym;
    }
    
    /** Method will return the symbol*/   
    public String getSymbol()
    {
        return Symbol;
    }    
   /** Method will set the exchange rate*/ 
    public void setExchangeRate( double rate )
    {
        ExchangeRate=rate;
    }
   /** Method will return the exchange rate*/   
    public double getExchangeRate()
    {
        return ExchangeRate;
    }
}
