/*
 * Records a link between a parent field and a child field, kept both as integer ids set by the
 * constructor and as DBField references set separately. The two forms are independent: changing an
 * id does not update the matching object, so callers must keep them in step. The order, auto flag
 * and array values are stored as plain ints with no checks.
 */
package com.dranetor.runtime.dbserver;

/**
 * This class represents a parent-child relation between two fields.
 */
public class DBStruct extends DBObj {
    public static final String COPYRIGHT = "Licensed Material - Property of Acme Holdings " + 
        "5724-D40 " +
        "(c) Copyright Acme Holdings 199x, 2002.  All rights reserved.  US Government Users " +
        "Restricted Rights - Use, duplication or disclosure restricted " +
        "by GSA ADP Schedule Contract with Acme Holdings";

    private int fParentId;
    private int fChildId; 
    /**
     * Defaults to 0, as do the auto flag and array values, until their setters are called.
     */
    private int fOrder;
    private int fAutoFlag;
    private int fArray;
    /**
     * Both DBField references are null until setParentObj or setChildObj is called; the
     * constructor fills only the ids.
     */
    private DBField fParentObj;
    private DBField fChildObj;

    /**
     * recId goes to DBObj as this record's own id, separate from the parent and child field ids
     * passed after it.
     */
    public DBStruct(int recId, int aParentId, int aChildId) {
        super(recId);
        setParentId( aParentId );
        setChildId(aChildId);
    }
    
    public void setParentId(int aPrentId){
        fParentId = aPrentId;
    }
    public int getParentId(){
        return fParentId;
    }
    
    public void setChildId(int aChildId){
        fChildId = aChildId;
    }
    public int getChildId(){
        return fChildId;
    }

    public void setOrder(int aOrder){
        fOrder = aOrder;
    }
    
    
    public int getOrder(){
        return fOrder;
    }
    
    public void setAutoFlag(int aAutoFlag){
        fAutoFlag = aAutoFlag;
    }
    
    
    public int getAutoFlag(){
        return fAutoFlag;
    }
    
    public void setArray(int aArray){
        fArray = aArray;
    }
    
    
    public int getArray(){
        return fArray;
    }
    
    public void setParentObj(DBField aField){
        fParentObj = aField;
    }
    public DBField getParentObj(){
        return fParentObj;
    }
    public void setChildObj(DBField aField){
        fChildObj = aField;
    }
    public DBField getChildObj(){
        return fChildObj;
    }
}
