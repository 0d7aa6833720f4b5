/*
 * Dagger module that supplies an ImageApi backed by OkhttpImageApi, combining the injected job
 * manager and preference handler with the device id fixed when the module is created.
 */
package com.bradalia.sell.api.dagger;

import com.birbit.android.jobqueue.JobManager;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.sell.api.OkhttpImageApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.Provides;

@dagger.Module
public class ImageApiModule {

    private String deviceId;

    public ImageApiModule(String deviceID) {
        this.deviceId = deviceID;
    }

    @Provides
    public ImageApi provideImageApi(JobManager jobManager,
                                    PreferenceHandler preferenceHandler) {
        return new OkhttpImageApi(jobManager, preferenceHandler, deviceId);
    }
}
