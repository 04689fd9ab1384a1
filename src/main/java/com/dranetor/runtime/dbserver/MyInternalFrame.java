/*
 * Shows a list of strings in a modal dialog over the given frame and records the entry the user
 * double-clicks. The caller makes the dialog visible, which blocks until it is hidden, and then
 * reads getSelectedElement and getSelectedIndex. The element stays null if the dialog was closed
 * some other way.
 */
package com.dranetor.runtime.dbserver;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class MyInternalFrame
    extends JDialog {
    public static final String COPYRIGHT =
	 	"Licensed Material - Property of Examplesoft 5724-D40 (c) Copyright Examplesoft Inc. 199x, 2002.  All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
    String selectedElement = null;
    /**
     * Set only by a double-click; until then it keeps its default of 0.
     */
    int index;
    static int openFrameCount = 0;
    static final int xOffset = 30,
                   yOffset = 30;
    Vector data = new Vector();

    public MyInternalFrame(JFrame aFrame,Vector aVect, String atitle) {

      super(aFrame, true);
      this.setTitle(atitle);
      data = aVect;
      final JList objList = new JList(data);

      // Only highlights the first entry; nothing is recorded until a double-click.
      objList.setSelectedIndex(0);
      final JScrollPane scrollPane = new JScrollPane(objList);
      getContentPane().add(scrollPane);

      // a double click picks the element and closes the dialog
      MouseListener mouseListener = new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {

          if (e.getClickCount() == 2) {
            index = objList.locationToIndex(e.getPoint());
            selectedElement = (String) data.elementAt(index);
            // Hiding the modal dialog releases the caller that is blocked in setVisible(true).
            setVisible(false);
            dispose();
          }
        }
      };
      objList.addMouseListener(mouseListener);

      setSize(300, 300);
      // The offset is openFrameCount times 30 pixels on each axis, and this class never changes
      // openFrameCount.
      setLocation(xOffset * openFrameCount, yOffset * openFrameCount);
    }

    public String getSelectedElement() {
      return selectedElement;
    }
    
    public int getSelectedIndex() {
      return index;
    }

    /**
     * Maps each DBObj in vect to its name, keeping the order.
     */
    public Vector getObjectName(Vector vect) {
      Vector nameVect = new Vector();
      for(int i=0; i<vect.size(); i++) {
        DBObj obj = (DBObj) vect.elementAt(i);
        nameVect.addElement(obj.getName());
      }
      return nameVect;
    }
}
