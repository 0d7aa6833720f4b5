/*
 * Wraps the list of friend items found under the JSON "data" key and lets it move between Android
 * components as a Parcelable. parseJSON gives the object's string form to Gson, which fills the
 * list through the SerializedName mapping. The parcel path writes the same list as a typed list
 * and rebuilds it with FindFriendsResponseItem.CREATOR.
 */
package com.bradalia.findfriends.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FindFriendsResponse implements Parcelable {

    @SerializedName("data")
    private ArrayList<FindFriendsResponseItem> findFriendsResponseItems;

    public static final Parcelable.Creator<FindFriendsResponse> CREATOR = new Parcelable.Creator<FindFriendsResponse>() {

        @Override
        public FindFriendsResponse createFromParcel(Parcel source) {
            return new FindFriendsResponse(source);
        }

        @Override
        public FindFriendsResponse[] newArray(int size) {
            return new FindFriendsResponse[size];
        }
    };

    /**
     * A response built directly starts with an empty list rather than null.
     */
    public FindFriendsResponse() {
        this.findFriendsResponseItems = new ArrayList<>();
    }

    private FindFriendsResponse(Parcel in) {
        this.findFriendsResponseItems = in.createTypedArrayList(FindFriendsResponseItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(findFriendsResponseItems);
    }


    /**
     * Turns the JSONObject back into a string and lets Gson map it onto the fields, using the
     * TypeToken to capture FindFriendsResponse as the target type.
     */
    public static FindFriendsResponse parseJSON(JSONObject jsonObject, Gson gson) throws JSONException {
        Type type = new TypeToken<FindFriendsResponse>(){}.getType();
        return gson.fromJson(jsonObject.toString(), type);
    }


    public ArrayList<FindFriendsResponseItem> getFindFriendsResponseItems() {
        return findFriendsResponseItems;
    }

    public void setFindFriendsResponseItems(ArrayList<FindFriendsResponseItem> findFriendsResponseItems) {
        this.findFriendsResponseItems = findFriendsResponseItems;
    }
}
