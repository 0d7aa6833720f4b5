package com.bradalia.sell;

import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.StandInRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The listing wizard's details stage: the brand field suggests the brands that start with what the seller types
 * (the suggestions are fetched on the filter's worker thread, see DeviceFilter).
 */
@RunWith(StandInRunner.class)
@Config(shadows = {DeviceFilter.class, DeviceCamera.class})
public class BrandSuggestionTest {

    private Wizard w;
    private AppCompatAutoCompleteTextView brand;

    private String postId;

    private void atDetails(String seller) throws Exception {
        String user = Wizard.seller(seller);
        w = Wizard.add("post_" + seller + ".jpg");
        postId = Wizard.newestPostOf(user);
        w.fillBasics("Black linen shirt", 1200);
        w.next();
        w.waitForStage(21);
        // the window manager's part: the wizard's window is shown and has the focus
        Object window = w.sell.getWindow().getDecorView().getParent();
        ReflectionHelpers.callInstanceMethod(window, "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        ((ShadowViewRootImpl) Shadow.extract(window)).callWindowFocusChanged(true);
        brand = w.view(R.id.brand_view);
        brand.requestFocus();
    }

    private JSONObject listed() throws Exception {
        w.next();
        Idle.until("listing live", () -> {
            Wizard.settle();
            return ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        return Wizard.post(postId);
    }

    @Test
    public void typingAPrefixSuggestsBrandsAndThePickedOneIsListed() throws Exception {
        atDetails("brander");
        w.type(R.id.brand_view, "za");
        Idle.until("suggestions shown", brand::isPopupShowing);
        ListView shown = ((ListPopupWindow) ReflectionHelpers.getField(brand, "mPopup")).getListView();
        Idle.until("rows", () -> shown.getChildCount() > 0);
        assertEquals(1, shown.getAdapter().getCount());
        shown.getChildAt(0).performClick();
        Wizard.settle();
        assertEquals("Zara", brand.getText().toString());

        JSONObject post = listed();
        assertEquals("brand-zara", post.getJSONObject("brand").getString("_id"));
        assertEquals("Zara", post.getJSONObject("brand").getString("name"));
    }

    @Test
    public void aBrandNobodySellsIsListedAsTyped() throws Exception {
        atDetails("crafter");
        int asked = StandInServer.get().requests().size();
        w.type(R.id.brand_view, "Handm");
        Idle.until("brands asked", () -> StandInServer.get().requests().subList(asked,
                StandInServer.get().requests().size()).stream().anyMatch(r -> r.startsWith("GET feeds/brands")));
        Wizard.settle();
        assertFalse(brand.isPopupShowing());
        w.type(R.id.brand_view, "Handmade");

        assertEquals("Handmade", listed().getJSONObject("brand").getString("name"));
    }
}
