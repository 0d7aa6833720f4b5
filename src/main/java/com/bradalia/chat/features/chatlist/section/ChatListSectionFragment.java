package com.bradalia.chat.features.chatlist.section;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.chat.features.chat.ChatActivity;
import com.bradalia.chat.features.chatlist.section.presenter.ChatListSectionPresenter;
import com.bradalia.chat.features.chatlist.section.view.ChatListSectionView;
import com.bradalia.chat.models.UIChatItem;
import com.bradalia.chat.models.api.rest.chat.dagger.ChatApiProviderModule;
import com.bradalia.chat.models.db.Message;
import com.bradalia.chat.utils.DateUtils;
import com.bradalia.checkout.features.buy_now.BuyNowActivity;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.utils.PreferenceHandler;

import java.util.List;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the chat list sections. A subclass injects its component (which decides the kind of
 * chats listed), hands the presenter its arguments and may change the empty state.
 */
public abstract class ChatListSectionFragment extends Fragment implements ChatListSectionView,
        ChatListAdapter.Callback {

    /** Lets the container show the section's unread count on its tab. */
    public interface ChatSectionCallback {
        void updateUnreadCount(int count);
    }

    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.progress_bar) ProgressBar mProgressBar;
    @BindView(R.id.error_view) TextView mErrorView;
    @BindView(R.id.empty_frame) ViewGroup mEmptyFrame;
    @BindView(R.id.empty_image_view) ImageView emptyImageView;
    @BindView(R.id.empty_chat_action_button) Button mEmptyChatActionButton;

    @Inject ChatListSectionPresenter presenter;

    private ChatListAdapter mAdapter;
    private ChatSectionCallback callback;
    private MaterialDialog progressDialog;
    private Unbinder unbinder;

    protected abstract void injectComponent(BradaliaComponent component, ChatApiProviderModule chatApiProviderModule);

    protected abstract void initFromArguments(@NonNull Bundle arguments);

    @LayoutRes
    protected abstract int getLayoutId();

    /** The empty state's button: by default nothing to open. */
    protected void openSearchResults() {
    }

    public void setCallback(ChatSectionCallback callback) {
        this.callback = callback;
    }

    public ChatListAdapter getmAdapter() {
        return mAdapter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectComponent(BradaliaApp.get(getContext()).bradaliaComponent(),
                new ChatApiProviderModule(false, DateUtils.getServerDateFormat()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        String userId = getArguments() == null ? null : getArguments().getString("user_id");
        if (userId == null) {
            userId = PreferenceHandler.getInstance().getUserId();
        }
        mAdapter = new ChatListAdapter(getContext(), userId == null ? "" : userId, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mEmptyChatActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearchResults();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        initFromArguments(arguments);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.registerForEvents();
        presenter.reloadData();
    }

    @Override
    public void onStop() {
        presenter.unregisterForEvents();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        showProgressDialog(false);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    // ---- ChatListAdapter.Callback ----

    @Override
    public void onChatClicked(@NonNull UIChatItem item) {
        presenter.onChatClicked(item);
    }

    @Override
    public void onOfferClicked(@NonNull UIChatItem item) {
        presenter.onOfferClicked(item);
    }

    @Override
    public void onChatLongClicked(final int position, @NonNull final UIChatItem item) {
        if (getActivity() == null) {
            return;
        }
        new MaterialDialog.Builder(getActivity())
                .title("Delete chat?")
                .content("The messages of this chat will be removed from this phone.")
                .positiveText("DELETE")
                .negativeText("CANCEL")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.deleteChat(position, item);
                    }
                })
                .show();
    }

    // ---- ChatListSectionView ----

    @Override
    public void setData(List<UIChatItem> data) {
        if (mAdapter != null) {
            mAdapter.setItems(data);
        }
    }

    @Override
    public void setUnreadCount(int count) {
        if (callback != null) {
            callback.updateUnreadCount(count);
        }
    }

    @Override
    public void showSyncingData() {
        showProgressBar(true);
    }

    @Override
    public void hideSyncingData() {
        showProgressBar(false);
    }

    @Override
    public void onEmptyChats() {
        showError("No Chats Found");
        mEmptyChatActionButton.setVisibility(View.GONE);
    }

    @Override
    public void showProgressBar(boolean show) {
        if (mProgressBar == null) {
            return;
        }
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideProgressAndshowList() {
        if (mRecyclerView == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        mEmptyFrame.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(CharSequence errorMsg) {
        if (mRecyclerView == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mEmptyFrame.setVisibility(View.VISIBLE);
        mErrorView.setText(errorMsg);
    }

    @Override
    public void showErrorUI() {
        showError("Unable to load chats");
        mEmptyChatActionButton.setVisibility(View.GONE);
    }

    @Override
    public void showSnackbar(@StringRes int msgRes) {
        showSnackbar(getString(msgRes));
    }

    @Override
    public void showSnackbar(CharSequence source) {
        View view = getView();
        if (view != null) {
            Snackbar.make(view, source, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showProgressDialog(boolean show) {
        if (show && getActivity() != null) {
            showProgressDialog(false);
            progressDialog = new MaterialDialog.Builder(getActivity())
                    .title("Please Wait")
                    .progress(true, 60)
                    .cancelable(false)
                    .show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void navigateToPost(@NonNull String userId, @NonNull String postId, @Nullable String sourceId) {
        Activity activity = getActivity();
        if (activity != null) {
            startActivity(ProductActivity2.getIntent(activity, postId, null, "chat"));
        }
    }

    @Override
    public void navigateToBuyNow(@NonNull String userId, @NonNull String postId, int requestCode) {
        Activity activity = getActivity();
        if (activity != null) {
            startActivityForResult(BuyNowActivity.getIntentForProduct(activity, postId, "chat", null), requestCode);
        }
    }

    @Override
    public void confirmRespondToOffer(@NonNull final Message message, boolean isExchangeChat) {
        if (getActivity() == null) {
            return;
        }
        new MaterialDialog.Builder(getActivity())
                .title("Offer of ₹ " + message.getOffer_price())
                .content("Do you want to accept this offer?")
                .positiveText("ACCEPT")
                .negativeText("DECLINE")
                .neutralText("CANCEL")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.respondToOffer(message, true);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.respondToOffer(message, false);
                    }
                })
                .show();
    }

    @Override
    public void onItemRemoved(int position) {
        if (mAdapter != null) {
            mAdapter.removeItem(position);
            if (mAdapter.getItemCount() == 0) {
                onEmptyChats();
            }
        }
    }

    @Override
    public void openChat(@NonNull String chatId, @NonNull String nickname, @Nullable String userStatus) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        String userId = PreferenceHandler.getInstance().getUserId();
        Intent intent = ChatActivity.getActivityIntent(activity, userId, chatId, "chat",
                getArguments() == null ? null : getArguments().getString("source"));
        if (intent != null) {
            startActivity(intent);
        }
    }
}
