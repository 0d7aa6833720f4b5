/*
 * Shows CustomMessage quick replies in a RecyclerView and passes each tap to an ItemClickListener
 * with the row position and its Message. getItemViewType turns an item's action into a type.
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder sets the label and a
 * click handler. setData, appendData, removeAll and removeItem change the list and notify the
 * view; removeExistingOffers does not notify. setOnItemClickListener must be called before any row
 * is tapped, because both click handlers call the listener directly.
 */
package com.bradalia.chat.features.chat.quickreply;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.chat.models.db.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuickReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null until data is set. It is the caller's own list object, so clear, remove and
     * addAll here change that list too.
     */
    List<CustomMessage> messages;
    private Context context;
    private ItemClickListener itemClickListener;
    /**
     * Holds the items removed through removeItem. appendData strips entries equal to these from
     * the existing list.
     */
    private List<CustomMessage> removables;

    public QuickReplyAdapter(List<CustomMessage> messages, Context context) {
        this.context = context;
        this.messages = messages;
        removables = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 comes from getItemViewType for an "offer" action. Type 0 and any other value get
        // the default layout.
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(context).inflate(R.layout.quick_reply_item_default, parent, false);
                return new QuickReplyMessageViewHolder(view);
            }

            case 1: {
                View view = LayoutInflater.from(context).inflate(R.layout.quick_reply_item_offer, parent, false);
                return new QuickReplyOfferViewHolder(view);
            }

            default: {
                View view = LayoutInflater.from(context).inflate(R.layout.quick_reply_item_default, parent, false);
                return new QuickReplyMessageViewHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof QuickReplyMessageViewHolder) {
            TextView button = ((QuickReplyMessageViewHolder) holder).quickReplyText;
            button.setText(messages.get(position).getLabel());

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The position is read at click time, not captured at bind time, because
                        // removeItem can shift rows after binding.
                        int position = holder.getAdapterPosition();
                        itemClickListener.onItemClick(position, messages.get(position).getMessage());
                    } catch(ArrayIndexOutOfBoundsException exception){
                        Log.d("QuickReplyAdapter", "Oops");
                    }

                }
            });
        } else {
            if (holder instanceof QuickReplyOfferViewHolder) {
                TextView button = ((QuickReplyOfferViewHolder) holder).quickReplyText;
                button.setText(messages.get(position).getLabel());

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition();
                        // NO_POSITION is returned when the holder is no longer tied to an adapter
                        // item, for example while it is being removed.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        itemClickListener.onItemClick(position, messages.get(position).getMessage());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    /**
     * If there is no list yet, the incoming list is used as is, without filtering. Otherwise each
     * incoming item triggers three steps. If the item is a System item, every existing System item
     * is marked. If the item is already present, it is marked. All Offer items are dropped. Marked
     * items are then removed and the incoming list is appended. Example: existing [A Offer, B
     * System, C message] plus incoming [D System] gives [C, D]. An empty incoming list skips the
     * loop and leaves the list unchanged.
     */
    public void appendData(List<CustomMessage> quickRepliesList) {
        if (messages == null) {
            messages = quickRepliesList;
        } else {
            List<CustomMessage> removables = new ArrayList<>();

            for (CustomMessage customMessage : quickRepliesList) {
                if (customMessage.getMessage().getType() != null &&
                        customMessage.getMessage().getType().equalsIgnoreCase("System")) {
                    for (CustomMessage customMessage1 : messages) {
                        if (customMessage1.getMessage().getType().equalsIgnoreCase("System")) {
                            Log.d("Quick Reply type system", "removing: " + customMessage1.getLabel());
                            removables.add(customMessage1);
                        }
                    }
                }
                if (messages.contains(customMessage)) {
                    removables.add(customMessage);
                }
                Iterator<CustomMessage> iterator = messages.iterator();
                while (iterator.hasNext()) {
                    CustomMessage customMessage1 = iterator.next();
                    if (customMessage1.getMessage().getType().equalsIgnoreCase("Offer")) {
                        Log.d("Quick Reply Removal", customMessage1.getLabel());
                        iterator.remove();
                    }
                }
                messages.removeAll(removables);
                // Only the existing items are filtered here. The incoming list is appended
                // afterwards unfiltered, so a removed item can come back this way.
                messages.removeAll(this.removables);
            }
            this.messages.addAll(quickRepliesList);
        }
        notifyDataSetChanged();
    }

    public void setData(List<CustomMessage> quickRepliesList) {
        messages = quickRepliesList;
        notifyDataSetChanged();
    }

    public void removeAll() {
        if (messages != null)
            messages.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes every item whose type is "System", ignoring case. It needs a non-null list and makes
     * no notify call.
     */
    public void removeExistingOffers() {
        Iterator<CustomMessage> iterator = messages.iterator();
        while (iterator.hasNext()) {
            CustomMessage customMessage1 = iterator.next();
            if (customMessage1.getMessage().getType().equalsIgnoreCase("System")) {
                Log.d("Quick Reply Removal", customMessage1.getLabel());
                iterator.remove();
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (messages != null && messages.size() > 0) {
            // Matches only the exact lowercase string "offer". An empty or null list gives type 0.
            if (messages.get(position).getAction().equals("offer")) {
                return 1;
            } else {
                return 0;
            }
        }
        return 0;
    }

    public void removeItem(int position) {

        // The item is recorded before it is removed so that later appendData calls can filter out
        // entries equal to it.
        removables.add(messages.get(position));
        messages.remove(position);
        notifyItemRemoved(position);
    }

    public interface ItemClickListener {
        void onItemClick(int position, Message item);
    }

    class QuickReplyMessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.quick_reply_text) TextView quickReplyText;
        @BindView(R.id.clickable_background) LinearLayout linearLayout;
        @BindView(R.id.parent) LinearLayout parent;
        public QuickReplyMessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class QuickReplyOfferViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.quick_reply_text) TextView quickReplyText;
        @BindView(R.id.clickable_background) LinearLayout linearLayout;
        @BindView(R.id.parent) LinearLayout parent;
        public QuickReplyOfferViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
