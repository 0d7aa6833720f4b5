/*
 * A mutable holder that pairs a title with its list of tags; the constructor and setters store the
 * given references unchanged, with no copying and no null checks.
 */
package com.bradalia.looks.features.edit_look;

import java.util.List;

public class TitleHashtagEvent {
    List<String> tags;
    String title;

    public TitleHashtagEvent(List<String> tags, String title) {
        this.tags = tags;
        this.title = title;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
