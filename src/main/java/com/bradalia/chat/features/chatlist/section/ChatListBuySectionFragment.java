/*
 * Buy-side section of the chat list. newInstance stores the user id in the fragment arguments,
 * injectComponent builds a DaggerChatListSectionViewComponent with TYPE_BUY that injects the
 * presenter, and initFromArguments reads the arguments back and hands them to that presenter.
 * Because initFromArguments dereferences presenter, injection has to run before it. When there are
 * no chats, the empty state shows a start-shopping button, and openSearchResults opens search
 * results.
 */
package com.bradalia.chat.features.chatlist.section;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.chat.features.chatlist.section.dagger.ChatListSectionViewModule;
import com.bradalia.chat.features.chatlist.section.dagger.DaggerChatListSectionViewComponent;
import com.bradalia.chat.models.api.rest.chat.dagger.ChatApiProviderModule;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.search.features.results.resultsection.SearchResultTabActivity;
import com.bradalia.search.models.api.dagger.SearchApiModule;
import com.bradalia.sell.api.dagger.SellApiModule;

public class ChatListBuySectionFragment extends ChatListSectionFragment {

    /**
     * The "user_id" key must match the key read in initFromArguments, or the presenter receives a
     * null user id.
     */
    public static ChatListBuySectionFragment newInstance(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);

        ChatListBuySectionFragment fragment = new ChatListBuySectionFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Passes this fragment as the view with TYPE_BUY, then injects the built component back into
     * this fragment, which fills presenter.
     */
    @Override
    protected void injectComponent(BradaliaComponent component, ChatApiProviderModule chatApiProviderModule) {
        // 2 selects the buy side of the chat list
        DaggerChatListSectionViewComponent.builder()
                .bradaliaComponent(component)
                .chatApiProviderModule(chatApiProviderModule)
                .productApiModule(new ProductApiModule())
                .profileApiModule(new ProfileApiModule())
                .searchApiModule(new SearchApiModule())
                .sellApiModule(new SellApiModule(true))
                .chatListSectionViewModule(new ChatListSectionViewModule(this, ChatListSectionViewModule.TYPE_BUY))
                .build()
                .inject(this);

    }

    @Override
    protected void initFromArguments(@NonNull Bundle arguments) {
        String userId = arguments.getString("user_id");
        // newInstance never stores a "source" entry, so instances created through it always attach
        // with "unknown".
        String source = arguments.getString("source", "unknown");
        presenter.attachView(userId, source);
    }

    @Override
    public void onEmptyChats() {
        // Reuses the error view for the empty message and also reveals the action button,
        // relabelled from a string resource.
        showError("No Chats Found");
        mEmptyChatActionButton.setVisibility(View.VISIBLE);
        mEmptyChatActionButton.setText(R.string.start_shopping);
    }

    @Override
    protected void openSearchResults() {
        Activity activity = getActivity();
        // getActivity returns null once the fragment is detached, so this returns early instead of
        // building an intent without a context.
        if (activity == null) {
            return;
        }

        Intent in = SearchResultTabActivity.getBasicIntent(activity, "chat", false);
        startActivity(in);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_list_layout;
    }
}
