/*
 * Actions the edit-look screen asks for: save or publish a look with its image, delete, load by
 * id, and manage event registration.
 */
package com.bradalia.looks.features.edit_look.presenters;

import android.graphics.Bitmap;

import com.bradalia.looks.models.Look;

public interface EditLookPresenter {
    void saveOrPublishLook(Bitmap bitmap, Look look);
    void deleteLook(String id);
    void getLook(String id);
    void registerForEvents();
    void unregisterForEvents();
}
