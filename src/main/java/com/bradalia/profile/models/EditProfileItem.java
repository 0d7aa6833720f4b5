/*
 * Holds the profile fields that the edit-profile screen reads and changes, and carries them
 * between Android components as a Parcelable. An instance is built in one of three ways: from a
 * MyProfileItem (copying every field), from another EditProfileItem (copying only the contact and
 * bio fields), or from the eleven-argument constructor. The update methods never change the
 * receiver. Each one returns a fresh instance built through that eleven-argument constructor. The
 * parcel constructor and writeToParcel must keep the same field order, because a Parcel is read
 * back strictly in the order it was written.
 */
package com.bradalia.profile.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.bradalia.address.models.AddressItem;
import com.bradalia.feedback.models.Question;

import java.util.ArrayList;
import java.util.List;

public class EditProfileItem implements Parcelable {

    private static final String TAG = "EditProfileItem";

    private String username;
    private String email;

    private String firstName;
    private String lastName;

    private String profileImageUrl;

    private String mobileNumber;
    private boolean isMobileNumberVerified;

    private String city;

    private String userAbout;

    private boolean isAvailable;

    private AddressItem addressItem;

    private boolean isChatModeOn;

    private int closetDiscount;

    private boolean closetDiscountAvailable;

    private ArrayList<Question> preferences;

    public boolean isChatModeOn() {
        return isChatModeOn;
    }

    public void setChatModeOn(boolean isChatModeOn) {
        this.isChatModeOn = isChatModeOn;
    }

    /**
     * Copies every profile field, including address, preferences, first and last name and chat
     * mode. The preferences list and address object are assigned by reference, so they are shared
     * with the source item.
     */
    public EditProfileItem (MyProfileItem myProfileItem) {
        this.username = myProfileItem.getUsername();
        this.profileImageUrl = myProfileItem.getProfilePicUrl();
        this.city = myProfileItem.getCity();
        this.email = myProfileItem.getEmail();
        this.mobileNumber = myProfileItem.getMobileNumber();
        this.isMobileNumberVerified = myProfileItem.isMobileNumberVerified();
        this.userAbout = myProfileItem.getBio();
        this.addressItem = myProfileItem.getAddressItem();
        this.isAvailable = myProfileItem.isAvailable();
        this.closetDiscount = myProfileItem.getClosetDiscount();
        this.closetDiscountAvailable = myProfileItem.isClosetDiscountAvailable();
        this.mUploadedItems = myProfileItem.getUploadedItems();
        this.preferences = myProfileItem.getPreferences();
        this.firstName = myProfileItem.getFirstName();
        this.lastName = myProfileItem.getLastName();
        this.isChatModeOn = myProfileItem.isChatModeOn();
    }

    /**
     * Copies only username, image, city, email, mobile number, verification flag, bio and chat
     * mode. Address, preferences, names, discount values and uploaded count keep their Java
     * defaults: null, false or 0.
     */
    public EditProfileItem (EditProfileItem editProfileDetails) {
        this.username = editProfileDetails.getUsername();
        this.profileImageUrl = editProfileDetails.getProfileImageUrl();
        this.city = editProfileDetails.getCity();
        this.email = editProfileDetails.getEmail();
        this.mobileNumber = editProfileDetails.getMobileNumber();
        this.isMobileNumberVerified = editProfileDetails.isMobileNumberVerified();
        this.userAbout = editProfileDetails.getUserAbout();
        this.isChatModeOn = editProfileDetails.isChatModeOn();

    }

    /**
     * Number of uploaded items. It is taken from MyProfileItem or passed in, and it is carried
     * through every update method and the parcel.
     */
    private int mUploadedItems;

    /**
     * Used by every update method. It sets no address, preferences, first or last name, or chat
     * mode, so instances built here have those as null or false.
     */
    public EditProfileItem (String username, String email, String profileImageUrl, String mobileNumber,
                            String city, String userAbout, boolean isMobileNumberVerified, boolean isAvailable,
                            int closetDiscount, boolean closetDiscountAvailable, int uploadedItems) {
        this.username = username;
        this.email = email;
        this.profileImageUrl = profileImageUrl;
        this.mobileNumber = mobileNumber;
        this.city = city;
        this.userAbout = userAbout;
        this.isMobileNumberVerified = isMobileNumberVerified;
        this.isAvailable = isAvailable;
        this.closetDiscount = closetDiscount;
        this.closetDiscountAvailable = closetDiscountAvailable;
        this.mUploadedItems = uploadedItems;
    }


    /**
     * Like the other update methods, this passes false for isAvailable whatever the current value
     * is. It also leaves address, preferences, names and chat mode unset on the returned copy.
     */
    public EditProfileItem updateUsername (@Nullable String newUsername) {
        return new EditProfileItem(newUsername, this.email, this.profileImageUrl,
                this.mobileNumber, this.city, this.userAbout, this.isMobileNumberVerified, false,
                closetDiscount, closetDiscountAvailable, mUploadedItems);
    }

