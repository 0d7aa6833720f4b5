/*
 * Callbacks the presenter uses to drive the template screen: progress dialog, data or retry state,
 * and navigation to the look editor.
 */
package com.bradalia.looks.features.choose_template;

import com.bradalia.looks.models.Template;

import java.util.ArrayList;

public interface ChooseTemplateView {

    void showProgressDialog(String s);

    void hideProgressDialog();

    void navigateToEditLook(String lookID, boolean isAllTemplateLoaded);

    void setData(ArrayList<Template> templateList);

    void showRetry();

    void showData();
}
