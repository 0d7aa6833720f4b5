/*
 * Sell-side chat list section fragment. newInstance puts the user id into the arguments.
 * injectComponent builds the section component for the sell type and injects this fragment.
 * initFromArguments reads the arguments back and attaches the presenter. When the presenter calls
 * openProductChat, the fragment starts the product list container screen. initFromArguments uses
 * presenter directly, so it must run after presenter has been set.
 */
package com.bradalia.chat.features.chatlist.section;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.chat.features.chatlist.container.ProductListContainerActivity;
import com.bradalia.chat.features.chatlist.section.dagger.ChatListSectionViewModule;
import com.bradalia.chat.features.chatlist.section.dagger.DaggerChatListSectionViewComponent;
import com.bradalia.chat.features.chatlist.section.view.ChatListSellSectionView;
import com.bradalia.chat.models.api.rest.chat.dagger.ChatApiProviderModule;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.search.models.api.dagger.SearchApiModule;
import com.bradalia.sell.api.dagger.SellApiModule;

public class ChatListSellSectionFragment extends ChatListSectionFragment implements ChatListSellSectionView {

    /**
     * Only "user_id" is stored, so a fragment built here always sends "unknown" as its source in
     * initFromArguments.
     */
    public static ChatListSellSectionFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        ChatListSellSectionFragment fragment = new ChatListSellSectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void injectComponent(BradaliaComponent bradaliaComponent, ChatApiProviderModule chatApiProviderModule) {
        // The section module gets this fragment as its view and TYPE_SELL as its type, and the
        // sell API module is built with true. Chat and app-wide dependencies come from the caller.
        DaggerChatListSectionViewComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .chatApiProviderModule(chatApiProviderModule)
                .productApiModule(new ProductApiModule())
                .profileApiModule(new ProfileApiModule())
                .searchApiModule(new SearchApiModule())
                .sellApiModule(new SellApiModule(true))
                .chatListSectionViewModule(new ChatListSectionViewModule(this, ChatListSectionViewModule.TYPE_SELL))
                .build()
                .inject(ChatListSellSectionFragment.this);
    }

    @Override
    protected void initFromArguments(@NonNull Bundle arguments) {
        String userId = arguments.getString("user_id");
        // If "user_id" is missing, userId is null and is passed on unchanged; for example,
        // newInstance("42") leads to attachView("42", "unknown").
        presenter.attachView(userId, arguments.getString("source", "unknown"));
    }

    @Override
    public void openProductChat(@NonNull String productId, @NonNull String userId, @Nullable String source) {
        // The fragment may be detached by the time this callback arrives, so with no activity it
        // does nothing instead of failing on a null context.
        if (getActivity() == null) {
            return;
        }

        // The fixed "chat" string is passed along with whatever source the caller gave, which may
        // be null.
        Intent intent = ProductListContainerActivity.getActivityIntent(getActivity(), userId, productId, "chat", source);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_list_layout;
    }
}
