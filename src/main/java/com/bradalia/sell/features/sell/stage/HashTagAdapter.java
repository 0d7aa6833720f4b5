/*
 * Shows hashtags as chips and adds a "#" to names that lack one. Every row gets the same
 * background fill and text color; no selected state is tracked. A tap passes the HashTagItem at
 * the row's adapter position to the callback. setData replaces the list without notifying the
 * adapter.
 */
package com.bradalia.sell.features.sell.stage;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.sell.models.HashTagItem;

import java.util.List;

public class HashTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * selectedTitleColor becomes every chip's background fill and normalTitleColor its text color,
     * as applied in onBindViewHolder.
     */
    private final int selectedTitleColor;
    private final int normalTitleColor;
    private final Context context;
    private String hash = "#";
    private LayoutInflater inflater;
    private List<HashTagItem> mList;
    private HashTagItemCallBack hashTagItemCallBack;

    public HashTagAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);


        normalTitleColor = ContextCompat.getColor(context, R.color.black_60_percent);
        selectedTitleColor = ContextCompat.getColor(context, R.color.white_100_percent);
    }

    /**
     * The id is the name's hash code widened to long, so two tags with the same name share an id;
     * RecyclerView uses these ids only when stable ids are enabled.
     */
    @Override
    public long getItemId(int position) {
        String name = mList.get(position).getName();
        return name != null ? name.hashCode() : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.size_list_item_layout, parent, false);

        return new TagItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        HashTagItem item = mList.get(position);

        TagItemViewHolder itemHolder = (TagItemViewHolder) holder;

        // The check looks for "#" anywhere in the name, not only at the start: "sale" is shown as
        // "#sale", but "a#b" is shown unchanged.
        if (item.getName().contains(hash)) {
            itemHolder.titleText.setText(item.getName());
        }else{
            itemHolder.titleText.setText(hash+item.getName());

        }

        // The background is set on every bind and must be a GradientDrawable (a shape) for the
        // cast below to work.
        itemHolder.titleText.setBackgroundResource(R.drawable.product_category_background_unpressed);

        ((GradientDrawable) itemHolder.titleText.getBackground()).setColor(selectedTitleColor);
        itemHolder.titleText.setTextColor(normalTitleColor);
    }

    /**
     * Stores the caller's list without calling notifyDataSetChanged.
     */
    public void setData(List<HashTagItem> selectedList) {
        this.mList = selectedList;
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class TagItemViewHolder extends RecyclerView.ViewHolder{

        private TextView titleText;

        public TagItemViewHolder(View view) {
            super(view);
            titleText = (TextView)view.findViewById(R.id.sizeListTextView);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the item at the row's current adapter position; setCallBack has to be
                    // called before any tap, since the callback is used unchecked.
                    hashTagItemCallBack.onItemClicked(mList.get(getAdapterPosition()));
                }
            });
        }
    }

    public void setCallBack(HashTagItemCallBack callBack){
        hashTagItemCallBack = callBack;
    }

    public interface HashTagItemCallBack{
        void onItemClicked(@NonNull HashTagItem hashTagItem);
    }

}
