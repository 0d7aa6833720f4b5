/* Stand-in for Firebase App Indexing (not served here): a page of the app to index. */
package com.google.firebase.appindexing;

public class Indexable {

    private final String name;
    private final String url;

    private Indexable(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {
        private String name;
        private String url;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Indexable build() {
            return new Indexable(name, url);
        }
    }
}
