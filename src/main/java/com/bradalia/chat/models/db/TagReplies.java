package com.bradalia.chat.models.db;

/**
 * Entity mapped to table "TAGREPLIES". Canned replies offered for a message tag (quick replies).
 */
public class TagReplies {

    private Long id;
    private String tag;
    private String label;
    private String reply;

    public TagReplies() {
    }

    public TagReplies(Long id) {
        this.id = id;
    }

    public TagReplies(Long id, String tag, String label, String reply) {
        this.id = id;
        this.tag = tag;
        this.label = label;
        this.reply = reply;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

}
