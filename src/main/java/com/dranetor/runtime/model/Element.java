package com.dranetor.runtime.model;

import java.io.Serializable;

/**
 * Every toString goes through paramString. Every property change becomes a RuntimeEvent on the
 * shared RuntimeManager, followed by a call to notifyParent.
 */
public abstract class Element implements Serializable {

    public static final String COPYRIGHT = "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public String getName() {
        return "";
    }

    /**
     * Signal the runtime service to inform its listeners that
     * a model element has been created.
     */
    protected void fireItemCreated() {
        // Event kinds are plain int codes: 1 created, 2 completed, 3 property change, 4 detail
        // added, 5 detail removed, 6 detail changed.
        getRuntimeManager().fireRuntimeEvent( new RuntimeEvent( this, 1 ) );
    }

    /**
     * Signal the runtime service to inform its listeners that
     * a model element has been completed.
     */
    protected void fireItemCompleted() {
        getRuntimeManager().fireRuntimeEvent( new RuntimeEvent( this, 2 ) );
    }

    /**
     * Signal the runtime service to inform its listeners that
     * an element as part of elements have been added to this element.
     */
    protected void fireDetailAdded( final Object aDetail, final int anIndex ) {
        getRuntimeManager().fireRuntimeEvent( new RuntimeEvent( this, 4, aDetail, anIndex ) );
    }

    /**
     * Signal the runtime service to inform its listeners that
     * an element as part of elements have been removed from this element.
     */
    protected void fireDetailRemoved( final Object aDetail, final int anIndex ) {
        getRuntimeManager().fireRuntimeEvent( new RuntimeEvent( this, 5, aDetail, anIndex ) );
    }

    /**
     * Signal the runtime service to inform its listeners that
     * an element as part of elements has been changed in this element.
     */
    protected void fireDetailChanged( final Object aDetail, final int anIndex, final int aPropertId, Object oldValue, Object newValue ) {
        getRuntimeManager().fireRuntimeEvent( new RuntimeEvent( this, 6, aDetail, anIndex, aPropertId, oldValue, newValue ) );
    }

    /**
     * @see fireDetailAdded
     * @see fireDetailRemoved
     * @see fireDetailChanged
     */
    private void firePropertyChange( final int aPropertId, Object oldValue, Object newValue ) {
        // Fire 'PROPERTY_CHANGE' event with old & new value.
        getRuntimeManager().fireRuntimeEvent( new RuntimeEvent( this, 3, aPropertId, oldValue, newValue ) );
        // Notify the event to the parent eliement.
        notifyParent( aPropertId, oldValue, newValue );
    }

    /**
     * Does nothing here. An override is called after every property change event has been sent to
     * the runtime manager.
     */
    protected void notifyParent( final int aPropertId, Object oldValue, Object newValue ) {
    }

    /**
     * Triggers a property change event.
     * <p>
     * If the new value is different from the old value, the event is fired, otherwise the event is not fired.
     *
     * @param aPropertId is used to identify the property associated with the desired change
     * @param oldValue the old value of the property
     * @param newValue the new value of the property
     */
    public void firePropertyChange( final int aPropertId, String oldValue, String newValue ) {
        // Both values must be non-null. oldValue is dereferenced here, and both values are copied
        // with new String.
        if( oldValue.equals( newValue ) )
            return;
        // The cast to Object selects the private Object overload. Without it, the call would
        // resolve back to this String overload and recurse.
        firePropertyChange( aPropertId, new String( oldValue ), (Object) new String( newValue ) );
    }

    // Always fires, with copies of both arrays.
    public void firePropertyChange( final int aPropertId, final int[] oldValue, final int[] newValue ) {
        // The arrays are copied so that later changes to the caller's arrays do not alter the
        // values carried by the event. Both arrays must be non-null, and equal contents still fire
        // an event.
        int[] oldArray = new int[oldValue.length];
        System.arraycopy( oldValue, 0, oldArray, 0, oldValue.length );
        int[] newArray = new int[newValue.length];
        System.arraycopy( newValue, 0, newArray, 0, newValue.length );
        // As in the String overload, the Object cast stops this call from resolving back to this
        // int[] overload.
        firePropertyChange( aPropertId, (Object) oldArray, (Object) newArray );
    }

    /**
     * Triggers a property change event.
     * <p>
     * If the new value is different from the old value, the event is fired, otherwise the event is not fired.
     *
     * @param aPropertId is used to identify the property associated with the desired change
     * @param oldValue the old value of the property
     * @param newValue the new value of the property
     */
    public void firePropertyChange( final int aPropertId, byte oldValue, byte newValue ) {
        if( oldValue == newValue )
            return;
        firePropertyChange( aPropertId, new Byte( oldValue ), (Object) new Byte( newValue ) );
    }

    /**
     * Triggers a property change event.
     * <p>
     * If the new value is different from the old value, the event is fired, otherwise the event is not fired.
     *
     * @param aPropertId is used to identify the property associated with the desired change
     * @param oldValue the old value of the property
     * @param newValue the new value of the property
     */
    public void firePropertyChange( final int aPropertId, char oldValue, char newValue ) {
        if( oldValue == newValue )
            return;
        firePropertyChange( aPropertId, new Character( oldValue ), (Object) new Character( newValue ) );
    }

    /**
     * Triggers a property change event.
     * <p>
     * If the new value is different from the old value, the event is fired, otherwise the event is not fired.
     *
     * @param aPropertId is used to identify the property associated with the desired change
     * @param oldValue the old value of the property
     * @param newValue the new value of the property
     */
    public void firePropertyChange( final int aPropertId, short oldValue, short newValue ) {
        if( oldValue == newValue )
            return;
        firePropertyChange( aPropertId, new Short( oldValue ), (Object) new Short( newValue ) );
    }

    /**
     * Triggers a property change event.
     * <p>
     * If the new value is different from the old value, the event is fired, otherwise the event is not fired.
     *
     * @param aPropertId is used to identify the property associated with the desired change
     * @param oldValue the old value of the property
     * @param newValue the new value of the property
     */
    public void firePropertyChange( final int aPropertId, int oldValue, int newValue ) {
        if( oldValue == newValue )
            return;
        firePropertyChange( aPropertId, new Integer( oldValue ), (Object) new Integer( newValue ) );
    }

    /**
     * Triggers a property change event.
     * <p>
     * If the new value is different from the old value, the event is fired, otherwise the event is not fired.
     *
     * @param aPropertId is used to identify the property associated with the desired change
     * @param oldValue the old value of the property
     * @param newValue the new value of the property
     */
    public void firePropertyChange( final int aPropertId, long oldValue, long newValue ) {
        if( oldValue == newValue )
            return;
        firePropertyChange( aPropertId, new Long( oldValue ), (Object) new Long( newValue ) );
    }

    /**
     * Triggers a property change event.
     * <p>
     * If the new value is different from the old value, the event is fired, otherwise the event is not fired.
     *
     * @param aPropertId is used to identify the property associated with the desired change
     * @param oldValue the old value of the property
     * @param newValue the new value of the property
     */
    public void firePropertyChange( final int aPropertId, float oldValue, float newValue ) {
        // Float comparison rules apply here: NaN never equals NaN, so NaN to NaN fires an event,
        // while 0.0f == -0.0f, so that change does not fire.
        if( oldValue == newValue )
            return;
        firePropertyChange( aPropertId, new Float( oldValue ), (Object) new Float( newValue ) );
    }

    /**
     * Triggers a property change event.
     * <p>
     * If the new value is different from the old value, the event is fired, otherwise the event is not fired.
     *
     * @param aPropertId is used to identify the property associated with the desired change
     * @param oldValue the old value of the property
     * @param newValue the new value of the property
     */
    public void firePropertyChange( final int aPropertId, double oldValue, double newValue ) {
        // A change from NaN to NaN fires an event, but a change from 0.0 to -0.0 does not, because
        // the comparison is ==.
        if( oldValue == newValue )
            return;
        firePropertyChange( aPropertId, new Double( oldValue ), (Object) new Double( newValue ) );
    }

    /**
     * Triggers a property change event.
     * <p>
     * If the new value is different from the old value, the event is fired, otherwise the event is not fired.
     *
     * @param aPropertId is used to identify the property associated with the desired change
     * @param oldValue the old value of the property
     * @param newValue the new value of the property
     */
    public void firePropertyChange( final int aPropertId, boolean oldValue, boolean newValue ) {
        if( oldValue == newValue )
            return;
        firePropertyChange( aPropertId, new Boolean( oldValue ), (Object) new Boolean( newValue ) );
    }

    /**
     * Create an Ivector collection.
     *
     * @return the new empty Ivector collection.
     */
    static IVector createIVector() {
        // The current thread must be attached to a DatabaseSession through beginTransaction;
        // otherwise this throws IllegalStateException.
        return DatabaseSession.currentDatabaseSession().createIVector();
    }

    /**
     * Create an IHashtable collection.
     *
     * @return the new empty IHashtable collection.
     */
    static IHashtable createIHashtable() {
        return DatabaseSession.currentDatabaseSession().createIHashtable();
    }

    private RuntimeManager getRuntimeManager() {
        return RuntimeManager.getRuntimeManager();
    }

    protected String paramString() {
        return "";
    }

    /**
      * Return the String object. This is the default implementation.
      */
    public String toString() {
        // For example, a Duration of 2 days prints as "com.dranetor.runtime.model.Duration
        // [Duration= 2.0, DurationUnit= 1 (day)]".
        return getClass().getName() + " [" + paramString() + "]";
    }

}
