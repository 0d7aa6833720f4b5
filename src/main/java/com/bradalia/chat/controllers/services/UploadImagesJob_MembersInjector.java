/*
 * Sets the two transient injected fields of an UploadImagesJob from providers. injectMembers sets
 * both, and the static injectClient and injectEventBus each set one from a provider passed per
 * call. Every call takes a fresh get(), so any reuse of the client or bus depends on how those
 * providers are scoped.
 */
package com.bradalia.chat.controllers.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public final class UploadImagesJob_MembersInjector implements MembersInjector<UploadImagesJob> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<EventBus> eventBusProvider;

  public UploadImagesJob_MembersInjector(
      Provider<OkHttpClient> clientProvider, Provider<EventBus> eventBusProvider) {
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<UploadImagesJob> create(
      Provider<OkHttpClient> clientProvider, Provider<EventBus> eventBusProvider) {
    return new UploadImagesJob_MembersInjector(clientProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(UploadImagesJob instance) {
    // Fails with an explicit message instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.okHttpClient = clientProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectClient(
      UploadImagesJob instance, Provider<OkHttpClient> clientProvider) {
    instance.okHttpClient = clientProvider.get();
  }

  public static void injectEventBus(
      UploadImagesJob instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }
}
