/*
 * Maps a share type and an image count to one of six card layout resources. For each layout it
 * also supplies two parallel lists: the widget class name and the view id of every view to fill,
 * index for index. getLayout picks the layout, and getViewAttribute then rebuilds LayoutAttribute
 * entries for all six layouts in a shared static map and returns the one asked for.
 * provideViewType and provideViewId must keep the same length and order, because entry i of one
 * describes entry i of the other.
 */
package com.bradalia.share.layoutAttribute;

import android.util.Log;

import com.bradalia.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds only static lookups, plus one public instance field that no method here reads.
 */
public class LayoutProvideAttribute
{
    public LayoutAttribute layoutAttribute;
    /**
     * Static map shared by every caller, keyed by layout resource id. Both setViewAttribute and
     * getViewAttribute write to it.
     */
    static final HashMap<Integer, LayoutAttribute> viewAttribute = new HashMap<>();
    /**
     * These six layout resource ids are compared with == in the branches below, and getLayout
     * returns one of them.
     */
    static int prod_share_id = R.layout.prod_share;
    static int prod_share_single_image_id = R.layout.prod_share_single_image;
    static int profile_share_id = R.layout.profile_sharable_card;
    static int profile_share_single_image_id = R.layout.profile_sharable_card_single_image;
    static int profile_share_zero_image_id = R.layout.profile_sharable_card_zero_image;
    static int badge_share_id = R.layout.badge_sharable_card;


    /**
     * Picks the card by share type, ignoring case, and by image count. For example, ("Product", 2)
     * gives the single-image product card and ("profile", 0) the zero-image profile card. A null
     * shareType throws NullPointerException at the first equalsIgnoreCase.
     */
    public static int getLayout(String shareType,int noOfImages)
    {
        if(shareType.equalsIgnoreCase("product"))
        {
            // Three or more images use the three-image card. Any lower count, including zero or a
            // negative one, gets the single-image card.
            if(noOfImages>=3)
                return prod_share_id;
            else return prod_share_single_image_id;
        }
        else if(shareType.equalsIgnoreCase("profile"))
        {
            // Profiles have three tiers: 5 or more images, 1 to 4, and 0 or fewer. For example, 4
            // gives the single-image card and -1 the zero-image card.
            if(noOfImages>=5)
                return profile_share_id;
            else if(noOfImages>0&&noOfImages<5)
                return profile_share_single_image_id;
            else return profile_share_zero_image_id;
        }
        else if(shareType.equalsIgnoreCase("badges"))
        {
            // Matched by the plural string "badges", and the image count is ignored.
            return badge_share_id;
        }
        // Any other share type falls back to the three-image product card, whatever the count.
        return prod_share_id;
    }


    /**
     * Stores an attribute for a layout id, replacing any earlier entry. Entries for the six known
     * ids are overwritten by the next getViewAttribute call, so this lasts only for other ids.
     */
    public static void setViewAttribute(int layoutType,LayoutAttribute layoutAttribute)
    {
        viewAttribute.put(layoutType,layoutAttribute);
    }

    // rebuilds the attributes of every known layout before looking one up
    public static LayoutAttribute getViewAttribute(int layoutId)
    {
        // Each block builds a fresh LayoutAttribute from the two list providers and overwrites the
        // map entry. So each call returns a newly built object for any of the six known layouts.
        LayoutAttribute attribute = new LayoutAttribute();
        attribute.setViewTypes(provideViewType(prod_share_id));
        attribute.setViewId(provideViewId(prod_share_id));
        viewAttribute.put(prod_share_id,attribute);

        attribute = new LayoutAttribute();
        attribute.setViewTypes(provideViewType(prod_share_single_image_id));
        attribute.setViewId(provideViewId(prod_share_single_image_id));
        viewAttribute.put(prod_share_single_image_id,attribute);

        attribute = new LayoutAttribute();
        attribute.setViewTypes(provideViewType(profile_share_id));
        attribute.setViewId(provideViewId(profile_share_id));
        viewAttribute.put(profile_share_id,attribute);

        attribute = new LayoutAttribute();
        attribute.setViewTypes(provideViewType(profile_share_single_image_id));
        attribute.setViewId(provideViewId(profile_share_single_image_id));
        viewAttribute.put(profile_share_single_image_id,attribute);

        attribute = new LayoutAttribute();
        attribute.setViewTypes(provideViewType(profile_share_zero_image_id));
        attribute.setViewId(provideViewId(profile_share_zero_image_id));
        viewAttribute.put(profile_share_zero_image_id,attribute);

        attribute = new LayoutAttribute();
        attribute.setViewTypes(provideViewType(badge_share_id));
        attribute.setViewId(provideViewId(badge_share_id));
        viewAttribute.put(badge_share_id,attribute);

        // Only an id outside the six known layouts that was never passed to setViewAttribute can
        // miss here. The method logs a debug line and the caller gets null.
        if(viewAttribute.get(layoutId)==null)
            Log.d("Layout Attribute null","provide layout attribute first");
        return viewAttribute.get(layoutId);
    }

