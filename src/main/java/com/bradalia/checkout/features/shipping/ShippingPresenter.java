/*
 * Operations ShippingFragment calls on its presenter: lifecycle, loading delivery data, address
 * selection, availability and help.
 */
package com.bradalia.checkout.features.shipping;

public interface ShippingPresenter {

    void loadData();
    void reloadData();

    void attachView();
    void detachView();

    void resume();
    void pause();

    boolean isAddressAvailable();

    void setAddressId(String addressId);
    void onHelpTextClicked();
}
