package com.bradalia.product.features.gallery;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.product.features.product_page.ProductPageTest;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A tap on the product page's carousel opens the gallery, which hands back the page it ended on. */
@RunWith(StandInRunner.class)
public class GalleryTest {

    @Test
    public void opensTheProductImagesAndReturnsTheLastPage() throws Exception {
        Session.loginAs("browser");
        ProductActivity2 product = ProductPageTest.open(ProductPageTest.seedPost("Embroidered jacket", 1500));

        ViewPager carousel = product.findViewById(R.id.carousel_viewpager);
        Idle.until("carousel page", () -> carousel.getChildCount() > 0);
        carousel.getChildAt(0).performClick();

        ShadowActivity.IntentForResult started = shadowOf(product).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2, started.requestCode);
        ArrayList<?> items = started.intent.getParcelableArrayListExtra(GalleryView.KEY_ITEMS_LIST);
        assertEquals(2, items.size());

        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class, started.intent).setup();
        GalleryActivity gallery = controller.get();
        ViewPager pages = gallery.findViewById(R.id.carousel_viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("1/2", ((TextView) gallery.findViewById(R.id.carousel_index_textview)).getText().toString());

        pages.setCurrentItem(1);
        assertEquals("2/2", ((TextView) gallery.findViewById(R.id.carousel_index_textview)).getText().toString());
        gallery.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        Intent result = shadowOf(gallery).getResultIntent();
        assertEquals(1, result.getIntExtra(GalleryView.KEY_CURRENT_POSITION, -1));

        // The product page turns its carousel to that page.
        shadowOf(product).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals(1, carousel.getCurrentItem());
    }
}
