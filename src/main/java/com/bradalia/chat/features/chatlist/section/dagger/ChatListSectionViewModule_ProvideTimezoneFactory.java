/*
 * Dagger factory that returns module.provideTimezone() on each get and rejects null. The presenter
 * factory can take it as its time zone provider.
 */
package com.bradalia.chat.features.chatlist.section.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.TimeZone;

public final class ChatListSectionViewModule_ProvideTimezoneFactory implements Factory<TimeZone> {
  private final ChatListSectionViewModule module;

  public ChatListSectionViewModule_ProvideTimezoneFactory(ChatListSectionViewModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public TimeZone get() {  
    // Nothing is cached, so each get calls provideTimezone again; a null result throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideTimezone(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TimeZone> create(ChatListSectionViewModule module) {  
    return new ChatListSectionViewModule_ProvideTimezoneFactory(module);
  }
}
