/*
 * Extends the home feed adapter so the TYPE_LOOKS view type gets a MyLooksItemViewHolder wrapping
 * a MyLooksView, with the shared callback set as its generic, direct and looks callback. Every
 * other view type goes to the superclass. Binding hands the item's first content entry to the
 * holder.
 */
package com.bradalia.looks.features.my_looks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bradalia.base.utils.BGColorPalette;
import com.bradalia.home.features.home_page.sections.HomeFeedAdapter2;
import com.bradalia.home.models.HomeFeedItem;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.looks.models.MyLooksItem;
import com.bradalia.views.widgets.home.holders.MyLooksItemViewHolder;
import com.bradalia.views.widgets.looks.MyLooksView;

public class MyLooksAdapter extends HomeFeedAdapter2 {
    public MyLooksAdapter(Context context, ImageProvider imageProvider, int screenWidth) {
        super(context, imageProvider, screenWidth);
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HomeFeedItem.TYPE_LOOKS) {
            // Each holder gets its own GlideImageProvider built from the context rather than the
            // provider passed to the constructor.
            MyLooksView myLooksPostView = new MyLooksView(context, new GlideImageProvider(context));
            MyLooksItemViewHolder viewHolder = new MyLooksItemViewHolder(myLooksPostView);
            viewHolder.setGenericCallback(callback);
            viewHolder.setDirectCallback(callback);
            viewHolder.setLooksCallback(callback);
            return viewHolder;
        }
        return super.getYourItemViewHolder(parent, viewType);
    }

    /**
     * Requires every holder it receives to be a MyLooksItemViewHolder and every item to have at
     * least one content entry that is a MyLooksItem; otherwise the casts or get(0) throw.
     */
    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder vh, int position) {
        items.get(position).getType();
        float ratio = (float) items.get(position).getWidthFactor();
        int placeholderBg = BGColorPalette.getColorOrRandomInt(context, items.get(position).getBGColor());
        ((MyLooksItemViewHolder) vh).setLooksPost((MyLooksItem) items.get(position).getContent().get(0), null);
    }
}
