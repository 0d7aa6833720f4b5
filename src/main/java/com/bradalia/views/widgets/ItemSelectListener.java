package com.bradalia.views.widgets;

/**
 * Callbacks that ask whether a selection toggle is allowed and report it afterward.
 */
public interface ItemSelectListener {
    boolean isToggleAllowed(boolean isSelectedAction);
    void afterToggle(boolean isSelectedAction, int position);
    void afterToggle(boolean isSelectedAction);
}
