/*
 * Dagger factory for UIChatItemProvider. Unlike the session-based factories, it takes three
 * providers: one for MessageProvider, one for ChatItemProvider and one for BlockedUserProvider. On
 * each request it resolves all three and passes the results to
 * DatabaseModule.provideUIChatItemProvider, so building this object first builds, or reuses,
 * everything those three depend on, including the DaoSession.
 */
package com.bradalia.chat.models.db.dagger;

import com.bradalia.chat.models.providers.chat.ChatItemProvider;
import com.bradalia.chat.models.providers.chat.UIChatItemProvider;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.models.providers.user.BlockedUserProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideUIChatItemProviderFactory implements Factory<UIChatItemProvider> {

    private final DatabaseModule module;
    private final Provider<MessageProvider> messageProvider;
    private final Provider<ChatItemProvider> chatItemProvider;
    private final Provider<BlockedUserProvider> blockedUserProvider;

    public DatabaseModule_ProvideUIChatItemProviderFactory(DatabaseModule module,
                                                           Provider<MessageProvider> messageProvider,
                                                           Provider<ChatItemProvider> chatItemProvider,
                                                           Provider<BlockedUserProvider> blockedUserProvider) {
        // Each assert guards one constructor argument against null, but only when Java assertions
        // are enabled; otherwise a null is stored and fails later in get().
        assert module != null;
        this.module = module;
        assert messageProvider != null;
        this.messageProvider = messageProvider;
        assert chatItemProvider != null;
        this.chatItemProvider = chatItemProvider;
        assert blockedUserProvider != null;
        this.blockedUserProvider = blockedUserProvider;
    }

    @Override
    public UIChatItemProvider get() {
        // Java evaluates the arguments left to right, so the message provider is resolved first,
        // then the chat item provider, then the blocked user provider. If the module returns null,
        // checkNotNull throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideUIChatItemProvider(messageProvider.get(), chatItemProvider.get(), blockedUserProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UIChatItemProvider> create(DatabaseModule module,
                                                     Provider<MessageProvider> messageProvider,
                                                     Provider<ChatItemProvider> chatItemProvider,
                                                     Provider<BlockedUserProvider> blockedUserProvider) {
        return new DatabaseModule_ProvideUIChatItemProviderFactory(module, messageProvider,
                chatItemProvider, blockedUserProvider);
    }
}
