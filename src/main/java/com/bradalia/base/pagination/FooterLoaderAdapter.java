package com.bradalia.base.pagination;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradalia.R;

import java.util.List;

/**
 * RecyclerView adapter for a paged list: the subclass's rows followed by one footer row that shows
 * a progress bar while the next page loads (showLoading). Once there are items the footer row is
 * always the last one, so callers refresh it with notifyItemChanged(getItemCount() - 1). A
 * position whose type the subclass does not accept (isValidViewType) gets an empty row.
 */
public abstract class FooterLoaderAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The footer row; grid layouts give it the full width.
     */
    public static final int VIEW_TYPE_LOADER = -2;
    /**
     * A row whose type the subclass does not accept.
     */
    public static final int VIEW_TYPE_NA = -1;

    protected Context mContext;
    protected Context context;
    /**
     * The rows. mItems is the same list under the name some subclasses use.
     */
    protected List<T> items;
    protected List<T> mItems;
    protected boolean showLoader = false;

    public FooterLoaderAdapter(Context context) {
        this.mContext = context;
        this.context = context;
    }

    public void setItems(@Nullable List<T> items) {
        this.items = items;
        this.mItems = items;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * The item at the position, or null for the footer row or a position outside the list.
     */
    public T getItemAt(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public void showLoading(boolean status) {
        showLoader = status;
    }

    /**
     * Drops the rows and the context. Subclasses also cancel their pending work.
     */
    public void release() {
        items = null;
        mItems = null;
    }

    private boolean isLoaderPosition(int position) {
        return items != null && position == items.size();
    }

    @Override
    public int getItemCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return items.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        if (isLoaderPosition(position)) {
            return Long.MAX_VALUE;
        }
        return getYourItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoaderPosition(position)) {
            return VIEW_TYPE_LOADER;
        }
        int viewType = getViewType(position);
        return isValidViewType(viewType) ? viewType : VIEW_TYPE_NA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_footer_loader, parent, false);
            return new LoaderViewHolder(view);
        }
        if (viewType == VIEW_TYPE_NA) {
            View view = new View(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            return new NAViewHolder(view);
        }
        return getYourItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoaderViewHolder) {
            ((LoaderViewHolder) holder).mProgressBar.setVisibility(showLoader ? View.VISIBLE : View.GONE);
            return;
        }
        if (holder instanceof NAViewHolder) {
            return;
        }
        bindYourViewHolder(holder, position);
    }

    public abstract long getYourItemId(int position);

    public abstract RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindYourViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract int getViewType(int position);

    public abstract boolean isValidViewType(int viewType);
}
