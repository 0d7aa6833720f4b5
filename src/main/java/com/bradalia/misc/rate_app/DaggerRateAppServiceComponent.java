/*
 * Builds the object graph that gives RateAppService its EditProfileApi. A Builder collects the
 * app-wide BradaliaComponent and an EditProfileApiModule. The constructor then wires providers in
 * a chain: ElApiFactory, then EditProfileApi, then a members injector. inject hands the service to
 * that injector. build must run before inject can be called, and build fails when no
 * BradaliaComponent was set.
 */
package com.bradalia.misc.rate_app;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.profile.models.api.EditProfileApi;
import com.bradalia.profile.models.api.dagger.EditProfileApiModule;
import com.bradalia.profile.models.api.dagger.EditProfileApiModule_ProvideApiFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRateAppServiceComponent implements RateAppServiceComponent {
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<EditProfileApi> provideApiProvider;

  private MembersInjector<RateAppService> rateAppServiceMembersInjector;

  private DaggerRateAppServiceComponent(Builder builder) {
    // The assert only runs with assertions enabled, and build always passes its own Builder here.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Asks the shared component for the factory on every get and throws NullPointerException with
    // this message if it returns null.
    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The EditProfileApi provider takes the factory provider built above, so the two must be
    // created in this order.
    this.provideApiProvider =
        EditProfileApiModule_ProvideApiFactory.create(
            builder.editProfileApiModule, elApiFactoryProvider);

    this.rateAppServiceMembersInjector =
        RateAppService_MembersInjector.create(provideApiProvider);
  }

  @Override
  public void inject(RateAppService rateAppService) {
    rateAppServiceMembersInjector.injectMembers(rateAppService);
  }

  public static final class Builder {
    private EditProfileApiModule editProfileApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    public RateAppServiceComponent build() {
      // The module is optional and gets a default instance when none was set; the component has no
      // default and is required.
      if (editProfileApiModule == null) {
        this.editProfileApiModule = new EditProfileApiModule();
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRateAppServiceComponent(this);
    }

    public Builder editProfileApiModule(EditProfileApiModule editProfileApiModule) {
      this.editProfileApiModule = Preconditions.checkNotNull(editProfileApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
