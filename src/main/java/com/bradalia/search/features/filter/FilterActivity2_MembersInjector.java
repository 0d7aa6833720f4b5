/*
 * Supplies FilterActivity2 with its presenter through Dagger's MembersInjector interface, and each
 * injectMembers call takes a value from the provider and writes it into the activity's
 * package-visible field.
 */
package com.bradalia.search.features.filter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FilterActivity2_MembersInjector
        implements MembersInjector<FilterActivity2> {
    private final Provider<FilterContract.Presenter> presenterProvider;

    public FilterActivity2_MembersInjector(Provider<FilterContract.Presenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<FilterActivity2> create(
            Provider<FilterContract.Presenter> presenterProvider) {
        return new FilterActivity2_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FilterActivity2 instance) {
        if (instance == null) {
            // A null activity fails fast with NullPointerException, whereas the static
            // injectPresenter below has no such check.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            FilterActivity2 instance, Provider<FilterContract.Presenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
