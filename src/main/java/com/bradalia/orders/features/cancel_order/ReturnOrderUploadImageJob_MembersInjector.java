/*
 * Sets the job's okHttpClient and eventBus from two Providers, taking a value from each on every
 * call. injectMembers rejects a null job and sets both fields. The static injectClient and
 * injectEventBus each set one field without a null check. Because those job fields are transient,
 * injection has to run again for any job loaded from storage.
 */
package com.bradalia.orders.features.cancel_order;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public final class ReturnOrderUploadImageJob_MembersInjector
        implements MembersInjector<ReturnOrderUploadImageJob> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<EventBus> eventBusProvider;

  public ReturnOrderUploadImageJob_MembersInjector(
      Provider<OkHttpClient> clientProvider, Provider<EventBus> eventBusProvider) {
    // These asserts act only when assertions are enabled.
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<ReturnOrderUploadImageJob> create(
      Provider<OkHttpClient> clientProvider, Provider<EventBus> eventBusProvider) {
    return new ReturnOrderUploadImageJob_MembersInjector(clientProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(ReturnOrderUploadImageJob instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.okHttpClient = clientProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectClient(
      ReturnOrderUploadImageJob instance, Provider<OkHttpClient> clientProvider) {
    instance.okHttpClient = clientProvider.get();
  }

  public static void injectEventBus(
      ReturnOrderUploadImageJob instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }
}
