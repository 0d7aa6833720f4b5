/*
 * Operations a template-picking screen needs: load templates, create a look from one, and fetch an
 * existing look.
 */
package com.bradalia.looks.features.choose_template.presenters;

public interface ChooseTemplatePresenter {

    void getTemplates();

    void createEmptyLook(int position);

    void getLook(String lookId);
}
