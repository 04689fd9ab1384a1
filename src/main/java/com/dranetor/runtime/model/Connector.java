package com.dranetor.runtime.model;

public class Connector extends ModelElement {

    public static final String COPYRIGHT = "Licensed Material - Property of IBM 5724-D40 (c) Copyright IBM Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    // 当前连接器是否为控制流连接器
    private boolean fIsControl = true;
    
    /**
     * The answer starts empty rather than null, but setAnswer stores whatever it is given,
     * including null.
     */
    private String answer = "";

    private ProcessElement fSourceProcessElement;
    private ProcessElement fTargetProcessElement;

    /**
     * This initializer runs for every constructor and asks the database session attached to the
     * current thread for the list. A Connector can therefore only be created between
     * beginTransaction and commit or rollback on that thread; otherwise an IllegalStateException
     * is thrown.
     */
    private IVector fPhisList = Element.createIVector();

    /**
     * Constructs and initializes a new instance of Connector
     */
    public Connector() {
    }

    /**
     * Constructs and initializes a new instance of Connector with name.
     *
     * @param aName  the name of the connector.
     */
    public Connector(String aName) {
        super(aName, null);
    }

    /**
     * The source and target elements are set through the setters, so both elements register this
     * connector as well.
     */
    public Connector(String aName, ProcessElement aSourceProcessElement, ProcessElement aTargetProcessElement ) {
        this(aName);
        setSourceProcessElement( aSourceProcessElement );
        setTargetProcessElement( aTargetProcessElement );
    }

    /**
     * Get the is-control property of this connector. 
     *
     * @return isControl property of this connector.
     */
    public boolean isControl() {
        return fIsControl;
    }

    /**
     * Set the is-control property of this connector. 
     *
     * @param isControl the new value of is-control property of this connector
     */
    public void setControl( boolean isControl ) {
        fIsControl = isControl;
    }

    public void setAnswer( String text ) {
        answer = text;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * The identity check makes setting the same element again a no-op. Otherwise the old source
     * unregisters this connector before the new source registers it, and null only unregisters.
     */
    public void setSourceProcessElement( ProcessElement aSourceProcessElement ) {
    	if( fSourceProcessElement != aSourceProcessElement ) {
    		if( fSourceProcessElement != null )
    			fSourceProcessElement.removeSourceConnector( this );
    		fSourceProcessElement = aSourceProcessElement;
    		if( fSourceProcessElement != null )
    			fSourceProcessElement.addSourceConnector( this );
    	}
    }

    public final ProcessElement getSourceProcessElement() {
        return fSourceProcessElement;
    }

    /**
     * Same rules as setSourceProcessElement, applied to the target side.
     */
    public void setTargetProcessElement(ProcessElement aTargetProcessElement) {
    	if( fTargetProcessElement != aTargetProcessElement ) {
    		if( fTargetProcessElement != null )
    			fTargetProcessElement.removeTargetConnector( this );
    		fTargetProcessElement = aTargetProcessElement;
    		if( fTargetProcessElement != null )
    			fTargetProcessElement.addTargetConnector( this );
    	}
    }

    public final ProcessElement getTargetProcessElement() {
        return fTargetProcessElement;
    }

    /**
     * Add a phi at this connector.
     *
     * @param aPhi phi to add
     */
    public void addPhi( Phi aPhi ) {
        // Duplicates are not filtered here, so the same phi can be added more than once.
        fPhisList.addElement( aPhi );
    }

    public void removePhi( Phi aPhi ) {
    	fPhisList.removeElement( aPhi );
    }

    /**
     * Get the number of phis.
     *
     */
    public int getPhisCount() {
        return fPhisList.size();
    }

    /**
     * Get the phi specified by index.
     *
     * @return  the phi at the given index.
     */
    public Phi getPhiAt( int anIndex ) throws java.lang.ArrayIndexOutOfBoundsException {
        return (Phi) fPhisList.elementAt( anIndex );
    }

    /**
     * Get all phis associated with this connector.
     *
     * @return phis
     */
    public Phi[] getPhis() {
        // The returned array is newly allocated, so assigning into it does not change this
        // connector's list.
        Phi[] phis = new Phi[fPhisList.size()];
        fPhisList.copyInto( phis );
        return phis;
    }

    public int getIndexOfPhi( Phi aPhi ) {
    	return fPhisList.indexOf( aPhi );
    }

    protected String paramString() {
        return super.paramString() + ", SourceProcessElement= " + ((fSourceProcessElement != null) ? fSourceProcessElement.toString() : "null") +
                      ", TargetProcessElement= " + ((fTargetProcessElement != null) ? fTargetProcessElement.toString() : "null") +
                      ", Phi count= " + ((fPhisList != null) ? (fPhisList.size() + "") : "0");
    }

}
