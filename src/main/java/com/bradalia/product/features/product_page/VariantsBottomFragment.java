/*
 * Shows a bottom sheet for picking a product variant by color and size, with call-to-action
 * buttons that hand the chosen variant's action string to a ProductView2 host. The host supplies
 * the lists through setData and the button data through setCTAData, and both must be called before
 * the dialog is set up. Each color and size becomes an inflated chip. The chip's look, label and
 * clickability come from the ProductVariant entry whose variant pair equals the chip's (size id,
 * color id) pair. Tapping a chip updates the selected ids and selection flags, looks up the new
 * action and post id, then clears and rebuilds both rows.
 */
package com.bradalia.product.features.product_page;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.R;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.product.models.VariantData;
import com.bradalia.sell.models.ColorItem;
import com.bradalia.sell.models.SizeItem;
import com.bradalia.utils.DimensionUtils;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.StringUtils;

import java.util.List;

public class VariantsBottomFragment extends BottomSheetDialogFragment {


    @BindView(R.id.title_text_view)
    TextView titleText;

    @BindView(R.id.price_text_view)
    TextView titlePriceText;

    @BindView(R.id.select_color_tv)
    TextView titleColorText;

    @BindView(R.id.select_size_tv)
    TextView titleSizeText;

    @BindView(R.id.image_view)
    ImageView variantImageView;

    @BindView(R.id.colors_layout_container)
    LinearLayout colorContainer;

    @BindView(R.id.size_layout_container)
    LinearLayout sizeContainer;

    @BindView(R.id.size_group)
    Group sizeGroup;

    @BindView(R.id.color_group)
    Group colorGroup;

    @BindView(R.id.chat_with_seller)
    Button chatWithSeller;

    @BindView(R.id.color_scroll_view)
    HorizontalScrollView colorScrollView;

    @BindView(R.id.size_scroll_view)
    HorizontalScrollView sizeScrollView;

    @BindView(R.id.add_to_cart_btn)
    Button cartButton;

    /**
     * Sends the action for the currently selected pair. It is null when no variant matches that
     * pair.
     */
    @OnClick(R.id.add_to_cart_btn)
    public void onCartClicked(View view){
        if(getActivity() instanceof ProductView2){
            ((ProductView2) getActivity()).navigateToProductPage(action,NAVIGATE_TO_CART);
        }
    }
    @BindView(R.id.buy_now_button)
    Button buyNowButton;

    @OnClick(R.id.buy_now_button)
    public void onBuyNowClicked(View view){
        if(getActivity() instanceof ProductView2){
            ((ProductView2) getActivity()).navigateToProductPage(action,NAVIGATE_TO_BUYNOW);
        }
    }

    @BindView(R.id.chat_button)
    Button chatButton;

    @OnClick(R.id.chat_button)
    public void onChatClicked(View view){
        if(getActivity() instanceof ProductView2){
            ((ProductView2) getActivity()).navigateToProductPage(action,NAVIGATE_TO_CHAT);
        }
    }

    @OnClick(R.id.chat_with_seller)
    public void onChatWithSellerClicked(){
        if(getActivity() instanceof ProductView2){
            ((ProductView2) getActivity()).navigateToProductPage(action,NAVIGATE_TO_CHAT_SELLER);
        }
    }
    /**
     * Both lists are mutated in place: taps flip each item's selected flag, which the next rebuild
     * reads back.
     */
    private List<ColorItem> colorItemList;
    private List<SizeItem> sizeItemList;
    /**
     * Lookup table for getState, getAction and getLabel, searched linearly by pair equality.
     */
    private List<ProductVariant> variantMapList;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private ImageProvider mImageProvider;
    private String selectedSizeId;
    private String selectedColorId;
    private String selectedColorName;
    private String selectedSizeName;
    /**
     * Recomputed at the end of setupDialog and after every chip tap, so the buttons always send
     * the current pair's action.
     */
    private String action;
    private int navigateKey;
    private boolean cartAdded;
    private boolean cartShow;
    private VariantData ctaData;
    /**
     * These four keys are the second argument to navigateToProductPage, one per button.
     */
    private final int NAVIGATE_TO_CART=0;
    private final int NAVIGATE_TO_BUYNOW=1;
    private final int NAVIGATE_TO_CHAT=2;
    private final int NAVIGATE_TO_CHAT_SELLER=3;
    private static final String SIZETYPE = "size";
    private static final String  COLORTYPE = "color";
    /**
     * Chooses which buttons setupCTAButton shows: chat, size, color, buy_now, cart or
     * chat_with_seller, compared ignoring case.
     */
    private String clickedFrom;
    private int normalTitleColor;
    private int selectedTitleColor;
    private final String ADD_TO_CART="Add";
    private final String ADDED_TO_CART="In Cart";
    private int disableColor;
    private int selectedDescriptionColor;
    private String postId;
    /**
     * These three codes are compared with the variant state strings in setData. "0" and "2"
     * produce disabled chips, and "1" produces a clickable one.
     */
    private String STATE_ACTIVE ="0";
    private String STATE_NA="1";
    private String STATE_SOLD="2";


