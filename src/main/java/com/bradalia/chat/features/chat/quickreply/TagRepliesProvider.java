/*
 * Contract for fetching all stored TagReplies records as a list.
 */
package com.bradalia.chat.features.chat.quickreply;

import com.bradalia.chat.models.db.TagReplies;

import java.util.List;

public interface TagRepliesProvider {
    List<TagReplies> getAllTagReplies();
}
