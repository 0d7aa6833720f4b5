/*
 * Sets UploadLookImageJob's two injected fields from providers. This is needed after construction
 * and again whenever a persisted job is restored, because those fields are transient.
 * injectMembers fills both fields and rejects a null instance, while the static helpers fill one
 * field each.
 */
package com.bradalia.looks.features.edit_look.jobs;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public final class UploadLookImageJob_MembersInjector implements MembersInjector<UploadLookImageJob> {
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<EventBus> eventBusProvider;

  public UploadLookImageJob_MembersInjector(Provider<OkHttpClient> clientProvider, Provider<EventBus> eventBusProvider) {  
    // Assertions run only when enabled; otherwise a null provider is accepted here and fails later
    // at get().
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<UploadLookImageJob> create(Provider<OkHttpClient> clientProvider, Provider<EventBus> eventBusProvider) {  
      return new UploadLookImageJob_MembersInjector(clientProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(UploadLookImageJob instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so whether jobs share one client depends on the
    // provider's scope.
    instance.okHttpClient = clientProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectClient(UploadLookImageJob instance, Provider<OkHttpClient> clientProvider) {
    instance.okHttpClient = clientProvider.get();
  }

  public static void injectEventBus(UploadLookImageJob instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }
}
