/*
 * Pager adapter that creates a fresh CarouselItemView for each page and fills it from a
 * CarouselItem using the shared ImageProvider. The base adapter supplies the item list and the
 * page lifecycle.
 */
package com.bradalia.misc.info_carousel.widgets;

import android.content.Context;

import com.bradalia.image.caching.ImageProvider;
import com.bradalia.misc.info_carousel.models.CarouselItem;
import com.bradalia.utils.AppLog;

public class CarouselPagerAdapter extends ItemPagerAdapter<CarouselItem, CarouselItemView> {

    private static final String TAG = "CarouselPagerAdapter";
    private Context context;
    private ImageProvider imageProvider;

    public CarouselPagerAdapter(Context context, ImageProvider imageProvider) {
        this.context = context;
        this.imageProvider = imageProvider;
    }

    @Override
    public CarouselItemView createView(int position) {
        AppLog.d(TAG, "create new view item");
        // Views are not recycled and the position is ignored; each instantiated page gets a new
        // view.
        return new CarouselItemView(context);
    }

    @Override
    public void bindView(CarouselItem item, CarouselItemView view) {
        view.setItem(item, imageProvider);
    }
}
