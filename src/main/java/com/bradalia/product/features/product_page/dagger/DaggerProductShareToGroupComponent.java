/*
 * Builds the dependency graph that gives ProductShareToGroupBottomSheetFragment its presenter.
 * Builder gathers the two modules and the parent component, and build() fills the default and
 * checks the required ones. The private constructor then runs initialize, which creates each
 * provider from the ones assigned before it and ends with the members injector. After that,
 * inject() is the only entry point. It hands the fragment to that injector, which asks the
 * presenter provider for a presenter.
 */
package com.bradalia.product.features.product_page.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.groups.models.api.GroupsApi;
import com.bradalia.groups.models.api.dagger.GroupsApiModule;
import com.bradalia.groups.models.api.dagger.GroupsApiModule_ProvideVolleyGroupsApiFactory;
import com.bradalia.product.features.product_page.ProductShareToGroupBottomSheetFragment;
import com.bradalia.product.features.product_page.ProductShareToGroupBottomSheetFragment_MembersInjector;
import com.bradalia.product.features.product_page.ProductShareToGroupPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires ProductShareToGroupBottomSheetFragment. The chain runs BradaliaComponent to ElApiFactory,
 * then to GroupsApi, then to the presenter. The presenter factory builds a new presenter on every
 * get().
 */
public final class DaggerProductShareToGroupComponent implements ProductShareToGroupComponent {
  /**
   * Asks the parent for its ElApiFactory again on every get() instead of keeping one. In this
   * component it is the sole input of the GroupsApi provider.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<GroupsApi> provideVolleyGroupsApiProvider;

  private Provider<ProductShareToGroupPresenter> providesProductShareToGroupPresenterProvider;

  private MembersInjector<ProductShareToGroupBottomSheetFragment>
      productShareToGroupBottomSheetFragmentMembersInjector;

  /**
   * Only build() calls this, and it passes itself, so builder is never null here. The assert runs
   * only when JVM assertions are enabled.
   */
  private DaggerProductShareToGroupComponent(Builder builder) {

    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * create() stores the provider values it is given at that moment. If a step were moved above its
   * input, it would capture null, and the failure would show up only when that provider is first
   * asked for a value.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          // The parent reference is copied when initialize runs. Setting another BradaliaComponent
          // on the builder afterwards does not reach this component. A null from elApiFactory()
          // throws NullPointerException with the message instead of being passed on.
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideVolleyGroupsApiProvider =
        GroupsApiModule_ProvideVolleyGroupsApiFactory.create(
            builder.groupsApiModule, elApiFactoryProvider);

    this.providesProductShareToGroupPresenterProvider =
        ProductShareToGroupModule_ProvidesProductShareToGroupPresenterFactory.create(
            builder.productShareToGroupModule, provideVolleyGroupsApiProvider);

    // Built last because it needs the finished presenter provider. inject() depends on this field
    // being set before the constructor returns.
    this.productShareToGroupBottomSheetFragmentMembersInjector =
        ProductShareToGroupBottomSheetFragment_MembersInjector.create(
            providesProductShareToGroupPresenterProvider);
  }

  @Override
  public void inject(ProductShareToGroupBottomSheetFragment fragment) {
    productShareToGroupBottomSheetFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private GroupsApiModule groupsApiModule;

    private ProductShareToGroupModule productShareToGroupModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * GroupsApiModule falls back to a no-arg instance. ProductShareToGroupModule carries the view
     * and BradaliaComponent supplies ElApiFactory, so neither has a default and either one missing
     * throws IllegalStateException.
     */
    public ProductShareToGroupComponent build() {
      // The default is written back into the builder, so a second build() from the same builder
      // reuses this GroupsApiModule instance.
      if (groupsApiModule == null) {
        this.groupsApiModule = new GroupsApiModule();
      }
      // ProductShareToGroupModule is checked before BradaliaComponent. When both are missing, the
      // exception names ProductShareToGroupModule.
      if (productShareToGroupModule == null) {
        throw new IllegalStateException(
            ProductShareToGroupModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(
                BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProductShareToGroupComponent(this);
    }

    /**
     * Each setter throws NullPointerException at once on null. Passing null to groupsApiModule()
     * therefore throws instead of falling back to the default. Values are read only in build(), so
     * the setters may be called in any order.
     */
    public Builder productShareToGroupModule(ProductShareToGroupModule productShareToGroupModule) {
      this.productShareToGroupModule = Preconditions.checkNotNull(productShareToGroupModule);
      return this;
    }

    public Builder groupsApiModule(GroupsApiModule groupsApiModule) {
      this.groupsApiModule = Preconditions.checkNotNull(groupsApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
