/*
 * Shows SizeItem entries as cards in a RecyclerView grid and toggles each item's selected flag
 * when its card is tapped. The list is held by reference and supplied through setItems, and
 * getItemCount returns 0 until then. A tap flips isSelected on the shared SizeItem, reports the
 * position to the Callback, and rebinds every row, so onBindViewHolder colours each card from the
 * flag alone. The colours for both states are resolved once in the constructor.
 */
package com.bradalia.sell.features.sell.stage.size;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.sell.models.SizeItem;

import java.util.List;

public class SizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference: the tap handler changes these SizeItem objects directly, so the owner
     * sees the new selected flags in its own list.
     */
    private List<SizeItem> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Resolved colour ints rather than resource ids, so binding only applies them.
     */
    private int selectedCardColor;
    private int selectedDescriptionColor;
    private int normalCardColor;
    private int normalDescriptionColor;
    private int selectedTitleColor;
    private int normalTitleColor;
    private Callback callback;
    private List<SizeItem> selectedSize;

    public SizeAdapter(Context context) {
        this.context = context;

        inflater = LayoutInflater.from(context);

        selectedCardColor = ContextCompat.getColor(context, R.color.theme_app);
        selectedDescriptionColor = ContextCompat.getColor(context, R.color.white_100_percent);

        normalCardColor = ContextCompat.getColor(context, R.color.white_100_percent);
        normalDescriptionColor = ContextCompat.getColor(context, R.color.black_60_percent);
        normalTitleColor = ContextCompat.getColor(context, R.color.black_20_percent);
        selectedTitleColor = ContextCompat.getColor(context, R.color.white_100_percent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.size_item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SizeItem item = items.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        // The flag alone picks the colour set, and all three views are coloured in both branches
        // because holders are reused; a recycled card would otherwise keep the previous item's
        // colours.
        if (items != null && items.get(position).isSelected()) {
            itemHolder.cardView.setCardBackgroundColor(selectedCardColor);
            itemHolder.descriptionView.setTextColor(selectedDescriptionColor);
            itemHolder.titleView.setTextColor(selectedTitleColor);
        } else {
            itemHolder.cardView.setCardBackgroundColor(normalCardColor);
            itemHolder.descriptionView.setTextColor(normalDescriptionColor);
            itemHolder.titleView.setTextColor(normalTitleColor);
        }

        itemHolder.descriptionView.setText(item.getDescription());
        itemHolder.titleView.setText(item.getName());
    }

    @Override
    public long getItemId(int position) {
        // The fragment turns on stable ids, so each row's id comes from the hash of its SizeItem
        // id.
        return items.get(position).getId().hashCode();
    }

    @Override
    public int getItemCount() {
        // Zero while no list has been set, so the grid stays empty before setItems.
        return items != null ? items.size() : 0;
    }

    /**
     * Does not notify; the caller must call notifyDataSetChanged afterwards, as
     * SizeListFragment.setData does.
     */
    public void setItems(List<SizeItem> items) {
        this.items = items;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setSelectedSize(@Nullable List<SizeItem> selectedSize) {
        this.selectedSize = selectedSize;
    }

    /**
     * Receives the adapter position after the item's flag has already been flipped, so the
     * listener reads the new state from the item.
     */
    public interface Callback {
        void onItemSelected(int position);
    }

    /**
     * Non-static inner class, so the click handler reads the adapter's current items and callback.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;

        @BindView(R.id.title_view)
        TextView titleView;

        @BindView(R.id.description_view)
        TextView descriptionView;


        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The root of size_item_layout is cast to CardView, so that layout's root must be a
            // CardView or this throws ClassCastException.
            cardView = (CardView) view;

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION comes back while the holder's position is unknown, for example
                    // during a pending layout, so such taps are ignored.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION &&
                            getAdapterPosition() <= items.size()) {

                        // Flips the flag on the shared SizeItem, which both this adapter and the
                        // fragment read.
                        if (items.get(getAdapterPosition()).isSelected()) {
                            items.get(getAdapterPosition()).setSelected(false);
                        } else {
                            items.get(getAdapterPosition()).setSelected(true);
                        }

                        if (callback != null) {
                            callback.onItemSelected(getAdapterPosition());
                        }
                        // Rebinds every row rather than only this one, so each card's colours
                        // follow the flags.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
