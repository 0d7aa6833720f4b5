package com.bradalia.findfriends.features.find.methods.fbcontacts.interfaces;

import com.bradalia.findfriends.features.find.methods.fbcontacts.models.FbTokenModel;

public interface FbTokenFetchListener {
    void fbTokenFetchStart();
    /**
     * fbTokenFetchComplete gets null when login was cancelled or failed.
     */
    void fbTokenFetchComplete(FbTokenModel fbTokenModel);
}
