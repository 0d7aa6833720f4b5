package com.bradalia.location;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A location fix together with the address that reverse geocoding found for it.
 */
public class GeoLocation {

    private Location location;

    private String address;
    private String city;
    private String state;
    private String country;
    private String postalCode;
    private String knownName;

    public GeoLocation(@NonNull Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * The geocoder's postal code, or else the one the location carries.
     */
    public String getPostalCode() {
        if (postalCode == null && location != null) {
            return location.getPostalCode();
        }
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getKnownName() {
        return knownName;
    }

    public void setKnownName(String knownName) {
        this.knownName = knownName;
    }

    @Override
    public String toString() {
        return "GeoLocation{" + location + ", city=" + city + ", state=" + state
                + ", country=" + country + ", postalCode=" + getPostalCode() + "}";
    }

    /**
     * Coordinates in degrees and accuracy in metres.
     */
    public static class Location {
        private double latitude;
        private double longitude;
        private int accuracy;
        private String postalCode;

        public Location(double latitude, double longitude, int accuracy, @Nullable String postalCode) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.accuracy = accuracy;
            this.postalCode = postalCode;
        }

        /**
         * Reads a geolocation answer: {"location": {"lat": .., "lng": ..}, "accuracy": ..}.
         */
        public static Location parseJSON(@NonNull JSONObject json) throws JSONException {
            JSONObject location = json.getJSONObject("location");
            double lat = location.getDouble("lat");
            double lng = location.getDouble("lng");
            int accuracy = (int) Math.round(json.optDouble("accuracy", 0));
            return new Location(lat, lng, accuracy, null);
        }

        public JSONObject toJSON() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("lat", latitude);
            json.put("lng", longitude);
            json.put("accuracy", accuracy);
            if (postalCode != null) {
                json.put("postal_code", postalCode);
            }
            return json;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public int getAccuracy() {
            return accuracy;
        }

        public String getPostalCode() {
            return postalCode;
        }

        @Override
        public String toString() {
            return "Location{" + latitude + ", " + longitude + ", acc=" + accuracy + "}";
        }
    }
}
