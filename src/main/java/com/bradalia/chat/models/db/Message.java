package com.bradalia.chat.models.db;

/**
 * Entity mapped to table "MESSAGE". One chat message: text, image, system line or offer (type "Text", "Image", "System", "Offer").
 */
public class Message {

    private String message_id;
    private String chat_id;
    private String product_id;
    private String buyer_id;
    private String seller_id;
    private String sender_id;
    private String type;
    private String content;
    private Integer offer_price;
    private String offer_status;
    private Integer offer_id;
    private Boolean taxes_included;
    private String image_url;
    private String tags;
    private Boolean is_read;
    private String status;
    private Boolean is_archived;
    private Boolean is_deleted;
    private java.util.Date created_at;
    private java.util.Date updated_at;

    public Message() {
    }

    public Message(String message_id) {
        this.message_id = message_id;
    }

    public Message(String message_id, String chat_id, String product_id, String buyer_id, String seller_id, String sender_id, String type, String content, Integer offer_price, String offer_status, Integer offer_id, Boolean taxes_included, String image_url, String tags, Boolean is_read, String status, Boolean is_archived, Boolean is_deleted, java.util.Date created_at, java.util.Date updated_at) {
        this.message_id = message_id;
        this.chat_id = chat_id;
        this.product_id = product_id;
        this.buyer_id = buyer_id;
        this.seller_id = seller_id;
        this.sender_id = sender_id;
        this.type = type;
        this.content = content;
        this.offer_price = offer_price;
        this.offer_status = offer_status;
        this.offer_id = offer_id;
        this.taxes_included = taxes_included;
        this.image_url = image_url;
        this.tags = tags;
        this.is_read = is_read;
        this.status = status;
        this.is_archived = is_archived;
        this.is_deleted = is_deleted;
        this.created_at = created_at;
        this.updated_at = updated_at;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getOffer_price() {
        return offer_price;
    }

    public void setOffer_price(Integer offer_price) {
        this.offer_price = offer_price;
    }

    public String getOffer_status() {
        return offer_status;
    }

    public void setOffer_status(String offer_status) {
        this.offer_status = offer_status;
    }

    public Integer getOffer_id() {
        return offer_id;
    }

    public void setOffer_id(Integer offer_id) {
        this.offer_id = offer_id;
    }

    public Boolean getTaxes_included() {
        return taxes_included;
    }

    public void setTaxes_included(Boolean taxes_included) {
        this.taxes_included = taxes_included;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public Boolean getIs_read() {
        return is_read;
    }

    public void setIs_read(Boolean is_read) {
        this.is_read = is_read;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getIs_archived() {
        return is_archived;
    }

    public void setIs_archived(Boolean is_archived) {
        this.is_archived = is_archived;
    }

    public Boolean getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(Boolean is_deleted) {
        this.is_deleted = is_deleted;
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
