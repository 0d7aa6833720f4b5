package com.bradalia.orders.features.feed.sections.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.orders.features.feed.sections.OrderSoldFragment;
import com.bradalia.orders.models.api.dagger.OrdersApiModule;

import dagger.Component;

/**
 * Needs BradaliaComponent plus both modules. build() throws IllegalStateException if any one is
 * missing.
 */
@FragmentScope
@Component(
  dependencies = BradaliaComponent.class,
  modules = {OrderSoldViewModule.class, OrdersApiModule.class}
)
public interface OrderSoldComponent {

  void inject(OrderSoldFragment orderSoldFragment);
}
