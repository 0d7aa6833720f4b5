package com.bradalia.chat.models.db;

/**
 * Entity mapped to table "IMAGEREQUEST". A pending upload of one listing photo.
 */
public class ImageRequest {

    private Long id;
    private String post_id;
    private String local_path;
    private String original_path;
    private Boolean is_uploaded;
    private java.util.Date created_at;
    private java.util.Date updated_at;

    public ImageRequest() {
    }

    public ImageRequest(Long id) {
        this.id = id;
    }

    public ImageRequest(Long id, String post_id, String local_path, String original_path, Boolean is_uploaded, java.util.Date created_at, java.util.Date updated_at) {
        this.id = id;
        this.post_id = post_id;
        this.local_path = local_path;
        this.original_path = original_path;
        this.is_uploaded = is_uploaded;
        this.created_at = created_at;
        this.updated_at = updated_at;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getLocal_path() {
        return local_path;
    }

    public void setLocal_path(String local_path) {
        this.local_path = local_path;
    }

    public String getOriginal_path() {
        return original_path;
    }

    public void setOriginal_path(String original_path) {
        this.original_path = original_path;
    }

    public Boolean getIs_uploaded() {
        return is_uploaded;
    }

    public void setIs_uploaded(Boolean is_uploaded) {
        this.is_uploaded = is_uploaded;
    }

    public java.util.Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(java.util.Date created_at) {
        this.created_at = created_at;
    }

    public java.util.Date getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(java.util.Date updated_at) {
        this.updated_at = updated_at;
    }

}
