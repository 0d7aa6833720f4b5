package com.bradalia.chat.models.db;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "PRODUCT". A product that a chat is about (or that was viewed recently), as stored locally.
 */
public class Product {

    private String product_id;
    private String title;
    private String description;
    private String brand;
    private String brand_id;
    private String size;
    private String size_id;
    private String color;
    private String color_id;
    private String category;
    private String category_id;
    private Integer selling_price;
    private Integer purchase_price;
    private String graphic;
    private String status;
    private Boolean is_nwt;
    private Integer likes;
    private String user_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ProductDao myDao;

    private User author;
    private String author__resolvedKey;


    public Product() {
    }

    public Product(String product_id) {
        this.product_id = product_id;
    }

    public Product(String product_id, String title, String description, String brand, String brand_id, String size, String size_id, String color, String color_id, String category, String category_id, Integer selling_price, Integer purchase_price, String graphic, String status, Boolean is_nwt, Integer likes, String user_id) {
        this.product_id = product_id;
        this.title = title;
        this.description = description;
        this.brand = brand;
        this.brand_id = brand_id;
        this.size = size;
        this.size_id = size_id;
        this.color = color;
        this.color_id = color_id;
        this.category = category;
        this.category_id = category_id;
        this.selling_price = selling_price;
        this.purchase_price = purchase_price;
        this.graphic = graphic;
        this.status = status;
        this.is_nwt = is_nwt;
        this.likes = likes;
        this.user_id = user_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getProductDao() : null;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSize_id() {
        return size_id;
    }

    public void setSize_id(String size_id) {
        this.size_id = size_id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor_id() {
        return color_id;
    }

    public void setColor_id(String color_id) {
        this.color_id = color_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public Integer getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(Integer selling_price) {
        this.selling_price = selling_price;
    }

    public Integer getPurchase_price() {
        return purchase_price;
    }

    public void setPurchase_price(Integer purchase_price) {
        this.purchase_price = purchase_price;
    }

    public String getGraphic() {
        return graphic;
    }

    public void setGraphic(String graphic) {
        this.graphic = graphic;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getIs_nwt() {
        return is_nwt;
    }

    public void setIs_nwt(Boolean is_nwt) {
        this.is_nwt = is_nwt;
    }

    public Integer getLikes() {
        return likes;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /** To-one relationship, resolved on first access. */
    public User getAuthor() {
        String __key = this.user_id;
        if (author__resolvedKey == null || !author__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            User authorNew = __key == null ? null : targetDao.load(__key);
            synchronized (this) {
                author = authorNew;
                author__resolvedKey = __key;
            }
        }
        return author;
    }

    public void setAuthor(User author) {
        synchronized (this) {
            this.author = author;
            user_id = author == null ? null : author.getUser_id();
            author__resolvedKey = user_id;
        }
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
