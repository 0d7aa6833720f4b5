/*
 * One carousel page that loads a full image URL into a zoomable view, shows a progress bar while
 * loading, and passes zoom levels to its Callback. The page whose position equals the starting
 * position also releases the activity's postponed enter transition. onCreate subscribes to the
 * first value of a PublishSubject, and a load success, a load failure or a 500 ms timer from
 * onCreateView each publish to it. As a result the transition starts once, on whichever comes
 * first. onDestroy unsubscribes, completes the subject, and clears and releases the image loader.
 */
package com.bradalia.product.features.gallery;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bradalia.R;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.ToastUtils;
import com.bradalia.views.widgets.CustomImageViewTouch;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class GalleryCarouselImageFragment extends Fragment {

    private final String TAG = "GalleryCarouslImageFrag";

    public static final String KEY_POSITION = "position";
    public static final String KEY_STARTING_POSITION = "starting_position";
    public static final String KEY_IMAGE_URL = "imageUrl";

    private int mPosition, startingPosition;
    private String mImageUrl;
    private ImageProvider mImageProvider;
    private CompositeSubscription _subscriptions;
    private String _transitionName;
    private Callback mCallback;
    private PublishSubject<Boolean> transitionPublisher;

    private ProgressBar progressBar;
    private CustomImageViewTouch mImageView;

    public GalleryCarouselImageFragment() {

    }

    /**
     * Values travel as fragment arguments and are read back in onCreate, so they survive the pager
     * recreating the page from saved state.
     */
    public static GalleryCarouselImageFragment newInstance(int position, int startingPosition, @NonNull String imageUrl) {
        Bundle b = new Bundle();
        b.putInt(KEY_POSITION, position);
        b.putInt(KEY_STARTING_POSITION, startingPosition);
        b.putString(KEY_IMAGE_URL, imageUrl);

        GalleryCarouselImageFragment fragment = new GalleryCarouselImageFragment();
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();
        if (b != null) {
            mPosition = getArguments().getInt(KEY_POSITION, -1);
            mImageUrl = b.getString(KEY_IMAGE_URL, "");
            startingPosition = b.getInt(KEY_STARTING_POSITION, 0);
        } else {
            // With no arguments, position -1 and start 0 never match, so such a page creates no
            // transition subject.
            mPosition = -1;
            mImageUrl = "";
            startingPosition = 0;
        }


        mImageProvider = new GlideImageProvider(this);
        _subscriptions = new CompositeSubscription();

        // Only the starting page builds the subject. first() takes the first published value, true
        // or false, and ignores the rest, so the transition is released once.
        if(mPosition == startingPosition) {
            transitionPublisher = PublishSubject.create();
            Subscription subscription = transitionPublisher.first().subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean result) {
                    // Calls this fragment's own override below, which defers to the next pre-draw
                    // pass.
                    startPostponedEnterTransition();
                }
            });

            _subscriptions.add(subscription);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.page_gallery_carousel, container, false);

        mImageView = (CustomImageViewTouch)root.findViewById(R.id.imageview);
        mImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // Zoom levels go to mCallback when one is set. CarouselAdapter sets it to forward them to
        // the activity, which allows swiping only at zoom 1 or below.
        mImageView.setCallback(new CustomImageViewTouch.Callback() {
            @Override
            public void onZoom(float zoom) {
                if (mCallback != null) {
                    mCallback.onImageZoom(zoom);
                }
            }
        });
        progressBar = (ProgressBar)root.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        // Applies a name already passed to setTransitionName. A name set after this point never
        // reaches the view.
        setImageViewTransitionNameCompat();

        mImageProvider.displayImage(mImageUrl, mImageView, new ImageProvider.Callback() {
            @Override
            public void onStarted(Drawable drawable) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(GlideDrawable drawable) {
                progressBar.setVisibility(View.GONE);
                // Only the starting page publishes. Success publishes true and failure publishes
                // false, and either one releases the transition.
                if(mPosition == startingPosition
                        && transitionPublisher != null) {
                    transitionPublisher.onNext(true);
                }

                mImageView.setImageDrawable(drawable);
            }

            @Override
            public void onFail(Drawable drawable) {
                progressBar.setVisibility(View.GONE);

                if(mPosition == startingPosition
                        && transitionPublisher != null) {
                    transitionPublisher.onNext(false);
                }

                ToastUtils.showShortToast("Unable to load the image");
            }
        });

        AppLog.i(TAG, "set transition name");
        // Fallback: after 500 ms on the main thread it publishes false, so the transition still
        // starts if the image is slow. On other pages the subject is null and this does nothing.
        // Adding the subscription to _subscriptions lets onDestroy cancel a timer that is still
        // pending.
        Subscription subscription = Observable.just(true)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean b) {
                if(transitionPublisher != null) {
                    transitionPublisher.onNext(false);
                }
            }
        });
        _subscriptions.add(subscription);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setTransitionName(String name) {
        _transitionName = name;
    }

    private void setImageViewTransitionNameCompat() {
        if(mImageView != null && _transitionName != null) {
            ViewCompat.setTransitionName(mImageView, _transitionName);
        }
    }

    @Override
    public void startPostponedEnterTransition() {
        // delay transition only for starting position fragment
        if(mPosition == startingPosition
                && getActivity() != null) {

            mImageView.getViewTreeObserver()
                    .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            mImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                            if(getActivity() != null) {
                                ActivityCompat.startPostponedEnterTransition(getActivity());
                            }

                            AppLog.i(TAG, "start postponed enter transition");
                            return true;
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {

        // Unsubscribing first means neither the pending timer nor the subject's completion can
        // reach startPostponedEnterTransition after destruction.
        if(_subscriptions != null) {
            _subscriptions.unsubscribe();
        }

        if(transitionPublisher != null) {
            transitionPublisher.onCompleted();
        }

        if(mImageProvider != null){
            if(mImageView != null){
                // Cancels any load still targeting the view before the provider is released.
                Glide.clear(mImageView);
            }

            mImageProvider.release();
        }

        super.onDestroy();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public CustomImageViewTouch getImageView() {
        return mImageView;
    }

    public interface Callback {
        void onImageZoom(float zoom);
    }
}
