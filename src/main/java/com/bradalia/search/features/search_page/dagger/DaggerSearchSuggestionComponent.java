/*
 * Builds the dependency graph that injects a SuggestionApi into SearchActivity2. The Builder
 * collects the parent BradaliaComponent and an optional module, and build checks them. initialize
 * then chains three providers: one asks the parent for its ElApiFactory, a module factory turns
 * that into a SuggestionApi, and a members injector receives that provider. inject fills the
 * activity's members through the injector.
 */
package com.bradalia.search.features.search_page.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.search.features.search_page.SearchActivity2;
import com.bradalia.search.features.search_page.SearchActivity2_MembersInjector;
import com.bradalia.search.models.api.SuggestionApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Requires an BradaliaComponent. The SuggestionApi binding is unscoped, so each injection builds a
 * new VolleySuggestionApi.
 */
public final class DaggerSearchSuggestionComponent implements SearchSuggestionComponent {
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<SuggestionApi> suggestionApiProvider;
  private MembersInjector<SearchActivity2> searchActivity2MembersInjector;

  private DaggerSearchSuggestionComponent(Builder builder) {  
    // Checked only when the JVM runs with assertions enabled; this constructor is private and is
    // only called from build with a non-null builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * The anonymous provider captures the parent component once and calls elApiFactory on every get.
   * If that call returns null, it throws a NullPointerException.
   */
  private void initialize(final Builder builder) {  this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {  
        return Preconditions.checkNotNull(bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
      }
    };
    
    this.suggestionApiProvider = SearchSuggestionModule_SuggestionApiFactory.create(builder.searchSuggestionModule, elApiFactoryProvider);
    
    this.searchActivity2MembersInjector = SearchActivity2_MembersInjector.create(suggestionApiProvider);
    
  }


  @Override
  public void inject(SearchActivity2 activity2) {  
    searchActivity2MembersInjector.injectMembers(activity2);
  }

  public static final class Builder {
    private SearchSuggestionModule searchSuggestionModule;
    private BradaliaComponent bradaliaComponent;
  
    private Builder() {  
    }
  
    public SearchSuggestionComponent build() {  
      // The module has a no-argument constructor, so a default one is made when none was given.
      // The parent component has no default, and leaving it unset throws IllegalStateException.
      if (searchSuggestionModule == null) {
        this.searchSuggestionModule = new SearchSuggestionModule();
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchSuggestionComponent(this);
    }
  
    public Builder searchSuggestionModule(SearchSuggestionModule searchSuggestionModule) {  
      // Passing null fails here with a NullPointerException, before build is reached.
      this.searchSuggestionModule = Preconditions.checkNotNull(searchSuggestionModule);
      return this;
    }
  
    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {  
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
