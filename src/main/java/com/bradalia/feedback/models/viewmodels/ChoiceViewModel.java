/*
 * Holds one answer choice: its id, its display name and whether it is selected.
 */
package com.bradalia.feedback.models.viewmodels;

public class ChoiceViewModel {

    String choiceId;
    String displayName;
    boolean isSelected;

}
