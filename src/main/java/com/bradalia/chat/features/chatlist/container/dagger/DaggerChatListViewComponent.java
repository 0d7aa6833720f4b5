/*
 * Assembles the chat list screen's object graph. initialize turns the builder's two modules and
 * the parent component into a chain of providers, ending in a members injector that inject applies
 * to a ChatListActivity. Six values come from the parent, each through a small factory that asks
 * the parent on every get and rejects null. The Builder must receive chatListViewModule and
 * bradaliaComponent before build, while editProfileApiModule is optional. None of the providers
 * wired here keeps a value between calls.
 */
package com.bradalia.chat.features.chatlist.container.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.features.chatlist.container.ChatListActivity;
import com.bradalia.chat.features.chatlist.container.ChatListActivity_MembersInjector;
import com.bradalia.chat.features.chatlist.container.presenter.ChatListPresenter;
import com.bradalia.chat.features.chatlist.container.view.ChatListView;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.profile.models.api.EditProfileApi;
import com.bradalia.profile.models.api.dagger.EditProfileApiModule;
import com.bradalia.profile.models.api.dagger.EditProfileApiModule_ProvideApiFactory;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Wires the chat list screen. Activity-level objects come from the two modules, and shared objects
 * are fetched from the parent BradaliaComponent on each request.
 */
public final class DaggerChatListViewComponent implements ChatListViewComponent {
  private Provider<ChatListView> provideViewProvider;
  private Provider<UserProvider> userProvider;
  /**
   * Used only as the input to provideApiProvider, which builds the EditProfileApi from it.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<EditProfileApi> provideApiProvider;
  private Provider<MessageProvider> messageProvider;
  private Provider<EventBus> eventBusProvider;
  /**
   * Shared by two consumers: the presenter factory and the activity injector, which both draw
   * preferences from it.
   */
  private Provider<PreferenceHandler> preferenceHandlerProvider;
  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;
  private Provider<ChatListPresenter> providePresenterProvider;
  /**
   * The last link of the chain, assigned once by initialize; inject only delegates to it.
   */
  private MembersInjector<ChatListActivity> chatListActivityMembersInjector;

  private DaggerChatListViewComponent(Builder builder) {  
    assert builder != null;
    // The constructor runs initialize, so a component returned by build always has every provider
    // wired before inject can be called.
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * The order of assignments matters because each create call stores the provider references it is
   * given. A field that is still null when passed would be stored as null. For example,
   * elApiFactoryProvider must be set before provideApiProvider, and all seven inputs must be set
   * before the presenter factory.
   */
  private void initialize(final Builder builder) {  
    this.provideViewProvider = ChatListViewModule_ProvideViewFactory.create(builder.chatListViewModule);
    this.userProvider = new Factory<UserProvider>(){
        // Copies the parent reference when the factory is created, so later builder calls do not
        // change what this provider uses. The sibling factories below follow the same pattern.
        private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

        @Override
        public UserProvider get() {  
          // Asks the parent for its user provider on every get. A null answer throws
          // NullPointerException with the message below.
          return Preconditions.checkNotNull(
              bradaliaComponent.userProvider(), 
              "Cannot return null from a non-@Nullable component method");
        }
      };
    this.elApiFactoryProvider = new Factory<ElApiFactory>(){
        private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

        @Override
        public ElApiFactory get() {  
          return Preconditions.checkNotNull(
              bradaliaComponent.elApiFactory(), 
              "Cannot return null from a non-@Nullable component method");
        }
      };
    // The edit profile API comes from the local module, using the ElApiFactory supplied by the
    // parent component.
    this.provideApiProvider = EditProfileApiModule_ProvideApiFactory.create(builder.editProfileApiModule, elApiFactoryProvider);
    this.messageProvider = new Factory<MessageProvider>(){
        private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

        @Override
        public MessageProvider get() {  
          return Preconditions.checkNotNull(
              bradaliaComponent.messageProvider(), 
              "Cannot return null from a non-@Nullable component method");
        }
      };
    this.eventBusProvider = new Factory<EventBus>(){
        private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

        @Override
        public EventBus get() {  
          return Preconditions.checkNotNull(
              bradaliaComponent.eventBus(), 
              "Cannot return null from a non-@Nullable component method");
        }
      };
    this.preferenceHandlerProvider = new Factory<PreferenceHandler>(){
        private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

        @Override
        public PreferenceHandler get() {  
          return Preconditions.checkNotNull(
              bradaliaComponent.preferenceHandler(), 
              "Cannot return null from a non-@Nullable component method");
        }
      };
    this.rxAndroidSchedulersHookProvider = new Factory<RxSchedulersHook>(){
        private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

        @Override
        public RxSchedulersHook get() {  
          return Preconditions.checkNotNull(
              bradaliaComponent.rxAndroidSchedulersHook(), 
              "Cannot return null from a non-@Nullable component method");
        }
      };
    // Passes the providers themselves, not their values, so the presenter's inputs are only
    // fetched when a presenter is requested.
    this.providePresenterProvider = ChatListViewModule_ProvidePresenterFactory.create(builder.chatListViewModule, provideViewProvider, userProvider, provideApiProvider, messageProvider, eventBusProvider, preferenceHandlerProvider, rxAndroidSchedulersHookProvider);
    // The activity receives both the presenter provider and the preference handler provider.
    this.chatListActivityMembersInjector = ChatListActivity_MembersInjector.create(providePresenterProvider, preferenceHandlerProvider);
  }

  @Override
  public void inject(ChatListActivity activity) {  
    chatListActivityMembersInjector.injectMembers(activity);
  }

  /**
   * The setters reject null immediately through checkNotNull. A null field therefore only means
   * that the setter was never called, which is the condition build checks.
   */
  public static final class Builder {
    private ChatListViewModule chatListViewModule;
    private EditProfileApiModule editProfileApiModule;
    private BradaliaComponent bradaliaComponent;
  
    private Builder() {  
    }
  
    /**
     * chatListViewModule and bradaliaComponent are required and throw IllegalStateException when
     * unset. chatListViewModule is checked first, so it is the one reported when both are missing.
     * editProfileApiModule falls back to a default instance.
     */
    public ChatListViewComponent build() {  
      if (chatListViewModule == null) {
        throw new IllegalStateException(ChatListViewModule.class.getCanonicalName() + " must be set");
      }
      if (editProfileApiModule == null) {
        // The default instance is stored back in the builder, so a second build call on the same
        // builder reuses it.
        this.editProfileApiModule = new EditProfileApiModule();
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerChatListViewComponent(this);
    }
  
    public Builder chatListViewModule(ChatListViewModule chatListViewModule) {  
      this.chatListViewModule = Preconditions.checkNotNull(chatListViewModule);
      return this;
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
