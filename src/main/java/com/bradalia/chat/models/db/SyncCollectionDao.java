package com.bradalia.chat.models.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SYNCCOLLECTION".
 */
public class SyncCollectionDao extends AbstractDao<SyncCollection, String> {

    public static final String TABLENAME = "SYNCCOLLECTION";

    /**
     * Properties of entity SyncCollection.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property C_id = new Property(0, String.class, "c_id", true, "C_ID");
        public final static Property P_list = new Property(1, String.class, "p_list", false, "P_LIST");
    }

    public SyncCollectionDao(DaoConfig config) {
        super(config);
    }

    public SyncCollectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYNCCOLLECTION\" (" + //
                "\"C_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: c_id
                "\"P_LIST\" TEXT);"); // 1: p_list
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYNCCOLLECTION\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SyncCollection entity) {
        stmt.clearBindings();

        String c_id = entity.getC_id();
        if (c_id != null) {
            stmt.bindString(1, c_id);
        }

        String p_list = entity.getP_list();
        if (p_list != null) {
            stmt.bindString(2, p_list);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SyncCollection readEntity(Cursor cursor, int offset) {
        SyncCollection entity = new SyncCollection( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // c_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // p_list
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SyncCollection entity, int offset) {
        entity.setC_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setP_list(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected String updateKeyAfterInsert(SyncCollection entity, long rowId) {
        return entity.getC_id();
    }

    @Override
    public String getKey(SyncCollection entity) {
        if (entity != null) {
            return entity.getC_id();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
