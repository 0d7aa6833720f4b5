/*
 * Fills QuickActionIntentService's two @Inject fields from Dagger providers. injectMembers sets
 * both preferenceHandler and elApiFactory, and each static helper sets one field from the provider
 * it is given. Every call asks the provider anew, so whether instances are shared depends on the
 * provider.
 */
package com.bradalia.base.quick_action;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuickActionIntentService_MembersInjector implements MembersInjector<QuickActionIntentService> {
  private final Provider<PreferenceHandler> preferenceHandlerProvider;
  private final Provider<ElApiFactory> factoryProvider;

  public QuickActionIntentService_MembersInjector(
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ElApiFactory> factoryProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later at get().
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<QuickActionIntentService> create(Provider<PreferenceHandler> preferenceHandlerProvider, Provider<ElApiFactory> factoryProvider) {  
      return new QuickActionIntentService_MembersInjector(preferenceHandlerProvider, factoryProvider);
  }

  @Override
  public void injectMembers(QuickActionIntentService instance) {  
    // Rejects null up front so the error names the cause rather than failing at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferenceHandler = preferenceHandlerProvider.get();
    instance.elApiFactory = factoryProvider.get();
  }

  public static void injectPreferenceHandler(QuickActionIntentService instance, Provider<PreferenceHandler> preferenceHandlerProvider) {  
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }

  public static void injectFactory(QuickActionIntentService instance, Provider<ElApiFactory> factoryProvider) {  
    instance.elApiFactory = factoryProvider.get();
  }
}
