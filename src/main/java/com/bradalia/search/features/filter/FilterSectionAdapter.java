/*
 * Feeds a RecyclerView with filter sections, one row each, showing the section title, a badge with
 * the count of applied filters and an optional icon. The row whose id matches activeSectionId is
 * drawn in active colors. Callers supply the list, the active id and the click callback through
 * setters that only store the values, so the RecyclerView redraws only after a notify call. Icons
 * are loaded once per title and cached in two maps, as the original for active rows and a tinted
 * copy for inactive rows; release empties both maps. A row click reports the holder's adapter
 * position to the callback.
 */
package com.bradalia.search.features.filter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterSectionAdapter extends RecyclerView.Adapter<FilterSectionAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<FilterContract.FilterSection> items;
    private FilterContract.SectionSelectionCallback callback;
    private String activeSectionId;

    /**
     * Row background colors for the active section and for the other sections.
     */
    private int activeColor;
    private int inactiveColor;

    /**
     * Title text colors; titleActiveColor also colors the count text on inactive rows.
     */
    private int titleActiveColor;
    private int titleInactiveColor;

    /**
     * Icon caches keyed by section title. Both are filled together on the first bind of a title,
     * so a title is in both maps or in neither.
     */
    private HashMap<String, Drawable> inactiveDrawable;
    private HashMap<String, Drawable> activeDrawable;

    public FilterSectionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        activeColor = ContextCompat.getColor(context, R.color.filter_category_active_color);
        inactiveColor = ContextCompat.getColor(context, R.color.filter_category_inactive_color);

        titleActiveColor = ContextCompat.getColor(context, R.color.filter_title_active_color);
        titleInactiveColor = ContextCompat.getColor(context, R.color.filter_title_inactive_color);

        inactiveDrawable = new HashMap<>();
        activeDrawable = new HashMap<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params resolve against it.
        View view =  inflater.inflate(R.layout.filter_category_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FilterContract.FilterSection filterSection = items.get(position);

        holder.mNameView.setText(filterSection.getTitle());

        // Visibility is set in both branches because holders are recycled. A count of 0 or less
        // hides the badge, while a count of 3 shows "3".
        int count = filterSection.getAppliedFiltersCount();
        if (count <= 0) {
            holder.mCountView.setVisibility(View.GONE);
        } else {
            holder.mCountView.setVisibility(View.VISIBLE);
            holder.mCountView.setText(String.valueOf(count));
        }

        String title = filterSection.getTitle();

        // Rows whose title has no mapped icon hide the image view, and icon and inactiveIcon then
        // stay null.
        if (getDrawableResId(items.get(position).getTitle()) != -1) {
            holder.mImageView.setVisibility(View.VISIBLE);
        } else {
            holder.mImageView.setVisibility(View.GONE);
        }
        Drawable icon = activeDrawable.get(title);
        Drawable inactiveIcon = null;

        // A miss in activeDrawable means neither map holds this title yet.
        if (icon == null) {
            int resId = getDrawableResId(title);

            if (resId != -1) {
                icon = ContextCompat.getDrawable(context, resId);
                activeDrawable.put(title, icon);

                // The inactive copy is a new drawable from the shared constant state, mutated so
                // its tint stays on the copy and leaves the cached active icon untouched.
                inactiveIcon = DrawableCompat.wrap(icon.getConstantState().newDrawable().mutate());

                DrawableCompat.setTint(inactiveIcon, titleInactiveColor);

                inactiveDrawable.put(title, inactiveIcon);
            }
        } else {
            inactiveIcon = inactiveDrawable.get(title);
        }


        // A null activeSectionId matches no row, so every row is drawn inactive; a section with a
        // null id throws NullPointerException here.
        if (filterSection.getId().equals(activeSectionId)) {
            holder.rootView.setBackgroundColor(activeColor);

            holder.mNameView.setTextColor(titleActiveColor);

            holder.mImageView.setImageDrawable(icon);

            // Active rows invert the badge to a white circle with active-color text, while
            // inactive rows use the accent circle with titleActiveColor text.
            holder.mCountView.setBackgroundResource(R.drawable.circular_bg_white);
            holder.mCountView.setTextColor(activeColor);
        } else {
            holder.rootView.setBackgroundColor(inactiveColor);
            holder.mNameView.setTextColor(titleInactiveColor);

            holder.mImageView.setImageDrawable(inactiveIcon);

            holder.mCountView.setBackgroundResource(R.drawable.circular_bg_accent);
            holder.mCountView.setTextColor(titleActiveColor);
        }

    }

    @Override
    public int getItemCount() {
        // Before setItems is called, or after it is given null, the list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id is the hash of the section id string, so sections with equal ids share an
        // item id.
        return items.get(position).getId().hashCode();
    }

    public void setItems(List<FilterContract.FilterSection> items) {
        this.items = items;
    }

    public void setCallback(FilterContract.SectionSelectionCallback callback) {
        this.callback = callback;
    }

    public void setActiveSectionId(String activeSectionId) {
        this.activeSectionId = activeSectionId;
    }

    /**
     * Unwraps each cached inactive icon, then empties both caches; a later bind loads the icons
     * from resources again.
     */
    public void release() {
        for (Map.Entry<String, Drawable> entry : inactiveDrawable.entrySet()) {
            Drawable d = entry.getValue();

            if (d != null) {
                DrawableCompat.unwrap(d);
            }
        }

        activeDrawable.clear();
        inactiveDrawable.clear();
    }

    /**
     * Maps a section title to an icon by exact, case-sensitive match against eight fixed titles.
     * An empty or unmatched title gives -1, which callers treat as no icon, and a null title
     * throws from isEmpty.
     */
    private int getDrawableResId(@NonNull String title) {

        if (title.isEmpty()) {
            return -1;
        }

        if (title.equals("Brands")) {
            return R.drawable.ic_filter_brand_white_36dp;
        } else if (title.equals("Categories")) {
            return R.drawable.ic_filter_category_white_36dp;
        } else if (title.equals("Sizes")) {
            return R.drawable.ic_filter_scale_white_36dp;
        } else if (title.equals("Colors")) {
            return R.drawable.ic_filter_color_white_36dp;
        } else if (title.equals("Selling Price")) {
            return R.drawable.ic_credit_card_white_24dp;
        } else if (title.equals("Condition")) {
            return R.drawable.ic_info_white_36dp;
        } else if (title.equals("Discount")) {
            return R.drawable.ic_flash_on_white_36dp;
        } else if (title.equals("Status")) {
            return R.drawable.ic_flag_white_36dp;
        }

        return -1;
    }


    /**
     * An inner class rather than a static one, so its click listener reads the adapter's current
     * callback at click time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        @BindView(R.id.name_view)
        TextView mNameView;

        @BindView(R.id.count_view)
        TextView mCountView;

        @BindView(R.id.category_view)
        ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Kept as the row root, whose background color onBindViewHolder sets.
            rootView = itemView;
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        // getAdapterPosition returns RecyclerView.NO_POSITION when the row's
                        // position is not yet known, for example during a pending removal.
                        callback.onSectionSelected(getAdapterPosition());
                    }
                }
            });
        }
    }
}
