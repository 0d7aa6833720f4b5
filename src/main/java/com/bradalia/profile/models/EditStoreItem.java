/*
 * Holds the editable store details (name, availability, bio, address, cover image, tax
 * identifiers, account type and policy questions) and moves them between screens as a Parcelable.
 * Instances come either from the no-argument constructor plus setters, or from parseJSON reading a
 * server response. The parcel constructor and writeToParcel must list fields in the same order.
 * The questions list is not written to the parcel, so a restored item has questions null.
 */
package com.bradalia.profile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.address.models.AddressItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditStoreItem implements Parcelable {

    private static final String TAG = "EditStoreItem";

    private String storeName;
    private boolean isAvailable;
    private String aboutStore;
    private AddressItem addressItem;
    private String storeImageUrl;
    private String gstin;
    private String panNumber;
    private String accountType;
    private List<StorePolicyQuestions> questions;

    public EditStoreItem() {
    }

    /**
     * Mirrors writeToParcel field for field; questions is not read, matching its absence on the
     * write side.
     */
    protected EditStoreItem(Parcel in) {
        storeName = in.readString();
        isAvailable = in.readByte() != 0;
        aboutStore = in.readString();
        addressItem = in.readParcelable(AddressItem.class.getClassLoader());
        storeImageUrl = in.readString();
        gstin = in.readString();
        panNumber = in.readString();
        accountType = in.readString();
    }

    public static final Creator<EditStoreItem> CREATOR = new Creator<EditStoreItem>() {
        @Override
        public EditStoreItem createFromParcel(Parcel in) {
            return new EditStoreItem(in);
        }

        @Override
        public EditStoreItem[] newArray(int size) {
            return new EditStoreItem[size];
        }
    };

    public String getStoreName() {
        return storeName;
    }

    public boolean getIsAvailable() {
        return isAvailable;
    }

    public String getAboutStore() {
        return aboutStore;
    }

    public String getStoreImageUrl() {
        return storeImageUrl;
    }

    public AddressItem getAddressItem() {
        return addressItem;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public void setAboutStore(String aboutStore) {
        this.aboutStore = aboutStore;
    }

    public void setAddressItem(AddressItem addressItem) {
        this.addressItem = addressItem;
    }

    public void setStoreImageUrl(String storeImageUrl) {
        this.storeImageUrl = storeImageUrl;
    }

    public String getPanNumber() {
        return panNumber;
    }

    public void setPanNumber(String panNumber) {
        this.panNumber = panNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(storeName);
        parcel.writeByte((byte) (isAvailable ? 1 : 0));
        parcel.writeString(aboutStore);
        parcel.writeParcelable(addressItem, i);
        parcel.writeString(storeImageUrl);
        parcel.writeString(gstin);
        parcel.writeString(panNumber);
        parcel.writeString(accountType);
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    /**
     * Builds an item from a store JSON object. A null response yields an empty item whose fields
     * are all null or false. The keys title, bio, is_available and questions are required, and a
     * missing one throws JSONException, which is caught and printed. Every field assigned before
     * the throw keeps its value and later ones stay default. Example: with "bio" absent, only
     * storeImageUrl and storeName are set. The optional keys cover, gst, pan and gst_account_type
     * yield an empty string when absent.
     */
    public static EditStoreItem parseJSON(JSONObject response) {
        EditStoreItem item = new EditStoreItem();

        if (response != null) {
            try {
                item.storeImageUrl = response.optString("cover");
                item.storeName = response.getString("title");
                item.aboutStore = response.getString("bio");
                item.isAvailable = response.getBoolean("is_available");

                JSONObject addressJSON = response.optJSONObject("address");
                // An empty address object is skipped, so addressItem stays null rather than
                // holding a blank address.
                if (addressJSON != null && addressJSON.length() != 0) {
                    item.addressItem = AddressItem.parseAddress(addressJSON);
                }

                // This sits between required and optional reads. A missing questions array
                // therefore also leaves gstin, panNumber and accountType unset.
                item.questions = StorePolicyQuestions.parseJson(response.getJSONArray("questions"));
                item.gstin = response.optString("gst");
                item.panNumber = response.optString("pan");
                item.accountType = response.optString("gst_account_type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return item;
    }

    public List<StorePolicyQuestions> getQuestions() {
        return questions;
    }

    public void setQuestions(List<StorePolicyQuestions> questions) {
        this.questions = questions;
    }

    public String getGstin() {
        return gstin;
    }

    public void setGstin(String gstin) {
        this.gstin = gstin;
    }

    public String getAccountType() {
        return accountType;
    }
}
