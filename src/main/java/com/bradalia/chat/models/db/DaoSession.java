package com.bradalia.chat.models.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * One session over the chat database: a DAO per entity sharing one identity scope.
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final DaoConfig productDaoConfig;
    private final DaoConfig recentProductDaoConfig;
    private final DaoConfig chatItemDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig blockedUserDaoConfig;
    private final DaoConfig tagRepliesDaoConfig;
    private final DaoConfig imageRequestDaoConfig;
    private final DaoConfig syncCollectionDaoConfig;
    private final DaoConfig wSRequestDaoConfig;

    private final UserDao userDao;
    private final ProductDao productDao;
    private final RecentProductDao recentProductDao;
    private final ChatItemDao chatItemDao;
    private final MessageDao messageDao;
    private final BlockedUserDao blockedUserDao;
    private final TagRepliesDao tagRepliesDao;
    private final ImageRequestDao imageRequestDao;
    private final SyncCollectionDao syncCollectionDao;
    private final WSRequestDao wSRequestDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        productDaoConfig = daoConfigMap.get(ProductDao.class).clone();
        productDaoConfig.initIdentityScope(type);

        recentProductDaoConfig = daoConfigMap.get(RecentProductDao.class).clone();
        recentProductDaoConfig.initIdentityScope(type);

        chatItemDaoConfig = daoConfigMap.get(ChatItemDao.class).clone();
        chatItemDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        blockedUserDaoConfig = daoConfigMap.get(BlockedUserDao.class).clone();
        blockedUserDaoConfig.initIdentityScope(type);

        tagRepliesDaoConfig = daoConfigMap.get(TagRepliesDao.class).clone();
        tagRepliesDaoConfig.initIdentityScope(type);

        imageRequestDaoConfig = daoConfigMap.get(ImageRequestDao.class).clone();
        imageRequestDaoConfig.initIdentityScope(type);

        syncCollectionDaoConfig = daoConfigMap.get(SyncCollectionDao.class).clone();
        syncCollectionDaoConfig.initIdentityScope(type);

        wSRequestDaoConfig = daoConfigMap.get(WSRequestDao.class).clone();
        wSRequestDaoConfig.initIdentityScope(type);

        userDao = new UserDao(userDaoConfig, this);
        productDao = new ProductDao(productDaoConfig, this);
        recentProductDao = new RecentProductDao(recentProductDaoConfig, this);
        chatItemDao = new ChatItemDao(chatItemDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        blockedUserDao = new BlockedUserDao(blockedUserDaoConfig, this);
        tagRepliesDao = new TagRepliesDao(tagRepliesDaoConfig, this);
        imageRequestDao = new ImageRequestDao(imageRequestDaoConfig, this);
        syncCollectionDao = new SyncCollectionDao(syncCollectionDaoConfig, this);
        wSRequestDao = new WSRequestDao(wSRequestDaoConfig, this);

        registerDao(User.class, userDao);
        registerDao(Product.class, productDao);
        registerDao(RecentProduct.class, recentProductDao);
        registerDao(ChatItem.class, chatItemDao);
        registerDao(Message.class, messageDao);
        registerDao(BlockedUser.class, blockedUserDao);
        registerDao(TagReplies.class, tagRepliesDao);
        registerDao(ImageRequest.class, imageRequestDao);
        registerDao(SyncCollection.class, syncCollectionDao);
        registerDao(WSRequest.class, wSRequestDao);
    }

    /** Clears the identity scope of every DAO, so later loads read the database again. */
    public void clear() {
        userDaoConfig.getIdentityScope().clear();
        productDaoConfig.getIdentityScope().clear();
        recentProductDaoConfig.getIdentityScope().clear();
        chatItemDaoConfig.getIdentityScope().clear();
        messageDaoConfig.getIdentityScope().clear();
        blockedUserDaoConfig.getIdentityScope().clear();
        tagRepliesDaoConfig.getIdentityScope().clear();
        imageRequestDaoConfig.getIdentityScope().clear();
        syncCollectionDaoConfig.getIdentityScope().clear();
        wSRequestDaoConfig.getIdentityScope().clear();
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public ProductDao getProductDao() {
        return productDao;
    }

    public RecentProductDao getRecentProductDao() {
        return recentProductDao;
    }

    public ChatItemDao getChatItemDao() {
        return chatItemDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public BlockedUserDao getBlockedUserDao() {
        return blockedUserDao;
    }

    public TagRepliesDao getTagRepliesDao() {
        return tagRepliesDao;
    }

    public ImageRequestDao getImageRequestDao() {
        return imageRequestDao;
    }

    public SyncCollectionDao getSyncCollectionDao() {
        return syncCollectionDao;
    }

    public WSRequestDao getWSRequestDao() {
        return wSRequestDao;
    }

}
