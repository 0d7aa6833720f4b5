/*
 * Fills the injectable fields of a WebsocketConnectionService from nine providers. injectMembers
 * sets all nine in one pass, taking a value from each provider at that moment. Each static inject
 * method sets a single field from a provider the caller supplies, without the null check. The
 * providers are fixed at construction, so one injector can fill many service instances, each
 * getting whatever its providers return at call time.
 */
package com.bradalia.chat.controllers.services;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.chat.models.api.rest.chat.ChatDetailsApi;
import com.bradalia.chat.models.api.websocket.WebsocketApi;
import com.bradalia.chat.models.db.DaoSession;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class WebsocketConnectionService_MembersInjector
    implements MembersInjector<WebsocketConnectionService> {
  private final Provider<DaoSession> mDaoSessionProvider;

  private final Provider<WebsocketApi> mWebSocketApiProvider;

  /**
   * The URL and API key share the type Provider<String>, so only their position in the constructor
   * tells them apart. Passing them swapped still compiles and silently puts the key in url and the
   * address in apiKey.
   */
  private final Provider<String> uRLProvider;

  private final Provider<String> aPI_KEYProvider;

  private final Provider<ChatDetailsApi> chatDetailsApiProvider;

  private final Provider<WSSHelper> mWSSHelperProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<PreferenceHandler> mPreferenceHandlerProvider;

  private final Provider<EventBus> mEventBusProvider;

  public WebsocketConnectionService_MembersInjector(
      Provider<DaoSession> mDaoSessionProvider,
      Provider<WebsocketApi> mWebSocketApiProvider,
      Provider<String> uRLProvider,
      Provider<String> aPI_KEYProvider,
      Provider<ChatDetailsApi> chatDetailsApiProvider,
      Provider<WSSHelper> mWSSHelperProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<PreferenceHandler> mPreferenceHandlerProvider,
      Provider<EventBus> mEventBusProvider) {
    // These checks run only with assertions enabled; otherwise a null provider surfaces as a
    // NullPointerException in injectMembers.
    assert mDaoSessionProvider != null;
    this.mDaoSessionProvider = mDaoSessionProvider;
    assert mWebSocketApiProvider != null;
    this.mWebSocketApiProvider = mWebSocketApiProvider;
    assert uRLProvider != null;
    this.uRLProvider = uRLProvider;
    assert aPI_KEYProvider != null;
    this.aPI_KEYProvider = aPI_KEYProvider;
    assert chatDetailsApiProvider != null;
    this.chatDetailsApiProvider = chatDetailsApiProvider;
    assert mWSSHelperProvider != null;
    this.mWSSHelperProvider = mWSSHelperProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert mPreferenceHandlerProvider != null;
    this.mPreferenceHandlerProvider = mPreferenceHandlerProvider;
    assert mEventBusProvider != null;
    this.mEventBusProvider = mEventBusProvider;
  }

  /**
   * Static entry point equivalent to the constructor; the same nine providers must be given in the
   * same order.
   */
  public static MembersInjector<WebsocketConnectionService> create(
      Provider<DaoSession> mDaoSessionProvider,
      Provider<WebsocketApi> mWebSocketApiProvider,
      Provider<String> uRLProvider,
      Provider<String> aPI_KEYProvider,
      Provider<ChatDetailsApi> chatDetailsApiProvider,
      Provider<WSSHelper> mWSSHelperProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<PreferenceHandler> mPreferenceHandlerProvider,
      Provider<EventBus> mEventBusProvider) {
    return new WebsocketConnectionService_MembersInjector(
        mDaoSessionProvider, mWebSocketApiProvider, uRLProvider, aPI_KEYProvider, chatDetailsApiProvider, mWSSHelperProvider, networkUtilsProvider, mPreferenceHandlerProvider, mEventBusProvider);
  }

  /**
   * Rejecting null up front gives a clear message instead of a failure at the first field write.
   */
  @Override
  public void injectMembers(WebsocketConnectionService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned directly and in this order. If a provider throws, the fields after it
    // stay unset while the earlier ones are already filled.
    instance.mDaoSession = mDaoSessionProvider.get();
    instance.mWebSocketApi = mWebSocketApiProvider.get();
    instance.url = uRLProvider.get();
    instance.apiKey = aPI_KEYProvider.get();
    instance.chatDetailsApi = chatDetailsApiProvider.get();
    instance.mWSSHelper = mWSSHelperProvider.get();
    instance.networkUtils = networkUtilsProvider.get();
    instance.mPreferenceHandler = mPreferenceHandlerProvider.get();
    instance.mEventBus = mEventBusProvider.get();
  }

  /**
   * Each static helper below sets one field from the given provider; a null instance throws
   * NullPointerException at the assignment.
   */
  public static void injectMDaoSession(
      WebsocketConnectionService instance, Provider<DaoSession> mDaoSessionProvider) {
    instance.mDaoSession = mDaoSessionProvider.get();
  }

  public static void injectMWebSocketApi(
      WebsocketConnectionService instance, Provider<WebsocketApi> mWebSocketApiProvider) {
    instance.mWebSocketApi = mWebSocketApiProvider.get();
  }

  public static void injectURL(WebsocketConnectionService instance, Provider<String> uRLProvider) {
    instance.url = uRLProvider.get();
  }

  public static void injectAPI_KEY(
      WebsocketConnectionService instance, Provider<String> aPI_KEYProvider) {
    instance.apiKey = aPI_KEYProvider.get();
  }

  public static void injectChatDetailsApi(
      WebsocketConnectionService instance, Provider<ChatDetailsApi> chatDetailsApiProvider) {
    instance.chatDetailsApi = chatDetailsApiProvider.get();
  }

  public static void injectMWSSHelper(
      WebsocketConnectionService instance, Provider<WSSHelper> mWSSHelperProvider) {
    instance.mWSSHelper = mWSSHelperProvider.get();
  }

  public static void injectNetworkUtils(
      WebsocketConnectionService instance, Provider<NetworkUtils> networkUtilsProvider) {
    instance.networkUtils = networkUtilsProvider.get();
  }

  public static void injectMPreferenceHandler(
      WebsocketConnectionService instance,
      Provider<PreferenceHandler> mPreferenceHandlerProvider) {
    instance.mPreferenceHandler = mPreferenceHandlerProvider.get();
  }

  public static void injectMEventBus(
      WebsocketConnectionService instance, Provider<EventBus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }
}
