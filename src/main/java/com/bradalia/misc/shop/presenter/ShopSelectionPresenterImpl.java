package com.bradalia.misc.shop.presenter;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.shop.ShopSelectionView;
import com.bradalia.utils.PreferenceHandler;

public class ShopSelectionPresenterImpl implements ShopSelectionPresenter {

    private final ShopSelectionView view;
    private final NetworkUtils networkUtils;
    private final RxSchedulersHook rxSchedulersHook;
    private final PreferenceHandler preferenceHandler;

    public ShopSelectionPresenterImpl(ShopSelectionView view, NetworkUtils networkUtils,
                                      RxSchedulersHook rxSchedulersHook, PreferenceHandler preferenceHandler) {
        this.view = view;
        this.networkUtils = networkUtils;
        this.rxSchedulersHook = rxSchedulersHook;
        this.preferenceHandler = preferenceHandler;
    }
}
