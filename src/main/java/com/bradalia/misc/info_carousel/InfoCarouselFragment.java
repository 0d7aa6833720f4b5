/*
 * Displays a paged carousel of CarouselItems fetched by an injected presenter from the URL
 * argument, with an optional blurred snapshot of the host screen as background. Dagger injects the
 * presenter and BlurApi in onCreate, views are bound in onCreateView, and onViewCreated configures
 * the pager, reads the arguments and starts loading. The presenter then reports back through the
 * InfoCarouselView methods. Dismissal comes from swiping past the last page, from the close view
 * or from the host calling dismiss, and the isDismissing flag keeps exit animations from starting
 * twice. User actions are reported to an OnDismissListener that the host sets.
 */
package com.bradalia.misc.info_carousel;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.utils.CustomAnimationUtils;
import com.bradalia.image.blur.BlurApi;
import com.bradalia.image.blur.BlurProcessor;
import com.bradalia.image.blur.dagger.RSBlurProcessingModule;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.misc.info_carousel.dagger.DaggerInfoCarouselComponent;
import com.bradalia.misc.info_carousel.dagger.InfoCarouselViewModule;
import com.bradalia.misc.info_carousel.models.CarouselItem;
import com.bradalia.misc.info_carousel.models.api.dagger.CarouselApiModule;
import com.bradalia.misc.info_carousel.presenters.InfoCarouselPresenter;
import com.bradalia.misc.info_carousel.widgets.CarouselPagerAdapter;
import com.bradalia.misc.info_carousel.widgets.CarouselPagerTransformer;
import com.bradalia.misc.info_carousel.widgets.CarouselViewPager;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.BitmapUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InfoCarouselFragment extends Fragment implements InfoCarouselView {

    private static final String TAG = "InfoCarouselFragment";

    /**
     * Holds the blur subscriptions; created lazily in blurBackground, then unsubscribed and
     * dropped in onDestroyView.
     */
    private CompositeSubscription _subscriptions;

    @BindView(R.id.view_pager)
    CarouselViewPager viewPager;
    private CarouselPagerAdapter adapter;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.background_view)
    ImageView backgroundView;

    @BindView(R.id.close_view)
    ImageView closeView;

    @Inject
    InfoCarouselPresenter presenter;

    @Inject
    BlurApi blurApi;

    @BindView(R.id.setup_button)
    Button storeSetupButton;

    /**
     * View whose snapshot is blurred for the background, supplied by the host through
     * setActivityRootView.
     */
    private View activityRootView;
    /**
     * Blur result kept so a later view or call can reuse it without blurring again; recycled and
     * cleared in onDestroyView.
     */
    private Bitmap blurredBackgroundBitmap;
    private CarouselPagerTransformer pagerTransformer;

    private ImageProvider imageProvider;

    /**
     * Set to true by dismiss and dismissOnSwipe and never reset in this class, so each instance
     * runs at most one exit.
     */
    private boolean isDismissing = false;
    /**
     * Taken from the arguments in onViewCreated. In store mode, swiping past the end does not
     * dismiss, and the button reports setUpStoreClicked instead of closetSelected.
     */
    private boolean isStoreUrl = false;

    private OnDismissListener dismissListener;
    private PreferenceHandler preferenceHandler;

    /**
     * Packs the four values into arguments so they survive fragment recreation; shouldUseCache
     * goes to the presenter together with the URL.
     */
    public static InfoCarouselFragment newInstance(@NonNull String url, boolean shouldUseCache, boolean isStoreUrl, String buttonText) {
        InfoCarouselFragment fragment = new InfoCarouselFragment();
        Bundle args = new Bundle();
        args.putString(InfoCarouselView.EXTRA_URL, url);
        args.putString(InfoCarouselView.EXTRA_BUTTON_TEXT, buttonText);
        args.putBoolean(InfoCarouselView.EXTRA_USE_CACHE, shouldUseCache);
        args.putBoolean(InfoCarouselView.EXTRA_IS_STORE_URL, isStoreUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here so that presenter and blurApi are set before onCreateView and
        // onViewCreated use them.
        setupComponent(BradaliaApp.get(getContext()).bradaliaComponent());
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        // The view module receives this fragment, and the application component supplies the
        // shared dependencies.
        DaggerInfoCarouselComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .carouselApiModule(new CarouselApiModule())
                .infoCarouselViewModule(new InfoCarouselViewModule(this))
                .rSBlurProcessingModule(new RSBlurProcessingModule())
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.info_carousel_fragment_layout, container, false);
        ButterKnife.bind(this, v);

        preferenceHandler = PreferenceHandler.getInstance();

        // Reuses a blur that finished before the view existed; otherwise, if the host has already
        // given a root view, blurring starts now. Without blur support the background is left as
        // laid out.
        if (BlurProcessor.IS_BLUR_SUPPORTED) {

            if (blurredBackgroundBitmap != null) {
                backgroundView.setImageBitmap(blurredBackgroundBitmap);
            } else if (activityRootView != null) {
                blurBackground();
            }
        }

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imageProvider = new GlideImageProvider(this);
        adapter = new CarouselPagerAdapter(getActivity(), imageProvider);
        viewPager.setAdapter(adapter);

        // Sizes in dp are turned into pixels; at density 2, minScale is 8, pageMargin is 16 and
        // horizontalPadding is 48 + 16 = 64.
        float density = getResources().getDisplayMetrics().density;
        int minScale = (int)(4 * density);

        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        int pageMargin = (int)(8 * density);
        int horizontalPadding = (int)(24 * density) + pageMargin;

        // Side padding as a fraction of one page's width, which is the screen width minus both
        // paddings. On a 1080 px wide screen at density 2 this is 64 / (1080 - 128) ≈ 0.067,
        // passed to the transformer as peekOffset.
        float peekOffset = (float)horizontalPadding / (size.x - (2 * horizontalPadding));
        pagerTransformer = new CarouselPagerTransformer(minScale, minScale, 0.8f, peekOffset);
        viewPager.setPageTransformer(false, pagerTransformer);
        // Keeps up to three pages on each side of the current one attached instead of destroyed.
        viewPager.setOffscreenPageLimit(3);

        viewPager.setPageMargin(pageMargin);
        // Narrows each page by horizontalPadding on both sides, matching the page width used for
        // peekOffset above.
        viewPager.setPadding(horizontalPadding, viewPager.getPaddingTop(), horizontalPadding, viewPager.getPaddingBottom());

        viewPager.setListener(new CarouselViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {

            }

            @Override
            public void onSwipeOutAtEnd() {
                //Dismiss layout
                AppLog.d(TAG, "dismiss on end");
                // Swiping past the last page dismisses only outside store mode; swiping past the
                // first page does nothing.
                if(!isStoreUrl){
                    dismissOnSwipe();
                }
            }
        });

        String url = getArguments().getString(InfoCarouselView.EXTRA_URL);
        String buttonText = getArguments().getString(InfoCarouselView.EXTRA_BUTTON_TEXT);
        getArguments().getString(InfoCarouselView.EXTRA_SOURCE);
        boolean useCache = getArguments().getBoolean(InfoCarouselView.EXTRA_USE_CACHE, false);
        isStoreUrl = getArguments().getBoolean(InfoCarouselView.EXTRA_IS_STORE_URL, false);
        // Without a URL nothing loads, and the method returns before the button text, the
        // presenter and both click listeners are set up.
        if (url == null) {
            showError(R.string.something_went_wrong);
            return;
        }
        // A null or empty button text hides the setup button, e.g. when the activity was opened
        // without a title.
        if (StringUtils.isNullOrEmpty(buttonText)) {
            storeSetupButton.setVisibility(View.GONE);
        } else {
            storeSetupButton.setText(buttonText);
            storeSetupButton.setVisibility(View.VISIBLE);
        }

        // attachView passes the URL and cache flag before loadData starts the request; results
        // arrive through setItems, showLoading and showError.
        presenter.attachView(url, useCache);
        presenter.loadData();

        // The close view stays hidden until setItems shows it along with the loaded pages.
        closeView.setVisibility(View.GONE);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dismissListener != null){
                    dismissListener.onSkip();
                }
            }
        });

        storeSetupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Outside store mode the button acts as a close action and reports closetSelected.
                if(!isStoreUrl){
                    if(dismissListener != null){
                        dismissListener.closetSelected();
                    }
                    return;
                }

                preferenceHandler.getStoreId();
                preferenceHandler.getStoreSize();
                if(dismissListener != null){
                        dismissListener.setUpStoreClicked();

                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The image is removed from the view before the bitmap is recycled below, so the view
        // never holds a recycled bitmap.
        backgroundView.setImageBitmap(null);
        super.onDestroyView();

        if (imageProvider != null) {
            imageProvider.release();
        }

        if (blurredBackgroundBitmap != null) {
            blurredBackgroundBitmap.recycle();
            blurredBackgroundBitmap = null;
        }

        // Unsubscribing stops a blur still in progress from delivering into this fragment after
        // its view is gone.
        if (_subscriptions != null) {
            _subscriptions.unsubscribe();
            _subscriptions = null;
        }
    }

    @Override
    public void setItems(@NonNull List<CarouselItem> carouselItems) {
        showLoading(false);

        // Items are appended to whatever the adapter already holds, and the pager is told about
        // the change once.
        for (CarouselItem item : carouselItems) {
            adapter.add(item);
        }
        adapter.notifyDataSetChanged();

        View view0 = adapter.getViewAt(0);
        View view1 = adapter.getViewAt(1);
        if (view1 != null) {
            // Applies the transformer's state for position 1 to the second page right away, before
            // that page is animated in.
            pagerTransformer.transformPage(view1, 1);
        }

        boolean startedAnimation = false;
        if (view0 != null) {
            startedAnimation = true;

            CustomAnimationUtils.animateY(view0, 2000, 0, 500);
        }

        if (view1 != null) {
            CustomAnimationUtils.animateY(view1, 3000, 0, 700);
        }

        // If the first page's view isn't available, the whole pager is animated instead, so
        // something always enters.
        if (!startedAnimation) {
            CustomAnimationUtils.animateY(viewPager, 2000, 0, 500);
        }

        closeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading(boolean isLoading) {
        // The presenter may call this while views aren't bound, when progressBar is still null.
        if (progressBar == null) {
            return;
        }

        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(@StringRes int message) {
        ToastUtils.showShortToast(message);
    }

    /**
     * Called by the host with the view to blur; reuses a cached blur if there is one, otherwise
     * starts a new one.
     */
    public void setActivityRootView(View view) {
        activityRootView = view;

        if (blurredBackgroundBitmap != null) {
            backgroundView.setImageBitmap(blurredBackgroundBitmap);
        } else {
            blurBackground();
        }
    }

    private void blurBackground() {
        if (!BlurProcessor.IS_BLUR_SUPPORTED || blurApi == null) {
            return;
        }

        // The snapshot is taken on the calling thread; only the blur itself runs on the io
        // scheduler, and its result is handled on the main thread.
        Bitmap bitmap = BitmapUtils.loadBitmapFromView(activityRootView, false);

        Subscription subscription = blurApi.blur(bitmap, 15f, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // The result is cached even when the view is not bound yet, so
                        // onCreateView can show it later; onError leaves the background as it is.
                        blurredBackgroundBitmap = bitmap;

                        if (blurredBackgroundBitmap != null && backgroundView != null) {
                            backgroundView.setImageBitmap(blurredBackgroundBitmap);
                        }
                    }
                });

        // An unsubscribed CompositeSubscription immediately unsubscribes anything added to it, so
        // a fresh container replaces a missing or already unsubscribed one.
        if (_subscriptions == null || _subscriptions.isUnsubscribed()) {
            _subscriptions = new CompositeSubscription();
        }
        _subscriptions.add(subscription);
    }

    /**
     * Starts the exit without telling the listener, since the host that calls it removes the
     * fragment itself. Without animation the pager is simply hidden.
     */
    public void dismiss(boolean animate) {
        if (isDismissing) {
            return;
        }

        isDismissing = true;
        if (!animate) {
            viewPager.setVisibility(View.GONE);
        } else {
            if (viewPager == null) {
                return;
            }

            boolean startedAnimation = false;
            // Animates the current page and its direct neighbours; e.g. at position 2 of 3 items
            // the previous page is 1 and there is no next page, since 2 equals getCount() - 1.
            int pos = viewPager.getCurrentItem();
            View currentView = adapter.getViewAt(pos);
            View prevView = null, nextView = null;
            if (pos != 0) {
                prevView = adapter.getViewAt(pos - 1);
            }
            if (pos < adapter.getCount() - 1) {
                nextView = adapter.getViewAt(pos + 1);
            }

            if (currentView != null) {
                startedAnimation = true;

                // The current page gets a 400 ms AnticipateInterpolator run, shorter than the
                // neighbours' 500 ms, so it leads the exit.
                CustomAnimationUtils.animateY(currentView, 0, 2000, 400, new AnticipateInterpolator(1f));
            }

            if (nextView != null) {
                CustomAnimationUtils.animateY(nextView, 0, 2000, 500);
            }

            if (prevView != null) {
                CustomAnimationUtils.animateY(prevView, 0, 2000, 500);
            }

            if (!startedAnimation) {
                CustomAnimationUtils.animateY(viewPager, 0, 2000, 500);
            }

            closeView.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the whole pager sideways and notifies onSwipeDismissed at once. When the host then
     * calls dismiss(true), the isDismissing flag makes that call return without a second
     * animation.
     */
    private void dismissOnSwipe() {
        if (isDismissing) {
            return;
        }

        isDismissing = true;
        closeView.setVisibility(View.GONE);
        CustomAnimationUtils.animateX(viewPager, 0, -2000, 500, new DecelerateInterpolator());

        if (dismissListener != null) {
            dismissListener.onSwipeDismissed();
        }
    }

    /**
     * May be null; every callback site checks for null before calling.
     */
    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Builds a non-cancelable confirmation dialog whose positive button reports setUpStoreClicked
     * and whose negative button only closes it.
     */
    private void showStoreConfirmationDialog(){
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .title(R.string.store_setup_dialog_title)
                .content(R.string.store_setup_dialog_content)
                .positiveText(R.string.store_dialog_positive_text)
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if(dismissListener != null){
                            dismissListener.setUpStoreClicked();
                        }
                        dialog.dismiss();

                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();

        dialog.setCancelable(false);
        dialog.show();

    }


    /**
     * Events for the host, in order of declaration: swipe past the last page, the close view, the
     * button outside store mode, and the button or dialog confirmation in store mode.
     */
    public interface OnDismissListener {
        void onSwipeDismissed();
        void onSkip();
        void closetSelected();
        void setUpStoreClicked();
    }

}
