/*
 * Builds a vertical, full-width card from an AboutPageAboutSectionItem. It inflates its layout
 * into itself, binds the title and grid views through ButterKnife, shows the item's title, and
 * fills a two-column RecyclerView with the item's about entries through AboutSectionAdapter. All
 * setup runs from init, which reads the stored item, so the item must be assigned before init
 * runs.
 */
package com.bradalia.profile.features.about_page.views;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.profile.features.about_page.AboutSectionAdapter;
import com.bradalia.profile.models.AboutPageAboutSectionItem;

public class AboutSection extends LinearLayout {

    private AboutSectionAdapter mAdapter;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private AboutSectionAdapter mAboutSectionAdapter;
    private AboutPageAboutSectionItem aboutPageAboutSectionItem;

    @BindView(R.id.about_textview)
    TextView section_title;

    @BindView(R.id.about_section_recycler_view)
    RecyclerView about_section_recyclerview;

    public AboutSection(Context context) {
        super(context);
        init(context);
    }

    /**
     * The item is stored before init because init reads its title and entries.
     */
    public AboutSection(Context context, AboutPageAboutSectionItem aboutPageAboutSectionItem) {
        super(context);
        this.aboutPageAboutSectionItem = aboutPageAboutSectionItem;
        init(context);
    }

    /**
     * Order matters here. The layout must be inflated into this view (attachToRoot true) before
     * ButterKnife.bind can find the title and recycler children, and binding must happen before
     * setSectionTitle and setupRecyclerView touch those fields.
     */
    public void init(Context context) {
        setParams();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.about_page_about_section, this, true);
        ButterKnife.bind(this);
        setSectionTitle(aboutPageAboutSectionItem.getTitle());
        setupRecyclerView(context);
    }

    public void setParams() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        setLayoutParams(layoutParams);
        // The cast holds because LinearLayout.LayoutParams extends MarginLayoutParams. The 8 dp
        // start and end margins become, for example, 22 px each at density 2.75.
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) getLayoutParams();
        marginLayoutParams.setMarginStart(dpToPx(8));
        marginLayoutParams.setMarginEnd(dpToPx(8));
    }

    public void setSectionTitle(String title) {
        section_title.setText(title);
    }

    public void setupRecyclerView(Context context) {
        // Two columns, so five entries fill three rows and the last row is half empty.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        about_section_recyclerview.setHasFixedSize(true);
        about_section_recyclerview.setLayoutManager(gridLayoutManager);
        mAdapter = new AboutSectionAdapter(context, aboutPageAboutSectionItem.getAboutSectionItems());
        about_section_recyclerview.setAdapter(mAdapter);

    }

    private int dpToPx(int dp) {
        Resources r = getContext().getResources();
        final float scale = r.getDisplayMetrics().density;
        return (int) (dp * scale);
    }
}