    // providing list of views
    public static ArrayList<String>  provideViewType(int layoutId) {
        // A layout id that matches no branch gives an empty list.
        ArrayList<String> view_type ;
        view_type = new ArrayList<>();
        if(layoutId== prod_share_id) {
            // Sixteen entries, matching the sixteen ids of the three-image product card: four
            // ImageViews, five TextViews, three ImageViews, then TextView, ImageView, TextView,
            // TextView.
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("TextView");
            view_type.add("ImageView");
            view_type.add("TextView");
            view_type.add("TextView");

        }
        else if( layoutId== prod_share_single_image_id)
        {
            // Fourteen entries, the three-image list with two leading ImageViews removed. This
            // card has only product_image_1 and store_image before the texts.
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("TextView");
            view_type.add("ImageView");
            view_type.add("TextView");
            view_type.add("TextView");
        }
        else if(layoutId==profile_share_id)
        {
            // Twenty-three entries: six ImageViews for five product images plus the store image,
            // six TextViews for the store name, subtitle and stat values, four icon ImageViews,
            // then seven label TextViews.
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
        }

        else if( layoutId== profile_share_single_image_id)
        {
            // Nineteen entries, the five-image profile list with four of the leading ImageViews
            // dropped.
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
        }
        else if( layoutId== profile_share_zero_image_id)
        {
            // Nineteen entries, the same count as the single-image profile list. Here one
            // ImageView comes first and five come in the middle, because provideViewId moves
            // product_image_1 after the stat values for this layout.
            view_type.add("ImageView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
        }
        else if(layoutId==badge_share_id)
        {
            // Twenty-three entries: two ImageViews for the badge and profile images, and eight
            // TextViews for the badge title, description and six store values. Then come four
            // icons, seven labels, and one final ImageView and TextView for the leaf image and
            // winner text.
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("ImageView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("TextView");
            view_type.add("ImageView");
            view_type.add("TextView");
        }
        // A new list is built on every call, so changing it does not affect later lookups.
        return view_type;
    }


    /**
     * Supplies view ids in the same order as provideViewType. Adding a view to a layout means
     * adding it to both methods at the same index.
     */
    public static ArrayList<Integer>  provideViewId(int layoutId)
    {

        ArrayList<Integer> view_id;

        view_id = new ArrayList<>();
        if(layoutId== prod_share_id)
        {
            // In this card and the single-image one, icon ids are interleaved with their text
            // labels. The profile and badge lists instead group all four icons before the labels.
            view_id.add(R.id.product_image_1);
            view_id.add(R.id.product_image_2);
            view_id.add(R.id.product_image_3);
            view_id.add(R.id.store_image);
            view_id.add(R.id.product_description);
            view_id.add(R.id.original_price);
            view_id.add(R.id.discounted_price);
            view_id.add(R.id.store_name_textview);
            view_id.add(R.id.store_sub_title);
            view_id.add(R.id.cash_on_delivery_icon);
            view_id.add(R.id.bradalia_icon);
            view_id.add(R.id.live_order_tracking_icon);
            view_id.add(R.id.live_order_tracking_textview);
            view_id.add(R.id.easy_returns_icon);
            view_id.add(R.id.easy_returns_textview);
            view_id.add(R.id.cash_on_delivery_textview);
        }
        else if( layoutId== prod_share_single_image_id)
        {
            view_id.add(R.id.product_image_1);
            view_id.add(R.id.store_image);
            view_id.add(R.id.product_description);
            view_id.add(R.id.original_price);
            view_id.add(R.id.discounted_price);
            view_id.add(R.id.store_name_textview);
            view_id.add(R.id.store_sub_title);
            view_id.add(R.id.cash_on_delivery_icon);
            view_id.add(R.id.bradalia_icon);
            view_id.add(R.id.live_order_tracking_icon);
            view_id.add(R.id.live_order_tracking_textview);
            view_id.add(R.id.easy_returns_icon);
            view_id.add(R.id.easy_returns_textview);
            view_id.add(R.id.cash_on_delivery_textview);
        }
        else  if(layoutId==profile_share_id)
        {
            // The first five ids are the product image slots that the five-or-more tier of
            // getLayout fills.
            view_id.add(R.id.product_image_1);
            view_id.add(R.id.product_image_2);
            view_id.add(R.id.product_image_3);
            view_id.add(R.id.product_image_4);
            view_id.add(R.id.product_image_5);
            view_id.add(R.id.store_image);
            view_id.add(R.id.store_name_textview);
            view_id.add(R.id.store_sub_title);
            view_id.add(R.id.followers_value);
            view_id.add(R.id.products_count);
            view_id.add(R.id.sold_value);
            view_id.add(R.id.trusted_since_date);
            view_id.add(R.id.bradalia_icon);
            view_id.add(R.id.live_order_tracking_icon);
            view_id.add(R.id.easy_returns_icon);
            view_id.add(R.id.cash_on_delivery_icon);
            view_id.add(R.id.trusted_since);
            view_id.add(R.id.live_order_tracking_textview);
            view_id.add(R.id.easy_returns_textview);
            view_id.add(R.id.cash_on_delivery_textview);
            view_id.add(R.id.followers_text);
            view_id.add(R.id.products_text);
            view_id.add(R.id.sold_text);

        }
        else  if(layoutId==profile_share_single_image_id)
        {
            view_id.add(R.id.product_image_1);
            view_id.add(R.id.store_image);
            view_id.add(R.id.store_name_textview);
            view_id.add(R.id.store_sub_title);
            view_id.add(R.id.followers_value);
            view_id.add(R.id.products_count);
            view_id.add(R.id.sold_value);
            view_id.add(R.id.trusted_since_date);
            view_id.add(R.id.bradalia_icon);
            view_id.add(R.id.live_order_tracking_icon);
            view_id.add(R.id.easy_returns_icon);
            view_id.add(R.id.cash_on_delivery_icon);
            view_id.add(R.id.trusted_since);
            view_id.add(R.id.live_order_tracking_textview);
            view_id.add(R.id.easy_returns_textview);
            view_id.add(R.id.cash_on_delivery_textview);
            view_id.add(R.id.followers_text);
            view_id.add(R.id.products_text);
            view_id.add(R.id.sold_text);
        }
        else  if(layoutId==profile_share_zero_image_id)
        {
            view_id.add(R.id.store_image);
            view_id.add(R.id.store_name_textview);
            view_id.add(R.id.store_sub_title);
            view_id.add(R.id.followers_value);
            view_id.add(R.id.products_count);
            view_id.add(R.id.sold_value);
            view_id.add(R.id.trusted_since_date);
            // For this layout, product_image_1 sits after the stat values, among the icon
            // ImageViews. That is why the matching type list has five ImageViews at this point.
            view_id.add(R.id.product_image_1);
            view_id.add(R.id.bradalia_icon);
            view_id.add(R.id.live_order_tracking_icon);
            view_id.add(R.id.easy_returns_icon);
            view_id.add(R.id.cash_on_delivery_icon);
            view_id.add(R.id.trusted_since);
            view_id.add(R.id.live_order_tracking_textview);
            view_id.add(R.id.easy_returns_textview);
            view_id.add(R.id.cash_on_delivery_textview);
            view_id.add(R.id.followers_text);
            view_id.add(R.id.products_text);
            view_id.add(R.id.sold_text);
        }

        else if(layoutId==badge_share_id)
        {
            view_id.add(R.id.badge_image);
            view_id.add(R.id.profile_image);
            view_id.add(R.id.badge_title);
            view_id.add(R.id.badge_description);
            view_id.add(R.id.store_name_textview);
            view_id.add(R.id.store_sub_title);
            view_id.add(R.id.followers_value);
            view_id.add(R.id.products_count);
            view_id.add(R.id.sold_value);
            view_id.add(R.id.trusted_since_date);
            view_id.add(R.id.bradalia_icon);
            view_id.add(R.id.live_order_tracking_icon);
            view_id.add(R.id.easy_returns_icon);
            view_id.add(R.id.cash_on_delivery_icon);
            view_id.add(R.id.trusted_since);
            view_id.add(R.id.live_order_tracking_textview);
            view_id.add(R.id.easy_returns_textview);
            view_id.add(R.id.cash_on_delivery_textview);
            view_id.add(R.id.followers_text);
            view_id.add(R.id.products_text);
            view_id.add(R.id.sold_text);
            // The last two ids appear only in the badge card and pair with the final ImageView and
            // TextView of provideViewType.
            view_id.add(R.id.leaf_image);
            view_id.add(R.id.winner_of);
        }
        // Empty when layoutId matched no branch.
        return view_id;
    }


}
