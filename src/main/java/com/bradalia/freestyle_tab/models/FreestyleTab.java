/*
 * Holds the four string fields that describe one tab and lets it travel in a Parcel. writeToParcel
 * and the Parcel constructor must use the same field order.
 */
package com.bradalia.freestyle_tab.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FreestyleTab implements Parcelable {

  String _id;
  String redirect_url;
  String title;
  String type;

  /**
   * Required by Parcelable; the system uses it to rebuild tabs and arrays of tabs from a Parcel.
   */
  public static final Creator<FreestyleTab> CREATOR = new Creator<FreestyleTab>() {
    @Override
    public FreestyleTab createFromParcel(Parcel in) {
      return new FreestyleTab(in);
    }

    @Override
    public FreestyleTab[] newArray(int size) {
      return new FreestyleTab[size];
    }
  };

  /**
   * Reads in the same order writeToParcel writes: id, redirect URL, title, type. Swapping either
   * side would put values in the wrong fields.
   */
  protected FreestyleTab(Parcel in) {
    this._id = in.readString();
    this.redirect_url = in.readString();
    this.title = in.readString();
    this.type = in.readString();
  }

  @Override
  public int describeContents() {
    // Zero means the parcel carries no special contents such as file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(_id);
    dest.writeString(redirect_url);
    dest.writeString(title);
    dest.writeString(type);
  }

  public String get_id() {
    return _id;
  }

  public void set_id(String _id) {
    this._id = _id;
  }

  public String getRedirect_url() {
    return redirect_url;
  }

  public void setRedirect_url(String redirect_url) {
    this.redirect_url = redirect_url;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }
}
