package com.bradalia.chat.models.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE".
 */
public class MessageDao extends AbstractDao<Message, String> {

    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Message_id = new Property(0, String.class, "message_id", true, "MESSAGE_ID");
        public final static Property Chat_id = new Property(1, String.class, "chat_id", false, "CHAT_ID");
        public final static Property Product_id = new Property(2, String.class, "product_id", false, "PRODUCT_ID");
        public final static Property Buyer_id = new Property(3, String.class, "buyer_id", false, "BUYER_ID");
        public final static Property Seller_id = new Property(4, String.class, "seller_id", false, "SELLER_ID");
        public final static Property Sender_id = new Property(5, String.class, "sender_id", false, "SENDER_ID");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property Offer_price = new Property(8, Integer.class, "offer_price", false, "OFFER_PRICE");
        public final static Property Offer_status = new Property(9, String.class, "offer_status", false, "OFFER_STATUS");
        public final static Property Offer_id = new Property(10, Integer.class, "offer_id", false, "OFFER_ID");
        public final static Property Taxes_included = new Property(11, Boolean.class, "taxes_included", false, "TAXES_INCLUDED");
        public final static Property Image_url = new Property(12, String.class, "image_url", false, "IMAGE_URL");
        public final static Property Tags = new Property(13, String.class, "tags", false, "TAGS");
        public final static Property Is_read = new Property(14, Boolean.class, "is_read", false, "IS_READ");
        public final static Property Status = new Property(15, String.class, "status", false, "STATUS");
        public final static Property Is_archived = new Property(16, Boolean.class, "is_archived", false, "IS_ARCHIVED");
        public final static Property Is_deleted = new Property(17, Boolean.class, "is_deleted", false, "IS_DELETED");
        public final static Property Created_at = new Property(18, java.util.Date.class, "created_at", false, "CREATED_AT");
        public final static Property Updated_at = new Property(19, java.util.Date.class, "updated_at", false, "UPDATED_AT");
    }

    public MessageDao(DaoConfig config) {
        super(config);
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" + //
                "\"MESSAGE_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: message_id
                "\"CHAT_ID\" TEXT," + // 1: chat_id
                "\"PRODUCT_ID\" TEXT," + // 2: product_id
                "\"BUYER_ID\" TEXT," + // 3: buyer_id
                "\"SELLER_ID\" TEXT," + // 4: seller_id
                "\"SENDER_ID\" TEXT," + // 5: sender_id
                "\"TYPE\" TEXT," + // 6: type
                "\"CONTENT\" TEXT," + // 7: content
                "\"OFFER_PRICE\" INTEGER," + // 8: offer_price
                "\"OFFER_STATUS\" TEXT," + // 9: offer_status
                "\"OFFER_ID\" INTEGER," + // 10: offer_id
                "\"TAXES_INCLUDED\" INTEGER," + // 11: taxes_included
                "\"IMAGE_URL\" TEXT," + // 12: image_url
                "\"TAGS\" TEXT," + // 13: tags
                "\"IS_READ\" INTEGER," + // 14: is_read
                "\"STATUS\" TEXT," + // 15: status
                "\"IS_ARCHIVED\" INTEGER," + // 16: is_archived
                "\"IS_DELETED\" INTEGER," + // 17: is_deleted
                "\"CREATED_AT\" INTEGER," + // 18: created_at
                "\"UPDATED_AT\" INTEGER);"); // 19: updated_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Message entity) {
        stmt.clearBindings();

        String message_id = entity.getMessage_id();
        if (message_id != null) {
            stmt.bindString(1, message_id);
        }

        String chat_id = entity.getChat_id();
        if (chat_id != null) {
            stmt.bindString(2, chat_id);
        }

        String product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindString(3, product_id);
        }

        String buyer_id = entity.getBuyer_id();
        if (buyer_id != null) {
            stmt.bindString(4, buyer_id);
        }

        String seller_id = entity.getSeller_id();
        if (seller_id != null) {
            stmt.bindString(5, seller_id);
        }

        String sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindString(6, sender_id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }

        Integer offer_price = entity.getOffer_price();
        if (offer_price != null) {
            stmt.bindLong(9, offer_price);
        }

        String offer_status = entity.getOffer_status();
        if (offer_status != null) {
            stmt.bindString(10, offer_status);
        }

        Integer offer_id = entity.getOffer_id();
        if (offer_id != null) {
            stmt.bindLong(11, offer_id);
        }

        Boolean taxes_included = entity.getTaxes_included();
        if (taxes_included != null) {
            stmt.bindLong(12, taxes_included ? 1l : 0l);
        }

        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(13, image_url);
        }

        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(14, tags);
        }

        Boolean is_read = entity.getIs_read();
        if (is_read != null) {
            stmt.bindLong(15, is_read ? 1l : 0l);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(16, status);
        }

        Boolean is_archived = entity.getIs_archived();
        if (is_archived != null) {
            stmt.bindLong(17, is_archived ? 1l : 0l);
        }

        Boolean is_deleted = entity.getIs_deleted();
        if (is_deleted != null) {
            stmt.bindLong(18, is_deleted ? 1l : 0l);
        }

        java.util.Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(19, created_at.getTime());
        }

        java.util.Date updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(20, updated_at.getTime());
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        Message entity = new Message( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // message_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chat_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // product_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // buyer_id
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // seller_id
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sender_id
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // offer_price
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // offer_status
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // offer_id
                cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // taxes_included
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // image_url
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // tags
                cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // is_read
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // status
                cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // is_archived
                cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // is_deleted
                cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)), // created_at
                cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)) // updated_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        entity.setMessage_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChat_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProduct_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBuyer_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSeller_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSender_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOffer_price(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setOffer_status(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOffer_id(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTaxes_included(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setImage_url(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTags(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIs_read(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setStatus(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIs_archived(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setIs_deleted(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setCreated_at(cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)));
        entity.setUpdated_at(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
    }

    @Override
    protected String updateKeyAfterInsert(Message entity, long rowId) {
        return entity.getMessage_id();
    }

    @Override
    public String getKey(Message entity) {
        if (entity != null) {
            return entity.getMessage_id();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
