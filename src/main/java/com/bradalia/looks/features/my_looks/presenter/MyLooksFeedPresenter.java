/*
 * Contract for a looks feed presenter that is bound to a tab by a type string.
 */
package com.bradalia.looks.features.my_looks.presenter;

public interface MyLooksFeedPresenter {
    void attachView(String type);
}
