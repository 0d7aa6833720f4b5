/*
 * Contract for entries in a feed row's content list: parcelable, with a string id.
 */
package com.bradalia.home.models;

import android.os.Parcelable;

public interface HomeFeedSubItem extends Parcelable {
    String getId();
}
