/*
 * Wires the view-all dependencies and injects them into ViewAllFragment. Builder gathers
 * ViewAllModule, an optional ProfileApiModule and BradaliaComponent, and build() validates them
 * before initialize links the providers once. Three BradaliaComponent lookups and the profile API
 * provider feed the presenter factory, whose output the fragment members injector uses on each
 * inject() call.
 */
package com.bradalia.profile.features.about_page.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.features.about_page.presenters.ViewAllFragmentPresenter;
import com.bradalia.profile.features.about_page.views.ViewAllFragment;
import com.bradalia.profile.features.about_page.views.ViewAllFragment_MembersInjector;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule_ProvideVolleyProfileApiFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerViewAllComponent implements ViewAllComponent {
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<ProfileApi> provideVolleyProfileApiProvider;
  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;
  private Provider<NetworkUtils> networkUtilsProvider;
  private Provider<ViewAllFragmentPresenter> providePresenterProvider;
  private MembersInjector<ViewAllFragment> viewAllFragmentMembersInjector;

  private DaggerViewAllComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create call reads the fields already assigned, so elApiFactoryProvider must exist before
   * the profile API provider, and all four service providers before the presenter factory.
   * Reordering these steps would hand null providers down the chain.
   */
  private void initialize(final Builder builder) {

    // Each get() asks BradaliaComponent again, and a null answer throws a NullPointerException.
    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      // Captured from the builder once, when this factory is created.
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideVolleyProfileApiProvider =
        ProfileApiModule_ProvideVolleyProfileApiFactory.create(
            builder.profileApiModule, elApiFactoryProvider);

    this.rxAndroidSchedulersHookProvider = new Factory<RxSchedulersHook>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public RxSchedulersHook get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.rxAndroidSchedulersHook(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.networkUtilsProvider = new Factory<NetworkUtils>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public NetworkUtils get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.networkUtils(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // Only three services are passed, in the order of ViewAllModule.providePresenter's parameters.
    // Unlike the about page graph, no preference handler or event logger is looked up.
    this.providePresenterProvider =
        ViewAllModule_ProvidePresenterFactory.create(
            builder.viewAllModule,
            provideVolleyProfileApiProvider,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider);

    this.viewAllFragmentMembersInjector =
        ViewAllFragment_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(ViewAllFragment viewAllFragment) {
    // Delegates entirely to the injector built at the end of initialize.
    viewAllFragmentMembersInjector.injectMembers(viewAllFragment);
  }

  public static final class Builder {
    private ProfileApiModule profileApiModule;
    private ViewAllModule viewAllModule;
    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    public ViewAllComponent build() {
      // A missing ProfileApiModule is replaced by a new instance and stored back, so repeated
      // builds from this Builder share it.
      if (profileApiModule == null) {
        this.profileApiModule = new ProfileApiModule();
      }
      if (viewAllModule == null) {
        throw new IllegalStateException(ViewAllModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      // The component copies the builder's references, so two builds from one Builder share the
      // same ViewAllModule and section view.
      return new DaggerViewAllComponent(this);
    }

    public Builder viewAllModule(ViewAllModule viewAllModule) {
      // A null argument throws a NullPointerException at once, so the module is never left half
      // set.
      this.viewAllModule = Preconditions.checkNotNull(viewAllModule);
      return this;
    }

    public Builder profileApiModule(ProfileApiModule profileApiModule) {
      this.profileApiModule = Preconditions.checkNotNull(profileApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
