/*
 * Assembles what a PeopleListActivity needs injected. The Builder gathers a PeopleListViewModule
 * and a BradaliaComponent, both required, plus profile and groups API modules that default to new
 * instances. build() checks them and hands itself to the private constructor, which runs
 * initialize(). initialize() wraps the parent component's bindings as null-rejecting providers,
 * stacks the API module factories on them, and feeds all of these into the presenter factory. It
 * then builds a members injector from the presenter and preference providers, and inject() fills
 * an activity through that injector.
 */
package com.bradalia.search.features.users.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.groups.models.api.GroupsFeedApi;
import com.bradalia.groups.models.api.dagger.GroupsApiModule;
import com.bradalia.groups.models.api.dagger.GroupsApiModule_ProvideVolleyGroupsFeedApiFactory;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule_ProvideVolleyProfileApiFactory;
import com.bradalia.profile.models.api.dagger.ProfileApiModule_ProvideVolleyProfileFeedApiFactory;
import com.bradalia.search.features.users.PeopleListActivity;
import com.bradalia.search.features.users.PeopleListActivity_MembersInjector;
import com.bradalia.search.features.users.presenters.PeopleListPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPeopleListComponent implements PeopleListComponent {
  /**
   * Each provider field is assigned exactly once, inside initialize() during construction, and is
   * not reassigned anywhere in this class.
   */
  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<ELEventLogger> eventLoggerProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<ProfileApi> provideVolleyProfileApiProvider;

  private Provider<ProfileFeedApi> provideVolleyProfileFeedApiProvider;

  private Provider<GroupsFeedApi> provideVolleyGroupsFeedApiProvider;

  private Provider<PeopleListPresenter> providePresenterProvider;

  /**
   * Built last in initialize() from the presenter and preference providers; inject() delegates to
   * it.
   */
  private MembersInjector<PeopleListActivity> peopleListActivityMembersInjector;

  /**
   * Only build() calls this, after its own null checks, so the assert is a second guard that runs
   * only when the JVM has assertions enabled.
   */
  private DaggerPeopleListComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters: the preference and ElApiFactory wrappers come first because the API factories
   * receive them as arguments, and the presenter factory comes after all seven of its inputs
   * exist. Moving a line above the ones it depends on would pass a still-null field and break
   * later get() calls.
   */
  private void initialize(final Builder builder) {  
    // These wrappers hold no cached value: every get() asks bradaliaComponent again, so scoping is
    // whatever BradaliaComponent applies.
    this.preferenceHandlerProvider = new Factory<PreferenceHandler>(){
      private final BradaliaComponent bradaliaComponent;
      {
        // build() has already rejected a null bradaliaComponent, so this copy is never null.
        this.bradaliaComponent = builder.bradaliaComponent;
      }
      @Override
      public PreferenceHandler get() {  
        // A null from the parent becomes a NullPointerException with this message when get() runs,
        // not when the component is built.
        return Preconditions.checkNotNull(
            bradaliaComponent.preferenceHandler(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.elApiFactoryProvider = new Factory<ElApiFactory>(){
      private final BradaliaComponent bradaliaComponent;
      {
        this.bradaliaComponent = builder.bradaliaComponent;
      }
      @Override
      public ElApiFactory get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideVolleyProfileApiProvider = ProfileApiModule_ProvideVolleyProfileApiFactory.create(builder.profileApiModule, elApiFactoryProvider);
    // Unlike the ProfileApi factory above it, the feed API factory also takes the preference
    // provider.
    this.provideVolleyProfileFeedApiProvider = ProfileApiModule_ProvideVolleyProfileFeedApiFactory.create(builder.profileApiModule, elApiFactoryProvider, preferenceHandlerProvider);
    this.provideVolleyGroupsFeedApiProvider = GroupsApiModule_ProvideVolleyGroupsFeedApiFactory.create(builder.groupsApiModule, elApiFactoryProvider);
    this.eventLoggerProvider = new Factory<ELEventLogger>(){
      private final BradaliaComponent bradaliaComponent;
      {
        this.bradaliaComponent = builder.bradaliaComponent;
      }
      @Override
      public ELEventLogger get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.eventLogger(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.rxAndroidSchedulersHookProvider = new Factory<RxSchedulersHook>(){
      private final BradaliaComponent bradaliaComponent;
      {
        this.bradaliaComponent = builder.bradaliaComponent;
      }
      @Override
      public RxSchedulersHook get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.rxAndroidSchedulersHook(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.networkUtilsProvider = new Factory<NetworkUtils>(){
      private final BradaliaComponent bradaliaComponent;
      {
        this.bradaliaComponent = builder.bradaliaComponent;
      }
      @Override
      public NetworkUtils get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.networkUtils(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // Arguments follow the parameter order of PeopleListViewModule_ProvidePresenterFactory.create:
    // preferences, profile API, profile feed API, groups feed API, event logger, schedulers hook,
    // network utils; each slot has a distinct type, so a swap will not compile.
    this.providePresenterProvider = PeopleListViewModule_ProvidePresenterFactory.create(builder.peopleListViewModule, preferenceHandlerProvider, provideVolleyProfileApiProvider, provideVolleyProfileFeedApiProvider, provideVolleyGroupsFeedApiProvider, eventLoggerProvider, rxAndroidSchedulersHookProvider, networkUtilsProvider);
    // The activity receives the PreferenceHandler provider directly, as well as indirectly through
    // the presenter.
    this.peopleListActivityMembersInjector = PeopleListActivity_MembersInjector.create(providePresenterProvider, preferenceHandlerProvider);
  }

  @Override
  public void inject(PeopleListActivity activity) {  
    peopleListActivityMembersInjector.injectMembers(activity);
  }


  public static final class Builder {
    private PeopleListViewModule peopleListViewModule;
    private ProfileApiModule profileApiModule;
    private GroupsApiModule groupsApiModule;
    private BradaliaComponent bradaliaComponent;
  
    /**
     * Private, so the static builder() method is the only way to obtain one.
     */
    private Builder() {  
    }
  
    /**
     * Profile and groups modules fall back to no-argument instances, but the view module and
     * parent component have no default, so a missing one throws IllegalStateException naming its
     * class; for example builder().bradaliaComponent(c).build() fails with
     * "com.bradalia.search.features.users.dagger.PeopleListViewModule must be set".
     */
    public PeopleListComponent build() {  
      if (profileApiModule == null) {
        this.profileApiModule = new ProfileApiModule();
      }
      if (groupsApiModule == null) {
        this.groupsApiModule = new GroupsApiModule();
      }
      if (peopleListViewModule == null) {
        throw new IllegalStateException(PeopleListViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPeopleListComponent(this);
    }
  
    /**
     * Each setter rejects null at once via checkNotNull and returns the builder for chaining;
     * calling one twice keeps the last value.
     */
    public Builder peopleListViewModule(PeopleListViewModule peopleListViewModule) {  
      this.peopleListViewModule = Preconditions.checkNotNull(peopleListViewModule);
      return this;
    }
  
    public Builder profileApiModule(ProfileApiModule profileApiModule) {  
      this.profileApiModule = Preconditions.checkNotNull(profileApiModule);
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
