/*
 * Renders one checkable filter row (checkbox, name, optional count and optional colour swatch) and
 * reports check changes by adapter position through ClickCallback. Adapters create it with
 * newInstance, which inflates the row and attaches the callback, then call setFilter on each bind.
 * The callback field is read at click time, so a later setCallback replaces it for rows already
 * created.
 */
package com.bradalia.search.features.filter.sections;

import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.search.features.filter.FilterItem;

public class FilterViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.checkbox)
    AppCompatCheckBox checkBox;

    @BindView(R.id.color_view)
    ImageView mColorView;

    @BindView(R.id.name_view)
    TextView mTitleView;

    @BindView(R.id.count_view)
    TextView countView;

    private ClickCallback callback;

    public static FilterViewHolder newInstance(LayoutInflater inflater,
                                ViewGroup viewGroup, ClickCallback callback) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = inflater.inflate(R.layout.filter_item_layout,
                viewGroup, false);
        FilterViewHolder holder = new FilterViewHolder(view);
        holder.setCallback(callback);
        return holder;
    }

    public FilterViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        // The swatch starts hidden; setFilter shows it only for items whose code is non-null.
        mColorView.setVisibility(View.GONE);

        // A tap on the row outside the checkbox flips the box by hand, then reports the new state.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBox.setChecked(!checkBox.isChecked());

                if (callback != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout is
                    // pending, so receivers must range-check it.
                    callback.onItemChecked(getAdapterPosition(), checkBox.isChecked());
                }
            }
        });

        // A tap on the checkbox itself has already toggled the box before this listener runs, so
        // only the current state is reported.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onItemChecked(getAdapterPosition(), checkBox.isChecked());
                }
            }
        });

    }

    public void setFilter(FilterItem item) {
        checkBox.setChecked(item.isSelected());
        mTitleView.setText(item.getName());

        countView.setText(String.valueOf(item.getCount()));
        // A count of zero hides the badge instead of showing 0.
        countView.setVisibility(item.getCount() != 0 ? View.VISIBLE : View.GONE);

        // A null code means no colour; an empty code shows the multicolour icon; any other code
        // shows a square tinted with getColor, where MULTIPLY blends that colour with the
        // drawable's pixels.
        if (item.getCode() != null) {
            if (item.getCode().isEmpty()) {
                mColorView.setImageResource(R.drawable.icon_common_multicolor);
            } else {
                mColorView.setImageResource(R.drawable.square_color_item_background);
                mColorView.getDrawable().setColorFilter(item.getColor(), PorterDuff.Mode.MULTIPLY);
            }

            mColorView.setVisibility(View.VISIBLE);
        } else {
            mColorView.setVisibility(View.GONE);
        }
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    public interface ClickCallback {
        /**
         * position is the adapter position at click time and checked is the box state after the
         * click.
         */
        void onItemChecked(int position, boolean checked);
    }
}
