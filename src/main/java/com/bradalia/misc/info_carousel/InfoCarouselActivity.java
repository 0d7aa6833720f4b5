/*
 * Hosts a single InfoCarouselFragment full-screen for a carousel URL. The URL comes either from
 * the extra set by getIntent or from a deep link whose host matches
 * R.string.deeplink_info_carousel. onCreate must copy the deep-link query values into the intent
 * extras before setupFragment reads them, and the activity finishes at once when no URL results.
 * Swipe-dismiss and skip callbacks from the fragment start a staged teardown: the fragment
 * animates out, about 600 ms later a blank fragment replaces it, and 500 ms after that the
 * container is hidden and the activity finishes. All delays go through one Handler, which
 * onDestroy clears.
 */
package com.bradalia.misc.info_carousel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.transition.Fade;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.utils.StringUtils;

public class InfoCarouselActivity extends AppCompatActivity {

    /**
     * Name of both the intent extra and the deep-link query parameter that carry the carousel URL;
     * KEY_TITLE likewise carries the text handed to the fragment's button.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    public static final String SELL_INFO_CAROUSEL_URL = "posts/carousel/sell";

    /**
     * Lets hideInfoCarouselFragment find the fragment added in addInfoCarouselFragment again.
     */
    private static final String CAROUSEL_FRAGMENT_TAG = "carousel_fragment";

    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    /**
     * Runs the delayed removal and finish steps; created in onCreate and cleared in onDestroy.
     */
    private Handler handler;

    /**
     * Only the URL is set, so the title extra is absent and the fragment receives a null button
     * text, which hides its button.
     */
    public static Intent getIntent(@NonNull Context context, @NonNull String url) {
        Intent intent = new Intent(context, InfoCarouselActivity.class);
        intent.putExtra(KEY_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setupFragment because it writes the deep-link values into the intent extras
        // that setupFragment reads.
        injectDeeplinkData();
        setContentView(R.layout.activity_info_carousel_layout);
        ButterKnife.bind(this);

        handler = new Handler();
        if (!setupFragment(getIntent().getExtras())) {
            supportFinishAfterTransition();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed removals and finish calls so none of them runs after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void injectDeeplinkData() {
        if (getIntent() == null) {
            return;
        }

        Uri data = getIntent().getData();

        if (data == null) {
            return;
        }

        String host = data.getHost();

        if (StringUtils.isNullOrEmpty(host)) {
            return;
        }

        // Only the carousel deep-link host is handled; other hosts leave the extras untouched. A
        // link without a url parameter still stores the key with a null value, which setupFragment
        // then rejects.
        if (getString(R.string.deeplink_info_carousel).equals(host)) {
            String url = data.getQueryParameter(KEY_URL);
            url = StringUtils.removeSlashFromStart(url);
            getIntent().putExtra(KEY_URL, url);

            String title = data.getQueryParameter(KEY_TITLE);
            getIntent().putExtra(KEY_TITLE, title);
        }
    }

    private boolean setupFragment(@Nullable Bundle bundle) {
        // Checks both a missing key and a null value, e.g. a deep link with no url query
        // parameter; either one makes onCreate finish the activity.
        if (bundle == null || !bundle.containsKey(KEY_URL)) {
            return false;
        }

        String url = bundle.getString(KEY_URL, null);
        String title = bundle.getString(KEY_TITLE, null);
        if (url == null) {
            return false;
        }

        addInfoCarouselFragment(url, title);
        return true;
    }

    private void addInfoCarouselFragment(@NonNull String url, String title) {
        fragmentContainer.setVisibility(View.VISIBLE);

        // Opens the fragment without cache and outside store mode, passing the title as its button
        // text.
        InfoCarouselFragment fragment = InfoCarouselFragment.newInstance(url, false, false, title);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, CAROUSEL_FRAGMENT_TAG);

        // Fade transitions exist only from API 21, so older devices swap the fragment without
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fragment.setEnterTransition(new Fade().setDuration(500));
            fragment.setExitTransition(new Fade().setDuration(500));
        }

        transaction.commit();

        // The listener is a field on the fragment instance, so setting it after commit still takes
        // effect; only swipe-dismiss and skip lead to removal here.
        fragment.setDismissListener(new InfoCarouselFragment.OnDismissListener() {
            @Override
            public void onSwipeDismissed() {
                hideInfoCarouselFragment();
            }

            @Override
            public void onSkip() {
                hideInfoCarouselFragment();
            }

            @Override
            public void setUpStoreClicked() {

            }

            @Override
            public void closetSelected() {

            }
        });
    }

    private void hideInfoCarouselFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(CAROUSEL_FRAGMENT_TAG);
        boolean isDismissStarted = false;

        // dismiss(true) starts the exit animations, and the 600 ms wait below gives them time
        // before the fragment is replaced. After a swipe-dismiss the fragment's own guard makes
        // this call return early, but the delay still applies.
        if (fragment != null && fragment instanceof InfoCarouselFragment) {
            ((InfoCarouselFragment) fragment).dismiss(true);
            isDismissStarted = true;
        }

        if (isDismissStarted) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeFragment(true);
                }
            }, 600);
        } else {
            // With no carousel fragment to animate, removal starts immediately.
            removeFragment(true);
        }
    }

    private void removeFragment(boolean finish) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replacing with a blank Fragment removes the carousel while keeping the container
        // occupied; commitAllowingStateLoss lets this run from a delayed post even after the
        // activity state has been saved.
        transaction.replace(R.id.fragment_container, new Fragment());
        transaction.commitAllowingStateLoss();

        if (!finish) {
            fragmentContainer.setVisibility(View.GONE);
        } else {
            // Waits another 500 ms before hiding the container and finishing, so the activity
            // closes about 1.1 s after the dismiss call.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragmentContainer.setVisibility(View.GONE);
                    supportFinishAfterTransition();
                }
            }, 500);
        }
    }
}
