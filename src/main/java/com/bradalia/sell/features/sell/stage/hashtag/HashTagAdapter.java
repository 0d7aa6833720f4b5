/*
 * Shows hash tag items in a RecyclerView, one row per item with name and count, and reports row
 * taps to an optional Callback after a 200 ms delay. The list given to setData is kept as the
 * caller's object, not copied, and is read directly by binding, ids and click handling. setData
 * does not notify the view, so the caller has to request a refresh after changing data.
 */
package com.bradalia.sell.features.sell.stage.hashtag;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.sell.models.HashTagItem;

import java.util.List;

public class HashTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<HashTagItem> mList;
    private Handler handler;
    private Callback callback;

    public HashTagAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.handler = new Handler();
    }

    @Override
    public long getItemId(int position) {
        // Derives the row id from the hash of the item's id, so two items whose ids hash equally
        // get the same row id.
        return mList.get(position).getId().hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_tag_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HashTagItem item = mList.get(position);
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.nameText.setText(item.getName());
        viewHolder.countText.setText(item.getCount());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setData is called.
        return mList != null ? mList.size() : 0;
    }

    public void setData(List<HashTagItem> mList) {
        this.mList = mList;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onItemClicked(@NonNull HashTagItem item);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView nameText, countText;
        RelativeLayout parentLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.name_text);
            countText = (TextView) itemView.findViewById(R.id.count_text);
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.parent_layout);
            parentLayout = (RelativeLayout) itemView;

            // The item is looked up when the delayed runnable runs, not at tap time, using the
            // holder's position at that moment; a callback set or cleared within the 200 ms still
            // takes effect.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onItemClicked(mList.get(getAdapterPosition()));
                            }
                        }
                    }, 200);

                }
            });
        }
    }

}
