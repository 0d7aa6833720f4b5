/*
 * One slot of a look: its id, label, action, image, position, state object and the id of the item
 * it holds. Gson can map it through the SerializedName keys, parseJSON can build it from an
 * org.json object, and Parcelable lets it move between Android components. viewIndex is a
 * local-only value that is kept apart from both the JSON and the Parcel forms. The Parcel form
 * holds six fields, in a fixed order shared by the Parcel constructor and writeToParcel.
 */
package com.bradalia.looks.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class Slot implements Parcelable {

    @SerializedName("_id")
    String id;

    @SerializedName("display_name")
    String displayName;

    @SerializedName("action")
    String action;

    @SerializedName("image")
    String imageUrl;

    @SerializedName("index")
    int index;

    @SerializedName("slot_state")
    SlotVariables slotVariables;

    @SerializedName("item")
    String postId;

    /**
     * transient keeps Gson from reading or writing this field. It is also absent from the Parcel,
     * so a Slot rebuilt from either source starts with viewIndex 0 until setViewIndex is called.
     */
    transient int viewIndex;

    public Slot(){

    }

    protected Slot(Parcel in) {
        id = in.readString();
        displayName = in.readString();
        action = in.readString();
        imageUrl = in.readString();
        index = in.readInt();
        postId = in.readString();
    }

    public static final Creator<Slot> CREATOR = new Creator<Slot>() {
        @Override
        public Slot createFromParcel(Parcel in) {
            return new Slot(in);
        }

        @Override
        public Slot[] newArray(int size) {
            return new Slot[size];
        }
    };

    public static Slot parseJSON(JSONObject json){
        // A null input gives a null Slot rather than an exception, so callers must check the
        // result before using it.
        if(json != null){
            Slot slot = new Slot();

            String id = json.optString("_id");
            String displayName = json.optString("display_name");
            String action = json.optString("action");
            String image = json.optString("image");
            int index = json.optInt("index");
            // optJSONObject returns null when slot_state is missing or is not an object, so
            // SlotVariables.parseJSON can receive null here.
            SlotVariables slotVariables = SlotVariables.parseJSON(json.optJSONObject("slot_state"));
            // Missing string keys become "" through optString, and a missing index becomes 0.
            String postId = json.optString("item");

            slot.setDisplayName(displayName);
            slot.setId(id);
            slot.setAction(action);
            slot.setImageUrl(image);
            slot.setIndex(index);
            slot.setSlotVariables(slotVariables);
            slot.setPostId(postId);

            return slot;
        }
        return null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public SlotVariables getSlotVariables() {
        return slotVariables;
    }

    public void setSlotVariables(SlotVariables slotVariables) {
        this.slotVariables = slotVariables;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public int getViewIndex() {
        return viewIndex;
    }

    public void setViewIndex(int viewIndex) {
        this.viewIndex = viewIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (id, displayName, action, imageUrl, index, postId) must match the read order
     * in the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(displayName);
        dest.writeString(action);
        dest.writeString(imageUrl);
        dest.writeInt(index);
        dest.writeString(postId);
    }
}
