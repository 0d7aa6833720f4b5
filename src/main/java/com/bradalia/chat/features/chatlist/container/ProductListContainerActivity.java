package com.bradalia.chat.features.chatlist.container;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bradalia.R;
import com.bradalia.chat.controllers.services.WebsocketConnectionService;
import com.bradalia.chat.features.chatlist.section.ChatListSellProductSectionFragment;
import com.bradalia.utils.PreferenceHandler;

/**
 * The seller's chats on one product, one row per buyer, under the product and its best offer.
 * Opened from the selling chat list (a product with several buyers) and from the seller's own
 * product page.
 */
public class ProductListContainerActivity extends AppCompatActivity {

    private static final String EXTRA_USER_ID = "user_id";
    private static final String EXTRA_PRODUCT_ID = "product_id";
    private static final String EXTRA_SOURCE = "source";
    private static final String EXTRA_SOURCE_ID = "source_id";
    private static final String FRAGMENT_TAG = "product_chats";

    public static Intent getActivityIntent(@NonNull Context context, @NonNull String sellerId,
                                           @NonNull String productId, @NonNull String source,
                                           @Nullable String sourceId) {
        Intent intent = new Intent(context, ProductListContainerActivity.class);
        intent.putExtra(EXTRA_USER_ID, sellerId);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_SOURCE_ID, sourceId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list_container);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Offers & Chats");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        String userId = intent.getStringExtra(EXTRA_USER_ID);
        if (userId == null) {
            userId = PreferenceHandler.getInstance().getUserId();
        }
        String productId = intent.getStringExtra(EXTRA_PRODUCT_ID);
        if (userId == null || productId == null) {
            finish();
            return;
        }

        if (PreferenceHandler.getInstance().isChatEnabledByUser()) {
            Intent service = new Intent(this, WebsocketConnectionService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                service.setAction("foreground");
                startForegroundService(service);
            } else {
                startService(service);
            }
        }

        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            String source = intent.getStringExtra(EXTRA_SOURCE_ID) != null
                    ? intent.getStringExtra(EXTRA_SOURCE_ID) : intent.getStringExtra(EXTRA_SOURCE);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container,
                            ChatListSellProductSectionFragment.newInstance(productId, userId, source),
                            FRAGMENT_TAG)
                    .commit();
        }
    }
}
