package com.bradalia.chat.models.db;

/**
 * Entity mapped to table "SYNCCOLLECTION". A synced collection: its id (the sync URL) and the JSON list of its products.
 */
public class SyncCollection {

    private String c_id;
    private String p_list;

    public SyncCollection() {
    }

    public SyncCollection(String c_id) {
        this.c_id = c_id;
    }

    public SyncCollection(String c_id, String p_list) {
        this.c_id = c_id;
        this.p_list = p_list;
    }

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getP_list() {
        return p_list;
    }

    public void setP_list(String p_list) {
        this.p_list = p_list;
    }

}
