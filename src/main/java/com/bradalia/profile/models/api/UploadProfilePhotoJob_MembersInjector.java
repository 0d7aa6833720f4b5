/*
 * Sets the three injected fields of an UploadProfilePhotoJob from Providers. injectMembers fills
 * all of them in one call, while the static inject methods fill one field each. Every call asks
 * its provider again. It writes the fields directly, so it must sit in the job's package, because
 * those fields are package-private.
 */
package com.bradalia.profile.models.api;

import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public final class UploadProfilePhotoJob_MembersInjector implements MembersInjector<UploadProfilePhotoJob> {
  /**
   * Providers are kept rather than values, so each injection takes whatever the provider supplies
   * at that moment.
   */
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  public UploadProfilePhotoJob_MembersInjector(
      Provider<OkHttpClient> clientProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later at get().
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  public static MembersInjector<UploadProfilePhotoJob> create(
      Provider<OkHttpClient> clientProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {
    return new UploadProfilePhotoJob_MembersInjector(
        clientProvider, eventBusProvider, preferenceHandlerProvider);
  }

  @Override
  public void injectMembers(UploadProfilePhotoJob instance) {
    // A null job fails at once with a message, instead of a bare NullPointerException at the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Needed again after a persisted job is restored, because these fields are transient.
    instance.okHttpClient = clientProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }

  /**
   * Each static helper sets only its own field and leaves the others as they are.
   */
  public static void injectClient(
      UploadProfilePhotoJob instance, Provider<OkHttpClient> clientProvider) {
    instance.okHttpClient = clientProvider.get();
  }

  public static void injectEventBus(
      UploadProfilePhotoJob instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectPreferenceHandler(
      UploadProfilePhotoJob instance, Provider<PreferenceHandler> preferenceHandlerProvider) {
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }
}
