/*
 * Renders a sales card with a title, an optional feedback block and a two-column grid of about
 * items. The feedback block holds a percentage, thumbs-up and thumbs-down counts and icons, and a
 * horizontal row of colored metric chips. The three-argument constructor inflates the layout,
 * binds views and calls setSalesSection with the item. A caller can then call setFragment to
 * attach a two-tab pager of received and sent thank-you notes, which uses the FragmentManager kept
 * from that constructor. Other public methods restyle the title or hide the grid and divider
 * afterward.
 */
package com.bradalia.profile.features.about_page.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.profile.features.about_page.AboutSectionAdapter;
import com.bradalia.profile.models.AboutItem;
import com.bradalia.profile.models.AboutPageSalesSectionFeedbackMetrics;
import com.bradalia.profile.models.AboutPageSalesSectionItem;
import com.bradalia.profile.models.AboutPageSalesSectionSubSectionFeedback;
import com.bradalia.profile.models.CommentItem2;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.SnapToChildHeightViewPager;

import java.util.ArrayList;

public class SalesSection extends LinearLayout {

    @BindView(R.id.sales_section_title)
    TextView salesTitle;
    @BindView(R.id.sales_section_like_image_view)
    ImageView likeImageView;
    @BindView(R.id.sales_section_dislike_image_view)
    ImageView dislikeImageView;
    @BindView(R.id.sales_section_viewpager)
    SnapToChildHeightViewPager mViewPager;
    @BindView(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @BindView(R.id.sales_section_recycler_view)
    RecyclerView salesSectionRecyclerView;
    @BindView(R.id.positive_feedback_text_view)
    TextView positiveFeedBackTextView;
    @BindView(R.id.positive_feedback_percentage)
    TextView positiveFeedBackPercentage;
    @BindView(R.id.sales_section_line)
    View saleSectionLine;
    @BindView(R.id.sales_section_scroll_linear_layout)
    LinearLayout scrollLinearLayout;
    @BindView(R.id.sales_section_horizontal_scroll_view)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.sales_section_no_of_like)
    TextView noOfLike;
    @BindView(R.id.sales_section_no_of_dislike)
    TextView noOfDislike;


    @BindView(R.id.thankyou_note_text_view)
    TextView thankyouNotes;
    /**
     * Kept for setFragment, which passes it to the pager adapter.
     */
    Context context;
    ImageProvider imageProvider;
    AboutSectionAdapter salesSectionAdapter;
    /**
     * Stored by setFragment and also handed to both note fragments.
     */
    SalesSectionViewPagerFragment.ViewAllClickCallBack viewAllClickCallBack;
    /**
     * Only the three-argument constructor sets this, and setFragment builds its pager adapter with
     * it.
     */
    FragmentManager fragmentManager;

    public SalesSection(Context context) {
        super(context);
        this.context = context;
        init(context, null, null);
        imageProvider = new GlideImageProvider(context);
    }

    public SalesSection(Context context, AboutPageSalesSectionItem salesSectionItem, FragmentManager fragmentManager) {
        super(context);
        this.context = context;
        this.fragmentManager = fragmentManager;
        init(context, salesSectionItem, this.fragmentManager);
        imageProvider = new GlideImageProvider(context);
    }

    private void init(Context context, AboutPageSalesSectionItem salesSectionItem, FragmentManager fragmentManager) {

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflate(getContext(), R.layout.about_page_sales_section, this);
        ButterKnife.bind(this);
        setSalesSection(salesSectionItem);
    }

