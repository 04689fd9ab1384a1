package com.dranetor.runtime.dbserver;

import java.util.Vector;

/**
 * An Item holds information about a generic Item in the process modeller. 
 */

public abstract class DBProcessObj extends DBObj {
   /**
    * Base for items placed in a DBProcess. It tracks its owner, a one-byte reference number and
    * the connectors on its source and target sides.
    */
   public static final String COPYRIGHT =
      "Licensed Material - Property of Acme Holdings " + 
      "5724-D40 " +
      "(c) Copyright Acme Holdings 199x, 2002.  All rights reserved.  US Government Users " +
      "Restricted Rights - Use, duplication or disclosure restricted " +
      "by GSA ADP Schedule Contract with Acme Holdings";

   /**
    * A byte, so only values from -128 to 127 can be held; larger numbers must be narrowed by the
    * caller.
    */
   private        byte                    fReferenceNo = 0;
   
   //List of all source connectors.
   private        Vector fSourceConnectorsList = new Vector();
   //List of all target connectors.
   private        Vector fTargetConnectorsList = new Vector();
   
   //Owning DBProcess object.
   private        DBProcess               fOwner;


   //Constructor: has no parameters.
   
   public DBProcessObj()
   {
      super();
   }

/**
* Constructor: The parameter values are initialized here.
* @param id: The unique id of the object.
*/
public DBProcessObj(int id) 
{   
   super(id);
}

/**
* Gets the DBProcess which owns this DBProcessObject.
* @return: DBProcess which owns this DBProcessObject.
*/
public DBProcess          getOwner                  ( )  
{
   return  fOwner;
}

/**
* Sets the DBProcess which owns this DBProcessObject.
* @param anOwner: DBProcess which owns this DBProcessObject.
*/
   void                setOwner                  ( DBProcess anOwner )  
   {
   // Package-private, so ownership changes only through classes in this package.
   fOwner = anOwner;
   }

/**
* Gets the reference no.
* @return: byte specifying the reference no.
*/
public byte                getReferenceNo                  ( )  
{
   return  fReferenceNo;
}

/**
* Sets the reference no.
* @param aRefNo: byte specifying the reference no.
*/
public void                setReferenceNo                  ( byte aRefNo )  
{
   fReferenceNo = aRefNo;
}

//Following functions manipulate all the Source and Target connectors
//list for this DBProcess Model object.
   
   protected  void                    addSourceConnector                 ( DBConnector aConnector )  
   {
      // Protected, and duplicates are allowed: adding one connector twice lists it twice, and each
      // remove takes out only one copy.
      fSourceConnectorsList.addElement(aConnector);
   }

   protected  void                    removeSourceConnector              ( DBConnector aConnector )  
   {
      // Removes only the first equal element; if the connector is absent, nothing happens.
      fSourceConnectorsList.removeElement( aConnector );
   }
   
public int                         getSourceConnectorsCount           ( )  
   {
   return  fSourceConnectorsList.size( );
   }
   
public DBConnector                 getSourceConnectorAt               ( int anIndex ) throws ArrayIndexOutOfBoundsException 
{
   return  (DBConnector)fSourceConnectorsList.elementAt( anIndex );
}

public DBConnector[]               getSourceConnectors                ( )   
   {
   // Returns a new array sized to the current list, so later changes to the list don't show in it
   // and changes to it don't reach the list. An empty list gives a zero-length array.
   DBConnector[] connectors = new DBConnector[fSourceConnectorsList.size()];

   fSourceConnectorsList.copyInto(connectors);
   return connectors;
   }
   
public int                         getIndexOfSourceConnector          ( DBConnector aConnector ) 
   {
   // Returns -1 when the connector is not in the list; a duplicate reports its first position.
   return  fSourceConnectorsList.indexOf( aConnector );
   }
   
   protected  void                    addTargetConnector                 ( DBConnector aConnector )  
   {
   // Follows the same rules as the source list: duplicates are kept, and removal takes the first
   // match only.
   fTargetConnectorsList.addElement( aConnector );
   }
   
   protected  void                    removeTargetConnector              ( DBConnector aConnector )  
   {
   fTargetConnectorsList.removeElement( aConnector );
   }
   
public int                         getTargetConnectorsCount           ( )  
   {
   return  fTargetConnectorsList.size( );
   }
   
public DBConnector                 getTargetConnectorAt               ( int anIndex ) throws ArrayIndexOutOfBoundsException 
{
   return  (DBConnector)fTargetConnectorsList.elementAt( anIndex );
}

public DBConnector[]               getTargetConnectors                ( )   
   {
   // A snapshot, as for the source side; editing the returned array leaves the list unchanged.
   DBConnector[] connectors = new DBConnector[fTargetConnectorsList.size()];

   fTargetConnectorsList.copyInto(connectors);
   return connectors;
   }
   
public int                         getIndexOfTargetConnector          ( DBConnector aConnector ) 
   {
   // Returns -1 when absent, otherwise the first matching position.
   return  fTargetConnectorsList.indexOf( aConnector );
   }
}
