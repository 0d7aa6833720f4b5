/*
 * Screen callbacks the share-to-groups presenter drives: progress, group list, error text with
 * optional action button, and the share result with group names.
 */
package com.bradalia.product.features.product_page;

import java.util.List;

public interface ProductSharetoGroupView {

    void showProgress();

    void hideProgress();

    void showData (List<GroupsValidityResponse> groupsValidityResponseList);

    void hideData();

    void showError (String errorMessage);

    void hideError();

    void showErrorActionButton(String errorActionText);

    void hideErrorActionButton();

    void sharedPostSuccessfully(List<String> data);

    void failedToSharePost();

}
