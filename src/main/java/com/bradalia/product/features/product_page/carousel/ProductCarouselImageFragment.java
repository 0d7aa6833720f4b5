/*
 * Shows one carousel image. It reads its page position and image URL from its arguments, loads the
 * image through a Glide-backed ImageProvider, and shows a progress bar while loading. Clicks and
 * successful loads are reported to a Callback. onCreate must run before onCreateView because it
 * creates the provider that onCreateView uses. onDestroy cancels Glide's work on the image view
 * and releases the provider.
 */
package com.bradalia.product.features.product_page.carousel;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bradalia.R;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;

public class ProductCarouselImageFragment extends Fragment {
    /**
     * Argument keys that CarouselAdapter fills when it builds each page.
     */
    public static String KEY_POSITION = "position";
    public static String KEY_IMAGE_URL = "imageUrl";

    private int mPosition;
    private String mImageUrl;
    private ImageProvider mImageProvider;
    private ProgressBar progressBar;
    private ImageView mImageView;
    /**
     * Set through setCallback rather than stored in arguments, so a fragment recreated from saved
     * state has no callback until it is set again. Every use checks for null.
     */
    private Callback mCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing position defaults to -1 and a missing URL to an empty string, the same
            // defaults used when there are no arguments at all.
            mPosition = getArguments().getInt(KEY_POSITION, -1);
            mImageUrl = arguments.getString(KEY_IMAGE_URL, "");
        } else {
            mPosition = -1;
            mImageUrl = "";
        }

        // Created once per fragment instance in onCreate and released in onDestroy.
        mImageProvider = new GlideImageProvider(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_product_carousel, container, false);
        // The whole page is clickable, and a click passes the image view along with this page's
        // position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    mCallback.onFragmentClick(mImageView, mPosition);
                }
            }
        });

        mImageView = (ImageView) view.findViewById(R.id.iv_image);

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // Hidden until the provider reports that loading has started.
        progressBar.setVisibility(View.GONE);

        mImageProvider.displayImage(mImageUrl, mImageView, new ImageProvider.Callback() {
            @Override
            public void onStarted(@Nullable Drawable placeholder) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(@Nullable GlideDrawable glideDrawable) {
                progressBar.setVisibility(View.GONE);
                mImageView.setImageDrawable(glideDrawable);
                // Only successful loads are reported to the callback; onFail just hides the
                // progress bar.
                if (mCallback != null) {
                    mCallback.onImageLoaded(mPosition);
                }
            }

            @Override
            public void onFail(@Nullable Drawable errorDrawable) {
                progressBar.setVisibility(View.GONE);
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        // mImageView is null if onCreateView never ran, so the clear is skipped then.
        if (mImageProvider != null) {
            if (mImageView != null) {
                // Cancels any pending Glide load for the view before the provider is released.
                Glide.clear(mImageView);
            }
            mImageProvider.release();
        }
        super.onDestroy();
    }

    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }

    public interface Callback {
        void onFragmentClick(@Nullable View sharedImage, int position);

        void onImageLoaded(int position);
    }
}
