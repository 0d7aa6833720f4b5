/*
 * Turns a job tag into a new job for the scheduler that BradaliaApp registers this creator with.
 */
package com.bradalia;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.findfriends.features.find.methods.phonecontacts.FetchContactJob;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class BradaliaJobCreator implements JobCreator{
    @Nullable
    @Override
    public Job create(@NonNull String tag) {
        // Only fetch_contacts_job yields a job; any other tag returns null, which the library
        // treats as a tag this creator does not handle.
        switch (tag) {
            case "fetch_contacts_job":
                return new FetchContactJob();
            default:
                return null;
        }
    }
}
