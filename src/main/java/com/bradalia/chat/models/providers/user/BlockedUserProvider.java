/*
 * Declares the storage operations for block records between two users: single lookup, two kinds of
 * block check, full listing, unblocking by user id, and insert-or-replace writes that return
 * counts.
 */
package com.bradalia.chat.models.providers.user;

import android.support.annotation.NonNull;

import com.bradalia.chat.models.db.BlockedUser;

import java.util.Collection;
import java.util.List;

public interface BlockedUserProvider {

    public int addOrUpdateEntry(BlockedUser user);

    public BlockedUser getUser(@NonNull String userId);

    public boolean isUserBlocked(@NonNull String userId);

    public boolean isUserBlockedByMe(@NonNull String userId, @NonNull String blockedUserId);

    public List<BlockedUser> getData();

    public int unblockUsers(@NonNull Collection<String> userIds);

    public int addOrUpdateEntries(@NonNull Collection<BlockedUser> users);
}
