/*
 * Dagger component holding the app-wide objects built from the ten listed modules. BradaliaApp
 * builds it once in onCreate and hands it to ApplicationComponent as a dependency, and that
 * component sees only the bindings exposed through the methods here. @Singleton makes each scoped
 * binding a single shared instance within this component.
 */
package com.bradalia;

import android.app.Application;

import com.birbit.android.jobqueue.JobManager;
import com.crashlytics.android.answers.Answers;
import com.bradalia.analytics.dagger.AnalyticsModule;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.analytics.tools.AnswersLogger;
import com.bradalia.analytics.tools.FbLogger;
import com.bradalia.analytics.tools.FirebaseLogger;
import com.bradalia.analytics.tools.MoEngageLogger;
import com.bradalia.base.ELSession;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.api.dagger.ElApiFactoryModule;
import com.bradalia.base.dagger.BusModule;
import com.bradalia.base.dagger.NetworkUtilityModule;
import com.bradalia.base.dagger.RxSchedulerModule;
import com.bradalia.base.dagger.SessionModule;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.db.DaoSession;
import com.bradalia.chat.models.db.dagger.DatabaseModule;
import com.bradalia.chat.models.providers.chat.ChatItemProvider;
import com.bradalia.chat.models.providers.chat.UIChatItemProvider;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.models.providers.product.ProductProvider;
import com.bradalia.chat.models.providers.product.RecentProductProvider;
import com.bradalia.chat.models.providers.request.WSRequestProvider;
import com.bradalia.chat.models.providers.user.BlockedUserProvider;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.sell.api.db.ImageRequestProvider;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;
import com.bradalia.utils.dagger.CacheModule;
import com.bradalia.utils.dagger.LoggerModule;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Each listed module must be passed to the builder or be creatable by it; removing a module drops
 * every binding it provides.
 */
@Singleton
@Component(modules = {
        BradaliaModule.class,
        SessionModule.class,
        DatabaseModule.class,
        LoggerModule.class,
        BusModule.class,
        RxSchedulerModule.class,
        AnalyticsModule.class,
        CacheModule.class,
        NetworkUtilityModule.class,
        ElApiFactoryModule.class
})
public interface BradaliaComponent {

    // Each no-argument method exposes one binding to dependent components. Deleting a method hides
    // that type from ApplicationComponent even if a module still provides it.
    Application app();
    ELSession session();
    DaoSession daoSession();
    ELEventLogger eventLogger();

    UserProvider userProvider();
    ProductProvider productProvider();
    RecentProductProvider recentProductProvider();
    BlockedUserProvider blockedUserProvider();
    MessageProvider messageProvider();
    ChatItemProvider chatItemProvider();
    UIChatItemProvider uiChatItemProvider();
    WSRequestProvider wsRequestProvider();
    ImageRequestProvider imageRequestProvider();

    EventBus eventBus();
    PreferenceHandler preferenceHandler();
    JobManager jobManager();
    // Dagger matches these methods by return type, not by name, so names such as getAnswers or
    // logger do not affect which object is returned.
    Answers getAnswers();
    FbLogger fbLogger();
    AnswersLogger answersLogger();
    MoEngageLogger moEnageLogger();
    FirebaseLogger firebaseLogger();
    AppLog logger();

    RxSchedulersHook rxAndroidSchedulersHook();

    ElApiFactory elApiFactory();
    OkHttpClient okHttpClient();

    CacheStore<String> stringCacheStore();
    NetworkUtils networkUtils();
}
