/*
 * Single carousel page: it inflates its layout into itself, binds three child views through
 * ButterKnife, and fills them from a CarouselItem. The image goes through the supplied
 * ImageProvider, and the title and content go into the text views.
 */
package com.bradalia.misc.info_carousel.widgets;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.base.utils.BGColorPalette;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.misc.info_carousel.models.CarouselItem;
import com.bradalia.utils.AppLog;

public class CarouselItemView extends FrameLayout {

    private static final String TAG = "CarouselItemView";
    @BindView(R.id.image_view) ImageView imageView;
    @BindView(R.id.title_view) TextView titleView;
    @BindView(R.id.subtitle_view) TextView subtitleView;

    /**
     * All three constructors end in init, so the views are bound however the view is created.
     */
    public CarouselItemView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CarouselItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CarouselItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(@NonNull Context context) {
        // With attachToRoot set to true, the layout's children become children of this
        // FrameLayout. The bind call that follows must come after inflation so that the ids can be
        // found.
        LayoutInflater.from(context).inflate(R.layout.info_carousel_item_layout, this, true);
        ButterKnife.bind(this);
    }

    public void setItem(CarouselItem item, ImageProvider imageProvider) {
        AppLog.d(TAG, "set item: " + item);
        // A new palette color is chosen on each call, so rebinding the same item can pass a
        // different color.
        imageProvider.displayImage(item.getImageUrl(), 0.3f,
                BGColorPalette.getRandomColor(), -1, imageView);

        titleView.setText(item.getTitle());
        subtitleView.setText(item.getContent());
    }
}
