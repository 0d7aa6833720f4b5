package com.bradalia.base.category;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.search.features.results.resultsection.SearchResultTabActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Browsing categories from the search page; categories without listings are hidden. */
@RunWith(StandInRunner.class)
public class CategoryListTest {

    private static RecyclerView list(CategoryListActivity activity) throws Exception {
        Idle.until("category list", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            android.support.v4.app.Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return f != null && f.getView() instanceof RecyclerView && ((RecyclerView) f.getView()).getAdapter() != null;
        });
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String label(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void browsesDownToACategoryWithListingsAndOpensItsResults() throws Exception {
        String seller = Session.loginAs("browser");
        StandInServer.get().seed("posts", "{\"author\":\"" + seller + "\",\"title\":\"Silk top\",\"category\":\"women-tops\",\"status\":\"approved\"}");
        Intent intent = CategoryListActivity.getIntent(RuntimeEnvironment.getApplication(), "search", true, false, false);
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get();

        RecyclerView top = list(activity);
        int women = -1;
        for (int i = 0; i < top.getAdapter().getItemCount(); i++) {
            if ("Women".equals(label(top, i))) women = i;
        }
        top.findViewHolderForAdapterPosition(women).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView sub = list(activity);
        assertEquals("only the subcategory with listings", 1, sub.getAdapter().getItemCount());
        assertEquals("Tops", label(sub, 0));
        sub.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultTabActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("women-tops", results.getStringExtra("category_id"));
        assertEquals("Tops", results.getStringExtra("category_display_name"));
    }
}
