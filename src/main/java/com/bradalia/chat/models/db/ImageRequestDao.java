package com.bradalia.chat.models.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "IMAGEREQUEST".
 */
public class ImageRequestDao extends AbstractDao<ImageRequest, Long> {

    public static final String TABLENAME = "IMAGEREQUEST";

    /**
     * Properties of entity ImageRequest.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Post_id = new Property(1, String.class, "post_id", false, "POST_ID");
        public final static Property Local_path = new Property(2, String.class, "local_path", false, "LOCAL_PATH");
        public final static Property Original_path = new Property(3, String.class, "original_path", false, "ORIGINAL_PATH");
        public final static Property Is_uploaded = new Property(4, Boolean.class, "is_uploaded", false, "IS_UPLOADED");
        public final static Property Created_at = new Property(5, java.util.Date.class, "created_at", false, "CREATED_AT");
        public final static Property Updated_at = new Property(6, java.util.Date.class, "updated_at", false, "UPDATED_AT");
    }

    public ImageRequestDao(DaoConfig config) {
        super(config);
    }

    public ImageRequestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGEREQUEST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"POST_ID\" TEXT," + // 1: post_id
                "\"LOCAL_PATH\" TEXT," + // 2: local_path
                "\"ORIGINAL_PATH\" TEXT," + // 3: original_path
                "\"IS_UPLOADED\" INTEGER," + // 4: is_uploaded
                "\"CREATED_AT\" INTEGER," + // 5: created_at
                "\"UPDATED_AT\" INTEGER);"); // 6: updated_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGEREQUEST\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ImageRequest entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String post_id = entity.getPost_id();
        if (post_id != null) {
            stmt.bindString(2, post_id);
        }

        String local_path = entity.getLocal_path();
        if (local_path != null) {
            stmt.bindString(3, local_path);
        }

        String original_path = entity.getOriginal_path();
        if (original_path != null) {
            stmt.bindString(4, original_path);
        }

        Boolean is_uploaded = entity.getIs_uploaded();
        if (is_uploaded != null) {
            stmt.bindLong(5, is_uploaded ? 1l : 0l);
        }

        java.util.Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(6, created_at.getTime());
        }

        java.util.Date updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(7, updated_at.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ImageRequest readEntity(Cursor cursor, int offset) {
        ImageRequest entity = new ImageRequest( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // post_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // local_path
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // original_path
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // is_uploaded
                cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // created_at
                cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)) // updated_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImageRequest entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPost_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocal_path(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOriginal_path(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIs_uploaded(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setCreated_at(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setUpdated_at(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
    }

    @Override
    protected Long updateKeyAfterInsert(ImageRequest entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ImageRequest entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
