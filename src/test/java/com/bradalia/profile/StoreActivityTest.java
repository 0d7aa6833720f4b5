package com.bradalia.profile;

import android.os.Looper;
import android.view.View;

import com.bradalia.profile.features.my_profile.store.StoreActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The store's tabs (its own getIntent; the app's store entries, the menu and bradalia://my_store, open ClosetActivity). */
@RunWith(StandInRunner.class)
public class StoreActivityTest {

    /** ButterKnife takes one click per main-looper turn; the turn must come before the next test. */
    @After
    public void letClicksSettle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storeListsItsApprovedProducts() throws Exception {
        String me = Session.loginAs("storetabs");
        StandInServer.get().seed("posts", "{\"author\":\"" + me + "\",\"title\":\"Block Print Dupatta\",\"selling_price\":650,\"status\":\"approved\"}");
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class,
                StoreActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        View root = store.getWindow().getDecorView();
        Idle.until("approved products listed", () -> Views.showsText(root, "Block Print Dupatta"));
    }
}
