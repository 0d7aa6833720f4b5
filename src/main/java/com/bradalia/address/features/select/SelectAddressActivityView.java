package com.bradalia.address.features.select;

/**
 * What SelectAddressFragment asks of the activity hosting it on its own.
 */
public interface SelectAddressActivityView {

    /**
     * Opens the add-address screen; an added address is returned as this screen's result.
     */
    void navigateTOAddAddressActivity();
}
