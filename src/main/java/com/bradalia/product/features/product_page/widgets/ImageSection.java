/*
 * Drives the product image carousel: a ViewPager fed by a CarouselAdapter, an "n/total" index
 * label, and a preview image shown over the pager until it is hidden. The constructor binds the
 * views, attaches the adapter and starts with the carousel and label INVISIBLE. setImages then
 * loads the data and shows "1/size". Page changes reach listeners added through
 * addOnPageChangeListener, which can call setCarouselIndex to update the label.
 */
package com.bradalia.product.features.product_page.widgets;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.base.utils.CustomAnimationUtils;
import com.bradalia.product.features.product_page.carousel.CarouselAdapter;
import com.bradalia.product.models.ProductImageItem;

import java.util.List;

public class ImageSection {
    private static final String TAG = "ImageSection";

    @BindView(R.id.carousel_layout) ViewGroup carouselLayout;
    @BindView(R.id.carousel_index_textview) TextView indexView;
    @BindView(R.id.preview_imageview) ImageView previewImageView;
    @BindView(R.id.carousel_viewpager) ViewPager viewPager;

    private CarouselAdapter carouselAdapter;

    private boolean isImageLoaded = false;


    public ImageSection(@NonNull FragmentManager fragmentManager, @NonNull ViewGroup rootLayout, int imagePreviewSize) {
        ButterKnife.bind(this, rootLayout);
        carouselAdapter = new CarouselAdapter(fragmentManager, imagePreviewSize);

        viewPager.setAdapter(carouselAdapter);
        // Keeps one page on each side of the current one loaded.
        viewPager.setOffscreenPageLimit(1);

        // INVISIBLE keeps the space reserved while there is nothing to show yet.
        carouselLayout.setVisibility(View.INVISIBLE);
        indexView.setVisibility(View.INVISIBLE);
    }

    public void setImages(@Nullable List<ProductImageItem> images) {
        // Null or empty input leaves the previous images and label unchanged.
        if (images == null || images.isEmpty()) {
            return;
        }

        carouselAdapter.setData(images);
        carouselAdapter.notifyDataSetChanged();
        // The label here counts from 1, while setCarouselPage and getCurrentIndex use the pager's
        // 0-based positions, so pager position p needs p + 1 here.
        setCarouselIndex(1, images.size());
    }

    /**
     * show carousel index
     */
    public void setCarouselIndex(int currentIndex, int totalIndex) {
        // A negative index hides the label entirely; any other value is shown as given, so (2, 5)
        // gives "2/5".
        if (currentIndex < 0) {
            indexView.setVisibility(View.GONE);
        } else {
            String text = currentIndex + "/" + totalIndex;
            indexView.setText(text);
            indexView.setVisibility(View.VISIBLE);
        }
    }

    public void setCarouselIndex(int currentIndex) {
        setCarouselIndex(currentIndex, carouselAdapter.getCount());
    }

    public void setCarouselPage(int index) {
        // Out-of-range indices are ignored, so an empty adapter never moves the pager.
        if (index >= 0 && index < carouselAdapter.getCount()) {
            viewPager.setCurrentItem(index);
        }
    }

    public int getCurrentIndex() {
        return viewPager.getCurrentItem();
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void addCarouselCallback(CarouselAdapter.Callback callback) {
        carouselAdapter.setCallback(callback);
    }

    public boolean handleTouchEvent(MotionEvent event) {
        // An IllegalArgumentException thrown while dispatching is treated as the event not being
        // handled.
        try {
            return carouselLayout.dispatchTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public void show(boolean show) {
        int vis = show ? View.VISIBLE : View.GONE;
        carouselLayout.setVisibility(vis);
    }

    public void showPreviewImage() {
        // Alpha is reset because the animated hide fades it to 0.
        previewImageView.setAlpha(1.0f);
        previewImageView.setVisibility(View.VISIBLE);
    }

    public void hidePreviewImage(boolean animate) {
        // Acts only while the image is visible. Without animation it is set GONE at once;
        // otherwise it fades from 1 to 0 with a duration of 300, passing GONE as the final
        // visibility.
        if (previewImageView.getVisibility() == View.VISIBLE) {
            if (!animate) {
                previewImageView.setVisibility(View.GONE);
                return;
            }

            CustomAnimationUtils.animateAlpha(previewImageView, 1.0f, 0.0f, 300, View.GONE);
        }
    }

    public ViewGroup getCarouselLayout() {
        return carouselLayout;
    }

    public ImageView getPreviewImageView() {
        return previewImageView;
    }

    public TextView getIndexView() {
        return indexView;
    }

    /**
     * The flag is only stored here; this class never reads it or sets it by itself.
     */
    public boolean isImageLoaded() {
        return isImageLoaded;
    }

    public void setImageLoaded(boolean imageLoaded) {

        isImageLoaded = imageLoaded;
    }
}
