package com.bradalia.findfriends;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The device's contacts: a ContactsContract provider holding the contacts a test adds. */
public class PhoneBook extends ContentProvider {

    private static final List<String[]> CONTACTS = new ArrayList<>();

    /** Installs an empty phone book. */
    static void install() {
        CONTACTS.clear();
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
    }

    /** A contact with a display name, a phone number (or null) and an email (or null). */
    static void add(String name, String number, String email) {
        CONTACTS.add(new String[]{String.valueOf(CONTACTS.size() + 1), name, number, email});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        boolean phones = uri.equals(Phone.CONTENT_URI);
        boolean emails = uri.equals(Email.CONTENT_URI);
        MatrixCursor cursor = new MatrixCursor(phones || emails ? new String[]{"contact_id", "data1"}
                : new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
        for (String[] c : CONTACTS) {
            if (!phones && !emails) {
                cursor.addRow(new Object[]{c[0], c[1], c[2] == null ? "0" : "1"});
            } else if (args != null && args[0].equals(c[0]) && (phones ? c[2] : c[3]) != null) {
                cursor.addRow(new Object[]{c[0], phones ? c[2] : c[3]});
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
