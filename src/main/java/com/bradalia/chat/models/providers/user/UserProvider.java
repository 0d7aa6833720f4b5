/*
 * Declares lookup, existence checks and insert-or-update writes for stored users, with single or
 * batch writes.
 */
package com.bradalia.chat.models.providers.user;

import android.support.annotation.NonNull;

import com.bradalia.chat.models.db.User;

import java.util.List;

public interface UserProvider {

    public User getUser(@NonNull String userId);

    public int addOrUpdateUsers(@NonNull List<User> users);

    public boolean addOrUpdateUser(@NonNull User user);

    public boolean doesUserExist(@NonNull String id);
}
