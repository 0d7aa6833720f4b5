package com.bradalia.chat.models.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "RECENTPRODUCT".
 */
public class RecentProductDao extends AbstractDao<RecentProduct, String> {

    public static final String TABLENAME = "RECENTPRODUCT";

    /**
     * Properties of entity RecentProduct.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Product_id = new Property(0, String.class, "product_id", true, "PRODUCT_ID");
        public final static Property Time_stamp = new Property(1, java.util.Date.class, "time_stamp", false, "TIME_STAMP");
    }

    private DaoSession daoSession;

    public RecentProductDao(DaoConfig config) {
        super(config);
    }

    public RecentProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECENTPRODUCT\" (" + //
                "\"PRODUCT_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: product_id
                "\"TIME_STAMP\" INTEGER);"); // 1: time_stamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENTPRODUCT\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RecentProduct entity) {
        stmt.clearBindings();

        String product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindString(1, product_id);
        }

        java.util.Date time_stamp = entity.getTime_stamp();
        if (time_stamp != null) {
            stmt.bindLong(2, time_stamp.getTime());
        }
    }

    @Override
    protected void attachEntity(RecentProduct entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public RecentProduct readEntity(Cursor cursor, int offset) {
        RecentProduct entity = new RecentProduct( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // product_id
                cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)) // time_stamp
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecentProduct entity, int offset) {
        entity.setProduct_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTime_stamp(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
    }

    @Override
    protected String updateKeyAfterInsert(RecentProduct entity, long rowId) {
        return entity.getProduct_id();
    }

    @Override
    public String getKey(RecentProduct entity) {
        if (entity != null) {
            return entity.getProduct_id();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
