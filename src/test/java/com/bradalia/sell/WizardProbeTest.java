package com.bradalia.sell;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.sell.features.flow.Flow;
import com.bradalia.sell.features.sell.SellActivity2;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class WizardProbeTest {

    static int stage(SellActivity2 sell) throws Exception {
        Field f = SellActivity2.class.getDeclaredField("flow");
        f.setAccessible(true);
        return ((Flow) f.get(sell)).getCurrentStage().getState();
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String text = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + text);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    static void clickRow(SellActivity2 sell, int pos) {
        RecyclerView list = sell.findViewById(R.id.fragment_container).findViewById(R.id.recyclerview);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        System.out.println("CLICK " + pos + " " + holder);
        if (holder != null) holder.itemView.performClick();
    }

    @Test
    public void probe() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        String user = Session.loginAs("probe");
        String locality = StandInServer.get().seed("localities", "{\"locality\":\"Indiranagar\",\"city\":\"Bengaluru\",\"state\":\"Karnataka\",\"pincode\":\"560038\"}");
        StandInServer.get().seed("addresses", "{\"user\":\"" + user + "\",\"full_name\":\"Probe\",\"street_address\":\"12th Main\",\"flat_number\":\"4\",\"type\":\"home\",\"locality\":\"" + locality + "\",\"phone\":\"9876543210\",\"default_type\":{\"delivery\":true,\"pickup\":true}}");
        PreferenceHandler.getInstance().saveStoreId("store1");
        PreferenceHandler.getInstance().saveISStoreSelected(false);
        Intent add = SellActivity2.getIntentForAdd(RuntimeEnvironment.getApplication(),
                DeleteListingTest.picture("post_1.jpg"), DeleteListingTest.picture("post_2.jpg"), "home");
        final SellActivity2 sell = Robolectric.buildActivity(SellActivity2.class, add).setup().get();
        settle();
        android.util.TypedValue tv = new android.util.TypedValue();
        System.out.println("THEME chipStyle " + sell.getTheme().resolveAttribute(android.support.design.R.attr.chipStyle, tv, true) + " " + tv.resourceId + " colorPrimary " + sell.getTheme().resolveAttribute(android.support.design.R.attr.textAppearanceBody2, tv, true));
        Idle.until("post", () -> StandInServer.get().requests().stream().anyMatch(r -> r.startsWith("POST posts")));
        settle();
        for (int step = 0; step < 18; step++) {
            System.out.println("STAGE " + stage(sell));
            dump(sell.findViewById(R.id.fragment_container), "");
            if (stage(sell) == 13) ((EditText) sell.findViewById(R.id.title_view)).setText("Blue denim jacket");
            int st = stage(sell);
            if (st == 34 || st == 14) { clickRow(sell, st == 14 ? 1 : 0); settle(); Thread.sleep(300); settle(); if (stage(sell) == st) clickRow(sell, 0); settle(); Thread.sleep(300); settle(); if (stage(sell) == st) clickRow(sell, 0); settle(); }
            if (st == 15) { ((EditText) sell.findViewById(R.id.selling_price_view)).setText("1500"); settle();
                Idle.until("commission", () -> sell.findViewById(R.id.commission_view).getVisibility() == View.VISIBLE); }
            if (st == 18) { ((EditText) sell.findViewById(R.id.auto_text_view)).setText("vintage "); settle(); Thread.sleep(500); settle(); }
            if (st == 16) { clickRow(sell, 2); settle(); }
            if (st == 17) { sell.findViewById(R.id.fragment_container).findViewById(R.id.color_imageview).performClick(); settle(); }
            if (stage(sell) == st) sell.findViewById(R.id.progress_fab).performClick();
            settle();
            Thread.sleep(300);
            settle();
        }
        System.out.println("REQ " + StandInServer.get().requests());
    }
}
