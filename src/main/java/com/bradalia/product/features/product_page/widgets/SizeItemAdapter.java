/*
 * A RecyclerView adapter that shows each size as a labelled rounded background. Selected sizes get
 * a theme-colour fill, a black 1 px stroke and light text. Other sizes get a light fill and dark
 * text. Tapping a size opens SearchResultTabActivity filtered by that size's id. setData only
 * stores the list and does not notify the RecyclerView, so the caller must trigger a refresh.
 */
package com.bradalia.product.features.product_page.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.search.features.results.resultsection.SearchResultTabActivity;
import com.bradalia.sell.models.SizeItem;

import java.util.List;

public class SizeItemAdapter extends RecyclerView.Adapter<SizeItemAdapter.SizeViewHolder> {

    private Context mContext;
    private List<SizeItem> sizeList;
    private int selectedDescriptionColor,normalTitleColor,selectedTitleColor;

    public SizeItemAdapter(Context mContext) {
        this.mContext = mContext;
        // The three colours are read once here instead of on every bind.
        this.selectedDescriptionColor = ContextCompat.getColor(mContext, R.color.theme_app);
        this.normalTitleColor = ContextCompat.getColor(mContext, R.color.black_60_percent);
        this.selectedTitleColor =ContextCompat.getColor(mContext,R.color.white_100_percent);
    }

    @Override
    public SizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.size_list_item_layout, parent, false);
        return new SizeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SizeViewHolder holder, int position) {
        System.out.println("enters size adapter");
        SizeItem sizeItem = sizeList.get(position);
        holder.colorImage.setText(sizeItem.getName());
        if(sizeItem.isSelected()){
            // mutate() gives this row its own copy of the drawable's state, so setting the colour
            // here does not recolour other rows that use the same resource. The cast below needs
            // the resource to be a GradientDrawable shape.
            holder.colorImage.setBackground(ContextCompat.getDrawable(mContext, R.drawable.product_category_background_unpressed).mutate());
            GradientDrawable gradientDrawable = (GradientDrawable) holder.colorImage.getBackground();
            gradientDrawable.setColor(selectedDescriptionColor);
            // The stroke width is in pixels, so the border stays 1 px at any density.
            gradientDrawable.setStroke(1,Color.BLACK);
            holder.colorImage.setTextColor(selectedTitleColor);
        }
        else{
            // Unselected rows also get a fresh mutated copy, because a recycled row could still
            // carry the selected fill and stroke.
            holder.colorImage.setBackground(ContextCompat.getDrawable(mContext, R.drawable.product_category_background_unpressed).mutate());
            ((GradientDrawable)holder.colorImage.getBackground()).setColor(selectedTitleColor);
            holder.colorImage.setTextColor(normalTitleColor);
        }
        // The listener is replaced on every bind, so a recycled row opens the size it currently
        // shows.
        holder.productSizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle extras = SearchResultTabActivity.getExtrasForSize(sizeItem.getId(), "Products of size '" + sizeItem.getName() + "'", "product", false);
                Intent intent = new Intent(mContext, SearchResultTabActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(extras);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is not called before setData.
        return sizeList == null ? 0 : sizeList.size();
    }

    public void setData(List<SizeItem> sizeList) {
        this.sizeList = sizeList;
    }

    public class SizeViewHolder extends RecyclerView.ViewHolder{
        public TextView colorImage;
        public LinearLayout productSizeLayout ;
        public SizeViewHolder(View view) {
            super(view);
            // colorImage is the TextView that shows the size name and carries the coloured
            // background.
            this.colorImage = (TextView)view.findViewById(R.id.sizeListTextView);
            this.productSizeLayout = (LinearLayout) view.findViewById(R.id.product_size_layout);
        }
    }
}
