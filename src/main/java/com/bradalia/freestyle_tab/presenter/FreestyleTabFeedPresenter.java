/*
 * Declares an empty presenter class with no fields or methods.
 */
package com.bradalia.freestyle_tab.presenter;

public class FreestyleTabFeedPresenter {
}
