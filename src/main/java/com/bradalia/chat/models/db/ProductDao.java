package com.bradalia.chat.models.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PRODUCT".
 */
public class ProductDao extends AbstractDao<Product, String> {

    public static final String TABLENAME = "PRODUCT";

    /**
     * Properties of entity Product.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Product_id = new Property(0, String.class, "product_id", true, "PRODUCT_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Brand = new Property(3, String.class, "brand", false, "BRAND");
        public final static Property Brand_id = new Property(4, String.class, "brand_id", false, "BRAND_ID");
        public final static Property Size = new Property(5, String.class, "size", false, "SIZE");
        public final static Property Size_id = new Property(6, String.class, "size_id", false, "SIZE_ID");
        public final static Property Color = new Property(7, String.class, "color", false, "COLOR");
        public final static Property Color_id = new Property(8, String.class, "color_id", false, "COLOR_ID");
        public final static Property Category = new Property(9, String.class, "category", false, "CATEGORY");
        public final static Property Category_id = new Property(10, String.class, "category_id", false, "CATEGORY_ID");
        public final static Property Selling_price = new Property(11, Integer.class, "selling_price", false, "SELLING_PRICE");
        public final static Property Purchase_price = new Property(12, Integer.class, "purchase_price", false, "PURCHASE_PRICE");
        public final static Property Graphic = new Property(13, String.class, "graphic", false, "GRAPHIC");
        public final static Property Status = new Property(14, String.class, "status", false, "STATUS");
        public final static Property Is_nwt = new Property(15, Boolean.class, "is_nwt", false, "IS_NWT");
        public final static Property Likes = new Property(16, Integer.class, "likes", false, "LIKES");
        public final static Property User_id = new Property(17, String.class, "user_id", false, "USER_ID");
    }

    private DaoSession daoSession;

    public ProductDao(DaoConfig config) {
        super(config);
    }

    public ProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT\" (" + //
                "\"PRODUCT_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: product_id
                "\"TITLE\" TEXT," + // 1: title
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"BRAND\" TEXT," + // 3: brand
                "\"BRAND_ID\" TEXT," + // 4: brand_id
                "\"SIZE\" TEXT," + // 5: size
                "\"SIZE_ID\" TEXT," + // 6: size_id
                "\"COLOR\" TEXT," + // 7: color
                "\"COLOR_ID\" TEXT," + // 8: color_id
                "\"CATEGORY\" TEXT," + // 9: category
                "\"CATEGORY_ID\" TEXT," + // 10: category_id
                "\"SELLING_PRICE\" INTEGER," + // 11: selling_price
                "\"PURCHASE_PRICE\" INTEGER," + // 12: purchase_price
                "\"GRAPHIC\" TEXT," + // 13: graphic
                "\"STATUS\" TEXT," + // 14: status
                "\"IS_NWT\" INTEGER," + // 15: is_nwt
                "\"LIKES\" INTEGER," + // 16: likes
                "\"USER_ID\" TEXT);"); // 17: user_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Product entity) {
        stmt.clearBindings();

        String product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindString(1, product_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(4, brand);
        }

        String brand_id = entity.getBrand_id();
        if (brand_id != null) {
            stmt.bindString(5, brand_id);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(6, size);
        }

        String size_id = entity.getSize_id();
        if (size_id != null) {
            stmt.bindString(7, size_id);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(8, color);
        }

        String color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindString(9, color_id);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(10, category);
        }

        String category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindString(11, category_id);
        }

        Integer selling_price = entity.getSelling_price();
        if (selling_price != null) {
            stmt.bindLong(12, selling_price);
        }

        Integer purchase_price = entity.getPurchase_price();
        if (purchase_price != null) {
            stmt.bindLong(13, purchase_price);
        }

        String graphic = entity.getGraphic();
        if (graphic != null) {
            stmt.bindString(14, graphic);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(15, status);
        }

        Boolean is_nwt = entity.getIs_nwt();
        if (is_nwt != null) {
            stmt.bindLong(16, is_nwt ? 1l : 0l);
        }

        Integer likes = entity.getLikes();
        if (likes != null) {
            stmt.bindLong(17, likes);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(18, user_id);
        }
    }

    @Override
    protected void attachEntity(Product entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Product readEntity(Cursor cursor, int offset) {
        Product entity = new Product( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // product_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // brand
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // brand_id
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // size
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // size_id
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // color
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // color_id
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // category
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // category_id
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // selling_price
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // purchase_price
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // graphic
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // status
                cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // is_nwt
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // likes
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // user_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Product entity, int offset) {
        entity.setProduct_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBrand(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBrand_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSize(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSize_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setColor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setColor_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCategory(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCategory_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSelling_price(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setPurchase_price(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setGraphic(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStatus(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIs_nwt(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setLikes(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setUser_id(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    @Override
    protected String updateKeyAfterInsert(Product entity, long rowId) {
        return entity.getProduct_id();
    }

    @Override
    public String getKey(Product entity) {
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
