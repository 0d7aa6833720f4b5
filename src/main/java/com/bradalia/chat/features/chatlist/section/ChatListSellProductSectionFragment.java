package com.bradalia.chat.features.chatlist.section;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.chat.features.chatlist.section.dagger.ChatListSectionViewModule;
import com.bradalia.chat.features.chatlist.section.dagger.DaggerChatListSectionViewComponent;
import com.bradalia.chat.features.chatlist.section.view.ChatListSellProductSectionView;
import com.bradalia.chat.models.api.rest.chat.dagger.ChatApiProviderModule;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.search.models.api.dagger.SearchApiModule;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.views.widgets.VerticalTwoTextView;
import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The chats of every buyer on one product of the seller, under a header with the product and
 * its best offer.
 */
public class ChatListSellProductSectionFragment extends ChatListSectionFragment implements ChatListSellProductSectionView {

    @BindView(R.id.product_layout) LinearLayout productLayout;
    @BindView(R.id.title_view) VerticalTwoTextView titleView;
    @BindView(R.id.offer_view) VerticalTwoTextView offerView;
    @BindView(R.id.imageview) ImageView imageView;

    public static ChatListSellProductSectionFragment newInstance(@NonNull String productId,
                                                                 @NonNull String userId,
                                                                 String source) {
        Bundle args = new Bundle();
        args.putString("product_id", productId);
        args.putString("user_id", userId);
        args.putString("source", source);
        ChatListSellProductSectionFragment fragment = new ChatListSellProductSectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void injectComponent(BradaliaComponent component, ChatApiProviderModule chatApiProviderModule) {
        DaggerChatListSectionViewComponent.builder()
                .bradaliaComponent(component)
                .chatApiProviderModule(chatApiProviderModule)
                .productApiModule(new ProductApiModule())
                .profileApiModule(new ProfileApiModule())
                .searchApiModule(new SearchApiModule())
                .sellApiModule(new SellApiModule(true))
                .chatListSectionViewModule(new ChatListSectionViewModule(this,
                        ChatListSectionViewModule.TYPE_SELL_PRODUCT))
                .build()
                .inject(this);
    }

    @Override
    protected void initFromArguments(@NonNull Bundle arguments) {
        String productId = arguments.getString("product_id");
        if (productId != null) {
            presenter.setProductId(productId);
        }
        presenter.attachView(arguments.getString("user_id"), arguments.getString("source", "unknown"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_list_product_layout;
    }

    @OnClick(R.id.product_layout)
    void onProductLayoutClicked() {
        presenter.onProductClicked();
    }

    @OnClick(R.id.offer_view)
    void onBestOfferClicked() {
        presenter.onBestOfferClicked();
    }

    @Override
    public void showProductLayout(boolean available) {
        productLayout.setVisibility(available ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setImage(@NonNull String imageUrl) {
        Glide.with(this).load(imageUrl).into(imageView);
    }

    @Override
    public void setTitle(@NonNull CharSequence text) {
        titleView.setText(text);
    }

    @Override
    public void setSpecifications(@NonNull CharSequence specifications) {
        titleView.setSubText(specifications);
    }

    @Override
    public void setPrice(@NonNull CharSequence price) {
        offerView.setText(price);
        offerView.setSubText("NO OFFERS");
    }

    @Override
    public void setOfferPrice(@NonNull CharSequence offerPrice, @NonNull CharSequence price) {
        offerView.setText(offerPrice);
        offerView.setSubText("BEST OFFER (" + price + ")");
    }
}
