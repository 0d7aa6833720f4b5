package com.bradalia;

import com.bradalia.base.scopes.ApplicationScope;
import com.bradalia.chat.controllers.services.UploadImagesJob;
import com.bradalia.looks.features.edit_look.jobs.UploadLookImageJob;
import com.bradalia.orders.features.cancel_order.ReturnOrderUploadImageJob;
import com.bradalia.profile.models.api.UploadProfilePhotoJob;
import com.bradalia.sell.services.UploadPhotoJob;

import dagger.Component;

/**
 * Injects the application and the upload jobs (through BradaliaJobConfig's injector). It depends on
 * BradaliaComponent, whose provision methods supply everything except the session registrar.
 */
@ApplicationScope
@Component(dependencies = BradaliaComponent.class, modules = ApplicationModule.class)
public interface ApplicationComponent {

    void inject(BradaliaApp app);

    void inject(UploadPhotoJob job);

    void inject(UploadProfilePhotoJob job);

    void inject(UploadImagesJob job);

    void inject(UploadLookImageJob job);

    void inject(ReturnOrderUploadImageJob job);
}
