package com.bradalia.sell;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bradalia.R;
import com.bradalia.sell.features.flow.Flow;
import com.bradalia.sell.features.sell.SellActivity2;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.utils.PreferenceHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Drives the listing wizard (SellActivity2) the way a seller does: types, taps rows, taps the FAB. */
final class Wizard {

    final SellActivity2 sell;

    private Wizard(SellActivity2 sell) {
        this.sell = sell;
    }

    /** A seller with a store and a default pickup address; returns the user id. */
    static String seller(String name) {
        String user = Session.loginAs(name);
        PreferenceHandler prefs = PreferenceHandler.getInstance();
        prefs.saveStoreId("store-" + name);
        prefs.saveStoreSize("3");
        prefs.saveISStoreSelected(false);
        prefs.savePostCount(1);
        String locality = StandInServer.get().seed("localities", "{\"locality\":\"Indiranagar\",\"city\":\"Bengaluru\","
                + "\"state\":\"Karnataka\",\"pincode\":\"560038\"}");
        StandInServer.get().seed("addresses", "{\"user\":\"" + user + "\",\"full_name\":\"" + name + "\",\"street_address\":"
                + "\"12th Main\",\"flat_number\":\"4\",\"type\":\"home\",\"locality\":\"" + locality + "\",\"phone\":"
                + "\"9876543210\",\"default_type\":{\"delivery\":true,\"pickup\":true}}");
        return user;
    }

    /** The wizard as the camera opens it, with the pictures it took and cropped. */
    static Wizard add(String... pictures) throws Exception {
        java.util.ArrayList<String> images = new java.util.ArrayList<>();
        for (String p : pictures) images.addAll(DeleteListingTest.picture(p));
        Intent add = SellActivity2.getIntentForAdd(RuntimeEnvironment.getApplication(), images, images, "home");
        Wizard w = new Wizard(Robolectric.buildActivity(SellActivity2.class, add).setup().get());
        settle();
        return w;
    }

    /**
     * The crop screen the camera opened (its request), run to its end (the seller taps the FAB) and
     * answered to the camera; returns the intent the camera then starts (the wizard).
     */
    static Intent cropAndGoOn(android.app.Activity camera, Intent crop) throws Exception {
        final com.bradalia.image.features.enhancement.ImageEnhancementActivity enhance =
                Robolectric.buildActivity(com.bradalia.image.features.enhancement.ImageEnhancementActivity.class, crop).setup().get();
        Idle.until("picture loaded", () -> ((android.widget.ImageView) enhance.findViewById(R.id.crop_view)).getDrawable() != null);
        enhance.findViewById(R.id.progress_fab).performClick();
        Idle.until("cropped", enhance::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(enhance).getResultCode());
        while (shadowOf(camera).getNextStartedActivity() != null) {
            // what the camera started before (its system camera, the crop screen)
        }
        shadowOf(camera).receiveResult(crop, android.app.Activity.RESULT_OK, shadowOf(enhance).getResultIntent());
        Idle.until("wizard opened", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(camera).peekNextStartedActivity() != null;
        });
        return shadowOf(camera).getNextStartedActivity();
    }

    static Wizard open(Intent intent) {
        Wizard w = new Wizard(Robolectric.buildActivity(SellActivity2.class, intent).setup().get());
        settle();
        return w;
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    int stage() throws Exception {
        Field f = SellActivity2.class.getDeclaredField("flow");
        f.setAccessible(true);
        com.bradalia.sell.features.flow.Stage current = ((Flow) f.get(sell)).getCurrentStage();
        return current == null ? -1 : current.getState();
    }

    void waitForStage(int state) throws Exception {
        Idle.until("stage " + state, () -> {
            settle();
            return stage() == state;
        });
    }

    <T extends View> T view(int id) {
        return sell.findViewById(R.id.fragment_container).findViewById(id);
    }

    void type(int id, String text) {
        ((EditText) view(id)).setText(text);
        settle();
    }

    /** Taps a row of the stage's list (the tap is handed on after a short delay). */
    void tapRow(int position) throws Exception {
        RecyclerView list = view(R.id.recyclerview);
        Idle.until("row " + position, () -> {
            settle();
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** Taps a colour of the colour stage's grid. */
    void tapColour(int position) throws Exception {
        android.widget.GridView grid = view(R.id.gridview);
        Idle.until("colour " + position, () -> {
            settle();
            return grid.getChildCount() > position;
        });
        grid.getChildAt(position).findViewById(R.id.color_imageview).performClick();
        settle();
    }

    void next() {
        sell.findViewById(R.id.progress_fab).performClick();
        settle();
    }

    /** The stored listing. */
    static JSONObject post(String id) throws Exception {
        JSONArray posts = new JSONArray(StandInServer.get().dump("posts"));
        for (int i = 0; i < posts.length(); i++) {
            if (posts.getJSONObject(i).getString("_id").equals(id)) return posts.getJSONObject(i);
        }
        return null;
    }

    /** The id of the seller's newest listing once the wizard has created it. */
    static String newestPostOf(String user) throws Exception {
        final String[] id = new String[1];
        Idle.until("post created", () -> {
            settle();
            JSONArray posts = new JSONArray(StandInServer.get().dump("posts"));
            for (int i = 0; i < posts.length(); i++) {
                if (user.equals(posts.getJSONObject(i).optString("author"))) id[0] = posts.getJSONObject(i).getString("_id");
            }
            return id[0] != null;
        });
        return id[0];
    }

    /** Title, condition, category Men > Shirts, price, size M: up to the quick details. */
    void fillBasics(String title, int price) throws Exception {
        assertEquals(1, stage());
        next();
        waitForStage(13);
        type(R.id.title_view, title);
        next();
        waitForStage(34);
        tapRow(0);                    // New with tags
        waitForStage(14);
        tapRow(1);                    // Men
        tapRow(0);                    // Shirts
        waitForStage(15);
        type(R.id.selling_price_view, String.valueOf(price));
        Idle.until("earning shown", () -> {
            settle();
            return view(R.id.commission_view) != null && view(R.id.commission_view).getVisibility() == View.VISIBLE;
        });
        next();
        waitForStage(16);
        tapRow(2);                    // M
        next();
        waitForStage(2);
    }
}
