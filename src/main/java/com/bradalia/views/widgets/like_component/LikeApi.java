/*
 * Declares the asynchronous request that likes or unlikes an entity and emits a Boolean result.
 */
package com.bradalia.views.widgets.like_component;

import rx.Observable;

public interface LikeApi {
    Observable<Boolean> likeEntity(String entityId, String entityType, boolean isLike);
}