    /**
     * The selected color name is resolved here from the color list, comparing ids without regard
     * to case. A null id becomes "" first. The loop does not stop at a match, so the last matching
     * item wins. With a null list the name stays "". action and navigateKey are passed in, but
     * action is overwritten during setupDialog.
     */
    public void setData(List<ColorItem> colorItemList, List<ProductVariant> variantMap,
            String selectedSizeId,String selectedColorId,String selectedSizeName,List<SizeItem> sizeItemList,
                        String action, int navigateKey,String clickedFrom){
        this.colorItemList = colorItemList;
        this.variantMapList = variantMap;
        this.selectedColorId = selectedColorId;
        this.selectedColorName = "";
        if (colorItemList != null) {
            for (ColorItem colorItem : colorItemList) {
                if (getEmptyString(selectedColorId).equalsIgnoreCase(colorItem.getId())) {
                    this.selectedColorName = colorItem.getName();
                }
            }
        }
        this.selectedSizeId = selectedSizeId;
        this.selectedSizeName= selectedSizeName;
        this.navigateKey = navigateKey;
        this.sizeItemList = sizeItemList;
        this.clickedFrom = clickedFrom;
    }


    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.
                layout_product_variants_bottom_sheet,null);
        dialog.setContentView(contentView);
        // Binding must come before initView and the setup methods, since they all touch the bound
        // views.
        ButterKnife.bind(this,contentView);
        setCancelable(true);
        // initView creates the image provider and resolves the colors that setColorData and
        // setData use, so it has to run first.
        initView(contentView);
        setCartStatus(cartAdded,cartShow);

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)
                ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            Resources resources = getActivity().getResources();
            float density = resources.getDisplayMetrics().density;
            BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior)behavior;
            // Opens the sheet at 430dp, converted with the screen density, so most of the content
            // is visible without dragging.
            bottomSheetBehavior.setPeekHeight(DimensionUtils.dpToPx(430,density)  );
            bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
        }

        // Rows are filled only after the views are bound. Each call appends chips, so this path
        // runs once per dialog setup.
        setSizeData();
        setColorData();
        setupCTAButton();
        setupPostTitle();
        String size = getEmptyString(selectedSizeId);
        String color = getEmptyString(selectedColorId);
        Pair<String, String> pair = new Pair<>(size, color);
        // Null ids become "" so that the pair matches variant entries stored with empty parts.
        action =getAction(pair);
    }


    private void setupPostTitle() {
        // Dereferences ctaData, so setCTAData must already have been called.
        titleText.setText(ctaData.getPostTitle());
        titlePriceText.setText(ctaData.getPostPrice());
    }

    private void setupCTAButton(){
        // The chat button needs the server flag and an entry point of chat, size or color. A null
        // or empty clickedFrom hides all four buttons.
        if(ctaData.getShowChatBtn() && !StringUtils.isNullOrEmpty(clickedFrom) && (clickedFrom.equalsIgnoreCase("chat") || clickedFrom.equalsIgnoreCase
                ("size") || clickedFrom.equalsIgnoreCase("color")) ) {
            chatButton.setText(ctaData.getChatBtnText());
            chatButton.setVisibility(View.VISIBLE);
            // A value of 0 counts as unset and keeps the layout's own color. For that reason a
            // fully transparent color can never be applied.
            if(ctaData.getChatTextColor()!=0){
                chatButton.setTextColor(ctaData.getChatTextColor());
            }
            if(ctaData.getChatBGColor()!=0){
                chatButton.setBackgroundColor(ctaData.getChatBGColor());
            }
        }else{
            chatButton.setVisibility(View.GONE);
        }
        if (!StringUtils.isNullOrEmpty(clickedFrom) && (
                clickedFrom.equalsIgnoreCase("buy_now") ||
                        clickedFrom.equalsIgnoreCase("size") || clickedFrom.equalsIgnoreCase
                        ("color"))) {
            buyNowButton.setVisibility(View.VISIBLE);
        }else {
            buyNowButton.setVisibility(View.GONE);
        }

        if (!StringUtils.isNullOrEmpty(clickedFrom) && clickedFrom.equalsIgnoreCase("cart")) {
            cartButton.setVisibility(View.VISIBLE);
        }else{
            cartButton.setVisibility(View.GONE);
        }

        if(!StringUtils.isNullOrEmpty(clickedFrom) && clickedFrom.equalsIgnoreCase("chat_with_seller")){
            chatWithSeller.setVisibility(View.VISIBLE);
        }else{
            chatWithSeller.setVisibility(View.GONE);
        }

        buyNowButton.setText(ctaData.getBuyNowText());
        buyNowButton.setTextColor(ctaData.getBuyNowTextColor());
        buyNowButton.setEnabled(ctaData.getBuyNowIsEnable());
        // Text equal to unavailable in any case disables the button even when the enable flag is
        // true. The background below follows only the flag.
        if(ctaData.getBuyNowText().toLowerCase().equals("unavailable")){
            buyNowButton.setEnabled(false);
        }

        if(ctaData.getBuyNowIsEnable())  {
            buyNowButton.setBackgroundResource(R.drawable.ripple_theme_button);
        }else{
            buyNowButton.setBackgroundResource(R.drawable.ripple_black_bottom_product);
        }

    }


    public void setCartStatus(boolean isCartAdded, boolean isCartShow){
    }

    private void initView(View contentView){
        mImageProvider = new GlideImageProvider(getContext());
        // Colors are resolved once per setup and reused by setData for every chip.
        selectedDescriptionColor = ContextCompat.getColor(getContext(), R.color.theme_app);
        normalTitleColor = ContextCompat.getColor(getContext(), R.color.black_60_percent);
        selectedTitleColor = ContextCompat.getColor(getContext(), R.color.white_100_percent);
        disableColor = ContextCompat.getColor(getContext(), R.color.size_title_color);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        mOnDismissListener = dismissListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    private void setSizeData(){
        if(getContext()==null)
            return;

        // A null or empty size list hides the whole size group and adds no chips.
        if(sizeItemList==null || sizeItemList.size()==0){
            sizeGroup.setVisibility(View.GONE);
            return;
        }

        sizeGroup.setVisibility(View.VISIBLE);
        // Every size chip is paired with the currently selected color. For example, size "M" with
        // color "red" looks up the entry whose pair is ("M", "red").
        String colorId = getEmptyString(selectedColorId);
        for (int i = 0; i < sizeItemList.size(); i++) {
            SizeItem sizeItem = sizeItemList.get(i);
            String sizeId = getEmptyString(sizeItem.getId());
            Pair<String, String> pair = new Pair<>(sizeId,colorId);
            String name = sizeItem.getName();
            boolean isSelected = sizeItem.isSelected();
            String state = getState(pair);
            String action = getLabel(pair);
            View view = getLayoutView();
            // The tag "size,<index>" is the only link from a tapped view back to its list item.
            view.setTag(SIZETYPE+","+i);
            setData(name, action, state, isSelected , SIZETYPE, view);
            sizeContainer.addView(view, getParam());
        }
    }

    private void setColorData() {
        if (colorItemList == null || colorItemList.size() == 0) {
            colorGroup.setVisibility(View.GONE);
            return;
        }

        colorGroup.setVisibility(View.VISIBLE);

        // The color row fixes the selected size and varies the color, building pairs in the same
        // (size, color) order as the size row.
        String sizeId = getEmptyString(selectedSizeId);
        for (int i = 0; i < colorItemList.size(); i++) {
            ColorItem colorItem = colorItemList.get(i);
            String colorId = getEmptyString(colorItem.getId());
            Pair<String, String> pair = new Pair<>(sizeId,colorId);
            String name = colorItem.getName();
            String state = getState(pair);
            String action = getLabel(pair);
            boolean isSelected = colorItem.isSelected();
            View view = getLayoutView();
            view.setTag(COLORTYPE+","+i);
            setData(name,action, state,isSelected, COLORTYPE,view);
            colorContainer.addView(view, getParam());

            // Only the chip matching the selected color sets the image. If none matches, the image
            // view keeps whatever it last showed.
            if(getEmptyString(selectedColorId).equalsIgnoreCase(colorItem.getId())) {
                String colorImage = colorItem.getImage();
                setColorImage(colorImage);
            }


        }
    }


    private void setColorImage(String colorImage) {
        if(!StringUtils.isNullOrEmpty(colorImage)) {
            mImageProvider.displayImage(colorImage, 0.3f, R.color.holder_bg_grey, R.color.holder_bg_grey
                    , variantImageView);
        }else{
            // An empty image URL shows the grey placeholder directly instead of calling the image
            // provider.
            variantImageView.setImageResource(R.color.holder_bg_grey);
        }
    }

    /**
     * Each chip gets 8dp of space above and to its right, and none on the left or below.
     */
    private LinearLayout.LayoutParams getParam(){
        int top = dpToPx(8);
        int bottom = dpToPx(0);
        int right = dpToPx(8);
        int left = dpToPx(0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, right, bottom);
        return params;
    }

    private int dpToPx(int dpvalue){
        float scale = getContext().getResources().getDisplayMetrics().density;
        // The cast truncates the result. For example, 8dp at density 1.75 gives 14px, and at
        // density 1.3 gives 10.4, which becomes 10px.
        return (int) (dpvalue * scale);
    }

    private View getLayoutView() {
        // Inflated without a parent, so the layout params come from getParam when the view is
        // added.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_variants,null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tag format: "<listType>,<position>"
                String[] tag =String.valueOf(view.getTag()).split(",");
                String listType = tag[0];
                // The index is the item's position at the last rebuild. The lists are not
                // reordered here, so it still points at the same item.
                int clickedposition = Integer.parseInt(tag[1]);


                if(listType.equalsIgnoreCase(COLORTYPE)) {
                    ColorItem selectedColorItem = colorItemList.get(clickedposition);
                    selectedColorId =selectedColorItem.getId();
                    selectedColorName = selectedColorItem.getName();
                    // Selection state lives on the items, so the rebuild below draws the highlight
                    // from these flags.
                    setcolorSelected(clickedposition);
                }else if(listType.equalsIgnoreCase(SIZETYPE)) {
                    SizeItem selectedSizeItem = sizeItemList.get(clickedposition);
                    setSizeSelected(clickedposition);
                    selectedSizeId = selectedSizeItem.getId();
                    selectedSizeName = selectedSizeItem.getName();
                }

                // After either kind of tap, the action is looked up for the full pair, combining
                // the newly chosen value with the other row's current selection.
                String size = getEmptyString(selectedSizeId);
                String color = getEmptyString(selectedColorId);
                Pair<String, String> pair = new Pair<>(size, color);
                action =getAction(pair);
                if(!StringUtils.isNullOrEmpty(action)) {
                    Uri uri = Uri.parse(action);
                    // postId is the URI path of the new action with its leading slash stripped by
                    // StringUtils.removeSlashFromStart. If no variant matches, postId keeps its
                    // previous value.
                    postId = uri.getPath();
                    postId= StringUtils.removeSlashFromStart(postId);
                }


                // Both rows must be cleared first, because setColorData and setSizeData only
                // append. Without this, every tap would duplicate the chips.
                sizeContainer.removeAllViews();
                colorContainer.removeAllViews();
                setColorData();
                setSizeData();
                setCartStatus(false,true);

            }
        });
        return view;
    }


    private void setData(String sizeName,String titleLabel, String state , boolean isSelected, String listType, View view){
        // A pair with no variant entry yields a null state, so the chip keeps its inflated default
        // look, text and clickability.
        if(StringUtils.isNullOrEmpty(state) || StringUtils.isNullOrEmpty(listType)){
            return;
        }
        TextView descriptionText = (TextView)view.findViewById(R.id.state_textview);
        TextView titleTextView = (TextView)view.findViewById(R.id.title_text_view);
        // In state "0" the description adds the other row's selection. For example, a color chip
        // with label "X" and selected size name "M" reads "X M".
        if(state.equals(STATE_ACTIVE) && listType.equalsIgnoreCase(COLORTYPE)) {
            descriptionText.setText(titleLabel + " " + selectedSizeName);
        }else if(state.equals(STATE_ACTIVE) && listType.equalsIgnoreCase(SIZETYPE)) {
            descriptionText.setText(titleLabel + " " + selectedColorName);
        }else {
            descriptionText.setText(titleLabel);
        }

        // State "1" chips stay clickable. Selected ones are filled with the theme color and use
        // the light text color. Unselected ones are filled with the light color and use the dark
        // text color. Both get a 1px black stroke.
        if(state.equals(STATE_NA)){
            if(isSelected){
                titleTextView.setBackgroundResource(R.drawable.product_color_imageview_src);
                // The cast depends on product_color_imageview_src inflating as a GradientDrawable.
                GradientDrawable drawable = (GradientDrawable) titleTextView.getBackground();
                drawable.setColor(selectedDescriptionColor);
                drawable.setStroke(1,Color.BLACK);
                titleTextView.setTextColor(selectedTitleColor);
            }else{
                titleTextView.setBackgroundResource(R.drawable.product_color_imageview_src);
                GradientDrawable drawable = (GradientDrawable) titleTextView.getBackground();
                drawable.setColor(selectedTitleColor);
                drawable.setStroke(1,Color.BLACK);
                titleTextView.setTextColor(normalTitleColor);
            }

            view.setEnabled(true);
            view.setClickable(true);
        }else if(state.equals(STATE_ACTIVE)){
                titleTextView.setBackgroundResource(R.drawable.product_color_imageview_src);
                GradientDrawable drawable = (GradientDrawable) titleTextView.getBackground();
                drawable.setColor(selectedTitleColor);
                titleTextView.setTextColor(disableColor);
                drawable.setStroke(1, disableColor);
                if(listType.equalsIgnoreCase(COLORTYPE)) {
                    titleTextView.setText(sizeName+ " " +selectedSizeName);
                } else if (listType.equalsIgnoreCase(SIZETYPE)) {
                    titleTextView.setText(sizeName + " " + selectedColorName);
                }
                // States "0" and "2" both draw a grey outline and turn off clicks, so those chips
                // cannot change the selection.
                view.setEnabled(false);
                view.setClickable(false);
        }else if(state.equals(STATE_SOLD)){
            titleTextView.setBackgroundResource(R.drawable.product_color_imageview_src);
            GradientDrawable drawable = (GradientDrawable) titleTextView.getBackground();
            drawable.setColor(selectedTitleColor);
            drawable.setStroke(1,disableColor);
            titleTextView.setTextColor(disableColor);
            view.setEnabled(false);
            view.setClickable(false);
        }
        // This runs after every branch, so each chip's title ends up as the bare item name.
        titleTextView.setText(sizeName);
    }

    /**
     * Exactly one item is flagged as selected. A position outside the list would clear every flag.
     */
    private void setcolorSelected(int position){
        for (int i = 0; i < colorItemList.size(); i++) {
            if(i==position){
                colorItemList.get(i).setSelected(true);
            }else{
                colorItemList.get(i).setSelected(false);
            }
        }
    }

    private void setSizeSelected(int position){
        for (int i = 0; i < sizeItemList.size(); i++) {
            if(i==position){
                sizeItemList.get(i).setSelected(true);
            }else{
                sizeItemList.get(i).setSelected(false);
            }
        }
    }

    /**
     * Returns the state of the first variant whose pair equals the given one. It returns null when
     * the list is null or empty, or when no pair matches. android.util.Pair compares both parts in
     * order, so ("M", "red") does not match ("red", "M").
     */
    private String getState(Pair<String , String> pair){
        if(!ListUtils.isNullOrEmpty(variantMapList)){
            for (int i = 0; i < variantMapList.size(); i++) {
                Pair<String, String> variantSet = variantMapList.get(i).getVariantMap();
                if(variantSet.equals(pair))
                    return variantMapList.get(i).getState();
            }
        }
        return null;
    }

    /**
     * Normalizes null and empty ids to "" so that pairs built from them compare consistently.
     */
    private String getEmptyString(String str){
        if(StringUtils.isNullOrEmpty(str))
            return "";
        else
            return str;
    }


    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback
            = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // A sheet swiped fully down is dismissed so the fragment does not linger.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    /**
     * Uses the same first-match scan as getState, but returns the variant's action string.
     */
    public String getAction(Pair<String , String> pair){
        if(!ListUtils.isNullOrEmpty(variantMapList)){
            for (int i = 0; i < variantMapList.size(); i++) {
                Pair<String, String> variantSet = variantMapList.get(i).getVariantMap();
                if(variantSet.equals(pair))
                    return variantMapList.get(i).getAction();
            }
        }
        return null;
    }

    /**
     * Uses the same first-match scan, returning the text shown in each chip's description line.
     */
    public String getLabel(Pair<String , String> pair){
        if(!ListUtils.isNullOrEmpty(variantMapList)){
            for (int i = 0; i < variantMapList.size(); i++) {
                Pair<String, String> variantSet = variantMapList.get(i).getVariantMap();
                if(variantSet.equals(pair))
                    return variantMapList.get(i).getLabel();
            }
        }
        return null;
    }

    public void setCTAData(VariantData ctaData) {
        this.ctaData = ctaData;
    }

    /**
     * Holds null until a chip tap resolves a non-empty action.
     */
    public String getPostId() {
        return postId;
    }
}
