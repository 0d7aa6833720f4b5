/*
 * Binds one looks item to a MyLooksView in a RecyclerView list and turns taps into callbacks. The
 * constructor wires both listeners once, and each listener reads its callback field when tapped,
 * so the adapter can set callbacks after construction. A tap is ignored while its callback is
 * null. setLooksPost must run before the edit option is tapped, because that listener reads the
 * stored item's id.
 */
package com.bradalia.views.widgets.home.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bradalia.home.features.home_page.sections.HomeFeedAdapter2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.looks.models.MyLooksItem;
import com.bradalia.views.widgets.looks.MyLooksView;

public class MyLooksItemViewHolder extends RecyclerView.ViewHolder {

    MyLooksView looksView;
    /**
     * Holds the item from the most recent setLooksPost call; the edit listener reads it, so it
     * changes with each rebind.
     */
    MyLooksItem looksItem;

    AdapterCallbacks.GenericCallback genericCallback;
    private AdapterCallbacks.DirectCallback directCallback;
    AdapterCallbacks.LooksCallback looksCallback;

    public MyLooksItemViewHolder(MyLooksView view) {
        super(view);
        this.looksView = view;
        looksView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (genericCallback != null) {
                    // The position is read at tap time, so it follows the holder after items move;
                    // RecyclerView returns NO_POSITION when the holder is not bound.
                    genericCallback.onItemClicked(v, getAdapterPosition());
                }
            }
        });

        looksView
                .getEditOption()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (looksCallback != null) {
                            // Sends no view, only the id of the item bound at the moment of the
                            // tap.
                            looksCallback.onEditLookClicked(null, looksItem.getId());
                        }
                    }
                });

    }

    public void setLooksPost(MyLooksItem post, ImageProvider imageProvider){
        looksView.setLooksItem(post);
        looksItem = post;
    }

    public View getView(){
        return looksView;
    }

    public void setGenericCallback(AdapterCallbacks.GenericCallback genericCallback) {
        this.genericCallback = genericCallback;
    }

    public void setDirectCallback(HomeFeedAdapter2.Callback directCallback) {
        this.directCallback = directCallback;
    }

    public void setLooksCallback(HomeFeedAdapter2.Callback callback) {
        this.looksCallback =  callback;
    }

}
