/*
 * Shows a list of SearchSuggestionItem rows in a RecyclerView, using each item's type as its view
 * type. TYPE_HEADER gets a plain text header, and the other listed suggestion types share one row
 * layout with a title and an icon. Items and the people-search flag are replaced together through
 * setItems. Row clicks are reported by adapter position to a callback set with setCallback.
 * getSpanSize returns 1 for old queries and trending products and 2 for everything else.
 */
package com.bradalia.search.features.search_page;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.search.models.SearchSuggestionItem;
import com.bradalia.utils.StringUtils;

import java.util.List;

public class SearchSuggestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SearchSuggestionItem> mItems;
    private LayoutInflater mInflater;

    /**
     * May be null; row clicks are then ignored.
     */
    private SearchSuggestionCallback mCallback;

    private boolean showSearchInPeople;

    public SearchSuggestionsAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Unknown types throw, so a new item type needs a case here as well as handling in
        // onBindViewHolder.
        switch (viewType) {
            case SearchSuggestionItem.TYPE_HEADER:
                View header = mInflater.inflate(R.layout.search_suggestion_item_header_layout, parent, false);
                viewHolder = new HeaderViewHolder(header);
                break;
            case SearchSuggestionItem.TYPE_OLD_QUERY:
            case SearchSuggestionItem.TYPE_SUGGESTED_CATEGORY:
            case SearchSuggestionItem.TYPE_OLD_USER_QUERY:
            case SearchSuggestionItem.TYPE_USER_QUERY_HEADER:
            case SearchSuggestionItem.TYPE_RECENT_PRODUCTS:
            case SearchSuggestionItem.TYPE_LIKED_PRODUCTS:
            case SearchSuggestionItem.TYPE_TRENDING_PRODUCTS:
            case SearchSuggestionItem.TYPE_SUGGESTED_PRODUCTS:
                View item = mInflater.inflate(R.layout.search_suggestion_item_layout, parent, false);
                viewHolder = new ItemViewHolder(item);
                break;
            default:
                throw new IllegalArgumentException("Invalid viewType: " + viewType);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // Header titles are set as plain text, while row titles below are parsed as HTML.
            headerViewHolder.textView.setText(mItems.get(position).getTitle());
        } else if (holder instanceof ItemViewHolder) {

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // People-search rows show the title after StringUtils.capWords, wrapped in quotes
            // inside a fixed phrase.
            if (mItems.get(position).getType() == SearchSuggestionItem.TYPE_USER_QUERY_HEADER) {
                itemViewHolder.titleView.setText("Search \"" + StringUtils.capWords(mItems.get(position).getTitle()) + "\" in People");
            } else if (mItems.get(position).getDummyTitle() != null) {
                itemViewHolder.titleView.setText(Html.fromHtml(mItems.get(position).getDummyTitle()));
            } else {
                itemViewHolder.titleView.setText(Html.fromHtml(mItems.get(position).getTitle()));
            }

            int drawable = mItems.get(position).getDrawable();
            // -1 means no icon. The drawable is cleared because a recycled row would otherwise
            // keep the previous item's icon.
            if (drawable == -1) {
                itemViewHolder.imageView.setImageDrawable(null);
            } else {
                itemViewHolder.imageView.setImageResource(drawable);
            }

            // setVisibility collapses the row's height as well as hiding it.
            if (!showSearchInPeople && mItems.get(position).getType() == SearchSuggestionItem.TYPE_USER_QUERY_HEADER){
                itemViewHolder.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so the adapter can be attached before setItems is
        // called.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getType();
    }

    /**
     * No change notification is sent here, so the list refreshes only once the caller notifies the
     * RecyclerView.
     */
    public void setItems(List<SearchSuggestionItem> items, boolean showSearchInPeople) {
        mItems = items;
        this.showSearchInPeople = showSearchInPeople;
    }

    public void setCallback(SearchSuggestionCallback callback) {
        mCallback = callback;
    }


    /**
     * Divides pixels by the system display density and truncates. For example, 48 px at density
     * 2.0 gives 24, and at 1.5 gives 32.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    public interface SearchSuggestionCallback {
        void onSearchItemClicked(int position);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        protected TextView textView;

        public HeaderViewHolder(View view) {
            super(view);
            textView = (TextView) view;
        }

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder  {


        @BindView(R.id.imageview)
        ImageView imageView;

        @BindView(R.id.titleview)
        TextView titleView;

        @BindView(R.id.parent)
        LinearLayout parentLayout;

        /**
         * Built once per holder and used only by setVisibility, which sets its height to zero.
         */
        LinearLayout.LayoutParams layoutParams;

        public ItemViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pxToDp(48));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION while a removal is
                        // pending, and it is passed on unchanged.
                        mCallback.onSearchItemClicked(getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Sets the parent layout's height to 0 before applying the given visibility. It is only
         * called with GONE here.
         */
        public void setVisibility(int visibility){
            layoutParams.height = 0;
            parentLayout.setLayoutParams(layoutParams);
            parentLayout.setVisibility(visibility);
        }

    }

    public int getSpanSize(int position) {
        // Out-of-range positions and a null list give 2. For example, a TYPE_TRENDING_PRODUCTS
        // item at position 3 returns 1.
        if (position >= 0 && mItems != null && position < mItems.size()) {
            SearchSuggestionItem item = mItems.get(position);
            return item.getType() == SearchSuggestionItem.TYPE_OLD_QUERY || item.getType() == SearchSuggestionItem.TYPE_OLD_USER_QUERY || item.getType() == SearchSuggestionItem.TYPE_TRENDING_PRODUCTS ? 1 : 2;
        }

        return 2;
    }

}
