/*
 * Dagger module that builds the presenter around a fragment it is given up front, since that
 * fragment is the view the presenter reports to.
 */
package com.bradalia.sell.features.sell.stage.condition.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.features.sell.stage.ConditionListFragment;
import com.bradalia.sell.features.sell.stage.condition.ConditionPresenter;
import com.bradalia.sell.features.sell.stage.condition.ConditionPresenterImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class ConditionModule {
    private ConditionListFragment view;

    public ConditionModule(ConditionListFragment _view) {
        this.view = _view;
    }

    /**
     * Returns a new presenter on each call; the API, schedulers hook and network helper come from
     * the component graph.
     */
    @Provides
    public ConditionPresenter providePresenter(SellApi sellApi, RxSchedulersHook rxSchedulersHook,
                                               NetworkUtils networkUtils) {
        return new ConditionPresenterImpl(view, sellApi, rxSchedulersHook, networkUtils);
    }

}
