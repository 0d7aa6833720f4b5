package com.bradalia.chat.models.db.dagger;

import android.app.Application;

import com.bradalia.chat.models.db.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the DaoSession binding. It keeps no instance itself; the component wraps it
 * in a DoubleCheck so the database is opened once.
 */
public final class DatabaseModule_ProvideDaoSessionFactory implements Factory<DaoSession> {

    private final DatabaseModule module;
    private final Provider<Application> applicationProvider;

    public DatabaseModule_ProvideDaoSessionFactory(DatabaseModule module,
                                                   Provider<Application> applicationProvider) {
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public DaoSession get() {
        return Preconditions.checkNotNull(
                module.provideDaoSession(applicationProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DaoSession> create(DatabaseModule module,
                                             Provider<Application> applicationProvider) {
        return new DatabaseModule_ProvideDaoSessionFactory(module, applicationProvider);
    }
}
