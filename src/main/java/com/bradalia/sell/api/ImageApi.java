/*
 * Declares upload operations for post, profile, chat, look and return-order images. Every method
 * returns void, so no upload result reaches the caller through the return value.
 */
package com.bradalia.sell.api;

import android.support.annotation.NonNull;

import com.bradalia.sell.features.sell.models.PostImageItem;

public interface ImageApi {
    void uploadPhoto(Long jobId, @NonNull PostImageItem postImageItem, @NonNull String postId);
    void uploadProfilePhoto(@NonNull String filePath, @NonNull String userId, @NonNull String token);
    void uploadChatImages(@NonNull String filePath, String requestId);
    void uploadLookImage(@NonNull String filePath, @NonNull String requestId, @NonNull String imageName);
    void uploadReturnOrderImage(@NonNull String filePath, String requestId);
}