    public EditProfileItem updateEmail (@Nullable String newEmail) {
        return new EditProfileItem(this.username, newEmail, this.profileImageUrl, mobileNumber, city, userAbout,
                isMobileNumberVerified, false, closetDiscount, closetDiscountAvailable, mUploadedItems);
    }

    public EditProfileItem updateCity (@Nullable String newCity) {
        return new EditProfileItem(this.username, email, profileImageUrl, mobileNumber, newCity, userAbout,
                isMobileNumberVerified, false, closetDiscount, closetDiscountAvailable, mUploadedItems);
    }

    public EditProfileItem updateProfileImage (@Nullable String newProfileImageUrl) {
        return new EditProfileItem(this.username, this.email, newProfileImageUrl, mobileNumber, city, userAbout,
                isMobileNumberVerified, false, closetDiscount, closetDiscountAvailable, mUploadedItems);
    }

    public EditProfileItem updateMobile (@Nullable String newPhoneNumber) {
        return new EditProfileItem(this.username, this.email, this.profileImageUrl, newPhoneNumber,
                this.city, userAbout, isMobileNumberVerified, false, closetDiscount, closetDiscountAvailable, mUploadedItems);
    }

    public EditProfileItem updateAbout (@Nullable String newAbout) {
        return new EditProfileItem(this.username, this.email, this.profileImageUrl, this.mobileNumber,
                this.city, newAbout, isMobileNumberVerified, false, closetDiscount, closetDiscountAvailable, mUploadedItems);
    }

    /**
     * Returns a copy with only the verification flag replaced. Contrast setMobileNumberVerified,
     * which changes this instance in place.
     */
    public EditProfileItem updateNumberVerified (boolean isVerified) {
        return new EditProfileItem(this.username, this.email, this.profileImageUrl, mobileNumber, city, userAbout,
                isVerified, false, closetDiscount, closetDiscountAvailable, mUploadedItems);
    }

    public AddressItem getAddressItem() {
        return addressItem;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getUsername() {
        return username;
    }

    public String getCity() {
        return city;
    }

    public String getEmail () {
        return email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public boolean isMobileNumberVerified() {
        return isMobileNumberVerified;
    }

    public String getUserAbout() {
        return userAbout;
    }

    /**
     * Mutates this instance directly, unlike updateMobile, which returns a new object and leaves
     * this one untouched.
     */
    public void setMobileNumber (String phoneNumber) {
        this.mobileNumber = phoneNumber;
    }

    public void setMobileNumberVerified (boolean isVerified) {
        this.isMobileNumberVerified = isVerified;
    }

    public int getClosetDiscount() {
        return closetDiscount;
    }

    public boolean isClosetDiscountAvailable() {
        return closetDiscountAvailable;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; adding or reordering a field on
     * one side alone shifts every later read. isChatModeOn is not in the parcel, so a restored
     * instance has it false.
     */
    protected EditProfileItem(Parcel in) {
        username = in.readString();
        email = in.readString();
        profileImageUrl = in.readString();
        mobileNumber = in.readString();
        city = in.readString();
        userAbout = in.readString();
        // Booleans travel as one byte, 1 or 0; any non-zero byte reads back as true.
        isMobileNumberVerified = in.readByte() != 0;
        addressItem = in.readParcelable(AddressItem.class.getClassLoader());
        isAvailable = in.readByte() != 0;
        closetDiscount = in.readInt();
        closetDiscountAvailable = in.readByte() != 0;
        mUploadedItems = in.readInt();
        // Must stay paired with writeTypedList, which writes a length prefix followed by each
        // Question through its own writeToParcel.
        preferences = in.createTypedArrayList(Question.CREATOR);
        firstName = in.readString();
        lastName = in.readString();
    }

    public int getUploadedItems() {
        return mUploadedItems;
    }

    /**
     * Returns the stored list itself, so callers that modify it also modify this item.
     */
    public List<Question> getPreferences() {
        return preferences;
    }

    public void setPreferences(ArrayList<Question> preferences) {
        this.preferences = preferences;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(username);
        parcel.writeString(email);
        parcel.writeString(profileImageUrl);
        parcel.writeString(mobileNumber);
        parcel.writeString(city);
        parcel.writeString(userAbout);
        parcel.writeByte((byte) (isMobileNumberVerified ? 1 : 0));
        // The address is written with its class name, which is why the reader passes AddressItem's
        // class loader.
        parcel.writeParcelable(addressItem, i);
        parcel.writeByte((byte) (isAvailable ? 1 : 0));
        parcel.writeInt(closetDiscount);
        parcel.writeByte((byte) (closetDiscountAvailable ? 1 : 0));
        parcel.writeInt(mUploadedItems);
        parcel.writeTypedList(preferences);
        parcel.writeString(firstName);
        parcel.writeString(lastName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EditProfileItem> CREATOR = new Creator<EditProfileItem>() {
        @Override
        public EditProfileItem createFromParcel(Parcel in) {
            return new EditProfileItem(in);
        }

        @Override
        public EditProfileItem[] newArray(int size) {
            return new EditProfileItem[size];
        }
    };
}
