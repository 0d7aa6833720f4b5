package com.bradalia.chat;

import android.app.Application;
import android.content.Intent;

import com.bradalia.chat.controllers.services.WebsocketConnectionService;
import com.bradalia.utils.PreferenceHandler;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the chat tests share. */
final class ChatTests {

    private ChatTests() {
    }

    /** Chat on, as the signed-in user's profile says after login (is_chat_enabled, is_chat_user_enabled). */
    static void enableChat() {
        PreferenceHandler.getInstance().setChatEnabledByBradalia(true);
        PreferenceHandler.getInstance().setChatEnabledByUser(true);
    }

    /** Runs the websocket service as Android would run the start the app asked for. */
    static ServiceController<WebsocketConnectionService> runChatService(Application app) {
        return Robolectric.buildService(WebsocketConnectionService.class,
                nextStartedService(app, WebsocketConnectionService.class)).create().startCommand(0, 1);
    }

    /** The text of a view in a row of a list on screen (the list is laid out first). */
    static String rowText(android.support.v7.widget.RecyclerView list, int position, int id) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : String.valueOf(((android.widget.TextView) holder.itemView.findViewById(id)).getText());
    }

    /**
     * Until the runner does it: what Android does at process start and what an online device has,
     * so that WorkManager runs the upload (the process name, androidx.startup's provider, and a
     * validated network for the CONNECTED constraint).
     */
    static void startWorkManager(Application app) {
        app.getApplicationInfo().processName = app.getPackageName();
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "com.bradalia.androidx-startup");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** The next service start for that class (other parts start their own services too). */
    static Intent nextStartedService(Application app, Class<?> service) {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null && service.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        fail(service.getSimpleName() + " was not started");
        return null;
    }
}
