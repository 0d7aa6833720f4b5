/*
 * Wires the comments screen's object graph from providers built in code. The Builder collects a
 * required CommentsViewModule, a required BradaliaComponent and an optional CommentApiModule, and
 * build() passes itself to the constructor, where initialize creates providers in dependency
 * order: parent-backed factories, the comment API on top of the API factory, the presenter on top
 * of five providers, then the activity members injector. inject(activity) only delegates to that
 * injector. None of these providers caches, so each presenter request queries the parent component
 * again and builds a new presenter.
 */
package com.bradalia.product.features.comments.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.product.features.comments.CommentsActivity;
import com.bradalia.product.features.comments.CommentsActivity_MembersInjector;
import com.bradalia.product.features.comments.presenters.CommentsPresenter;
import com.bradalia.product.models.api.CommentApi;
import com.bradalia.product.models.api.dagger.CommentApiModule;
import com.bradalia.product.models.api.dagger.CommentApiModule_ProvideVolleyCommentApiFactory;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCommentsComponent implements CommentsComponent {
  private Provider<PreferenceHandler> preferenceHandlerProvider;
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<CommentApi> provideVolleyCommentApiProvider;
  private Provider<ELEventLogger> eventLoggerProvider;
  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;
  private Provider<NetworkUtils> networkUtilsProvider;
  private Provider<CommentsPresenter> providePresenterProvider;
  /**
   * Built last in initialize; inject relies on it being non-null, which holds once the constructor
   * returns.
   */
  private MembersInjector<CommentsActivity> commentsActivityMembersInjector;

  /**
   * Private, so Builder.build is the only way in and its null checks always run first.
   */
  private DaggerCommentsComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Statement order matters: each create call reads provider fields assigned above it, so moving a
   * consumer above its inputs would pass null into it.
   */
  private void initialize(final Builder builder) {  

    // Each anonymous factory captures bradaliaComponent when wired and asks it again on every get().
    // A null from the parent component throws here instead of being injected.
    this.preferenceHandlerProvider = new Factory<PreferenceHandler>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public PreferenceHandler get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.preferenceHandler(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // builder.commentApiModule is never null here, since build() creates a default when none was
    // set.
    this.provideVolleyCommentApiProvider = CommentApiModule_ProvideVolleyCommentApiFactory.create(
        builder.commentApiModule, elApiFactoryProvider);

    this.eventLoggerProvider = new Factory<ELEventLogger>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ELEventLogger get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.eventLogger(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };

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

    // Providers are passed in the order providePresenter declares its parameters; the comment API
    // slot takes the Volley-backed provider built above.
    this.providePresenterProvider = CommentsViewModule_ProvidePresenterFactory.create(
        builder.commentsViewModule, 
        preferenceHandlerProvider, 
        provideVolleyCommentApiProvider, 
        eventLoggerProvider, 
        rxAndroidSchedulersHookProvider, 
        networkUtilsProvider);

    // The injector receives providePresenterProvider, which builds a new presenter on each get().
    this.commentsActivityMembersInjector = CommentsActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(CommentsActivity activity) {  
    commentsActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Setters reject null immediately via checkNotNull and return the builder for chaining; a setter
   * called twice keeps the last value.
   */
  public static final class Builder {
    private CommentsViewModule commentsViewModule;
    private CommentApiModule commentApiModule;
    private BradaliaComponent bradaliaComponent;

    private Builder() {  
    }

    /**
     * Checks run in this order, so builder().build() with nothing set fails on CommentsViewModule
     * first; a missing CommentApiModule is defaulted instead of reported.
     */
    public CommentsComponent build() {  
      if (commentApiModule == null) {
        this.commentApiModule = new CommentApiModule();
      }
      if (commentsViewModule == null) {
        throw new IllegalStateException(CommentsViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCommentsComponent(this);
    }

    public Builder commentsViewModule(CommentsViewModule commentsViewModule) {
      this.commentsViewModule = Preconditions.checkNotNull(commentsViewModule);
      return this;
    }

    public Builder commentApiModule(CommentApiModule commentApiModule) {
      this.commentApiModule = Preconditions.checkNotNull(commentApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
