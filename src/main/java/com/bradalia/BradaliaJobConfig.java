/*
 * Builds the configuration for the birbit job queue, including a hook that injects dependencies
 * into upload jobs. The queue passes jobs to the injector, which looks up ApplicationComponent
 * through the application and injects the matching job type.
 */
package com.bradalia;

import android.content.Context;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.di.DependencyInjector;
import com.bradalia.chat.controllers.services.UploadImagesJob;
import com.bradalia.looks.features.edit_look.jobs.UploadLookImageJob;
import com.bradalia.orders.features.cancel_order.ReturnOrderUploadImageJob;
import com.bradalia.profile.models.api.UploadProfilePhotoJob;
import com.bradalia.sell.services.UploadPhotoJob;

public class BradaliaJobConfig {

    private Context context;

    public BradaliaJobConfig(Context context) {
        // Keeping the application context means the config never holds an Activity, and
        // BradaliaApp.get can cast it later.
        this.context = context.getApplicationContext();
    }

    public Configuration getDefaultConfig() {
        // No consumer thread is kept while the queue is idle, at most two run at once, and an idle
        // one exits after 30 seconds. loadFactor 3 is the number of jobs per consumer before
        // another consumer starts: with 6 jobs and one consumer the load is 6, so a second
        // consumer is added.
        return new Configuration.Builder(context)
                .minConsumerCount(0)
                .maxConsumerCount(2)
                .consumerKeepAlive(30)
                .loadFactor(3)
                .injector(new DependencyInjector() {
                    @Override
                    public void inject(Job job) {
                        // Job types not listed here pass through without injection, so a new job
                        // type that needs fields must be added here and in ApplicationComponent.
                        if (job instanceof UploadPhotoJob) {
                            BradaliaApp.get(context).appComponent().inject((UploadPhotoJob) job);
                        } else if (job instanceof UploadProfilePhotoJob) {
                            BradaliaApp.get(context).appComponent().inject((UploadProfilePhotoJob) job);
                        } else if (job instanceof UploadImagesJob) {
                            BradaliaApp.get(context).appComponent().inject((UploadImagesJob) job);
                        } else if (job instanceof UploadLookImageJob) {
                            BradaliaApp.get(context).appComponent().inject((UploadLookImageJob) job);
                        }else if(job instanceof ReturnOrderUploadImageJob){
                            BradaliaApp.get(context).appComponent().inject((ReturnOrderUploadImageJob)job);
                        }
                    }
                })
                .build();
    }
}
