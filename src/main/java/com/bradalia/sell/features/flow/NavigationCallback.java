/*
 * Lets a fragment veto forward navigation and back steps in Flow.
 */
package com.bradalia.sell.features.flow;

public interface NavigationCallback {

    boolean canNavigate();
    boolean goBack();
}
