/*
 * Keeps the view passed at construction and, for each providePresenter call, builds a new
 * StockPresenterImpl from that view and the SellApi that is injected into the call.
 */
package com.bradalia.sell.features.sell.stage.stock.dagger;

import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.features.sell.stage.stock.StockPresenter;
import com.bradalia.sell.features.sell.stage.stock.StockPresenterImpl;
import com.bradalia.sell.features.sell.stage.stock.StockView;

import dagger.Module;
import dagger.Provides;

@Module
public class StockModule {

    private StockView view;

    public StockModule(StockView view) {
        this.view = view;
    }

    @Provides
    public StockPresenter providePresenter(SellApi sellApi) {
        return new StockPresenterImpl(view, sellApi);
    }
}
