package com.bradalia.misc.shop.presenter;

/**
 * Presenter of the store / closet chooser. The chooser keeps its choice itself and hands it to
 * its listener, so nothing is asked of the presenter yet.
 */
public interface ShopSelectionPresenter {
}
