/*
 * Callback contract with one method per selection outcome: closet, store or none.
 */
package com.bradalia.shoputils;

public interface SelectionChangeListener {
    void onClosetSelected();
    void onStoreSelected();
    void onNoneSelected();
}
