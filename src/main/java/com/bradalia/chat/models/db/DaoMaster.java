package com.bradalia.chat.models.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the chat database (schema version 2): creates and drops every table and hands out
 * sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        UserDao.createTable(db, ifNotExists);
        ProductDao.createTable(db, ifNotExists);
        RecentProductDao.createTable(db, ifNotExists);
        ChatItemDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        BlockedUserDao.createTable(db, ifNotExists);
        TagRepliesDao.createTable(db, ifNotExists);
        ImageRequestDao.createTable(db, ifNotExists);
        SyncCollectionDao.createTable(db, ifNotExists);
        WSRequestDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UserDao.dropTable(db, ifExists);
        ProductDao.dropTable(db, ifExists);
        RecentProductDao.dropTable(db, ifExists);
        ChatItemDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        BlockedUserDao.dropTable(db, ifExists);
        TagRepliesDao.dropTable(db, ifExists);
        ImageRequestDao.dropTable(db, ifExists);
        SyncCollectionDao.dropTable(db, ifExists);
        WSRequestDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserDao.class);
        registerDaoClass(ProductDao.class);
        registerDaoClass(RecentProductDao.class);
        registerDaoClass(ChatItemDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(BlockedUserDao.class);
        registerDaoClass(TagRepliesDao.class);
        registerDaoClass(ImageRequestDao.class);
        registerDaoClass(SyncCollectionDao.class);
        registerDaoClass(WSRequestDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
