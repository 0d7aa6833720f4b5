package com.bradalia.chat.models.db;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "RECENTPRODUCT". One entry of the recently viewed products history.
 */
public class RecentProduct {

    private String product_id;
    private java.util.Date time_stamp;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RecentProductDao myDao;

    private Product recentProduct;
    private String recentProduct__resolvedKey;


    public RecentProduct() {
    }

    public RecentProduct(String product_id) {
        this.product_id = product_id;
    }

    public RecentProduct(String product_id, java.util.Date time_stamp) {
        this.product_id = product_id;
        this.time_stamp = time_stamp;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getRecentProductDao() : null;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public java.util.Date getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(java.util.Date time_stamp) {
        this.time_stamp = time_stamp;
    }

    /** To-one relationship, resolved on first access. */
    public Product getRecentProduct() {
        String __key = this.product_id;
        if (recentProduct__resolvedKey == null || !recentProduct__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProductDao targetDao = daoSession.getProductDao();
            Product recentProductNew = __key == null ? null : targetDao.load(__key);
            synchronized (this) {
                recentProduct = recentProductNew;
                recentProduct__resolvedKey = __key;
            }
        }
        return recentProduct;
    }

    public void setRecentProduct(Product recentProduct) {
        synchronized (this) {
            this.recentProduct = recentProduct;
            product_id = recentProduct == null ? null : recentProduct.getProduct_id();
            recentProduct__resolvedKey = product_id;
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
