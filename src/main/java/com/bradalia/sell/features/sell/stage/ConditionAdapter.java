/*
 * Lists condition choices from PostRequestData, showing each one's display text and description. A
 * tap is not reported at once: it is posted to a Handler with a 200 ms delay. When the delay ends,
 * the callback gets the row's current adapter position. setData replaces the list and redraws all
 * rows.
 */
package com.bradalia.sell.features.sell.stage;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.sell.models.PostRequestData;

import java.util.List;

class ConditionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Created by the no-argument Handler constructor, so it uses the Looper of the thread that
     * builds the adapter; that thread must have a Looper.
     */
    private Handler handler;

    private List<PostRequestData.ConditionBean> mList;
    private Callback callback;

    public ConditionAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        handler = new Handler();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.post_condition_item_layout,
                parent, false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PostRequestData.ConditionBean item = mList.get(position);
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        ItemViewHolder itemHolder = (ItemViewHolder)holder;

        itemHolder.titleText.setText(item.getDisplay());
        itemHolder.descriptionText.setText(item.getDescription());
    }


    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView descriptionText;
        LinearLayout parentLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            descriptionText = (TextView) itemView.findViewById(R.id.description_text_view);
            parentLayout = (LinearLayout)itemView.findViewById(R.id.parent_layout);
            // Replaces the lookup above with the item view itself, so the inflated layout's root
            // must be a LinearLayout or this cast throws.
            parentLayout = (LinearLayout)itemView;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position and the callback are both read when the delayed task runs, not
                    // at tap time; if the row was removed in those 200 ms, the position can be
                    // RecyclerView.NO_POSITION, and if the callback was cleared, nothing is
                    // reported.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onItemClicked(getAdapterPosition());
                            }
                        }
                    }, 200);
                }
            });
        }
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setData(List<PostRequestData.ConditionBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }


    public interface Callback {
        public void onItemClicked(int pos);
    }
}
