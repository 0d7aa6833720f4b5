package com.bradalia.findfriends.features.find.methods.fbcontacts.models;

/**
 * The Facebook access token handed from FbContactsFactory to the presenter, which posts it to
 * fbcontacts/.
 */
public class FbTokenModel {

    private String token;

    public FbTokenModel(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