    public void setSalesSection(AboutPageSalesSectionItem salesSectionItem) {
        salesTitle.setText(salesSectionItem.getTitle());
        AboutPageSalesSectionSubSectionFeedback feedBack = salesSectionItem.getSubSectionFeedback();


        // A missing feedback object and a value of exactly "0%" (any letter case) both hide the
        // same eight views: the counts, icons, feedback texts, metric row and divider. The
        // about-item grid is still set up at the end in either case.
        if (feedBack != null) {
            if (feedBack.getFeedBackValue().equalsIgnoreCase("0%")) {
                noOfDislike.setVisibility(GONE);
                likeImageView.setVisibility(GONE);
                dislikeImageView.setVisibility(GONE);
                noOfLike.setVisibility(GONE);
                positiveFeedBackTextView.setVisibility(GONE);
                positiveFeedBackPercentage.setVisibility(GONE);
                horizontalScrollView.setVisibility(GONE);
                saleSectionLine.setVisibility(GONE);
            } else {
                // Shrinks only the last character to half size, so a value of "85%" shows "85" at
                // full size and "%" at half.
                SpannableString spannableString = new SpannableString(feedBack.getFeedBackValue());
                spannableString.setSpan(new RelativeSizeSpan(0.5f), spannableString.length() - 1, spannableString.length(), 0);
                positiveFeedBackPercentage.setText(spannableString);
                // The server colors are applied only when present. Color.parseColor throws
                // IllegalArgumentException for strings it cannot parse, such as anything other
                // than "#RRGGBB", "#AARRGGBB" or a known color name.
                if (!StringUtils.isNullOrEmpty(feedBack.getFeedBackValueColor()))
                    positiveFeedBackPercentage.setTextColor(Color.parseColor(feedBack.getFeedBackValueColor()));
                noOfLike.setText(feedBack.getThumsUpValue());
                noOfDislike.setText(feedBack.getThumsDownValue());
                positiveFeedBackTextView.setText(feedBack.getFeedBack());
                if (!StringUtils.isNullOrEmpty(feedBack.getFeedBackColor()))
                    positiveFeedBackTextView.setTextColor(Color.parseColor(feedBack.getFeedBackColor()));

                String likeImageLink = feedBack.getThumsUpIcon();
                String dislikeImageLink = feedBack.getThumsDownIcon();

                // Each icon is loaded only when its link is non-null; a null link leaves that
                // image view untouched.
                if (likeImageLink != null) {
                    imageProvider = new GlideImageProvider(getContext());
                    imageProvider.displayImage(likeImageLink, likeImageView);
                }
                if (dislikeImageLink != null) {
                    imageProvider = new GlideImageProvider(getContext());
                    imageProvider.displayImage(dislikeImageLink, dislikeImageView);
                }

                ArrayList<AboutPageSalesSectionFeedbackMetrics> feedbackMetricsArrayList = new ArrayList<>();

                feedbackMetricsArrayList = salesSectionItem.getSubSectionFeedbackMetrics();

                // Adds one chip per metric, appended to whatever the scroll row already holds.
                for (int i = 0; i < feedbackMetricsArrayList.size(); i++) {
                    View view = inflate(getContext(), R.layout.about_page_scroll_view_single_item, null);
                    TextView scroll_text = (TextView) view.findViewById(R.id.text_scroll);
                    AboutPageSalesSectionFeedbackMetrics feedbackMetric = feedbackMetricsArrayList.get(i);
                    // Each chip reads as the title, three spaces, then the value, each part in its
                    // own parsed color. For example, title "Shipping" and value "4.9" show
                    // "Shipping   4.9".
                    SpannableString titleSpannable = new SpannableString(feedbackMetric.getTitle() + "   ");
                    titleSpannable.setSpan(new ForegroundColorSpan(Color.parseColor(feedbackMetric.getTitleColor())), 0, titleSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    scroll_text.setText(titleSpannable);
                    SpannableString valueSpannable = new SpannableString(feedbackMetric.getValue());
                    valueSpannable.setSpan(new ForegroundColorSpan(Color.parseColor(feedbackMetric.getValueColor())), 0, valueSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    scroll_text.append(valueSpannable);
                    scrollLinearLayout.addView(view, getParam());
                }

            }

        } else {
            noOfDislike.setVisibility(GONE);
            likeImageView.setVisibility(GONE);
            dislikeImageView.setVisibility(GONE);
            noOfLike.setVisibility(GONE);
            positiveFeedBackTextView.setVisibility(GONE);
            positiveFeedBackPercentage.setVisibility(GONE);
            horizontalScrollView.setVisibility(GONE);
            saleSectionLine.setVisibility(GONE);

        }
        setupRecyclerView(getContext(), salesSectionItem.getAboutItems());

    }

    /**
     * Chips get wrap-content size with an 8 dp left margin and a 2 dp bottom margin, for example
     * 16 px and 4 px at density 2.
     */
    private LinearLayout.LayoutParams getParam() {

        int left = dpToPx(8);
        int top = dpToPx(0);
        int right = dpToPx(0);
        int bottom = dpToPx(2);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        buttonParams.setMargins(left, top, right, bottom);
        return buttonParams;
    }


    /**
     * Converts by truncation: 8 dp at density 2.75 becomes 22 px.
     */
    private int dpToPx(int dp) {
        Resources r = getContext().getResources();
        final float scale = r.getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    /**
     * Two columns, so six about items lay out as three rows. setHasFixedSize tells the
     * RecyclerView that adapter changes do not alter its own size.
     */
    public void setupRecyclerView(Context context, ArrayList<AboutItem> aboutItemArrayList) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        salesSectionRecyclerView.setHasFixedSize(true);
        salesSectionRecyclerView.setLayoutManager(gridLayoutManager);
        salesSectionAdapter = new AboutSectionAdapter(context, aboutItemArrayList);
        salesSectionRecyclerView.setAdapter(salesSectionAdapter);

    }

    /**
     * Tab order follows the addFragment calls: received notes at position 0, sent notes at
     * position 1. The "view all" control is hidden on a tab when its count is below two, so a
     * count of 1 hides it and a count of 2 leaves it unchanged. The pager is attached before the
     * fragments get their lists, empty-state strings and callback.
     */
    public void setFragment(int sentCount, int receivedCount, ArrayList<CommentItem2> sentCommentList, ArrayList<CommentItem2> receivedCommentsList, SalesSectionViewPagerFragment.ViewAllClickCallBack viewAllClickCallBack) {

        SalesSectionFragmentPagerAdapter salesSectionFragmentPagerAdapter = new SalesSectionFragmentPagerAdapter(context, fragmentManager);
        this.viewAllClickCallBack = viewAllClickCallBack;

        SalesSectionViewPagerFragment receivedCommentsFragment = new SalesSectionViewPagerFragment();
        salesSectionFragmentPagerAdapter.addFragment(receivedCommentsFragment, "RECEIVED");

        SalesSectionViewPagerFragment sentCommentsFragment = new SalesSectionViewPagerFragment();
        salesSectionFragmentPagerAdapter.addFragment(sentCommentsFragment, "SENT");

        showViewPager(salesSectionFragmentPagerAdapter);
        if (receivedCount < 2) {
            receivedCommentsFragment.showViewAll(false);
        }
        if (sentCount < 2) {
            sentCommentsFragment.showViewAll(false);
        }
        receivedCommentsFragment.setData(receivedCommentsList, R.string.no_notes_recieved);
        sentCommentsFragment.setData(sentCommentList, R.string.no_notes_sent);
        sentCommentsFragment.setViewAllClickCallBack(viewAllClickCallBack);
        receivedCommentsFragment.setViewAllClickCallBack(viewAllClickCallBack);

    }

    /**
     * Reveals the notes heading and tabs, then sets the adapter before setupWithViewPager so the
     * TabLayout can build its tabs from the adapter's page titles.
     */
    private void showViewPager(SalesSectionFragmentPagerAdapter salesSectionFragmentPagerAdapter) {
        thankyouNotes.setVisibility(VISIBLE);
        slidingTabs.setVisibility(VISIBLE);
        mViewPager.setAdapter(salesSectionFragmentPagerAdapter);
        slidingTabs.setupWithViewPager(mViewPager);
    }


    public void setSalesTitle(String title) {
        salesTitle.setText(title);
    }

    /**
     * Also fixes the title size at 14 sp, besides setting the color.
     */
    public void setTitleColor(int color) {
        salesTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        salesTitle.setTextColor(color);
    }

    /**
     * Hides only the divider and the about-item grid; the feedback views keep their current
     * visibility.
     */
    public void hideAboutItemsAndLine() {
        saleSectionLine.setVisibility(View.GONE);
        salesSectionRecyclerView.setVisibility(View.GONE);
    }
}
