/*
 * Supplies the price screen's presenter. Each call creates a new PricePresenter bound to the view
 * passed at construction and to the SellApi that the component provides.
 */
package com.bradalia.sell.features.sell.stage.price.dagger;

import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.features.sell.stage.price.PriceContract;
import com.bradalia.sell.features.sell.stage.price.PricePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class PriceViewModule {

    private PriceContract.View view;

    public PriceViewModule(PriceContract.View view) {
        this.view = view;
    }

    @Provides
    public PriceContract.Presenter providePresenter(SellApi sellApi) {
        return new PricePresenter(view, sellApi);
    }
}
