/*
 * Screen that lists a user's badges in a four-column grid. onCreate binds the views, injects the
 * presenter through a Dagger component, sets up the toolbar, reads the user id from the intent
 * extras, and then builds the adapter and attaches the presenter with that id. The id has to be
 * read before the adapter is built, because both the adapter and the presenter receive it at that
 * point. The presenter answers through the DisabledBadgesView methods: setData fills the grid, or
 * shows the error layout when the list is null or empty, and the other methods switch the progress
 * bar, error layout and toasts.
 */
package com.bradalia.badges;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.badges.dagger.DaggerDisabledBadgeComponent;
import com.bradalia.badges.dagger.DisabledBadgesModule;
import com.bradalia.badges.presenter.DisabledBadgesPresenter;
import com.bradalia.base.BaseActivity;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.profile.models.ProfileBadges;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;

import java.util.List;

import javax.inject.Inject;

public class DisabledBadgesActivity extends BaseActivity implements DisabledBadgesView {

    @BindView(R.id.header_textview) TextView headerTextView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @BindView(R.id.progressbar) ProgressBar progressbar;
    @BindView(R.id.error_layout) FrameLayout errorLayout;
    @BindView(R.id.profile_title_view) TextView titleView;

    @Inject DisabledBadgesPresenter presenter;

    private BadgesAdapter badgesAdapter;
    private String userId;

    /**
     * Builds the launch extras: the user id under KEY_USER_ID when it is not null, plus the source
     * added by Sources.putSource, whose returned Bundle becomes the result.
     */
    private static Bundle getBundleExtras(@Nullable String userId,
                                          @NonNull String source) {
        Bundle extras = new Bundle();

        if (userId != null)
            extras.putString(KEY_USER_ID, userId);

        return Sources.putSource(extras, source);
    }

    public static Intent getIntentForBadges(@NonNull Context context,
                                            @NonNull String userId,
                                            @NonNull String source) {

        Intent intent = new Intent(context, DisabledBadgesActivity.class);
        intent.putExtras(getBundleExtras(userId, source));
        return intent;

    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disabled_badges);
        ButterKnife.bind(this);

        // Injection has to happen before setupAdapter, because setupAdapter calls the injected
        // presenter.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());

        setupToolbar();

        Bundle bundle = getIntent().getExtras();

        // Only reads userId from the extras; the presenter itself is attached later, in
        // setupAdapter.
        attachPresenter(bundle);

        setupAdapter();
    }

    private void setupToolbar() {

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        titleView.setText("Badges");

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_shadow_24dp);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more_vert_white_shadow_24dp));
        // The toolbar's navigation icon acts the same as the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void setupAdapter() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        GlideImageProvider imageProvider = new GlideImageProvider(this);
        badgesAdapter = new BadgesAdapter(this, imageProvider, userId);
        // Stable ids let the grid match cells to badges using the name hash that BadgesAdapter
        // returns as each item id.
        badgesAdapter.setHasStableIds(true);
        recyclerView.setAdapter(badgesAdapter);
        // Attaching the presenter last means the adapter already exists when the presenter
        // delivers data to setData.
        presenter.attachPresenter(userId);
    }

    private void attachPresenter(Bundle bundle) {
        // Without extras, userId stays null, and both the adapter and the presenter receive null.
        if (bundle == null) {
            return;
        }

        userId = bundle.getString(KEY_USER_ID, null);
        bundle.getString(KEY_SOURCE, null);
        if (StringUtils.isNullOrEmpty(userId)) {
            return;
        }

    }

    private void setupComponent(BradaliaComponent component) {
        DaggerDisabledBadgeComponent
                .builder()
                .bradaliaComponent(component)
                .disabledBadgesModule(new DisabledBadgesModule(this))
                .profileApiModule(new ProfileApiModule())
                .build()
                .inject(this);
    }

    @Override
    public void showToast(int toastId) {
        ToastUtils.showShortToast(toastId);
    }

    @Override
    public void setData(List<ProfileBadges> profileBadges) {

        // A null or empty list leaves the adapter's earlier contents in place and only shows the
        // error layout.
        if (profileBadges != null && profileBadges.size() > 0) {
            showErrorLayout(View.GONE);
            badgesAdapter.setData(profileBadges, userId);
            badgesAdapter.notifyDataSetChanged();
        } else {
            showErrorLayout(View.VISIBLE);
        }

    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // The null check covers a destroy that comes before injection has set the presenter field.
        if (presenter != null)
            presenter.detachView();
    }

    @Override public void showToast(@NonNull String message) {
        ToastUtils.showShortToast(message);
    }

    /**
     * visibility is a View constant such as View.VISIBLE or View.GONE and is passed straight to
     * the progress bar.
     */
    @Override public void showProgressBar(int visibility) {
        progressbar.setVisibility(visibility);
    }

    @Override public void showErrorLayout(int visibility) {
        errorLayout.setVisibility(visibility);
    }
}
