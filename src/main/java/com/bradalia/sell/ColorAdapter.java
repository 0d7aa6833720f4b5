/*
 * Shows color swatches, with a check mark on the selected ones. A tap toggles the selected flag on
 * the ColorItem itself, updates the static ColorFragment.selectedItemCount and the local
 * selectedItem list, and reports through ColorCallBack. The preference flag from
 * getISStoreSelected decides which callback fires: either the whole selection list plus the
 * position, or only the tapped item. setItems must supply the list before rows are bound.
 */
package com.bradalia.sell;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.sell.features.sell.stage.color.ColorFragment;
import com.bradalia.sell.models.ColorItem;
import com.bradalia.utils.PreferenceHandler;

import java.util.ArrayList;
import java.util.List;

/** Adapter for item color details in item details
 *
 */
public class ColorAdapter extends BaseAdapter {
    public static final String ID_MULTICOLOR = "22";

    private List<ColorItem> mList;
    private LayoutInflater mInflater;
    /**
     * Holds the holder of the most recently bound row, which is the one display() changes.
     */
    private Holder holder;
    private ColorCallBack colorCallBack;
    private List<ColorItem> selectedItem;
    private final String TAG = "ColorAdapter";
    private PreferenceHandler preferenceHandler = PreferenceHandler.getInstance();

    public ColorAdapter(Context context) {
        mInflater =  LayoutInflater.from(context);
        selectedItem = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // While no list has been set, the adapter reports zero rows, so getView is not asked for
        // any.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list reference only; callers must call notifyDataSetChanged for the grid to
     * show the new items.
     */
    public void setItems(List<ColorItem> item){
        this.mList = item;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ColorItem item = mList.get(position);

        // Reuses a recycled row's holder from its tag and inflates a new row only when none is
        // passed in.
        if(convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.item_sell_details_dialog_color_gv_colors, null);
            holder.colorImage = (ImageView) convertView.findViewById(R.id.color_imageview);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.check_image);
            convertView.setTag(holder);
        } else{
            holder = (Holder) convertView.getTag();
            holder.colorImage = (ImageView) convertView.findViewById(R.id.color_imageview);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.check_image);
        }

        holder.colorImage.setVisibility(View.VISIBLE);
        // INVISIBLE hides the check mark but keeps its space, so swatches stay aligned.
        holder.checkImage.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);

        // A code that matches neither sentinel is treated as a color int and used to tint the
        // swatch drawable with MULTIPLY.
        if(item.getCode() == ColorItem.COLOR_MULTIPLE){
            holder.colorImage.setImageResource(R.drawable.icon_common_multicolor);
        } else if(item.getCode() == ColorItem.COLOR_NONE){
            holder.colorImage.setVisibility(View.GONE);
            if (holder.text != null) {
                holder.text.setVisibility(View.GONE);
            }
        }else{
            holder.colorImage.setImageResource(R.drawable.src_sell_details_iv_color);
            holder.colorImage.getDrawable().setColorFilter(item.getCode(), PorterDuff.Mode.MULTIPLY);
        }


        // selectedItem is updated as rows are bound and when an item is tapped, so items in rows
        // not yet shown are not in it.
        if (item.isSelected()) {
            // The contains check keeps duplicates out when the same row is bound again.
            if (!selectedItem.contains(item))
                selectedItem.add(item);
        }else {
            selectedItem.remove(item);
        }

        // The listener reads mList.get(position) at tap time, so it acts on whatever item holds
        // that position when tapped.
        holder.colorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList.get(position).isSelected()) {
                    mList.get(position).setSelected(false);
                    // The counter is static, so every adapter instance changes the same count.
                    ColorFragment.selectedItemCount--;
                    selectedItem.remove(mList.get(position));
                } else {
                    mList.get(position).setSelected(true);
                    ColorFragment.selectedItemCount++;
                    if (!selectedItem.contains(mList.get(position)))
                        selectedItem.add(mList.get(position));
                }

                // Rebinding refreshes the check marks and runs the selectedItem sync in getView
                // again before the callback fires.
                notifyDataSetChanged();
                if (preferenceHandler.getISStoreSelected()) {
                    if (colorCallBack != null) {
                        colorCallBack.selectedColorItem(selectedItem, position);
                    }
                }else {
                    if (colorCallBack != null) {
                        colorCallBack.onSelectedColorItem(mList.get(position));
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Changes only the last bound row's check image; call it only after getView has run at least
     * once, since holder is set there.
     */
    public void display(boolean show) {
        holder.checkImage.setImageResource(R.drawable.src_sell_details_iv_color);
        holder.checkImage.setVisibility(show ? View.VISIBLE : View.INVISIBLE);

    }

    public void setCallBack(ColorCallBack colorCallBack) {
        this.colorCallBack = colorCallBack;
    }

    /**
     * Receives either the running selection list with the tapped position, or only the tapped
     * item, depending on the preference flag.
     */
    public interface ColorCallBack {
        void selectedColorItem(List<ColorItem> item, int i);
        void onSelectedColorItem(ColorItem colorItem);
    }

    /**
     * Views for one row, stored as that row's tag.
     */
    class Holder{
        TextView text;
        ImageView checkImage, colorImage;
    }

}
