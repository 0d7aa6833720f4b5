package com.bradalia.address.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A saved address, or a locality returned by the pin code lookup (then only the locality fields,
 * city, state, pin and serviceability are set).
 *
 * Address JSON: "_id", "full_name", "email", "street_address", "flat_number", "landmark", "type",
 * "locality" {"_id", "locality", "city", "state", "pincode", "pickup", "delivery"},
 * "phone" {"number", "is_verified"}, "alternate_phone" {"number"} and
 * "default_type" {"delivery", "pickup"}.
 */
public class AddressItem implements Parcelable {

    private String addressId;
    private String name;
    private String email;
    private String streetAddress;
    private String flatNumber;
    private String landmark;
    private String addressType;

    private String localityId;
    private String localityName;
    private String city;
    private String state;
    private String pin;

    private String mobileNumber;
    private boolean mobileNumberVerified;
    private String alternateMobileNumber;

    private boolean defaultDelivery;
    private boolean defaultPickUp;

    private boolean pickUpServiceable;
    private boolean deliveryServiceable;

    public AddressItem() {
    }

    /**
     * Parses one saved address. "_id" is required; every other field is optional.
     */
    public static AddressItem parseAddress(@NonNull JSONObject json) throws JSONException {
        AddressItem item = new AddressItem();

        item.addressId = json.getString("_id");
        item.name = optString(json, "full_name");
        item.email = optString(json, "email");
        item.streetAddress = optString(json, "street_address");
        item.flatNumber = optString(json, "flat_number");
        item.landmark = optString(json, "landmark");
        item.addressType = optString(json, "type");

        JSONObject locality = json.optJSONObject("locality");
        if (locality != null) {
            readLocality(item, locality);
        }

        JSONObject phone = json.optJSONObject("phone");
        if (phone != null) {
            item.mobileNumber = optString(phone, "number");
            item.mobileNumberVerified = phone.optBoolean("is_verified", false);
        }

        JSONObject alternatePhone = json.optJSONObject("alternate_phone");
        if (alternatePhone != null) {
            item.alternateMobileNumber = optString(alternatePhone, "number");
        }

        JSONObject defaultType = json.optJSONObject("default_type");
        if (defaultType != null) {
            item.defaultDelivery = defaultType.optBoolean("delivery", false);
            item.defaultPickUp = defaultType.optBoolean("pickup", false);
        }

        return item;
    }

    /**
     * Parses the localities of a pin code from the response's "data" array. A missing or null
     * "data" gives an empty list.
     */
    public static List<AddressItem> parseLocality(@NonNull JSONObject response) throws JSONException {
        List<AddressItem> localities = new ArrayList<>();

        if (response.isNull("data")) {
            return localities;
        }

        JSONArray array = response.getJSONArray("data");
        for (int i = 0; i < array.length(); i++) {
            AddressItem item = new AddressItem();
            readLocality(item, array.getJSONObject(i));
            localities.add(item);
        }

        return localities;
    }

    private static void readLocality(@NonNull AddressItem item, @NonNull JSONObject locality) {
        item.localityId = optString(locality, "_id");
        item.localityName = optString(locality, "locality");
        item.city = optString(locality, "city");
        item.state = optString(locality, "state");
        item.pin = optString(locality, "pincode");
        item.pickUpServiceable = locality.optBoolean("pickup", false);
        item.deliveryServiceable = locality.optBoolean("delivery", false);
    }

