/*
 * Declares how image upload requests tied to a post are created, marked uploaded and counted while
 * still pending.
 */
package com.bradalia.sell.api.db;

import android.support.annotation.NonNull;

import com.bradalia.chat.models.db.ImageRequest;
import com.bradalia.sell.features.sell.models.PostImageItem;

public interface ImageRequestProvider {

    ImageRequest createRequest(@NonNull PostImageItem imageItem, @NonNull String post_id);
    void completeRequest(@NonNull Long id);
    long getIncompleteRequestsCount(@NonNull String postId);
}
