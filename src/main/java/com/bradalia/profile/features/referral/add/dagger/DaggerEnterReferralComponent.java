/*
 * Wires the enter-referral screen's presenter from a parent BradaliaComponent and three modules,
 * then sets it on an EnterReferralActivity. Builder collects the modules and the parent, and
 * build() fills in default modules and checks the required parts. The private constructor then
 * runs initialize() once, which chains providers in dependency order: parent-backed factories
 * first, then the two API factories fed by elApiFactoryProvider, then the presenter factory fed by
 * all four, and last the members injector fed by the presenter provider. inject() hands the
 * activity to that injector.
 */
package com.bradalia.profile.features.referral.add.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.misc.mobile_verification.module.api.dagger.VerificationApiModule;
import com.bradalia.misc.mobile_verification.module.api.dagger.VerificationApiModule_ProvideApiFactory;
import com.bradalia.profile.features.referral.add.EnterReferralActivity;
import com.bradalia.profile.features.referral.add.EnterReferralActivity_MembersInjector;
import com.bradalia.profile.features.referral.add.EnterReferralPresenter;
import com.bradalia.profile.models.api.EditProfileApi;
import com.bradalia.profile.models.api.dagger.EditProfileApiModule;
import com.bradalia.profile.models.api.dagger.EditProfileApiModule_ProvideApiFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerEnterReferralComponent implements EnterReferralComponent {
  /**
   * Set once by initialize() and used by inject(); it sits at the end of the provider chain built
   * there.
   */
  private MembersInjector<EnterReferralActivity> enterReferralActivityMembersInjector;

  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<EditProfileApi> editProfileApiProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<VerificationApi> verificationApiProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<EnterReferralPresenter> providePresenterProvider;

  /**
   * Private, so the only way in is Builder.build(), which has already defaulted or checked every
   * module and the parent; the assert runs only when assertions are enabled.
   */
  private DaggerEnterReferralComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each create() call takes the provider field as it stands at that moment. So
   * elApiFactoryProvider must be assigned before the two API factories, and all four inputs must
   * exist before the presenter factory; assigning them later would pass null providers down the
   * chain.
   */
  private void initialize(final Builder builder) {

    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          // Copies the parent from the builder when the factory is created, so later setter calls
          // on the builder do not affect this component; each get() asks the parent again.
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            // A null from the parent becomes an immediate NullPointerException with this message
            // rather than flowing into the API modules.
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Both API factories share elApiFactoryProvider, so the edit-profile and verification APIs are
    // made from the same parent-supplied source.
    this.editProfileApiProvider =
        EditProfileApiModule_ProvideApiFactory.create(
            builder.editProfileApiModule, elApiFactoryProvider);

    this.networkUtilsProvider =
        new Factory<NetworkUtils>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public NetworkUtils get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.networkUtils(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.verificationApiProvider =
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

    // This provider is not wrapped in anything that caches, so every get() calls providePresenter
    // again and builds a new presenter.
    this.providePresenterProvider =
        EnterReferralViewModule_ProvidePresenterFactory.create(
            builder.enterReferralViewModule,
            editProfileApiProvider,
            networkUtilsProvider,
            verificationApiProvider,
            rxAndroidSchedulersHookProvider);

    this.enterReferralActivityMembersInjector =
        EnterReferralActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(EnterReferralActivity enterReferralActivity) {
    enterReferralActivityMembersInjector.injectMembers(enterReferralActivity);
  }

  public static final class Builder {
    private EnterReferralViewModule enterReferralViewModule;

    private EditProfileApiModule editProfileApiModule;

    private VerificationApiModule verificationApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * Example: builder().bradaliaComponent(c).enterReferralViewModule(m).build() succeeds with
     * fresh EditProfileApiModule and VerificationApiModule instances. Leaving out m throws
     * IllegalStateException naming EnterReferralViewModule, because that module's constructor
     * needs a view and so cannot be created here.
     */
    public EnterReferralComponent build() {
      if (editProfileApiModule == null) {
        this.editProfileApiModule = new EditProfileApiModule();
      }
      if (verificationApiModule == null) {
        this.verificationApiModule = new VerificationApiModule();
      }
      if (enterReferralViewModule == null) {
        throw new IllegalStateException(
            EnterReferralViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEnterReferralComponent(this);
    }

    /**
     * Each setter rejects null at once through checkNotNull, so build() reports a missing module
     * only when its setter was never called.
     */
    public Builder enterReferralViewModule(EnterReferralViewModule enterReferralViewModule) {
      this.enterReferralViewModule = Preconditions.checkNotNull(enterReferralViewModule);
      return this;
    }

    public Builder editProfileApiModule(EditProfileApiModule editProfileApiModule) {
      this.editProfileApiModule = Preconditions.checkNotNull(editProfileApiModule);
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
