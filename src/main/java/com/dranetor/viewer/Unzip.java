/*
 * Extracts every file entry of a zip archive flat into a destination directory and returns the
 * name of the last extracted entry whose name contains ".org". Entries are copied in archive order
 * through one shared buffer, and a file that fails mid-copy is deleted before the error is
 * rethrown. IOExceptions reach the caller, other throwables are printed and the method returns
 * what it has found so far, and the archive is closed in every case.
 */
package com.dranetor.viewer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Unzip {
	
    public static final String COPYRIGHT = "Licensed Material - Property of Example Corp. 5724-D40 (c) Copyright Example Corp. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    /**
     * Extracts a zip file and returns the name of the extracted ".org" file, if any.
     */
    public static String unzip(String source, String dest) throws IOException {
    	ZipFile zipFile = null;
    	String orgFile = null; 
    	try {
    		File srcFile = new File(source);
    		// This RuntimeException lands in the Throwable handler below, so a missing source
    		// prints a stack trace and returns null.
    		if (!srcFile.exists())
    			throw new RuntimeException();

    		File destDir = new File(dest);
    		File path = destDir;
    		// Creates missing parent directories as well.
    		if (!path.exists())
    			path.mkdirs();

    		zipFile = new ZipFile(srcFile);

    		byte[] buffer = new byte[4096];
    		for (Enumeration entries = zipFile.entries(); entries
    				.hasMoreElements();) {
    			ZipEntry curEntry = (ZipEntry) entries.nextElement();
    			if (curEntry.isDirectory())
    				continue;

    			String fileName = curEntry.getName();
    			
    			// Directory structure inside the zip is dropped;
    			// all files are extracted flat into the destination directory.

    			int index = fileName.lastIndexOf('/');
    			
    			// Keeps only the base name, e.g. "docs/a/b.txt" becomes "b.txt", so entries
    			// sharing a base name overwrite each other in archive order.
    			if (index != -1)
    				fileName = fileName.substring(index + 1);
    			
    			// Matches ".org" anywhere in the name, e.g. "x.org.bak" too; a later match
    			// replaces an earlier one.
    			int orgIndex = fileName.lastIndexOf(".org");
    			if (orgIndex != -1) {
    				orgFile = fileName;	
    			}
    			File destFile = new File(destDir, fileName);

    			InputStream in = zipFile.getInputStream(curEntry);
    			FileOutputStream out = new FileOutputStream(destFile);
    			try {
    				int length;
    				while ((length = in.read(buffer)) != -1) {
						out.write(buffer, 0, length);
    				}
    			} catch (IOException ioe) {
    				System.err.println("Unable to extract file: "
    						+ curEntry.getName());
    				// Closes the output before deleting the partial file; the finally block closes
    				// both streams again.
    				out.close();
    				destFile.delete();
    				throw ioe;
    			} finally {
    				in.close();
    				out.close();
    			}
    		}

    		return orgFile;
    	} catch (IOException e) {
    		throw e;
    	} catch (Throwable t) {
    		t.printStackTrace();
    	} finally {
    		if (zipFile != null)
    			zipFile.close();
    	}
    	// Reached only after the Throwable handler, returning any ".org" name found before the
    	// failure.
    	return orgFile;
    }
}
