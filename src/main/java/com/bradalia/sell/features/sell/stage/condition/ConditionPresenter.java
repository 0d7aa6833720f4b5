/*
 * Presenter lifecycle contract: attach, detach, and a call to load data.
 */
package com.bradalia.sell.features.sell.stage.condition;

public interface ConditionPresenter {
    void onAttach();
    void onDetach();
    void loadData();
}
