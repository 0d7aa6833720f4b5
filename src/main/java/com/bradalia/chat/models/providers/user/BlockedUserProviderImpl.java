/*
 * Implements the block-record store over a greenDAO DAO that is held for the object's whole life,
 * building each query fresh from the DAO's query builder. Block checks count matching rows instead
 * of loading them. Unblocking loads the matching rows, clears both block flags in memory and
 * writes them back, so the rows stay in the table rather than being deleted.
 */
package com.bradalia.chat.models.providers.user;

import android.support.annotation.NonNull;

import com.bradalia.chat.models.db.BlockedUser;
import com.bradalia.chat.models.db.BlockedUserDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Collection;
import java.util.List;

public class BlockedUserProviderImpl implements BlockedUserProvider {

    private BlockedUserDao dao;

    public BlockedUserProviderImpl(BlockedUserDao blockedUserDao) {
        this.dao = blockedUserDao;
    }

    @Override
    public int addOrUpdateEntry(BlockedUser user) {
        long success = dao.insertOrReplace(user);
        // insertOrReplace returns the row id, so any nonzero id is reported as one row written and
        // an id of zero as none.
        return success != 0 ? 1 : 0;
    }

    @Override
    public BlockedUser getUser(@NonNull String userId) {
        QueryBuilder<BlockedUser> queryBuilder = dao.queryBuilder();

        // Looks up by the blocked user's id, not the blocker's, and ignores Is_blocked, so a row
        // that was unblocked can still be returned; null when nothing matches.
        queryBuilder.where(BlockedUserDao.Properties.Blocked_user_id.eq(userId));
        queryBuilder.limit(1);

        List<BlockedUser> users = queryBuilder.list();
        if (users != null && !users.isEmpty()) {
            return users.get(0);
        }

        return null;
    }

    @Override
    public boolean isUserBlocked(@NonNull String userId) {
        QueryBuilder<BlockedUser> queryBuilder = dao.queryBuilder();
        // The OR puts the user on either side of a block, so true means the user blocked someone
        // or was blocked, as long as Is_blocked is set.
        queryBuilder.where(
                queryBuilder.or(
                        BlockedUserDao.Properties.Blocked_user_id.eq(userId),
                        BlockedUserDao.Properties.Blocker_user_id.eq(userId)
                ),
                BlockedUserDao.Properties.Is_blocked.eq(true)
        );

        return queryBuilder.count() != 0;
    }

    @Override
    public boolean isUserBlockedByMe(@NonNull String userId, @NonNull String blockedUserId) {
        QueryBuilder<BlockedUser> queryBuilder = dao.queryBuilder();
        // All three conditions are ANDed, so the pair must match in this direction and
        // Is_blocked_by_me must be true; Is_blocked itself is not checked.
        queryBuilder.where(
                BlockedUserDao.Properties.Blocked_user_id.eq(blockedUserId),
                BlockedUserDao.Properties.Blocker_user_id.eq(userId),
                BlockedUserDao.Properties.Is_blocked_by_me.eq(true)
        );

        return queryBuilder.count() != 0;
    }

    @Override
    public List<BlockedUser> getData() {
        return dao.loadAll();
    }

    @Override
    public int unblockUsers(@NonNull Collection<String> userIds) {
        QueryBuilder<BlockedUser> queryBuilder = dao.queryBuilder();
        queryBuilder.where(
                queryBuilder.or(
                        BlockedUserDao.Properties.Blocked_user_id.in(userIds),
                        BlockedUserDao.Properties.Blocker_user_id.in(userIds)
                ),
                BlockedUserDao.Properties.Is_blocked.eq(true)

        );

        // Example: for ids {a}, blocked rows with blocker a and blocked b, and with blocker c and
        // blocked a, both match, and the method returns 2.
        List<BlockedUser> unblocked = queryBuilder.list();
        if (unblocked != null && !unblocked.isEmpty()) {
            for (BlockedUser user : unblocked) {
                user.setIs_blocked(false);
                user.setIs_blocked_by_me(false);
            }
            // Writing every changed row in one transaction keeps a failed update from saving only
            // part of the unblock.
            dao.updateInTx(unblocked);
            return unblocked.size();
        }

        return 0;
    }

    @Override
    public int addOrUpdateEntries(@NonNull Collection<BlockedUser> users) {
        // An empty collection returns 0 without opening a transaction; otherwise the count is the
        // collection size, not the number of rows actually changed.
        if (users.isEmpty()) {
            return 0;
        }

        dao.insertOrReplaceInTx(users);
        return users.size();
    }
}
