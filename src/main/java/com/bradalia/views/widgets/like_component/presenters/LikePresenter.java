/*
 * Presenter contract for sending a like or an unlike of one entity, identified by its id and type.
 */
package com.bradalia.views.widgets.like_component.presenters;

import com.bradalia.base.BasePresenter;

public interface LikePresenter extends BasePresenter {

    void likeEntity(String entityId, String entityType, boolean like);

}
