/*
 * Binds a list of ColorItem into rows inflated from color_list_item_layout. Each row's swatch
 * style is picked from the item's code and name, and the color name is shown only for selected
 * items. setData swaps the list reference without notifying the RecyclerView, so the caller must
 * trigger a refresh. A null list reports zero items.
 */
package com.bradalia.product.features.product_page.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.sell.models.ColorItem;

import java.util.List;

public class ColorsItemAdapter extends RecyclerView.Adapter<ColorsItemAdapter.ColorsViewHolder> {
    private Context context;
    private List<ColorItem> colorList;

    public ColorsItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ColorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_list_item_layout, parent, false);
        return new ColorsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorsViewHolder holder, int position) {
        // Branch order matters: code -2 shows the multicolor icon, code -3 hides the swatch, a
        // name equal to "white" in any case gets a 1px stroke on its circle, and any other item is
        // tinted.
        ColorItem currentItem = colorList.get(position);
        if(currentItem.getCode() == -2) {
            holder.colorImage.setImageResource(R.drawable.icon_common_multicolor);
        } else if (currentItem.getCode() == -3) {
            holder.colorImage.setVisibility(View.GONE);
        } else if (currentItem.getName().equalsIgnoreCase("white")){
            holder.colorImage.setBackgroundResource(R.drawable.black_border_circular_drawable);
            ((GradientDrawable)holder.colorImage.getBackground()).setStroke(1, Color.parseColor("#8a000000"));
        } else {
            holder.colorImage.setBackgroundResource(R.drawable.black_border_circular_drawable);
            ((GradientDrawable)holder.colorImage.getBackground()).setStroke(0, Color.parseColor("#8a000000"));
            holder.colorImage.setImageResource(R.drawable.black_border_circular_drawable);
            // The item code is used directly as a color int and multiplied into the circular
            // drawable, which tints it to that color.
            holder.colorImage.getDrawable().setColorFilter(currentItem.getCode(), PorterDuff.Mode.MULTIPLY);
        }

        // A selected item shows its name and the highlighted background; an unselected one hides
        // the text.
        if(currentItem.isSelected()) {
            holder.colorText.setText(currentItem.getName());
            holder.colorLayout.setBackgroundResource(R.drawable.product_color_inner_layout_background);
        } else
            holder.colorText.setVisibility(View.GONE);

        // These branches set visibility and tints without ever resetting them, so marking the
        // holder non-recyclable keeps a hidden swatch or label from carrying over to a different
        // item.
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        return colorList == null ? 0 : colorList.size();
    }

    public void setData(List<ColorItem> items) {
        this.colorList = items;
    }

    public class ColorsViewHolder extends RecyclerView.ViewHolder {
        ImageView colorImage;
        TextView colorText;
        LinearLayout colorLayout;

        public ColorsViewHolder(View itemView) {
            super(itemView);
            colorLayout = (LinearLayout) itemView;
            colorImage = (ImageView) itemView.findViewById(R.id.colorListImageView);
            colorText = (TextView) itemView.findViewById(R.id.colorListTextView);
            // This lookup replaces the root-view cast above, so colorLayout ends up as the view
            // with id colors_layout, which is the one that receives the selected background.
            colorLayout = (LinearLayout) itemView.findViewById(R.id.colors_layout);
        }
    }

}
