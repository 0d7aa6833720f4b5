/*
 * Marker contract for the looks presenter that adds nothing to BasePresenter.
 */
package com.bradalia.looks.features.my_looks.presenter;

import com.bradalia.base.BasePresenter;

public interface MyLooksPresenter extends BasePresenter {

}
