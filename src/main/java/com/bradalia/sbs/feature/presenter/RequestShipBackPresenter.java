/*
 * Declares the calls a ship-back request screen makes to load post details, change the pickup
 * address, submit the request and release pending work.
 */
package com.bradalia.sbs.feature.presenter;

import com.bradalia.address.models.AddressItem;

import java.util.ArrayList;

public interface RequestShipBackPresenter {

    void attachView(ArrayList<String> postIds);
    void loadData(boolean showDialog, String address);
    void detachView();

    void reloadData(AddressItem item);

    String getUserId();
    void onAddOrSelectAddressCancelled();
    void onSBSRequested();
}
