/*
 * Mutable holder for four strings describing a delivery check for a pincode. Each is set in the
 * constructor and can be replaced through its setter, and the class does no validation or
 * formatting.
 */
package com.bradalia.product.models;

public class PincodeDeliverySuccess {

    /**
     * The fields are package-private, so code in the same package can read or change them without
     * the accessors.
     */
    String serviceableMessage;
    String serviceablePincode;
    String estimatedDateText;
    String estimatedDeliveryData;

    /**
     * All four parameters are Strings taken in field order, so passing them in the wrong position
     * compiles without error and silently swaps values.
     */
    public PincodeDeliverySuccess(String serviceableMessage, String serviceablePincode, String estimatedDateText, String estimatedDeliveryData) {
        this.serviceableMessage = serviceableMessage;
        this.serviceablePincode = serviceablePincode;
        this.estimatedDateText = estimatedDateText;
        this.estimatedDeliveryData = estimatedDeliveryData;
    }

    public String getServiceableMessage() {
        return serviceableMessage;
    }

    public void setServiceableMessage(String serviceableMessage) {
        this.serviceableMessage = serviceableMessage;
    }

    public String getServiceablePincode() {
        return serviceablePincode;
    }

    public void setServiceablePincode(String serviceablePincode) {
        this.serviceablePincode = serviceablePincode;
    }

    public String getEstimatedDateText() {
        return estimatedDateText;
    }

    public void setEstimatedDateText(String estimatedDateText) {
        this.estimatedDateText = estimatedDateText;
    }

    public String getEstimatedDeliveryData() {
        return estimatedDeliveryData;
    }

    public void setEstimatedDeliveryData(String estimatedDeliveryData) {
        this.estimatedDeliveryData = estimatedDeliveryData;
    }
}
