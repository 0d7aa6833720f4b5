/*
 * Binds a collection row by wrapping a CollectionWidgetView. Each bind is forwarded to the view
 * together with the Handler given at construction, and taps on the view's ripple area become
 * GenericCallback calls carrying the image view and adapter position.
 */
package com.bradalia.views.widgets.home.holders;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bradalia.home.models.CollectionItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.views.widgets.home.CollectionWidgetView;

public class CollectionViewHolder extends RecyclerView.ViewHolder {

    private CollectionWidgetView view;
    private AdapterCallbacks.GenericCallback callback;
    private Handler handler;

    public CollectionViewHolder(final CollectionWidgetView collectionView, final Handler handler) {
        super(collectionView);
        ButterKnife.bind(this, collectionView);
        this.view = collectionView;
        collectionView.getRippleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at tap time, so setCallback may come after construction;
                // taps before it are ignored.
                if (callback != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION if the tap lands while
                    // the adapter has a layout pending.
                    callback.onItemClicked(collectionView.getImageView(), getAdapterPosition());
                }
            }
        });
        this.handler = handler;
    }

    public void setCollectionItem(@NonNull CollectionItem2 collectionItem, ImageProvider imageProvider, float widthMultiplier, float heightMultiplier, int scrollPos) {
        view.setCollectionItem(collectionItem, this.handler, imageProvider, widthMultiplier, heightMultiplier, scrollPos);
    }

    public void setCallback(AdapterCallbacks.GenericCallback callback) {
        this.callback = callback;
    }

    public CollectionWidgetView getView() {
        return view;
    }

}
