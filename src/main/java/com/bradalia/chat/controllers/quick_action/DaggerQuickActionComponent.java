package com.bradalia.chat.controllers.quick_action;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.quick_action.QuickActionIntentService;
import com.bradalia.base.quick_action.QuickActionIntentService_MembersInjector;
import com.bradalia.chat.models.api.rest.chat.dagger.ChatApiProviderModule;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the object graph for QuickActionIntentService. Both its dependencies are borrowed from
 * BradaliaComponent.
 */
public final class DaggerQuickActionComponent implements QuickActionComponent {
  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<ElApiFactory> elApiFactoryProvider;

  private MembersInjector<QuickActionIntentService> quickActionIntentServiceMembersInjector;

  private DaggerQuickActionComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.preferenceHandlerProvider =
        new Factory<PreferenceHandler>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public PreferenceHandler get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.preferenceHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.quickActionIntentServiceMembersInjector =
        QuickActionIntentService_MembersInjector.create(preferenceHandlerProvider, elApiFactoryProvider);
  }

  @Override
  public void inject(QuickActionIntentService service) {
    quickActionIntentServiceMembersInjector.injectMembers(service);
  }

  public static final class Builder {
    private ChatApiProviderModule chatApiProviderModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    public QuickActionComponent build() {
      if (chatApiProviderModule == null) {
        throw new IllegalStateException(
            ChatApiProviderModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerQuickActionComponent(this);
    }

    public Builder chatApiProviderModule(ChatApiProviderModule chatApiProviderModule) {
      this.chatApiProviderModule = Preconditions.checkNotNull(chatApiProviderModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
