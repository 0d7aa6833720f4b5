/*
 * Callback contract for loading the phone's contacts: one call when loading starts, then either
 * the full contact list or an error message.
 */
package com.bradalia.findfriends.features.find.methods.phonecontacts.interfaces;

import com.bradalia.findfriends.features.find.methods.phonecontacts.models.PhoneContact;

import java.util.ArrayList;

public interface PhoneContactsFetchListener {
    public void onFetchStart();
    public void onFetchComplete(ArrayList<PhoneContact> listContacts);
    public void onFetchError(String error);
}
