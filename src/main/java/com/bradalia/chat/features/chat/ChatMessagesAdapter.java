package com.bradalia.chat.features.chat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.chat.models.db.Message;
import com.bradalia.chat.utils.DateUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * The messages of a chat, oldest first: own messages on the right, the other user's on the left.
 * Offers show their price and state, image messages their picture.
 */
public class ChatMessagesAdapter extends RecyclerView.Adapter<ChatMessagesAdapter.MessageViewHolder> {

    public interface Callback {
        void onMessageClicked(@NonNull Message message);
    }

    private final Context context;
    private final Callback callback;
    private final TimeZone timeZone = TimeZone.getDefault();
    private List<Message> messages = new ArrayList<>();
    private String myUserId = "";

    public ChatMessagesAdapter(@NonNull Context context, @NonNull Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setMessages(@NonNull List<Message> messages, @NonNull String myUserId) {
        this.messages = new ArrayList<>(messages);
        this.myUserId = myUserId;
        notifyDataSetChanged();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        final Message message = messages.get(position);
        boolean mine = myUserId.equals(message.getSender_id());
        holder.container.setGravity(mine ? Gravity.END : Gravity.START);
        holder.bubble.setBackgroundResource(mine ? R.drawable.chat_bubble_mine : R.drawable.chat_bubble_other);

        String type = message.getType();
        if ("Offer".equals(type)) {
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText((mine ? "You offered ₹ " : "Offered ₹ ") + message.getOffer_price());
            String status = message.getOffer_status() == null ? "PENDING" : message.getOffer_status();
            holder.statusView.setText(status + " OFFER");
            holder.statusView.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
        } else if ("Image".equals(type) && message.getImage_url() != null) {
            holder.textView.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(message.getImage_url()).into(holder.imageView);
        } else {
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(message.getContent());
            holder.statusView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
        }

        String time = message.getCreated_at() == null ? "" : DateUtils.getChatTime(message.getCreated_at(), timeZone);
        if (mine && message.getStatus() != null && !"sent".equals(message.getStatus())) {
            time = time + " · " + message.getStatus();
        }
        holder.timeView.setText(time);

        holder.bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onMessageClicked(message);
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout container;
        final LinearLayout bubble;
        final TextView textView;
        final TextView statusView;
        final ImageView imageView;
        final TextView timeView;

        MessageViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.chat_message_container);
            bubble = (LinearLayout) itemView.findViewById(R.id.chat_message_bubble);
            textView = (TextView) itemView.findViewById(R.id.chat_message_text);
            statusView = (TextView) itemView.findViewById(R.id.chat_offer_status);
            imageView = (ImageView) itemView.findViewById(R.id.chat_message_image);
            timeView = (TextView) itemView.findViewById(R.id.chat_message_time);
        }
    }
}
