/*
 * Shows a list of color swatches, one ImageView per ColorItem. Each swatch is drawn according to
 * its code or name. COLOR_MULTIPLE shows a multicolor icon, COLOR_NONE hides the image, and a
 * color named "white" gets an outlined circle. Any other color gets a circle tinted with its code.
 * A tap on any row calls a callback that receives neither the position nor the item.
 */
package com.bradalia.sell.features.sell.stage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradalia.R;
import com.bradalia.sell.models.ColorItem;

import java.util.List;

public class ColorsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Set through setItems and may be null, in which case getItemCount reports 0 rows.
     */
    private List<ColorItem> mList;
    private ColorItemCallBack colorItemCallBack;

    public ColorsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return new ColorItemViewHolder(inflater.inflate(R.layout.color_item_layout, parent, false));
    }


    /**
     * Holders are reused, so visibility is reset to VISIBLE first; otherwise a row that earlier
     * showed COLOR_NONE would stay hidden.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        final ColorItemViewHolder colorItemViewHolder = (ColorItemViewHolder)viewHolder;
        ColorItem colorItem = mList.get(position);

        colorItemViewHolder.colorImageView.setVisibility(View.VISIBLE);
        if(colorItem.getCode()==ColorItem.COLOR_MULTIPLE){
            colorItemViewHolder.colorImageView.setImageResource(R.drawable.icon_common_multicolor);
        } else if(colorItem.getCode()==ColorItem.COLOR_NONE) {
            colorItemViewHolder.colorImageView.setVisibility(View.GONE);
        } else if(colorItem.getName().equalsIgnoreCase("white")){
            colorItemViewHolder.colorImageView.setBackgroundResource(R.drawable.black_border_circular_drawable);
            ((GradientDrawable)colorItemViewHolder.colorImageView.getBackground().mutate()).setStroke(1, Color.parseColor("#8a000000"));

        }else{
            colorItemViewHolder.colorImageView.setBackgroundResource(R.drawable.black_border_circular_drawable);
            ((GradientDrawable)colorItemViewHolder.colorImageView.getBackground().mutate()).setStroke(0, Color.parseColor("#8a000000"));
            colorItemViewHolder.colorImageView.setImageResource(R.drawable.black_border_circular_drawable);

            // The color code itself is used as the ARGB tint; MULTIPLY mixes it into the circle
            // drawable.
            colorItemViewHolder.colorImageView.getDrawable().setColorFilter(colorItem.getCode(), PorterDuff.Mode.MULTIPLY);
        }

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Only stores the list; it does not notify the adapter, so the new items appear only after a
     * notify or a fresh layout.
     */
    public void setItems(List<ColorItem> colorItemList) {
        this.mList = colorItemList;
    }

    public class ColorItemViewHolder extends RecyclerView.ViewHolder{

        private ImageView colorImageView;

        public ColorItemViewHolder(View view) {
            super(view);

            colorImageView = (ImageView)view.findViewById(R.id.color_imageview);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setCallBack has to be called before any row is tapped, since the callback is
                    // used here unchecked.
                    colorItemCallBack.onItemClicked();
                }
            });


        }
    }

    public void setCallBack(ColorItemCallBack callBack){
        colorItemCallBack = callBack;
    }

    public interface ColorItemCallBack{
        void onItemClicked();
    }

}
