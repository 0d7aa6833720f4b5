/*
 * Maps WSRequest objects to rows of the SQLite table WSREQUEST for the greenDAO AbstractDao base
 * class, keyed by the text request_id. Each Properties entry fixes a field's ordinal, and three
 * places must agree with it: the column order in createTable, the bind index (ordinal plus one) in
 * bindValues, and the cursor column (offset plus ordinal) in both readEntity methods. Booleans are
 * stored as 0 or 1, dates as epoch milliseconds, and a null field is left unbound, so it is stored
 * as SQL NULL and read back as null.
 */
package com.bradalia.chat.models.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "WSREQUEST".
 */
public class WSRequestDao extends AbstractDao<WSRequest, String> {

    public static final String TABLENAME = "WSREQUEST";

    /**
     * Properties of entity WSRequest.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal that bindValues and readEntity rely on. The fourth
         * argument is true only here, which marks request_id as the primary key and matches the
         * column definition in createTable.
         */
        public final static Property Request_id = new Property(0, String.class, "request_id", true, "REQUEST_ID");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Is_completed = new Property(3, Boolean.class, "is_completed", false, "IS_COMPLETED");
        public final static Property Created_at = new Property(4, java.util.Date.class, "created_at", false, "CREATED_AT");
        public final static Property Updated_at = new Property(5, java.util.Date.class, "updated_at", false, "UPDATED_AT");
        public final static Property Is_deleted = new Property(6, Boolean.class, "is_deleted", false, "IS_DELETED");
        public final static Property Event_name = new Property(7, String.class, "event_name", false, "EVENT_NAME");
        public final static Property Room_id = new Property(8, String.class, "room_id", false, "ROOM_ID");
        public final static Property Tries = new Property(9, Integer.class, "tries", false, "TRIES");
    }


    public WSRequestDao(DaoConfig config) {
        super(config);
    }

    public WSRequestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // REQUEST_ID is declared NOT NULL, and bindValues leaves that slot unbound when request_id
        // is null, so saving such an entity fails in SQLite. The trailing numbers in the column
        // comments are the property ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"WSREQUEST\" (" + //
                "\"REQUEST_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: request_id
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"CONTENT\" TEXT," + // 2: content
                "\"IS_COMPLETED\" INTEGER," + // 3: is_completed
                "\"CREATED_AT\" INTEGER," + // 4: created_at
                "\"UPDATED_AT\" INTEGER," + // 5: updated_at
                "\"IS_DELETED\" INTEGER," + // 6: is_deleted
                "\"EVENT_NAME\" TEXT," + // 7: event_name
                "\"ROOM_ID\" TEXT," + // 8: room_id
                "\"TRIES\" INTEGER);"); // 9: tries
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WSREQUEST\"";
        db.execSQL(sql);
    }

    /**
     * Binds an entity's fields to a prepared statement; slot n holds the property whose ordinal is
     * n minus one.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, WSRequest entity) {
        // The statement can be reused for several entities, and null fields are skipped rather
        // than bound. Without clearing, a value from the previous entity would stay in that slot.
        stmt.clearBindings();

        String request_id = entity.getRequest_id();
        if (request_id != null) {
            stmt.bindString(1, request_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        Boolean is_completed = entity.getIs_completed();
        if (is_completed != null) {
            // True is stored as 1 and false as 0; readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(4, is_completed ? 1l : 0l);
        }

        java.util.Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // Stored as epoch milliseconds: a Date whose getTime() is 1500 is written as 1500 and
            // read back as an equal Date.
            stmt.bindLong(5, created_at.getTime());
        }

        java.util.Date updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(6, updated_at.getTime());
        }

        Boolean is_deleted = entity.getIs_deleted();
        if (is_deleted != null) {
            stmt.bindLong(7, is_deleted ? 1l : 0l);
        }

        String event_name = entity.getEvent_name();
        if (event_name != null) {
            stmt.bindString(8, event_name);
        }

        String room_id = entity.getRoom_id();
        if (room_id != null) {
            stmt.bindString(9, room_id);
        }

        Integer tries = entity.getTries();
        if (tries != null) {
            stmt.bindLong(10, tries);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the primary key from the first of this entity's columns, returning null for a NULL
        // cell.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public WSRequest readEntity(Cursor cursor, int offset) {
        // Offset is the cursor column where this entity's columns begin, so with offset 3
        // request_id is read from column 3 and tries from column 12. A NULL cell becomes null
        // rather than a default such as false or zero.
        WSRequest entity = new WSRequest( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // request_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // is_completed
                cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // created_at
                cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // updated_at
                cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // is_deleted
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // event_name
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // room_id
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // tries
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WSRequest entity, int offset) {
        // Overwrites every field of the given entity from the row, using the same column mapping
        // as the form above. Fields whose cell is NULL are set to null.
        entity.setRequest_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIs_completed(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setCreated_at(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setUpdated_at(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setIs_deleted(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setEvent_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRoom_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTries(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
    }

    @Override
    protected String updateKeyAfterInsert(WSRequest entity, long rowId) {
        // The key is the entity's own request_id, and the SQLite rowId is ignored because the
        // table's key is text, not the row id.
        return entity.getRequest_id();
    }

    @Override
    public String getKey(WSRequest entity) {
        if (entity != null) {
            return entity.getRequest_id();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
