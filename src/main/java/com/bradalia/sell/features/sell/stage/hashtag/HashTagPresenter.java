/*
 * Contract a hashtag screen uses to report lifecycle events and text edits.
 */
package com.bradalia.sell.features.sell.stage.hashtag;

import android.support.annotation.NonNull;

public interface HashTagPresenter {
    void onAttach();
    void onDetach();
    void onTextChange(@NonNull String tag);
    String getTagQuery();
}
