package com.bradalia.chat.models.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Open helper for release builds. Unlike {@link DaoMaster.DevOpenHelper} it keeps the stored rows
 * on a schema upgrade: tables that are missing are created, existing ones are left as they are.
 */
public class ProdOpenHelper2 extends DaoMaster.OpenHelper {

    private static final String TAG = "ProdOpenHelper2";

    public ProdOpenHelper2(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "Upgrading schema from version " + oldVersion + " to " + newVersion);
        DaoMaster.createAllTables(db, true);
    }
}
