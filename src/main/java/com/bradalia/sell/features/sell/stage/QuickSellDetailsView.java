/*
 * A vertical LinearLayout that summarises a sell post in rows: title, category, price with
 * commission, size, color, quantity, condition and hashtags. Each row is tappable, and taps go to
 * a QuickSellFragment.Callback so the host can let the user change that value. setSellPostItem is
 * the entry point. It stores the post and fills every row from it. The size, color and hashtag
 * rows share one three-way rule. Chosen values are shown. The row is hidden when the category leaf
 * is missing or its specification is 0. Otherwise it shows a prompt hint, marked optional unless
 * the specification is 2. The commission and quantity taps read the stored post, so they rely on
 * setSellPostItem having run first.
 */
package com.bradalia.sell.features.sell.stage;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.base.category.CategoryItem;
import com.bradalia.sell.models.ColorItem;
import com.bradalia.sell.models.CommissionItem;
import com.bradalia.sell.models.HashTagItem;
import com.bradalia.sell.models.PostRequestData;
import com.bradalia.sell.models.SizeItem;
import com.bradalia.utils.ClickableFrameLayout;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.List;

public class QuickSellDetailsView extends LinearLayout {
    @BindView(R.id.header_textview) TextView headerView;
    @BindView(R.id.title_view) TextView titleView;
    @BindView(R.id.category_view) TextView categoryView;
    @BindView(R.id.selling_price_view) TextView sellingPriceView;
    @BindView(R.id.condition_text) TextView conditionText;
    @BindView(R.id.commission_view) TextView commissionView;
    @BindView(R.id.size_view) TextView sizeView;
    @BindView(R.id.multiple_size_view) TextView sizeViewText;
    @BindView(R.id.color_view) TextView colorText;
    @BindView(R.id.color_recycler_view) RecyclerView colorRecyclerView;
    @BindView(R.id.tag_text_view) TextView tagsText;
    @BindView(R.id.multiple_hash_tag_view) TextView tagsViewText;
    @BindView(R.id.quantity_view) TextView quantityText;
    @BindView(R.id.size_layout) FrameLayout sizeLayout;
    @BindView(R.id.color_layout) FrameLayout colorLayout;
    @BindView(R.id.update_quantity_layout) FrameLayout quantityLayout;
    @BindView(R.id.tag_layout) ClickableFrameLayout tagsLayout;
    @BindView(R.id.hash_tag_scroll_view) HorizontalScrollView tagScrollView;

    @BindView(R.id.quantity_text) EditText quantityTextEdit;

    @BindView(R.id.size_divider) View sizeDivider;
    @BindView(R.id.color_divider) View colorDivider;
    @BindView(R.id.tags_divider) View tagDivider;
    @BindView(R.id.update_quantity_divider) View quantityDivider;
    @BindView(R.id.condition_divider) View conditionDivider;


    private PreferenceHandler preferenceHandler;
    private ColorsAdapter colorAdapter;

    private PostRequestData sellPostItem;
    /**
     * True when the post has several stock variants. showQuantityView sets it to true and
     * canGOTOStockScreen recomputes it. It decides whether tapping the quantity row opens the
     * stock screen.
     */
    private boolean isMultipleVariants = false;
    /**
     * Set only when a non-empty size list arrives. A later empty or null list leaves the previous
     * value in place, and canGOTOStockScreen still counts it.
     */
    private List<SizeItem> selectedSizeItem;
    /**
     * Same rule as the size selection: replaced only by a non-empty list. It is handed back to the
     * callback when the color row or a color chip is tapped.
     */
    private List<ColorItem> selectedColorItems;
    private List<HashTagItem> selectedTagList;
    String hashPrefix = "#";
    private String colorTitle = "Select Color";
    private String sizeTitle = "Select Size";
    private String hashTitle = "Add Hashtags";
    /**
     * Appended to a row hint when its specification is neither 0 nor 2, e.g. "Select Size" becomes
     * "Select Size (Optional)".
     */
    private String optional = " (Optional)";
    /**
     * Every tap handler and the quantity watcher check this for null, so nothing is reported until
     * setCallback is called.
     */
    private QuickSellFragment.Callback callback;

    public static boolean isInEditMode;

    public QuickSellDetailsView(Context context) {
        super(context);
        init(context);
    }

