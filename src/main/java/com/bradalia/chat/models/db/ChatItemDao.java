package com.bradalia.chat.models.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CHATITEM".
 */
public class ChatItemDao extends AbstractDao<ChatItem, String> {

    public static final String TABLENAME = "CHATITEM";

    /**
     * Properties of entity ChatItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Chat_id = new Property(0, String.class, "chat_id", true, "CHAT_ID");
        public final static Property Buyer_id = new Property(1, String.class, "buyer_id", false, "BUYER_ID");
        public final static Property Seller_id = new Property(2, String.class, "seller_id", false, "SELLER_ID");
        public final static Property Product_id = new Property(3, String.class, "product_id", false, "PRODUCT_ID");
        public final static Property Room_id = new Property(4, String.class, "room_id", false, "ROOM_ID");
        public final static Property Active_status = new Property(5, Integer.class, "active_status", false, "ACTIVE_STATUS");
        public final static Property Created_at = new Property(6, java.util.Date.class, "created_at", false, "CREATED_AT");
        public final static Property Updated_at = new Property(7, java.util.Date.class, "updated_at", false, "UPDATED_AT");
        public final static Property Is_archived = new Property(8, Boolean.class, "is_archived", false, "IS_ARCHIVED");
    }

    private DaoSession daoSession;

    public ChatItemDao(DaoConfig config) {
        super(config);
    }

    public ChatItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHATITEM\" (" + //
                "\"CHAT_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: chat_id
                "\"BUYER_ID\" TEXT," + // 1: buyer_id
                "\"SELLER_ID\" TEXT," + // 2: seller_id
                "\"PRODUCT_ID\" TEXT," + // 3: product_id
                "\"ROOM_ID\" TEXT," + // 4: room_id
                "\"ACTIVE_STATUS\" INTEGER," + // 5: active_status
                "\"CREATED_AT\" INTEGER," + // 6: created_at
                "\"UPDATED_AT\" INTEGER," + // 7: updated_at
                "\"IS_ARCHIVED\" INTEGER);"); // 8: is_archived
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHATITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChatItem entity) {
        stmt.clearBindings();

        String chat_id = entity.getChat_id();
        if (chat_id != null) {
            stmt.bindString(1, chat_id);
        }

        String buyer_id = entity.getBuyer_id();
        if (buyer_id != null) {
            stmt.bindString(2, buyer_id);
        }

        String seller_id = entity.getSeller_id();
        if (seller_id != null) {
            stmt.bindString(3, seller_id);
        }

        String product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindString(4, product_id);
        }

        String room_id = entity.getRoom_id();
        if (room_id != null) {
            stmt.bindString(5, room_id);
        }

        Integer active_status = entity.getActive_status();
        if (active_status != null) {
            stmt.bindLong(6, active_status);
        }

        java.util.Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(7, created_at.getTime());
        }

        java.util.Date updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(8, updated_at.getTime());
        }

        Boolean is_archived = entity.getIs_archived();
        if (is_archived != null) {
            stmt.bindLong(9, is_archived ? 1l : 0l);
        }
    }

    @Override
    protected void attachEntity(ChatItem entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ChatItem readEntity(Cursor cursor, int offset) {
        ChatItem entity = new ChatItem( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // chat_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // buyer_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seller_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // product_id
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // room_id
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // active_status
                cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // created_at
                cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // updated_at
                cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0 // is_archived
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatItem entity, int offset) {
        entity.setChat_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBuyer_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeller_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProduct_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRoom_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setActive_status(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCreated_at(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setUpdated_at(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setIs_archived(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
    }

    @Override
    protected String updateKeyAfterInsert(ChatItem entity, long rowId) {
        return entity.getChat_id();
    }

    @Override
    public String getKey(ChatItem entity) {
        if (entity != null) {
            return entity.getChat_id();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
