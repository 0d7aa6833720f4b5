package com.bradalia.chat.features.chatlist.section;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.chat.models.UIChatItem;
import com.bradalia.chat.models.db.ChatItem;
import com.bradalia.chat.models.db.Message;
import com.bradalia.chat.models.db.Product;
import com.bradalia.chat.models.db.User;
import com.bradalia.chat.utils.DateUtils;
import com.bradalia.product.models.ProductImageItem;
import com.bumptech.glide.Glide;

import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Rows of a chat list section: product picture, the other user (or, for a seller with several
 * buyers, the product), the latest message or offer, its time and the unread count. In search
 * mode the rows are filtered by user name and product title.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatViewHolder> implements Filterable {

    public interface Callback {
        void onChatClicked(@NonNull UIChatItem item);

        void onOfferClicked(@NonNull UIChatItem item);

        void onChatLongClicked(int position, @NonNull UIChatItem item);
    }

    private final Context context;
    private final String myUserId;
    private final Callback callback;
    private List<UIChatItem> items = new ArrayList<>();
    private List<UIChatItem> allItems;
    private boolean searchMode;

    public ChatListAdapter(@NonNull Context context, @NonNull String myUserId, @NonNull Callback callback) {
        this.context = context;
        this.myUserId = myUserId;
        this.callback = callback;
    }

    public void setItems(@NonNull List<UIChatItem> items) {
        allItems = new ArrayList<>(items);
        if (!searchMode) {
            this.items = new ArrayList<>(items);
            notifyDataSetChanged();
        }
    }

    public void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            UIChatItem removed = items.remove(position);
            if (allItems != null) {
                allItems.remove(removed);
            }
            notifyItemRemoved(position);
        }
    }

    public void putSearchModeOn() {
        searchMode = true;
    }

    /** Leaves search mode and shows every chat again. */
    public void reset() {
        searchMode = false;
        if (allItems != null) {
            items = new ArrayList<>(allItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ChatViewHolder holder, int position) {
        final UIChatItem item = items.get(position);
        ChatItem chat = item.getChatItem();
        Product product = product(chat);
        User other = otherUser(chat);

        if (item.getOtherOffers() > 1) {
            holder.titleView.setText(product != null && product.getTitle() != null ? product.getTitle() : "Product");
        } else {
            holder.titleView.setText(other != null && other.getUsername() != null ? other.getUsername() : "User");
        }

        Message latest = item.getLatestMessage();
        Message offer = item.getDisplayOffer();
        holder.messageView.setText(latest == null ? "" : describe(latest));
        holder.timeView.setText(latest == null || latest.getCreated_at() == null ? ""
                : DateUtils.getChatTime(latest.getCreated_at(), TimeZone.getDefault()));

        if (offer != null && offer.getOffer_price() != null) {
            String status = offer.getOffer_status() == null ? "PENDING" : offer.getOffer_status();
            holder.offerView.setText(String.format(Locale.getDefault(), "₹ %d %s", offer.getOffer_price(),
                    status.toUpperCase(Locale.getDefault())));
            holder.offerView.setVisibility(View.VISIBLE);
        } else if (item.getOtherOffers() > 1) {
            holder.offerView.setText(item.getOtherOffers() + " CHATS");
            holder.offerView.setVisibility(View.VISIBLE);
        } else {
            holder.offerView.setVisibility(View.GONE);
        }

        holder.unreadView.setText(String.valueOf(item.getUnreadMessages()));
        holder.unreadView.setVisibility(item.getUnreadMessages() > 0 ? View.VISIBLE : View.GONE);
        holder.blockedView.setVisibility(item.isBlocked() ? View.VISIBLE : View.GONE);

        ProductImageItem image = product == null ? null : ProductImageItem.getCoverImage(product.getGraphic());
        String url = image == null ? null : image.getThumbnailUrl(240);
        if (url != null) {
            Glide.with(context).load(url).into(holder.imageView);
        } else {
            holder.imageView.setImageResource(R.drawable.ic_placeholder);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onChatClicked(item);
            }
        });
        holder.offerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onOfferClicked(item);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    callback.onChatLongClicked(adapterPosition, item);
                }
                return true;
            }
        });
    }

    private static String describe(@NonNull Message message) {
        if ("Offer".equals(message.getType())) {
            return "Offer: ₹ " + message.getOffer_price();
        }
        if (message.getContent() == null && message.getImage_url() != null) {
            return "Photo";
        }
        return message.getContent() == null ? "" : message.getContent();
    }

    private static Product product(ChatItem chat) {
        try {
            return chat.getProduct();
        } catch (DaoException e) {
            return null;
        }
    }

    private User otherUser(ChatItem chat) {
        try {
            return myUserId.equals(chat.getBuyer_id()) ? chat.getSeller() : chat.getBuyer();
        } catch (DaoException e) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<UIChatItem> source = allItems == null ? items : allItems;
                List<UIChatItem> result = new ArrayList<>();
                String query = constraint == null ? "" : constraint.toString().toLowerCase(Locale.getDefault()).trim();
                for (UIChatItem item : source) {
                    if (query.isEmpty() || matches(item, query)) {
                        result.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                items = (List<UIChatItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private boolean matches(UIChatItem item, String query) {
        ChatItem chat = item.getChatItem();
        User other = otherUser(chat);
        Product product = product(chat);
        return (other != null && other.getUsername() != null
                && other.getUsername().toLowerCase(Locale.getDefault()).contains(query))
                || (product != null && product.getTitle() != null
                && product.getTitle().toLowerCase(Locale.getDefault()).contains(query));
    }

    static class ChatViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView titleView;
        final TextView messageView;
        final TextView timeView;
        final TextView offerView;
        final TextView unreadView;
        final View blockedView;

        ChatViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.chat_product_image);
            titleView = (TextView) itemView.findViewById(R.id.chat_title);
            messageView = (TextView) itemView.findViewById(R.id.chat_message);
            timeView = (TextView) itemView.findViewById(R.id.chat_time);
            offerView = (TextView) itemView.findViewById(R.id.chat_offer);
            unreadView = (TextView) itemView.findViewById(R.id.chat_unread_count);
            blockedView = itemView.findViewById(R.id.chat_blocked);
        }
    }
}
