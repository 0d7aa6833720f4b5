package com.bradalia.findfriends.features.find.methods.phonecontacts;

import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Content provider URIs FetchContactJob queries for contacts, their phone numbers and their
 * emails.
 */
public class Constants {
    static final Uri contactsUri = ContactsContract.Contacts.CONTENT_URI;
    static final Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    static final Uri emailUri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;
}
