/*
 * Builds a component that gives MobileVerificationActivity and MobileVerificationNewActivity a
 * presenter. Builder collects the view module, the API module and BradaliaComponent. build()
 * checks them and passes itself to the private constructor, whose initialize() links the providers
 * in dependency order. The ElApiFactory from BradaliaComponent feeds the API provider. That
 * provider joins four more objects from BradaliaComponent in the presenter provider, which backs
 * both member injectors. No provider here caches, so each get() calls BradaliaComponent's methods
 * again and walks the chain anew.
 */
package com.bradalia.misc.mobile_verification.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.mobile_verification.MobileVerificationActivity;
import com.bradalia.misc.mobile_verification.MobileVerificationActivity_MembersInjector;
import com.bradalia.misc.mobile_verification.MobileVerificationNewActivity;
import com.bradalia.misc.mobile_verification.MobileVerificationNewActivity_MembersInjector;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.misc.mobile_verification.module.api.dagger.VerificationApiModule;
import com.bradalia.misc.mobile_verification.module.api.dagger.VerificationApiModule_ProvideApiFactory;
import com.bradalia.misc.mobile_verification.presenter.MobileVerificationPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Wires the two verification activities with a presenter. The presenter is built from the view
 * module, the API module and five objects taken from BradaliaComponent. Instances come only from
 * Builder.build().
 */
public final class DaggerMobileVerificationComponent implements MobileVerificationComponent {
  /**
   * All nine provider and injector fields are assigned once, in initialize(), and only read
   * afterwards. Java allows a final field to be assigned only in a constructor or initializer, so
   * fields assigned in this method cannot be final.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<VerificationApi> provideApiProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<PreferenceHandler> preferenceHandlerProvider;

  /**
   * Both member injectors use this one provider, so both activity types get presenters from the
   * same factory and the same view module.
   */
  private Provider<MobileVerificationPresenter> providePresenterProvider;

  private MembersInjector<MobileVerificationActivity> mobileVerificationActivityMembersInjector;

  private MembersInjector<MobileVerificationNewActivity>
      mobileVerificationNewActivityMembersInjector;

  /**
   * These asserts only run when assertions are enabled. build() has already refused a missing view
   * module or BradaliaComponent and has filled in a missing API module before this constructor
   * runs.
   */
  private DaggerMobileVerificationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each create() call receives the provider fields as they stand at that
   * moment. A provider used as an input must be assigned above the line that uses it, or null is
   * passed in and fails only later, on the first get().
   */
  private void initialize(final Builder builder) {
    // Asks BradaliaComponent again on every get(). A null return throws NullPointerException with
    // the message below instead of reaching the presenter.
    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          // Copied when this factory is created, so a later setter call on the builder does not
          // reach it.
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Receives either the caller's API module or the default from build(), together with the
    // ElApiFactory provider, which must already be assigned above.
    this.provideApiProvider =
        VerificationApiModule_ProvideApiFactory.create(
            builder.verificationApiModule, elApiFactoryProvider);

    this.rxAndroidSchedulersHookProvider =
        new Factory<RxSchedulersHook>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public RxSchedulersHook get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.rxAndroidSchedulersHook(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.networkUtilsProvider =
        new Factory<NetworkUtils>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public NetworkUtils get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.networkUtils(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.eventBusProvider =
        new Factory<EventBus>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public EventBus get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.eventBus(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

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

    // The arguments must follow the parameter order of create(): view module, then API, scheduler
    // hook, network utils, event bus and preferences.
    this.providePresenterProvider =
        MobileVerificationViewModule_ProvidePresenterFactory.create(
            builder.mobileVerificationViewModule,
            provideApiProvider,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider,
            eventBusProvider,
            preferenceHandlerProvider);

    // Both injectors are created last, because each one needs the finished presenter provider.
    this.mobileVerificationActivityMembersInjector =
        MobileVerificationActivity_MembersInjector.create(providePresenterProvider);

    this.mobileVerificationNewActivityMembersInjector =
        MobileVerificationNewActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(MobileVerificationActivity activity) {
    mobileVerificationActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MobileVerificationNewActivity activity) {
    mobileVerificationNewActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Setters may be called in any order and more than once, and the last value set is kept. The
   * same builder can call build() again to get a new component from the stored modules.
   */
  public static final class Builder {
    private MobileVerificationViewModule mobileVerificationViewModule;

    private VerificationApiModule verificationApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * The API module may be left out and gets a default instance. The view module and
     * BradaliaComponent have no default, so leaving out either throws IllegalStateException here.
     */
    public MobileVerificationComponent build() {
      if (verificationApiModule == null) {
        // This default is stored back in the builder, so a second build() reuses this same
        // instance.
        this.verificationApiModule = new VerificationApiModule();
      }
      if (mobileVerificationViewModule == null) {
        throw new IllegalStateException(
            MobileVerificationViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMobileVerificationComponent(this);
    }

    public Builder mobileVerificationViewModule(
        MobileVerificationViewModule mobileVerificationViewModule) {
      // A null argument throws NullPointerException right away, rather than surfacing later as the
      // IllegalStateException in build().
      this.mobileVerificationViewModule = Preconditions.checkNotNull(mobileVerificationViewModule);
      return this;
    }

    public Builder verificationApiModule(VerificationApiModule verificationApiModule) {
      this.verificationApiModule = Preconditions.checkNotNull(verificationApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
