/*
 * Pairs one GridState with the per-slot states; a new instance starts with a default grid and four
 * empty SlotState entries.
 */
package com.sdsmdg.hareshkh.elaniclooksview.state;

import java.util.ArrayList;

public class LayoutState {

    private GridState gridState = new GridState();
    private ArrayList<SlotState> slotStates = new ArrayList<>();

    public LayoutState() {
        // Creating four slots here means indexes 0 to 3 exist on a new instance.
        for (int i = 0; i < 4; i++)
            slotStates.add(new SlotState());
    }

    public GridState getGridState() {
        return gridState;
    }

    public void setGridState(GridState gridState) {
        this.gridState = gridState;
    }

    public ArrayList<SlotState> getSlotStates() {
        return slotStates;
    }

    public void setSlotStates(ArrayList<SlotState> slotStates) {
        this.slotStates = slotStates;
    }
}
