/*
 * Dagger module that opens the app's SQLite database once and hands out objects built on a single
 * DaoSession. provideDaoSession must run first, because every other method except
 * provideUIChatItemProvider takes that session as input. provideUIChatItemProvider in turn needs
 * the message, chat item and blocked user providers. Every method is @Singleton, so within the
 * component each object is built once, and all of them share the same session and database
 * connection.
 */
package com.bradalia.chat.models.db.dagger;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bradalia.chat.features.chat.quickreply.TagRepliesProvider;
import com.bradalia.chat.features.chat.quickreply.TagRepliesProviderImpl;
import com.bradalia.chat.models.db.DaoMaster;
import com.bradalia.chat.models.db.DaoSession;
import com.bradalia.chat.models.db.ProdOpenHelper2;
import com.bradalia.chat.models.providers.chat.ChatItemProvider;
import com.bradalia.chat.models.providers.chat.ChatItemProviderImpl;
import com.bradalia.chat.models.providers.chat.UIChatItemProvider;
import com.bradalia.chat.models.providers.chat.UIChatItemProviderImpl;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.models.providers.message.MessageProviderImpl;
import com.bradalia.chat.models.providers.product.ProductProvider;
import com.bradalia.chat.models.providers.product.ProductProviderImpl;
import com.bradalia.chat.models.providers.product.RecentProductProvider;
import com.bradalia.chat.models.providers.product.RecentProductProviderImpl;
import com.bradalia.chat.models.providers.request.WSRequestProvider;
import com.bradalia.chat.models.providers.request.WSRequestProviderImpl;
import com.bradalia.chat.models.providers.user.BlockedUserProvider;
import com.bradalia.chat.models.providers.user.BlockedUserProviderImpl;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.chat.models.providers.user.UserProviderImpl;
import com.bradalia.sell.api.db.ImageRequestProvider;
import com.bradalia.sell.api.db.ImageRequestProviderImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
@Singleton
public class DatabaseModule {

    /**
     * Chooses which open helper provideDaoSession uses; the constructor argument always replaces
     * this initial value.
     */
    private boolean isDev = true;

    public DatabaseModule(boolean isDev){
        this.isDev = isDev;
    }

    @Provides
    @Singleton
    public DaoSession provideDaoSession(Application application){

        SQLiteOpenHelper helper;

        // Both branches open the same file name, so changing isDev changes only which helper's
        // create and upgrade callbacks run on that file.
        if (isDev)
            helper = new DaoMaster.DevOpenHelper(application.getApplicationContext(), "bradalia-db-v2", null);
        else
            helper = new ProdOpenHelper2(application.getApplicationContext(), "bradalia-db-v2", null);

        // Opens or creates the database and runs the helper's onCreate or onUpgrade when needed.
        // It throws SQLiteException if the database cannot be opened for writing.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);

        // The session holds the DAOs that the methods below pull out, and because this method is a
        // singleton they all come from this one session.
        return daoMaster.newSession();
    }

    @Provides
    @Singleton
    public UserProvider provideUserDaoProvider(DaoSession daoSession){
        return new UserProviderImpl(daoSession.getUserDao());
    }

    @Provides
    @Singleton
    public ProductProvider provideProductDaoProvider(DaoSession daoSession){
        return new ProductProviderImpl(daoSession.getProductDao());
    }

    @Provides
    @Singleton
    public MessageProvider provideMessageDaoProvider(DaoSession daoSession){
        return new MessageProviderImpl(daoSession.getMessageDao());
    }

    @Provides
    @Singleton
    public BlockedUserProvider provideBlockedUserDaoProvider(DaoSession daoSession){
        return new BlockedUserProviderImpl(daoSession.getBlockedUserDao());
    }

    @Provides
    @Singleton
    public ChatItemProvider provideChatItemDaoProvider(DaoSession daoSession){
        return new ChatItemProviderImpl(daoSession.getChatItemDao());
    }

    @Provides
    @Singleton
    public WSRequestProvider provideWSRequestDaoProvider(DaoSession daoSession){
        return new WSRequestProviderImpl(daoSession.getWSRequestDao());
    }

    @Provides
    @Singleton
    public UIChatItemProvider provideUIChatItemProvider(MessageProvider messageProvider,
                                                        ChatItemProvider chatItemProvider,
                                                        BlockedUserProvider blockedUserProvider){
        // Built from other providers rather than from the session, so Dagger must construct those
        // three first.
        return new UIChatItemProviderImpl(messageProvider, chatItemProvider, blockedUserProvider);
    }

    @Provides
    @Singleton
    public ImageRequestProvider provideImageRequestProvider(DaoSession daoSession){
        return new ImageRequestProviderImpl(daoSession.getImageRequestDao());
    }

    @Provides
    @Singleton
    public RecentProductProvider provideRecentProductProvider(DaoSession daoSession){
        // Receives two DAOs from the same session: the recent product DAO and the product DAO.
        return new RecentProductProviderImpl(daoSession.getRecentProductDao(), daoSession.getProductDao());
    }

    @Provides
    @Singleton
    public TagRepliesProvider provideTagRepliesProvider(DaoSession daoSession){
        return new TagRepliesProviderImpl(daoSession.getTagRepliesDao());
    }

}
