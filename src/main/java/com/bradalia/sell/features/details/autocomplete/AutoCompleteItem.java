/*
 * Supplies the text the adapter shows in each suggestion row.
 */
package com.bradalia.sell.features.details.autocomplete;

import android.support.annotation.NonNull;

public interface AutoCompleteItem {

    @NonNull String getName();
}
