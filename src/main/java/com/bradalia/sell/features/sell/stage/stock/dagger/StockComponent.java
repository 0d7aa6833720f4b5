package com.bradalia.sell.features.sell.stage.stock.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.features.sell.stage.stock.StockFragment;

import dagger.Component;

/**
 * Only StockFragment can be injected; BradaliaComponent must expose the ElApiFactory that
 * SellApiModule needs.
 */
@FragmentScope
@Component(
  modules = {StockModule.class, SellApiModule.class},
  dependencies = {BradaliaComponent.class}
)
public interface StockComponent {
  void inject(StockFragment fragment);
}
