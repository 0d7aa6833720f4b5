package com.bradalia.findfriends.features.find.methods.phonecontacts;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;

import com.bradalia.findfriends.features.find.methods.phonecontacts.interfaces.PhoneContactsFetchListener;
import com.bradalia.findfriends.features.find.methods.phonecontacts.models.PhoneContact;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Reads the phone's contacts (name, numbers of at least 10 characters, emails) off the main
 * thread, with the same rules as FetchContactJob, and serves them to one listener. Adding the
 * listener starts a fetch; results arrive on the main thread.
 */
public class PhoneContactsFactory {

    private Activity activity;
    private PhoneContactsFetchListener phoneContactsFetchListener;
    private Subscription subscription;

    public PhoneContactsFactory(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Replaces any earlier listener, since only one is held, and fetches the contacts for it.
     * Null turns off all callbacks.
     */
    public void addListener(PhoneContactsFetchListener listener) {
        this.phoneContactsFetchListener = listener;
        if (listener != null) {
            fetchContacts();
        }
    }

    /**
     * onFetchStart fires first; then onFetchComplete with the contacts, or onFetchError when the
     * contacts permission is missing or the read fails. A fetch in flight is cancelled.
     */
    public void fetchContacts() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        if (phoneContactsFetchListener != null) {
            phoneContactsFetchListener.onFetchStart();
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            if (phoneContactsFetchListener != null) {
                phoneContactsFetchListener.onFetchError("permission to read contacts not granted");
            }
            return;
        }

        final ContentResolver cr = activity.getContentResolver();
        subscription = Observable.fromCallable(new Callable<ArrayList<PhoneContact>>() {
            @Override
            public ArrayList<PhoneContact> call() throws Exception {
                return readContacts(cr);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<PhoneContact>>() {
                    @Override
                    public void call(ArrayList<PhoneContact> contacts) {
                        if (phoneContactsFetchListener != null) {
                            phoneContactsFetchListener.onFetchComplete(contacts);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (phoneContactsFetchListener != null) {
                            phoneContactsFetchListener.onFetchError(String.valueOf(throwable.getMessage()));
                        }
                    }
                });
    }

    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        phoneContactsFetchListener = null;
    }

    /**
     * Contacts without a phone number are skipped; numbers under 10 characters and duplicates are
     * dropped; a contact left with no number and no email is dropped.
     */
    private static ArrayList<PhoneContact> readContacts(ContentResolver cr) {
        ArrayList<PhoneContact> contacts = new ArrayList<>();
        Cursor cur = cr.query(Constants.contactsUri, null, null, null, null);
        if (cur == null) {
            return contacts;
        }
        try {
            while (cur.moveToNext()) {
                String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String hasPhoneNumber = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                if (hasPhoneNumber == null || Integer.parseInt(hasPhoneNumber) <= 0) {
                    continue;
                }

                ArrayList<String> mobileNumbers = new ArrayList<>();
                Cursor phones = cr.query(Constants.phoneUri, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{id}, null);
                while (phones != null && phones.moveToNext()) {
                    String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    if (phoneNumber != null && phoneNumber.length() >= 10 && !mobileNumbers.contains(phoneNumber)) {
                        mobileNumbers.add(phoneNumber);
                    }
                }
                if (phones != null) {
                    phones.close();
                }

                ArrayList<String> emailIds = new ArrayList<>();
                Cursor emails = cr.query(Constants.emailUri, null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                        new String[]{id}, null);
                while (emails != null && emails.moveToNext()) {
                    String email = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                    if (email != null) {
                        emailIds.add(email);
                    }
                }
                if (emails != null) {
                    emails.close();
                }

                if (mobileNumbers.size() > 0 || emailIds.size() > 0) {
                    contacts.add(new PhoneContact(name, mobileNumbers, emailIds));
                }
            }
        } finally {
            cur.close();
        }
        return contacts;
    }
}
