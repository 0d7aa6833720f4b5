/*
 * Dagger module that holds one HashTagView and, on each providePresenter call, builds a new
 * HashTagPresenterImpl from that view and the three injected dependencies.
 */
package com.bradalia.sell.features.sell.stage.hashtag.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.features.sell.stage.hashtag.HashTagPresenter;
import com.bradalia.sell.features.sell.stage.hashtag.HashTagPresenterImpl;
import com.bradalia.sell.features.sell.stage.hashtag.HashTagView;

import dagger.Module;
import dagger.Provides;

@Module
public class HashTagModule {

    /**
     * Fixed at construction, so every presenter this module builds reports to this same view.
     */
    private HashTagView view;

    public HashTagModule(HashTagView view) {
        this.view = view;
    }

    @Provides
    public HashTagPresenter providePresenter(SellApi sellApi, RxSchedulersHook rxSchedulersHook,
                                             NetworkUtils networkUtils){
        return new HashTagPresenterImpl(view, sellApi, rxSchedulersHook, networkUtils);
    }
}
