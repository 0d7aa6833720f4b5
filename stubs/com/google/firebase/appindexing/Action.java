/* Stand-in for Firebase App Indexing (not served here): a user action on an app url. */
package com.google.firebase.appindexing;

public class Action {

    private final String type;
    private final String name;
    private final String url;

    public Action(String type, String name, String url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return type + " " + name + " " + url;
    }
}
