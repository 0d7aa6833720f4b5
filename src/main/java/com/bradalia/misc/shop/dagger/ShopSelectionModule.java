/*
 * Keeps the view handed over at construction. Every providePresenter call builds a new
 * ShopSelectionPresenterImpl from that view and the three services supplied by the parent
 * component.
 */
package com.bradalia.misc.shop.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.shop.ShopSelectionView;
import com.bradalia.misc.shop.presenter.ShopSelectionPresenter;
import com.bradalia.misc.shop.presenter.ShopSelectionPresenterImpl;
import com.bradalia.utils.PreferenceHandler;

import dagger.Provides;

@dagger.Module
public class ShopSelectionModule {
    /**
     * Set once by the constructor and shared by every presenter this module creates.
     */
    private ShopSelectionView view;
    public ShopSelectionModule(ShopSelectionView view) {
        this.view = view;
    }
    @Provides public ShopSelectionPresenter providePresenter(NetworkUtils networkUtils,
                                                             RxSchedulersHook rxSchedulersHook,
                                                             PreferenceHandler preferenceHandler) {

        return new ShopSelectionPresenterImpl(view, networkUtils,
                rxSchedulersHook, preferenceHandler);
    }
}
