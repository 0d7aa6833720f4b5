package com.bradalia.chat.models.providers.user;

import android.support.annotation.NonNull;

import com.bradalia.chat.models.db.User;
import com.bradalia.chat.models.db.UserDao;

import java.util.List;

/**
 * Chat user access backed by a greenDAO UserDao.
 */
public class UserProviderImpl implements UserProvider {

    private UserDao dao;

    public UserProviderImpl(UserDao userDao) {
        this.dao = userDao;
    }

    @Override
    public User getUser(@NonNull String userId) {
        return dao.load(userId);
    }

    @Override
    public int addOrUpdateUsers(@NonNull List<User> users) {
        if (users.isEmpty()) {
            return 0;
        }
        dao.insertOrReplaceInTx(users);
        return users.size();
    }

    @Override
    public boolean addOrUpdateUser(@NonNull User user) {
        return dao.insertOrReplace(user) != 0;
    }

    @Override
    public boolean doesUserExist(@NonNull String id) {
        return dao.queryBuilder().where(UserDao.Properties.User_id.eq(id)).count() != 0;
    }
}
