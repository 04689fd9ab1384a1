package com.dranetor.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class PropertiesMgr {
	public static final String COPYRIGHT = "Licensed Material - Property of Example Vendor 5724-D40 (c) Copyright Example Vendor 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

      /**
	* Setup properties manager for specified file.
	* If the "app.dir" system property is set, the file
	* is located in that directory.
	*
	* @param aName property file name.
	* @param aComment comments to be added at the top of the file.
	* @param isAutoSave saves properties file if it cannot be loaded.
	*/
      public PropertiesMgr(String aName, String aComment, boolean isAutoSave) {
		// No defaults are given, so an empty default list is created.
		this(aName, aComment, null, isAutoSave);
	}

      /**
	* Setup properties manager for specified file.
	* If the "app.dir" system property is set, the file
	* is located in that directory.
	*
	* @param aName property file name.
	* @param aComment comments to be added at the top of the file.
	* @param aDefaulProperties default properties.
	* @param isAutoSave saves properties file if it cannot be loaded.
       */
      private PropertiesMgr(String aName,
			    String aComment,
			    Properties aDefaulProperties,
			    boolean isAutoSave) {
		// save comment
		fComment = aComment;

		// build file name
		String dirName = System.getProperty("app.dir");
		if (dirName != null) {
		    StringBuffer temp = new StringBuffer(dirName);
		    temp.append(System.getProperty("file.separator"));
		    temp.append(aName);
		    fFileName = temp.toString();
		} else
	    	fFileName = aName;

		if (aDefaulProperties != null)
	    	fDefProperties = aDefaulProperties;
		else
	    	fDefProperties = new Properties();
		// Lookups fall back to fDefProperties; saving writes only this list, so defaults never
		// reach the file.
		fProperties = new Properties(fDefProperties);

		// load properties
		try {
		  // Any load failure, including a missing file, leaves only the defaults; with isAutoSave
		  // the list is written at once, and a failing save throws InternalErrorException from the
		  // constructor.
		  InputStream aStream = new FileInputStream(fFileName);
		  try {
		      fProperties.load(aStream);
		  } finally {
		      aStream.close();
		  }
		} catch(IOException e) {
		    if (isAutoSave) save();
		}
		// A freshly loaded or auto-saved list counts as unchanged.
		fDirty = false;
    	}

      /**
       * Persist data to file.
       */
    public void save() {
	try {
	    // open output stream and save properties
	    OutputStream aStream = new FileOutputStream(fFileName);
	    try {
	        fProperties.save(aStream, fComment);
	        aStream.flush();
	    } finally {
	        aStream.close();
	    }
	    fDirty = false;
	} catch (IOException ex) {
	    // Opening or writing the file failed; the IOException is kept as the cause.
	    throw new InternalErrorException("PropertiesMgr.save: 1", ex);
	}
    }

    /**
       * Searches for the property with the specified key.
       * If the key is not found in this property list,
       * the default property list is searched.
       * If the property is still not found,
	* <code>null</code> is returned.
	*
	* @param aKey key value.
	* @return value of specified key.
	*/
    public String getProperty(String aKey) {
		return fProperties.getProperty(aKey);
	}

    /**
       * Searches for the property with the specified key.
       * If the key is not found in this property list,
       * the default property list is searched.
       * If the property is still not found,
	* the default input <code>aDefault</code> is returned.
	*
	* @param aKey key value.
	* @param aDefault default value.
	* @return value of specified key.
	*/
    public String getProperty(String aKey, String aDefault) {
		return fProperties.getProperty(aKey, aDefault);
	}

    /**
       * Sets the property value and marks the properties dirty if it
	* changed. A value equal to the default is removed from the
	* property list.
	*
	* @param aKey key value.
	* @param aValue value.
	*/
    public void setProperty(String aKey, String aValue) {
		// if file contains same value then do nothing
		String value = fProperties.getProperty(aKey);
		// Example with default "a"="1" and own "a"="2": setProperty("a", "1") removes the own
		// entry so lookups fall back to "1"; setProperty("a", "3") stores "3". Either marks the
		// list dirty.
		if (value != null && value.equals(aValue)) return;

		// check default database
		value = fDefProperties.getProperty(aKey);
		if (value != null && value.equals(aValue)) {
			fProperties.remove(aKey);
	    	fDirty = true;
		}
	
		if (value == null || !value.equals(aValue)) {
			// Hashtable rejects a null value with NullPointerException.
			fProperties.put(aKey, aValue);
	    	fDirty = true;
		}
    }

    /**
       * Sets the value in default database.
	* If the same value is already there, does nothing.
	*
	* @param aKey key value.
	* @param aValue value.
	*/
    public void setDefProperty(String aKey, String aValue) {
		// if database already contains the same value then do nothing
		String value = fDefProperties.getProperty(aKey);
		if (value != null && value.equals(aValue)) return;

		// Defaults are not saved, so this does not mark the list dirty.
		fDefProperties.put(aKey, aValue);
    }

    /**
       * return reference to properties.
	* Make sure changes are saved by using the save method.
	*
	* @return <code>Properties</code> reference.
	*/
    public Properties getProperties() {
	// Changes made through this reference do not set the dirty flag.
	return fProperties;
    }

    /**
       * @return <code>true</code> if properties were changed through
       * <code>setProperty</code> since loading or the last save.
	*/
    public boolean isDirty() {
	return fDirty;
    }

    private String fComment = null;
    private String fFileName = null;
    private Properties fProperties = null;
    private Properties fDefProperties = null;
    private boolean fDirty = false;
}
