/*
 * A phone contact (a name plus lists of mobile numbers and email addresses) that can be passed
 * between Android components as a Parcelable. writeToParcel and the private Parcel constructor
 * must handle the fields in the same order (name, then mobile, then email), because a Parcel is
 * read back by position and not by field name.
 */
package com.bradalia.findfriends.features.find.methods.phonecontacts.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PhoneContact implements Parcelable{

    private String name;
    private ArrayList<String> mobile;
    private ArrayList<String> email;

    public PhoneContact(){}

    public PhoneContact(String name, ArrayList<String> mobile,
                        ArrayList<String> email){
        this.name = name;
        this.mobile = mobile;
        this.email = email;
    }

    /**
     * Used only by CREATOR. The reads mirror the writes in writeToParcel, so adding or reordering
     * a field means changing both methods.
     */
    private PhoneContact(Parcel in){
        this.name = in.readString();
        this.mobile = in.createStringArrayList();
        this.email = in.createStringArrayList();
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getMobile() {
        return mobile;
    }

    public void setMobile(ArrayList<String> mobile) {
        this.mobile = mobile;
    }

    public ArrayList<String> getEmail() {
        return email;
    }

    public void setEmail(ArrayList<String> email) {
        this.email = email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // writeStringList and createStringArrayList pair up, so a null list is written as a marker
        // and read back as null rather than as an empty list.
        dest.writeStringList(this.mobile);
        dest.writeStringList(this.email);
    }

    /**
     * Android requires this static field, named CREATOR, to rebuild PhoneContact objects and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<PhoneContact> CREATOR
            = new Parcelable.Creator<PhoneContact>() {
        public PhoneContact createFromParcel(Parcel in) {
            return new PhoneContact(in);
        }

        public PhoneContact[] newArray(int size) {
            return new PhoneContact[size];
        }
    };
}
