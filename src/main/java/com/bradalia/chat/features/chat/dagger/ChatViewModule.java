/*
 * Supplies the chat screen's view and presenter to the Dagger graph. The view is handed in through
 * the constructor and kept for the module's lifetime. Each presenter request combines that view
 * with the providers, APIs and utilities resolved elsewhere in the graph. Since there is no
 * no-argument constructor, the component builder must be given a module instance.
 */
package com.bradalia.chat.features.chat.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.features.chat.presenter.ChatPresenter;
import com.bradalia.chat.features.chat.presenter.ChatPresenterImpl;
import com.bradalia.chat.features.chat.quickreply.api.SmartReplyProvider;
import com.bradalia.chat.features.chat.view.ChatView;
import com.bradalia.chat.models.api.rest.chat.ChatDetailsApi;
import com.bradalia.chat.models.providers.chat.ChatItemProvider;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.models.providers.product.ProductProvider;
import com.bradalia.chat.models.providers.user.BlockedUserProvider;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.sell.api.DetailsItemApiProvider;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.sell.features.sell.stage.ConditionItem;
import com.bradalia.sell.models.ColorItem;
import com.bradalia.sell.models.SizeItem;
import com.bradalia.utils.PreferenceHandler;

import dagger.Provides;

import org.greenrobot.eventbus.EventBus;

@dagger.Module
public class ChatViewModule {

    /**
     * Set once by the constructor and never reassigned, so every binding that asks for a ChatView
     * gets this same object.
     */
    private ChatView view;

    public ChatViewModule(ChatView view){
        this.view = view;
    }

    /**
     * Returns the stored view rather than creating one, so the presenter and anything else in the
     * graph share the screen that built the module.
     */
    @Provides
    public ChatView provideView(){
        return view;
    }

    /**
     * The view parameter is resolved through provideView above, so it is the constructor's view.
     * The remaining arguments come from the other modules of the component or from
     * BradaliaComponent.
     */
    @Provides
    public ChatPresenter providePresenter(ChatView view, UserProvider userProvider, MessageProvider messageProvider, ProductProvider productProvider,
                                          ChatItemProvider chatItemProvider, BlockedUserProvider blockedUserProvider,
                                          DetailsItemApiProvider<SizeItem> sizeItemsProvider,
                                          DetailsItemApiProvider<ColorItem> colorItemsProvider,
                                          DetailsItemApiProvider<ConditionItem> conditionItemProvider,
                                          SmartReplyProvider smartReplyProvider, ChatDetailsApi chatDetailsApi,
                                          EventBus bus,
                                          RxSchedulersHook hook, ELEventLogger logger, NetworkUtils utils,
                                          PreferenceHandler handler, ImageApi imageApi){
        // The method has no scope annotation and constructs a fresh object, so every request
        // yields a new ChatPresenterImpl. The argument order must match that constructor's
        // parameter list.
        return new ChatPresenterImpl(view, userProvider, messageProvider, productProvider, chatItemProvider, blockedUserProvider, sizeItemsProvider, colorItemsProvider, conditionItemProvider, smartReplyProvider, chatDetailsApi, bus, hook, logger, utils, handler, imageApi);
    }
}
