/*
 * Declares a view interface for the edit slot screen that has no methods.
 */
package com.bradalia.looks.features.edit_slot;

public interface EditSlotView {

}
