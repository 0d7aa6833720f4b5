/*
 * Returns suggestions for a query; the adapter calls it off the UI thread.
 */
package com.bradalia.sell.features.details.autocomplete;

import android.support.annotation.NonNull;

import java.util.List;

public interface AutoCompleteProvider<T extends AutoCompleteItem> {

    List<T> provideData(@NonNull String searchQuery);
}
