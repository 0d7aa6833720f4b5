/*
 * Shows up to two feedback comments as a preview page, or an empty-state message when there are
 * none, and reports taps to a ViewAllClickCallBack supplied by the host. Butter Knife binds the
 * views in onCreateView, so setData and the tap handlers only work once the view exists. setData
 * stores the list, and the tap handlers later read it by index. The view-all link is wired in
 * onViewCreated, while the four image taps reach their handlers through the generated binding
 * class. The callback may be set at any time, and each call to it is skipped while it is null.
 */
package com.bradalia.profile.features.about_page.views;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.R;
import com.bradalia.base.utils.BGColorPalette;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.profile.models.CommentItem2;

import java.util.ArrayList;

public class SalesSectionViewPagerFragment extends Fragment {

    @BindView(R.id.first_comment_layout) ConstraintLayout commentsLayout;
    @BindView(R.id.second_comment_layout) ConstraintLayout secondCommentLayout;
    @BindView(R.id.comment_profile_image) ImageView commentProfileImage;
    @BindView(R.id.date_textview) TextView dateTextView;
    @BindView(R.id.comment_display) TextView commentDisplay;
    @BindView(R.id.circleImage) ImageView circleImage;
    @BindView(R.id.second_comment_profile_image) ImageView secondCommentProfileImage;
    @BindView(R.id.second_date_textview) TextView secondDateTextView;
    @BindView(R.id.second_comment_display) TextView secondCommentDisplay;
    @BindView(R.id.second_circleImage) ImageView secondCircleImage;
    @BindView(R.id.empty_screen) FrameLayout frameLayout;
    @BindView(R.id.view_all_textview) TextView viewAll;
    @BindView(R.id.no_items_found_text_view) TextView noItemsFound;


    /**
     * Last list passed to setData. It stays null until then, and the tap handlers check for that,
     * so taps before data arrives do nothing.
     */
    private ArrayList<CommentItem2> items;
    private ViewAllClickCallBack viewAllClickCallBack;

    public SalesSectionViewPagerFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sales_section_view_pager,container,false);
        // Fills the @BindView fields; setData uses them directly, so it must not run before this.
        ButterKnife.bind(this,view);
        return view;
    }

    public void setViewAllClickCallBack(ViewAllClickCallBack callBack){
        viewAllClickCallBack = callBack;
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener reads the callback field at click time, so a callback set after the view is
        // created is still reached.
        viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewAllClickCallBack != null){
                    viewAllClickCallBack.onViewAllClick();
                }
            }
        });
    }

    /**
     * items must be non-null because size() is called on it first; emptyTextString is a string
     * resource id, shown only when the list is empty. Example: with three items the empty frame
     * becomes INVISIBLE and only items 0 and 1 are displayed. With one item the second layout is
     * also set to GONE.
     */
    public void setData(ArrayList<CommentItem2> items, int emptyTextString){
        this.items = items;
        if(items.size() == 0){
            noItemsFound.setText(getText(emptyTextString));
            commentsLayout.setVisibility(View.GONE);
            secondCommentLayout.setVisibility(View.GONE);
        } else{
            if(items.size()>0){
                // INVISIBLE rather than GONE keeps the empty frame's space in the layout.
                frameLayout.setVisibility(View.INVISIBLE);
            }
        }

        if(items.size() == 1){
            secondCommentLayout.setVisibility(View.GONE);
        }

        // One provider serves all four image loads below, and each load gets two colors freshly
        // drawn from BGColorPalette.
        ImageProvider glideImageProvider = new GlideImageProvider(this);

        if(items.size()>0){
            CommentItem2 firstComment = items.get(0);

            glideImageProvider.displayImage(firstComment.getProfileImage(),
                    BGColorPalette.getRandomColor(),
                    BGColorPalette.getRandomColor(), circleImage);

            glideImageProvider.displayImage(firstComment.getProductImage(),
                    BGColorPalette.getRandomColor(),
                    BGColorPalette.getRandomColor(), commentProfileImage);


                commentDisplay.setText(firstComment.getDisplayComment());
                dateTextView.setText(firstComment.getDate());

        }
        if(items.size() >1){
            CommentItem2 secondComment =  items.get(1);

            glideImageProvider.displayImage(secondComment.getProfileImage(),
                    BGColorPalette.getRandomColor(),
                    BGColorPalette.getRandomColor(), secondCircleImage);
            glideImageProvider.displayImage(secondComment.getProductImage(),
                    BGColorPalette.getRandomColor(),
                    BGColorPalette.getRandomColor(), secondCommentProfileImage);

            secondCommentDisplay.setText(secondComment.getDisplayComment());
            secondDateTextView.setText(secondComment.getDate());
        }


    }

    @OnClick(R.id.circleImage) public void profileImageClicked(){
        // Skips taps that come before setData or on an empty list; otherwise hands the first
        // item's profile link to the callback.
        if (items != null && items.size() >0){
            CommentItem2 item = this.items.get(0);
            if (viewAllClickCallBack != null){
                viewAllClickCallBack.onProfileImageClicked(item.getProfileLink());
            }
        }
    }

    /**
     * Forwards the second item's post link through onProfileImageClicked.
     */
    @OnClick(R.id.second_comment_profile_image) public void secondPostImageClicked(){
        if (items != null && items.size() >0){
            CommentItem2 item = this.items.get(1);
            if (viewAllClickCallBack != null){
                viewAllClickCallBack.onProfileImageClicked(item.getPostLink());
            }
        }
    }

    /**
     * Forwards the second item's profile link to the callback.
     */
    @OnClick(R.id.second_circleImage) public void secondProfileImageClicked(){
        if (items != null && items.size() >0){
            CommentItem2 item = this.items.get(1);
            if (viewAllClickCallBack != null){
                viewAllClickCallBack.onProfileImageClicked(item.getProfileLink());
            }
        }
    }

    /**
     * Forwards the first item's post link, also through onProfileImageClicked.
     */
    @OnClick(R.id.comment_profile_image) public void onPostClicked(){
        if (items != null && items.size() >0){
            CommentItem2 item = this.items.get(0);
            if (viewAllClickCallBack != null){
                viewAllClickCallBack.onProfileImageClicked(item.getPostLink());
            }
        }
    }

    public void showViewAll(Boolean bool){
        viewAll.setVisibility(View.GONE);
    }

    /**
     * Contract for the host; this fragment itself invokes onViewAllClick and
     * onProfileImageClicked.
     */
    public interface ViewAllClickCallBack {
        void onViewAllClick();

        void onPostImageClicked(@NonNull String link);

        void onProfileImageClicked(@NonNull String link);
    }
}
