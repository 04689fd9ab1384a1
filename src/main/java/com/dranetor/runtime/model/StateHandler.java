/*
 * Counts, for one owning element, how many details sit in each leaf state and reports changes to
 * that element. Adding, removing or moving a detail all go through detailStateChanged, which
 * shifts one unit between counters and fires property change 10 only when a counter moved;
 * getNoOfDetails sums counters over matching leaf states.
 */
package com.dranetor.runtime.model;

class StateHandler extends Element implements PropertyIds {
  private String fLeafStates[];
  private int fStatesCount[];
  private Element fElement;

  StateHandler(Element anElement, String[] aLeafStates) {
    fElement = anElement;
    fLeafStates = aLeafStates;
    // Counters run parallel to fLeafStates by index and start at zero.
    fStatesCount = new int[fLeafStates.length];
  }

  public int getNoOfDetails(String aState) {
    return getNoOfDetails(aState, fStatesCount);
  }

  public int getNoOfDetails(String aState, int[] aStatesCount) {
    int result = 0;

    for (int i = 0; i < fLeafStates.length; i++) {
      if (ExecutionElement.isSubState(fLeafStates[i], aState)) {
        // With two leaf states counting 2 and 3, a state both pass isSubState for yields 5.
        result += aStatesCount[i];
      }
    }

    return result;
  }

  void detailStateChanged(ExecutionElement aDetail, String anOldState, String aNewState) {
    boolean fires = false;
    // The snapshot is taken before any counter changes, so listeners receive the true previous
    // counts.
    int oldStatesCount[] = new int[fStatesCount.length];
    System.arraycopy(fStatesCount, 0, oldStatesCount, 0, fStatesCount.length);

    for (int i = 0; i < fLeafStates.length; i++) {
      int oldValue = fStatesCount[i];

      // remove the old state
      if (anOldState != null && fLeafStates[i].equals(anOldState)) {
        fStatesCount[i]--;
      }
      
      // add to the new state
      if (aNewState != null && fLeafStates[i].equals(aNewState)) {
        fStatesCount[i]++;
      }
      
      // fires only if the value changed
      if (oldValue != fStatesCount[i]) {
        // If the old and new states are equal, the decrement and increment cancel and nothing
        // fires; a state absent from fLeafStates changes no counter.
        fires = true;
      }
    }
    
    if (fires) {
      // send the copy of the previous counts and the current counts as old and new values
      fElement.firePropertyChange(10, oldStatesCount, fStatesCount);
    }
  }

  void detailAdded(ExecutionElement aDetail) {
    detailStateChanged(aDetail, null, aDetail.getState().toString());
  }

  void detailRemoved(ExecutionElement aDetail) {
    detailStateChanged(aDetail, aDetail.getState().toString(), null);
  }
}
