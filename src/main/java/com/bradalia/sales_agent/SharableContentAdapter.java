package com.bradalia.sales_agent;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.home.models.HomeFeedItem;

/**
 * FooterLoaderAdapter subclass for HomeFeedItem whose item hooks all return fixed defaults: id 0,
 * view type 0, no view holder and no binding. The item count comes straight from the base adapter.
 */
public class SharableContentAdapter extends FooterLoaderAdapter<HomeFeedItem> {
    public SharableContentAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public long getYourItemId(int position) {
        return 0;
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public boolean isValidViewType(int viewType) {
        // Every view type is reported as invalid, including the 0 that getViewType returns.
        return false;
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent, int viewType) {
        // No view holder is ever created here; null is returned for every type.
        return null;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
