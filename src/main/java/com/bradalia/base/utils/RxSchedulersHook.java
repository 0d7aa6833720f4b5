package com.bradalia.base.utils;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The schedulers presenters subscribe and observe on. One instance is shared through
 * RxSchedulerModule, so a test can hand presenters a hook that runs everything immediately.
 */
public class RxSchedulersHook {

    public Scheduler getIOScheduler() {
        return Schedulers.io();
    }

    public Scheduler getMainThreadScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
