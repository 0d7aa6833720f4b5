package com.bradalia.orders.features.feed.sections.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.orders.features.feed.sections.OrderBoughtFragment;
import com.bradalia.orders.models.api.dagger.OrdersApiModule;

import dagger.Component;

/**
 * Needs BradaliaComponent plus both modules. build() throws IllegalStateException when any one of
 * them is missing.
 */
@FragmentScope
@Component(
  dependencies = BradaliaComponent.class,
  modules = {OrderBoughtViewModule.class, OrdersApiModule.class}
)
public interface OrderBoughtComponent {

  void inject(OrderBoughtFragment orderBoughtFragment);
}
