/*
 * A RecyclerView holder that wraps a SharableContentView. It wires the view's ripple overlay to an
 * image-click callback and its share button to a share callback, and both report the holder's
 * adapter position. Binding data is forwarded to the view together with the Handler passed in at
 * construction. The callback may be set or replaced at any time, because each listener reads the
 * field only when a click happens.
 */
package com.bradalia.views.widgets.sales_agent;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bradalia.image.caching.ImageProvider;
import com.bradalia.sales_agent.models.SharableContentItem;
import com.bradalia.views.widgets.home.holders.AdapterCallbacks;

public class SharableContentViewHolder extends RecyclerView.ViewHolder {
    private SharableContentView view;
    private AdapterCallbacks.SharableContentCallback callback;
    private Handler handler;

    public SharableContentViewHolder(SharableContentView view, Handler handler) {
        super(view);
        ButterKnife.bind(this, view);
        this.view = view;
        // This reads the view's bound fields directly, so the view's init must already have run
        // ButterKnife.bind on it.
        view.rippleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, a click is ignored. The position from getAdapterPosition
                // is passed as it is, and that includes NO_POSITION (-1) while the item is being
                // removed or before layout.
                if (callback != null) {
                    callback.onImageClicked(getAdapterPosition());
                }
            }
        });

        view.shareContentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onShareClicked(getAdapterPosition());
                }
            }
        });

        this.handler = handler;
    }

    public void setSharableContentItem(@NonNull final SharableContentItem item, final ImageProvider imageProvider,
                                       float widthFactor, float heightFactor, final int placeholderColor) {

        // Every bind goes through the Handler stored at construction, so every image load for this
        // holder is posted to that Handler.
        view.setSharableContentItem(item, handler, imageProvider, widthFactor, heightFactor, placeholderColor);
    }

    public void setCallback(AdapterCallbacks.SharableContentCallback callback) {
        this.callback = callback;
    }

    public SharableContentView getView() {
        return view;
    }

}
