package com.bradalia.chat.models.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BLOCKEDUSER".
 */
public class BlockedUserDao extends AbstractDao<BlockedUser, String> {

    public static final String TABLENAME = "BLOCKEDUSER";

    /**
     * Properties of entity BlockedUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Blocker_user_id = new Property(1, String.class, "blocker_user_id", false, "BLOCKER_USER_ID");
        public final static Property Blocked_user_id = new Property(2, String.class, "blocked_user_id", false, "BLOCKED_USER_ID");
        public final static Property Is_blocked = new Property(3, Boolean.class, "is_blocked", false, "IS_BLOCKED");
        public final static Property Is_blocked_by_me = new Property(4, Boolean.class, "is_blocked_by_me", false, "IS_BLOCKED_BY_ME");
        public final static Property Updated_at = new Property(5, java.util.Date.class, "updated_at", false, "UPDATED_AT");
    }

    public BlockedUserDao(DaoConfig config) {
        super(config);
    }

    public BlockedUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLOCKEDUSER\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"BLOCKER_USER_ID\" TEXT," + // 1: blocker_user_id
                "\"BLOCKED_USER_ID\" TEXT," + // 2: blocked_user_id
                "\"IS_BLOCKED\" INTEGER," + // 3: is_blocked
                "\"IS_BLOCKED_BY_ME\" INTEGER," + // 4: is_blocked_by_me
                "\"UPDATED_AT\" INTEGER);"); // 5: updated_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOCKEDUSER\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BlockedUser entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String blocker_user_id = entity.getBlocker_user_id();
        if (blocker_user_id != null) {
            stmt.bindString(2, blocker_user_id);
        }

        String blocked_user_id = entity.getBlocked_user_id();
        if (blocked_user_id != null) {
            stmt.bindString(3, blocked_user_id);
        }

        Boolean is_blocked = entity.getIs_blocked();
        if (is_blocked != null) {
            stmt.bindLong(4, is_blocked ? 1l : 0l);
        }

        Boolean is_blocked_by_me = entity.getIs_blocked_by_me();
        if (is_blocked_by_me != null) {
            stmt.bindLong(5, is_blocked_by_me ? 1l : 0l);
        }

        java.util.Date updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(6, updated_at.getTime());
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BlockedUser readEntity(Cursor cursor, int offset) {
        BlockedUser entity = new BlockedUser( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // blocker_user_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // blocked_user_id
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // is_blocked
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // is_blocked_by_me
                cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // updated_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BlockedUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBlocker_user_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBlocked_user_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIs_blocked(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setIs_blocked_by_me(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setUpdated_at(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
    }

    @Override
    protected String updateKeyAfterInsert(BlockedUser entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(BlockedUser entity) {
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
