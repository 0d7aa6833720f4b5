package com.bradalia.sell.features.camera.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.sell.features.camera.CameraActivity;

import dagger.Component;

/**
 * Lives for one activity and takes all its bindings from BradaliaComponent, so that component must
 * expose every type CameraActivity needs injected.
 */
@ActivityScope
@Component(dependencies = BradaliaComponent.class)
public interface CameraComponent {

    /**
     * Fills in the injectable fields of the given activity; call it before those fields are read.
     */
    void inject(CameraActivity cameraActivity);
}
