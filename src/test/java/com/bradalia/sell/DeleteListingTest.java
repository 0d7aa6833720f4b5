package com.bradalia.sell;

import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.sell.features.sell.SellActivity2;
import com.bradalia.sell.services.DeletePostService;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Leaving a new listing and confirming throws the created post away through DeletePostService. */
@RunWith(StandInRunner.class)
public class DeleteListingTest {

    /** A picture in the app's cache, as the camera and the cropper leave it. */
    static ArrayList<String> picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Pictures.jpeg(320, 320));
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(file.getAbsolutePath());
        return list;
    }

    static int posts() throws Exception {
        return new JSONArray(StandInServer.get().dump("posts")).length();
    }

    @Test
    public void closingANewListingDeletesItsPost() throws Exception {
        Session.loginAs("closer");
        PreferenceHandler.getInstance().saveStoreId("store1");
        int before = posts();
        Intent add = SellActivity2.getIntentForAdd(RuntimeEnvironment.getApplication(),
                picture("post_1.jpg"), picture("post_2.jpg"), "home");
        final SellActivity2 sell = Robolectric.buildActivity(SellActivity2.class, add).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        Idle.until("post created", () -> posts() == before + 1);

        sell.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        Intent service = shadowOf(sell).getNextStartedService();
        assertEquals(DeletePostService.class.getName(), service.getComponent().getClassName());
        assertTrue(sell.isFinishing());
        Robolectric.buildService(DeletePostService.class, service).create().startCommand(0, 1);
        Idle.until("post deleted", () -> posts() == before);
        assertTrue(StandInServer.get().requests().stream().anyMatch(r -> r.startsWith("DELETE posts/")));
    }
}