    /**
     * Null for a missing or JSON-null key, unlike JSONObject.optString which gives "" or "null".
     */
    private static String optString(@NonNull JSONObject json, @NonNull String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    /**
     * Multi-line address for display, e.g. "RIYA SEN\nFlat 4, MG Road\nNear the park\nIndiranagar,
     * Bengaluru, Karnataka - 560038\nPhone: 9876543210  ". It always ends with a space, the
     * character that callers cover with the verified/unverified icon.
     */
    public String getPresentableAddress2() {
        StringBuilder builder = new StringBuilder();

        appendLine(builder, name);

        StringBuilder street = new StringBuilder();
        appendPart(street, flatNumber, ", ");
        appendPart(street, streetAddress, ", ");
        appendLine(builder, street.toString());

        appendLine(builder, landmark);

        StringBuilder area = new StringBuilder();
        appendPart(area, localityName, ", ");
        appendPart(area, city, ", ");
        appendPart(area, state, ", ");
        appendPart(area, pin, " - ");
        appendLine(builder, area.toString());

        if (!StringUtils.isNullOrEmpty(mobileNumber)) {
            appendLine(builder, "Phone: " + mobileNumber);
        }

        builder.append("  ");
        return builder.toString();
    }

    private static void appendLine(StringBuilder builder, String line) {
        if (StringUtils.isNullOrEmpty(line)) {
            return;
        }

        if (builder.length() > 0) {
            builder.append('\n');
        }
        builder.append(line);
    }

    private static void appendPart(StringBuilder builder, String part, String separator) {
        if (StringUtils.isNullOrEmpty(part)) {
            return;
        }

        if (builder.length() > 0) {
            builder.append(separator);
        }
        builder.append(part);
    }

    /**
     * A field-by-field copy.
     */
    public AddressItem copy() {
        AddressItem copy = new AddressItem();
        copy.addressId = addressId;
        copy.name = name;
        copy.email = email;
        copy.streetAddress = streetAddress;
        copy.flatNumber = flatNumber;
        copy.landmark = landmark;
        copy.addressType = addressType;
        copy.localityId = localityId;
        copy.localityName = localityName;
        copy.city = city;
        copy.state = state;
        copy.pin = pin;
        copy.mobileNumber = mobileNumber;
        copy.mobileNumberVerified = mobileNumberVerified;
        copy.alternateMobileNumber = alternateMobileNumber;
        copy.defaultDelivery = defaultDelivery;
        copy.defaultPickUp = defaultPickUp;
        copy.pickUpServiceable = pickUpServiceable;
        copy.deliveryServiceable = deliveryServiceable;
        return copy;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getFlatNumber() {
        return flatNumber;
    }

    public void setFlatNumber(String flatNumber) {
        this.flatNumber = flatNumber;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getLocalityId() {
        return localityId;
    }

    public void setLocalityId(String localityId) {
        this.localityId = localityId;
    }

    public String getLocalityName() {
        return localityName;
    }

    public void setLocalityName(String localityName) {
        this.localityName = localityName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public boolean isMobileNumberVerified() {
        return mobileNumberVerified;
    }

    public void setMobileNumberVerified(boolean mobileNumberVerified) {
        this.mobileNumberVerified = mobileNumberVerified;
    }

    public String getAlternateMobileNumber() {
        return alternateMobileNumber;
    }

    public void setAlternateMobileNumber(String alternateMobileNumber) {
        this.alternateMobileNumber = alternateMobileNumber;
    }

    public boolean isDefaultDelivery() {
        return defaultDelivery;
    }

    public void setDefaultDelivery(boolean defaultDelivery) {
        this.defaultDelivery = defaultDelivery;
    }

    public boolean isDefaultPickUp() {
        return defaultPickUp;
    }

    public void setDefaultPickUp(boolean defaultPickUp) {
        this.defaultPickUp = defaultPickUp;
    }

    public boolean isPickUpServicable() {
        return pickUpServiceable;
    }

    public boolean isDeliveryServicable() {
        return deliveryServiceable;
    }

    /**
     * Pickup can be arranged at this address: the same flag as isPickUpServicable.
     */
    public boolean isPickupAvailable() {
        return pickUpServiceable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AddressItem)) return false;

        AddressItem other = (AddressItem) o;
        return mobileNumberVerified == other.mobileNumberVerified
                && defaultDelivery == other.defaultDelivery
                && defaultPickUp == other.defaultPickUp
                && pickUpServiceable == other.pickUpServiceable
                && deliveryServiceable == other.deliveryServiceable
                && same(addressId, other.addressId)
                && same(name, other.name)
                && same(email, other.email)
                && same(streetAddress, other.streetAddress)
                && same(flatNumber, other.flatNumber)
                && same(landmark, other.landmark)
                && same(addressType, other.addressType)
                && same(localityId, other.localityId)
                && same(localityName, other.localityName)
                && same(city, other.city)
                && same(state, other.state)
                && same(pin, other.pin)
                && same(mobileNumber, other.mobileNumber)
                && same(alternateMobileNumber, other.alternateMobileNumber);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        int result = addressId != null ? addressId.hashCode() : 0;
        result = 31 * result + (localityId != null ? localityId.hashCode() : 0);
        result = 31 * result + (pin != null ? pin.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AddressItem{id=" + addressId + ", locality=" + localityName + ", pin=" + pin + "}";
    }

    protected AddressItem(Parcel in) {
        addressId = in.readString();
        name = in.readString();
        email = in.readString();
        streetAddress = in.readString();
        flatNumber = in.readString();
        landmark = in.readString();
        addressType = in.readString();
        localityId = in.readString();
        localityName = in.readString();
        city = in.readString();
        state = in.readString();
        pin = in.readString();
        mobileNumber = in.readString();
        mobileNumberVerified = in.readByte() != 0;
        alternateMobileNumber = in.readString();
        defaultDelivery = in.readByte() != 0;
        defaultPickUp = in.readByte() != 0;
        pickUpServiceable = in.readByte() != 0;
        deliveryServiceable = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addressId);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(streetAddress);
        dest.writeString(flatNumber);
        dest.writeString(landmark);
        dest.writeString(addressType);
        dest.writeString(localityId);
        dest.writeString(localityName);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(pin);
        dest.writeString(mobileNumber);
        dest.writeByte((byte) (mobileNumberVerified ? 1 : 0));
        dest.writeString(alternateMobileNumber);
        dest.writeByte((byte) (defaultDelivery ? 1 : 0));
        dest.writeByte((byte) (defaultPickUp ? 1 : 0));
        dest.writeByte((byte) (pickUpServiceable ? 1 : 0));
        dest.writeByte((byte) (deliveryServiceable ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddressItem> CREATOR = new Creator<AddressItem>() {
        @Override
        public AddressItem createFromParcel(Parcel source) {
            return new AddressItem(source);
        }

        @Override
        public AddressItem[] newArray(int size) {
            return new AddressItem[size];
        }
    };
}
