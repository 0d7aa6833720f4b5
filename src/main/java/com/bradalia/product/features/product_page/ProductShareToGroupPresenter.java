/*
 * Presenter contract for the share-to-groups screen: attach, detach, load a post's eligible groups
 * and share the post to chosen ones.
 */
package com.bradalia.product.features.product_page;

import java.util.List;

public interface ProductShareToGroupPresenter {

    void attachView();

    void detachView();

    void getEligibleGroupsForPost(String postId);

    void sharePostToGroups(List<GroupsValidityResponse> groupIdsList, String postId);
}
