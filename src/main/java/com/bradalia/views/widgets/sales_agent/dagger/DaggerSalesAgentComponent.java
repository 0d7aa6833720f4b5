package com.bradalia.views.widgets.sales_agent.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.sales_agent.CollectionShareActivity;
import com.bradalia.sales_agent.CollectionShareActivity_MembersInjector;
import com.bradalia.views.widgets.sales_agent.SalesAgentApi;
import com.bradalia.views.widgets.sales_agent.SalesAgentPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires CollectionShareActivity from the two modules and the parent BradaliaComponent. None of
 * these providers caches, so each get() builds a fresh instance.
 */
public final class DaggerSalesAgentComponent implements SalesAgentComponent {
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<SalesAgentApi> provideSalesAgentApiProvider;
  private Provider<SalesAgentPresenter> providePresenterProvider;
  private MembersInjector<CollectionShareActivity> collectionShareActivityMembersInjector;

  private DaggerSalesAgentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideSalesAgentApiProvider =
        SalesAgentApiModule_ProvideSalesAgentApiFactory.create(builder.salesAgentApiModule, elApiFactoryProvider);

    this.providePresenterProvider =
        SalesAgentViewModule_ProvidePresenterFactory.create(builder.salesAgentViewModule, provideSalesAgentApiProvider);

    this.collectionShareActivityMembersInjector =
        CollectionShareActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(CollectionShareActivity activity) {
    collectionShareActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SalesAgentViewModule salesAgentViewModule;
    private SalesAgentApiModule salesAgentApiModule;
    private BradaliaComponent bradaliaComponent;

    private Builder() {
    }

    /**
     * The API module is optional, since it can be created with no arguments. The view module and
     * the parent component must be set or build() throws IllegalStateException.
     */
    public SalesAgentComponent build() {
      if (salesAgentApiModule == null) {
        this.salesAgentApiModule = new SalesAgentApiModule();
      }
      if (salesAgentViewModule == null) {
        throw new IllegalStateException(SalesAgentViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSalesAgentComponent(this);
    }

    public Builder salesAgentViewModule(SalesAgentViewModule salesAgentViewModule) {
      this.salesAgentViewModule = Preconditions.checkNotNull(salesAgentViewModule);
      return this;
    }

    public Builder salesAgentApiModule(SalesAgentApiModule salesAgentApiModule) {
      this.salesAgentApiModule = Preconditions.checkNotNull(salesAgentApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
