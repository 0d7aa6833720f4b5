/*
 * Wraps a FeaturedSyncView as one RecyclerView row. A click on the row reports the view's image
 * view, for transitions, together with the holder's current adapter position to the callback.
 * setItems binds a SyncItem through the view using the given image provider and ratio.
 */
package com.bradalia.home.features.home_page.sections;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bradalia.home.models.SyncItem;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.views.widgets.home.FeaturedSyncView;
import com.bradalia.views.widgets.home.holders.AdapterCallbacks;

public class SyncViewHolder extends RecyclerView.ViewHolder {
    private FeaturedSyncView view;
    private AdapterCallbacks.GenericCallback callBack;
    private SyncItem item;

    public SyncViewHolder(FeaturedSyncView itemView) {
        super(itemView);
        this.view = itemView;
        // The listener reads callBack at click time, so setCallback can be called or replaced
        // later. A click made while the callback is null is ignored.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                    // being removed, and that value is passed on unchanged.
                    callBack.onItemClicked(itemView.getImageView(), getAdapterPosition());
                }
            }
        });
    }

    public void setCallback(AdapterCallbacks.GenericCallback callBack) {
        this.callBack = callBack;
    }

    public View getView() {
        return view;
    }

    public void setItems(SyncItem item, ImageProvider imageProvider, float itemRatio) {
        this.item = item;
        view.setSyncData(item, imageProvider, false, itemRatio);
    }
}
