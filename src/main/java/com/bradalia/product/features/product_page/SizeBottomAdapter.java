/*
 * Shows a product's sizes in a bottom-sheet list and styles each one by its combination with the
 * currently selected color. setData supplies the sizes, the variant table and the selected color
 * id and name. For each row, a (size id, color id) Pair is looked up in the variant table to get a
 * state, a label and, on tap, an action. A tap with an action goes to CallBack.onItemClicked, and
 * a tap without one on a state "0" variant goes to changeBottomSheet.
 */
package com.bradalia.product.features.product_page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.sell.models.SizeItem;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.StringUtils;

import java.util.List;

public class SizeBottomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;

    private List<SizeItem> mList;
    private List<ProductVariant> variantMapList;

    /**
     * Resolved once in the constructor and reused by every bind.
     */
    private int selectedDescriptionColor;
    private int normalTitleColor;
    private int selectedTitleColor;
    private int disableColor;
    private String selectedColorId;
    private String selectedColorName;

    /**
     * State codes compared against ProductVariant.getState: "1" rows are styled normally and show
     * selection, "0" rows are greyed out and may trigger changeBottomSheet on tap, and "2" rows
     * are greyed out.
     */
    private String STATE_ZERO = "0";
    private String STATE_ONE = "1";
    private String STATE_TWO = "2";

    private CallBack callBack;

    public SizeBottomAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        selectedDescriptionColor = ContextCompat.getColor(context, R.color.theme_app);
        normalTitleColor = ContextCompat.getColor(context, R.color.black_60_percent);
        selectedTitleColor = ContextCompat.getColor(context, R.color.white_100_percent);
        disableColor = ContextCompat.getColor(context, R.color.size_title_color);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.bottom_sheet_item_size_layout, parent, false);
        return new SizeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SizeItem item = mList.get(position);
        ((SizeViewHolder) holder).colorImage.setText(item.getName());
        // Null or empty ids become "", so size "12" with no selected color, for example, looks up
        // the pair ("12", "").
        String idSize = getEmptyString(item.getId());
        String idColor = getEmptyString(selectedColorId);
        Pair<String, String> pair = new Pair<>(idSize, idColor);
        // getState returns null when no variant matches, and state.equals below would then throw,
        // so variantMapList needs an entry for every listed size paired with the selected color.
        String state = getState(pair);
        String title = getLabel(pair);
        if (state.equals(STATE_ONE)) { // both enabled
            // A selected size gets the theme fill with white text, and an unselected one gets a
            // white fill with 60% black text; both keep a 1px black stroke.
            if (item.isSelected()) {
                ((SizeViewHolder) holder).colorImage.setBackgroundResource(R.drawable.product_color_imageview_src);
                // The cast requires product_color_imageview_src to inflate as a GradientDrawable,
                // that is, a shape drawable.
                GradientDrawable drawable = (GradientDrawable) ((SizeViewHolder) holder).colorImage.getBackground();
                drawable.setColor(selectedDescriptionColor);
                drawable.setStroke(1, Color.BLACK);
                ((SizeViewHolder) holder).colorImage.setTextColor(selectedTitleColor);
            } else {
                ((SizeViewHolder) holder).colorImage.setBackgroundResource(R.drawable.product_color_imageview_src);
                GradientDrawable drawable = (GradientDrawable) ((SizeViewHolder) holder).colorImage.getBackground();
                drawable.setColor(selectedTitleColor);
                drawable.setStroke(1, Color.BLACK);
                ((SizeViewHolder) holder).colorImage.setTextColor(normalTitleColor);
            }
            ((SizeViewHolder) holder).colorTitle.setText(title);
        } else if (state.equals(STATE_ZERO)) { // on click open bottom sheet
            ((SizeViewHolder) holder).colorImage.setBackgroundResource(R.drawable.product_color_imageview_src);
            // State "0" rows are greyed out and append the selected color name to the label: label
            // "M" with color "Red" shows "M in Red".
            GradientDrawable drawable = (GradientDrawable) ((SizeViewHolder) holder).colorImage.getBackground();
            drawable.setColor(selectedTitleColor);
            ((SizeViewHolder) holder).colorImage.setTextColor(disableColor);
            drawable.setStroke(1, disableColor);
            ((SizeViewHolder) holder).colorTitle.setText(title + " in " + selectedColorName);
        } else if (state.equals(STATE_TWO)) { // disable
            ((SizeViewHolder) holder).colorImage.setBackgroundResource(R.drawable.product_color_imageview_src);
            GradientDrawable drawable = (GradientDrawable) ((SizeViewHolder) holder).colorImage.getBackground();
            drawable.setColor(selectedTitleColor);
            drawable.setStroke(1, disableColor);
            ((SizeViewHolder) holder).colorImage.setTextColor(disableColor);
            ((SizeViewHolder) holder).colorTitle.setText(title);
        }
    }

    /**
     * Turns null into "" as well as empty, so neither half of a lookup Pair is ever null.
     */
    private String getEmptyString(String value) {
        if (StringUtils.isNullOrEmpty(value)) {
            return "";
        }
        return value;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Does not call notifyDataSetChanged, so callers must set data before the RecyclerView first
     * binds or notify it themselves.
     */
    public void setData(List<SizeItem> mList, List<ProductVariant> variantMapList, String selectedColorId, String selectedColorName) {
        this.mList = mList;
        this.variantMapList = variantMapList;
        this.selectedColorId = selectedColorId;
        this.selectedColorName = selectedColorName;
    }

    /**
     * Linear scan that returns the first variant whose map equals the pair, or null when the table
     * is null, empty or has no match.
     */
    public String getAction(Pair<String, String> pair) {
        if (!ListUtils.isNullOrEmpty(this.variantMapList)) {
            for (int i = 0; i < this.variantMapList.size(); i++) {
                if (this.variantMapList.get(i).getVariantMap().equals(pair)) {
                    return this.variantMapList.get(i).getAction();
                }
            }
        }
        return null;
    }

    /**
     * Unlike getAction and getState, this keeps scanning after a match, so with duplicate pairs
     * the last entry's label is used.
     */
    public String getLabel(Pair<String, String> pair) {
        String label = null;
        if (!ListUtils.isNullOrEmpty(this.variantMapList)) {
            for (int i = 0; i < this.variantMapList.size(); i++) {
                if (this.variantMapList.get(i).getVariantMap().equals(pair)) {
                    label = this.variantMapList.get(i).getLabel();
                }
            }
        }
        return label;
    }

    private String getState(Pair<String, String> pair) {
        if (!ListUtils.isNullOrEmpty(this.variantMapList)) {
            for (int i = 0; i < this.variantMapList.size(); i++) {
                if (this.variantMapList.get(i).getVariantMap().equals(pair)) {
                    return this.variantMapList.get(i).getState();
                }
            }
        }
        return null;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public class SizeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.color_description)
        TextView colorImage;

        @BindView(R.id.colorTitle)
        TextView colorTitle;

        public SizeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the item at getAdapterPosition, so the click acts on the row's current
                    // position rather than the one it was bound at.
                    String idSize = mList.get(getAdapterPosition()).getId();
                    String name = mList.get(getAdapterPosition()).getName();

                    String size = getEmptyString(idSize);
                    String color = getEmptyString(selectedColorId);
                    Pair<String, String> pair = new Pair<>(size, color);
                    String action = getAction(pair);
                    if (StringUtils.isNullOrEmpty(action)) {
                        // Only state "0" variants without an action reach changeBottomSheet, which
                        // receives the raw size id rather than the normalized one. States "1" and
                        // "2" without an action do nothing, and getState must find a match here
                        // too.
                        if (SizeBottomAdapter.this.getState(pair).equals("0")) {
                            if (callBack != null) {
                                callBack.changeBottomSheet(idSize, name);
                            }
                        }
                    } else {
                        if (callBack != null) {
                            mList.get(getAdapterPosition()).getId();
                            // A non-empty action is used whatever the state and is handed to the
                            // callback unchanged.
                            callBack.onItemClicked(action);
                        }
                    }
                }
            });
        }
    }

    /**
     * Host hooks for taps; with no CallBack set, the lookup still runs but nothing is called.
     */
    public interface CallBack {
        void onItemClicked(String action);

        void changeBottomSheet(String sizeId, String name);
    }


}
