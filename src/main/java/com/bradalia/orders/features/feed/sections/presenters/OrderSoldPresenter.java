/*
 * Sold-orders presenter contract that redeclares the attach and detach methods.
 */
package com.bradalia.orders.features.feed.sections.presenters;

public interface OrderSoldPresenter extends OrderBoughtPresenter {

    @Override
    void attachView();
    @Override
    void detachView();
}
