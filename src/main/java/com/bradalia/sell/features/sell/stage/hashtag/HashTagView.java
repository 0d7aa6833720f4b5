/*
 * Callbacks the presenter drives: toasts and errors by string resource id, progress visibility,
 * and fetched tag lists.
 */
package com.bradalia.sell.features.sell.stage.hashtag;

import com.bradalia.sell.models.PostRequestData;

import java.util.List;

public interface HashTagView {

    void showToast(int message);
    void showError(int message);
    void showProgressBar(boolean show);
    void updateView(List<PostRequestData.SubjectiveTagsBean> tagsBeen);
}
