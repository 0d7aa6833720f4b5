/*
 * Screen callbacks the presenter drives: toggle a progress bar, show loaded conditions, or show an
 * error given as a string resource id.
 */
package com.bradalia.sell.features.sell.stage.condition;

import android.support.annotation.StringRes;

import com.bradalia.sell.models.PostRequestData;

import java.util.List;

public interface ConditionsView {

    void showProgressBar(boolean status);
    void updateView(List<PostRequestData.ConditionBean> conditionBeanList);

    void showError(@StringRes int error);
}