    public QuickSellDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuickSellDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public QuickSellDetailsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Runs from every constructor, so the view works whether it is built in code or inflated from
     * XML.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with attachToRoot true makes the layout's views children of this view.
        // ButterKnife.bind on the next line looks up the ids among those children, so it must come
        // after the inflate.
        LayoutInflater.from(context).inflate(R.layout.quick_sell_details_view_layout,  this,  true);
        ButterKnife.bind(this);
        preferenceHandler = PreferenceHandler.getInstance();
        quantityTextEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text, for example while the user clears the field, is not reported.
                // setText calls in showQuantityView also pass through here, so the callback
                // receives the prefilled value if it is already set.
                if (callback != null && !StringUtils.isNullOrEmpty(editable)) {
                    callback.onStockQuantityUpdated(editable.toString());
                }
            }
        });

        setAdapter();
        setTagAdapter();

        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // Passes the title view together with its transition name, so the host can run
                    // a shared-element transition from this row.
                    callback.reselectTitle(Pair.create((View)titleView, ViewCompat.getTransitionName(titleView)));
                }
            }
        });

        categoryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.reselectCategory();
                }
            }
        });

        sellingPriceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.reselectPrice(Pair.create((View)sellingPriceView, ViewCompat.getTransitionName(sellingPriceView)));
                }
            }
        });

        conditionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.reSelectCondition();
                }
            }
        });

        sizeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.reselectSize();
                }
            }
        });

        colorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.reselectColor(selectedColorItems);
                }
            }
        });

        tagsLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.reselectHashTags(selectedTagList);
                }
            }
        });

        commissionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipped when the post has no commission item, which is also when setPriceView
                // has hidden this row.
                if (callback != null && sellPostItem.getCommissionItem() != null) {
                    callback.onShowCommission(sellPostItem.getCommissionItem().getItems(), commissionView);
                }
            }
        });

        quantityLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a variant post opens the stock screen. For a single item, quantity is
                // edited directly in the text field.
                if (callback != null && isMultipleVariants) {
                    callback.onStockItemClicked(sellPostItem.getStockItem());
                }
            }
        });
    }

    /**
     * Shows or hides the quantity row together with its divider, based only on showEditText.
     */
    private void setUpdateQuantityLayout(boolean showEditText, boolean isVariants) {
        if (showEditText) {
            quantityLayout.setVisibility(VISIBLE);
            quantityDivider.setVisibility(VISIBLE);
        } else {
            quantityLayout.setVisibility(GONE);
            quantityDivider.setVisibility(GONE);
        }
    }

    private void setAdapter() {
        colorAdapter = new ColorsAdapter(getContext());
        // The third argument, reverseLayout true, lays the color chips out from the end of the row
        // towards the start.
        colorRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        colorRecyclerView.setAdapter(colorAdapter);
        // Stays hidden until setColorView receives selected colors or a category that asks for
        // color.
        colorRecyclerView.setVisibility(View.GONE);
        colorAdapter.setCallBack(new ColorsAdapter.ColorItemCallBack() {
            @Override
            public void onItemClicked() {
                if (callback != null) {
                    callback.reselectColor(selectedColorItems);
                }

            }
        });
    }

    private void setTagAdapter() {

    }

    /**
     * A null title clears the field rather than keeping text from an earlier post.
     */
    private void setTitleView(@Nullable String title) {
        if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }
    }

    private void setCategoryView(@Nullable CategoryItem item) {
        if (item != null) {
            categoryView.setText(item.getCompleteText());
        } else {
            categoryView.setText("");
        }
    }

    private void setPriceView(int price, @Nullable CommissionItem commissionItem) {
        // Zero or a negative price shows an empty field. For example, 1500 is shown as "₹ 1500".
        if (price <= 0) {
            sellingPriceView.setText("");
        } else {
            sellingPriceView.setText("\u20B9 " + price);
        }

        // The commission line appears only when the post carries a commission item. Its amount is
        // that item's "earning" value.
        if (commissionItem != null) {
            commissionView.setVisibility(VISIBLE);
            String commissionText = "You'll earn Rs. " + commissionItem.getValue("earning", -1);
            commissionView.setText(commissionText);

        } else {
            commissionView.setVisibility(GONE);
        }
    }

    /**
     * Chosen sizes win over the category rule. With none chosen, the category leaf decides whether
     * the row is hidden or shows a hint.
     */
    private void setSizeView(@Nullable List<SizeItem> sizeItemList, @Nullable CategoryItem item) {

        if (sizeItemList != null && sizeItemList.size() > 0) {
            selectedSizeItem = sizeItemList;
            String sizeListString = null;
            // Joins the names with ", ". For example, S, M and L give "S, M, L": the first name
            // starts the string and each later one is appended after a separator.
            for (SizeItem sizeItem : sizeItemList) {
                if (!StringUtils.isNullOrEmpty(sizeListString)) {
                    sizeListString = sizeListString + ", ";
                    sizeListString = sizeListString + sizeItem.getName();
                } else {
                    sizeListString = sizeItem.getName();
                }
            }
            sizeViewText.setText(sizeListString);
            sizeViewText.setVisibility(VISIBLE);
            sizeLayout.setVisibility(VISIBLE);
            sizeView.setVisibility(VISIBLE);
            sizeDivider.setVisibility(VISIBLE);
        } else if (item == null || item.getLeaf() == null || item.getLeaf().getSizeSpecification() == 0) {
            sizeView.setVisibility(GONE);
            sizeDivider.setVisibility(GONE);
            sizeViewText.setVisibility(GONE);
            sizeLayout.setVisibility(GONE);
        } else {
            // A specification of 2 gives the plain hint. Any other non-zero value adds "
            // (Optional)".
            if (item.getLeaf().getSizeSpecification() == 2) {
                sizeView.setHint(sizeTitle);
            } else {
                sizeView.setHint(sizeTitle + optional);
            }
            sizeView.setVisibility(VISIBLE);
            sizeDivider.setVisibility(VISIBLE);
            sizeViewText.setVisibility(VISIBLE);
            sizeLayout.setVisibility(VISIBLE);
        }

    }

    /**
     * Same three-way rule as setSizeView. Chosen colors are pushed into the chip adapter instead
     * of being joined into text.
     */
    private void setColorView(@Nullable List<ColorItem> colorItemList, @Nullable CategoryItem item) {
        if (colorItemList != null && colorItemList.size() > 0) {
            selectedColorItems = colorItemList;
            colorAdapter.setItems(colorItemList);
            colorAdapter.notifyDataSetChanged();
            colorText.setVisibility(VISIBLE);
            colorRecyclerView.setVisibility(VISIBLE);
            colorLayout.setVisibility(VISIBLE);
            colorDivider.setVisibility(VISIBLE);

        } else if (item == null || item.getLeaf() == null || item.getLeaf().getColorSpecification() == 0) {
            colorText.setVisibility(GONE);
            colorRecyclerView.setVisibility(GONE);
            colorLayout.setVisibility(GONE);
            colorDivider.setVisibility(GONE);
        } else {
            if (item.getLeaf().getColorSpecification() == 2) {
                colorText.setHint(colorTitle);
            } else {
                colorText.setHint(colorTitle + optional);
            }
            colorText.setVisibility(VISIBLE);
            colorRecyclerView.setVisibility(VISIBLE);
            colorLayout.setVisibility(VISIBLE);
            colorDivider.setVisibility(VISIBLE);
        }
    }

    /**
     * Adds the prefix only when "#" appears nowhere in the tag. For example, "sale" becomes
     * "#sale", while "#sale" and "a#b" stay as they are.
     */
    private String sanitizeHashTag(@NonNull String hashTag) {
        if (!hashTag.contains(hashPrefix)) {
            hashTag = hashPrefix + hashTag;
        }
        return hashTag;

    }

    /**
     * Public so the host can refresh the hashtag row alone. When tags are present, the hint text
     * is hidden and the joined, "#"-prefixed names are shown in the horizontal scroll view.
     */
    public void showTagView(@Nullable List<PostRequestData.SubjectiveTagsBean> subjectiveTags, @Nullable CategoryItem item) {
        if (subjectiveTags != null && subjectiveTags.size() > 0) {

            String tagsListString = null;
            // Joined like the sizes. For example, tags "new" and "#men" give "#new, #men".
            for (PostRequestData.SubjectiveTagsBean tagItem : subjectiveTags) {
                if (!StringUtils.isNullOrEmpty(tagsListString)) {
                    tagsListString = tagsListString + ", ";
                    tagsListString = tagsListString + sanitizeHashTag(tagItem.getName());
                } else {
                    tagsListString = sanitizeHashTag(tagItem.getName());
                }
            }

            tagScrollView.setVisibility(VISIBLE);
            tagsViewText.setText(tagsListString);
            tagsText.setVisibility(GONE);
            tagsViewText.setVisibility(VISIBLE);
            tagsLayout.setVisibility(VISIBLE);
            tagDivider.setVisibility(VISIBLE);
        }   else if (item == null || item.getLeaf() == null || item.getLeaf().getHashTagSpecification() == 0) {
            tagsText.setVisibility(GONE);
            tagScrollView.setVisibility(GONE);
            tagsViewText.setVisibility(GONE);
            tagsLayout.setVisibility(GONE);
            tagDivider.setVisibility(GONE);
        }   else {
            // Same rule as sizes and colors: 2 gives the plain hint, and any other non-zero value
            // marks the row optional.
            if (item.getLeaf().getHashTagSpecification() == 2) {
                tagsText.setHint(hashTitle);
            } else {
                tagsText.setHint(hashTitle + optional);
            }
            tagsViewText.setVisibility(GONE);
            tagScrollView.setVisibility(GONE);
            tagsLayout.setVisibility(VISIBLE);
            tagDivider.setVisibility(VISIBLE);
            tagsText.setVisibility(VISIBLE);
        }
    }

    /**
     * Sets the stored post before filling the rows, because the commission and quantity tap
     * handlers read it later. Each row is refreshed on every call, so calling it again fully
     * replaces the previous display.
     */
    public void setSellPostItem(PostRequestData sellPostItem) {
        this.sellPostItem = sellPostItem;
        setTitleView(sellPostItem.getTitle());
        setCategoryView(sellPostItem.getCategoryItem());
        setPriceView(sellPostItem.getSelling_price(), sellPostItem.getCommissionItem());
        setSizeView(sellPostItem.getSizeList(), sellPostItem.getCategoryItem());
        setColorView(sellPostItem.getColorList(), sellPostItem.getCategoryItem());
        // The int quantity becomes text here. For example, 0 becomes "0", which showQuantityView
        // then prefills as "1".
        showQuantityView(sellPostItem.isVariants(), sellPostItem.isInEditMode(), String.valueOf(sellPostItem.getQuantity()));
        showConditionView(sellPostItem.getCondition());
        showTagView(sellPostItem.getSubjective_tags(), sellPostItem.getCategoryItem());
    }

    private void showConditionView(PostRequestData.ConditionBean condition) {
        if (condition != null) {
            conditionText.setText(condition.getDisplay());
        } else {
            // With no condition chosen, the row shows the select-condition prompt string resource.
            conditionText.setText(R.string.select_condition);
        }
    }

    private void showQuantityView(boolean isVariants,boolean isInEditMode, String stockQuantity) {

        // Only when editing a variant post is the quantity shown as the read-only label
        // "Multiple". Every other case shows the editable field.
        if (isInEditMode ) {
            if (isVariants) {
                // Marks the post as multi-variant, so a tap on the quantity row opens the stock
                // screen.
                isMultipleVariants = true;
                quantityLayout.setVisibility(VISIBLE);
                quantityDivider.setVisibility(VISIBLE);
                quantityTextEdit.setVisibility(GONE);
                quantityText.setText("Multiple");
                quantityText.setVisibility(VISIBLE);
            } else {
                quantityLayout.setVisibility(VISIBLE);
                quantityDivider.setVisibility(VISIBLE);
                quantityText.setVisibility(GONE);
                quantityTextEdit.setVisibility(VISIBLE);
                // A quantity of "0" or empty is prefilled as "1", so the field never starts at
                // zero.
                if (stockQuantity.equalsIgnoreCase("0") || stockQuantity.equalsIgnoreCase("")) {
                    quantityTextEdit.setText("1");
                } else {
                    quantityTextEdit.setText(stockQuantity);
                }
            }
        } else {
            quantityLayout.setVisibility(VISIBLE);
            quantityDivider.setVisibility(VISIBLE);
            quantityText.setVisibility(GONE);
            quantityTextEdit.setVisibility(VISIBLE);
            if (stockQuantity.equalsIgnoreCase("0") || stockQuantity.equalsIgnoreCase("")) {
                quantityTextEdit.setText("1");
            } else {
                quantityTextEdit.setText(stockQuantity);
            }
        }

    }

    public void setCallback(QuickSellFragment.Callback callback) {
        this.callback = callback;
    }

    /**
     * Shows or hides the header; hidden views use GONE, so they take no space.
     */
    public void showHeader(boolean show) {
        headerView.setVisibility( show ? VISIBLE:GONE);
    }

    /**
     * Returns true when more than one size or more than one color is selected. For example, sizes
     * [M] with colors [red, blue] give true, while [M] with [red] give false. The result is also
     * stored in isMultipleVariants, which gates the quantity-row tap.
     */
    public boolean canGOTOStockScreen() {
        if ( (selectedSizeItem != null && selectedSizeItem.size() > 1) || (selectedColorItems != null &&  selectedColorItems.size() > 1) ) {
            isMultipleVariants = true;
        } else {
            isMultipleVariants = false;
        }
        return isMultipleVariants;
    }
}
