package com.sdsmdg.hareshkh.elaniclooksview;

/**
 * Callback for taps on slots that still show placeholder text.
 */
public interface SlotClickListener {
    /**
     * method called on click of a slot whose child is text
     * @param placeHolderNumber number of the clicked slot
     */
    void onPlaceholderClicked(int placeHolderNumber);
}
