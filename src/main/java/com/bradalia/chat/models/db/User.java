package com.bradalia.chat.models.db;

/**
 * Entity mapped to table "USER". A chat user: the other side of a conversation, or a product author.
 */
public class User {

    private String user_id;
    private String username;
    private String graphic;
    private String status;
    private java.util.Date last_seen;

    public User() {
    }

    public User(String user_id) {
        this.user_id = user_id;
    }

    public User(String user_id, String username, String graphic, String status, java.util.Date last_seen) {
        this.user_id = user_id;
        this.username = username;
        this.graphic = graphic;
        this.status = status;
        this.last_seen = last_seen;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public java.util.Date getLast_seen() {
        return last_seen;
    }

    public void setLast_seen(java.util.Date last_seen) {
        this.last_seen = last_seen;
    }

}
