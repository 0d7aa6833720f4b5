package com.bradalia.chat.features.chat.quickreply.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.chat.features.chat.quickreply.CustomMessage;

import org.json.JSONArray;

import java.util.List;

/**
 * Quick replies of a chat. Every reply belongs to a tag of the buyer's or the seller's reply tree;
 * a sent reply carries its tags so the other side is offered the matching answers.
 */
public interface SmartReplyProvider {

    String ROLE_BUYER = "buyer";
    String ROLE_SELLER = "seller";

    /** The replies offered when a chat starts. */
    List<CustomMessage> getDefaultReplies(@NonNull String role);

    /** The replies offered after the user sent the reply of this tag. */
    List<CustomMessage> getNextReplies(@NonNull String role, @NonNull String tag);

    /** The replies offered after a message with these tags arrived from the other side. */
    List<CustomMessage> getRepliesFor(@NonNull String role, @Nullable JSONArray receivedTags);

    /** The tags a sent reply of this tag carries. */
    JSONArray getTags(@NonNull String role, @NonNull String tag);
}
