package com.bradalia.chat.models.db;

/**
 * Entity mapped to table "BLOCKEDUSER". A block between two users; the id is blocker id + "_" + blocked id.
 */
public class BlockedUser {

    private String id;
    private String blocker_user_id;
    private String blocked_user_id;
    private Boolean is_blocked;
    private Boolean is_blocked_by_me;
    private java.util.Date updated_at;

    public BlockedUser() {
    }

    public BlockedUser(String id) {
        this.id = id;
    }

    public BlockedUser(String id, String blocker_user_id, String blocked_user_id, Boolean is_blocked, Boolean is_blocked_by_me, java.util.Date updated_at) {
        this.id = id;
        this.blocker_user_id = blocker_user_id;
        this.blocked_user_id = blocked_user_id;
        this.is_blocked = is_blocked;
        this.is_blocked_by_me = is_blocked_by_me;
        this.updated_at = updated_at;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBlocker_user_id() {
        return blocker_user_id;
    }

    public void setBlocker_user_id(String blocker_user_id) {
        this.blocker_user_id = blocker_user_id;
    }

    public String getBlocked_user_id() {
        return blocked_user_id;
    }

    public void setBlocked_user_id(String blocked_user_id) {
        this.blocked_user_id = blocked_user_id;
    }

    public Boolean getIs_blocked() {
        return is_blocked;
    }

    public void setIs_blocked(Boolean is_blocked) {
        this.is_blocked = is_blocked;
    }

    public Boolean getIs_blocked_by_me() {
        return is_blocked_by_me;
    }

    public void setIs_blocked_by_me(Boolean is_blocked_by_me) {
        this.is_blocked_by_me = is_blocked_by_me;
    }

    public java.util.Date getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(java.util.Date updated_at) {
        this.updated_at = updated_at;
    }

}
