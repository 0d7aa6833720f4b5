/*
 * Lists colors in a bottom sheet, showing each color's name, image and a label looked up in
 * variantMapList by the pair (selected size id, color id). setData must be called before the rows
 * bind; it replaces the colors, the variants and the selected size without notifying the adapter.
 * A row click looks up the same pair. A non-empty action is passed to onItemClicked; otherwise a
 * state of "0" asks the callback to switch the bottom sheet to that color.
 */
package com.bradalia.product.features.product_page;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.sell.models.ColorItem;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.StringUtils;

import java.util.List;

public class ColorBottomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
     private ImageProvider mImageProvider;
     private LayoutInflater mInflater;
     private List<ColorItem> mList;
    private String selectedSizeId;
     /**
      * State codes compared with a variant's state; only STATE_ZERO is read in this class.
      */
     private String STATE_ZERO = "0", STATE_ONE = "1", STATE_TWO="2";
    private List<ProductVariant> variantMapList;
    private CallBack callBack;
    private String selectedSizeName;

    public ColorBottomAdapter(Context context, ImageProvider imageProvider) {
        this.mImageProvider = imageProvider;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.bottom_sheet_colors_layout, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList ==null?0:mList.size();
    }


    public void setData(List<ColorItem> mList, List<ProductVariant> variantMapList, String selectedSizeId, String selectedSizeName) {
        this.mList = mList;
        this.variantMapList=variantMapList;
        this.selectedSizeId=selectedSizeId;
        this.selectedSizeName=selectedSizeName;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorItem colorItem = mList.get(position);
        ColorViewHolder sizeViewHolder = (ColorViewHolder) holder;
        sizeViewHolder.sizeText.setText(colorItem.getName());
        // Null and empty ids both become "", so the key matches variants stored with empty
        // strings; for example size "s1" and color "c2" give the pair ("s1", "c2"), compared
        // member by member.
        Pair<String,String> sizeVariantPair = new Pair<>(getEmptyString(selectedSizeId),getEmptyString(colorItem.getId()));
        String state = getState(sizeVariantPair);
        String subText = getLabel(sizeVariantPair);

        // For state "0" the size name is appended, for example label "X" with size name "M" shows
        // "X in M".
        if(state.equals(STATE_ZERO)){
            sizeViewHolder.sizesubText.setText(subText + " in "+selectedSizeName);
        }else {
            sizeViewHolder.sizesubText.setText(subText);
        }

        // Colors without an image show the grey placeholder color instead.
        if (!StringUtils.isNullOrEmpty(colorItem.getImage())) {
            mImageProvider.displayImage(colorItem.getImage(), 0.3f, R.color.holder_bg_grey,
                    R.color.holder_bg_grey, sizeViewHolder.coverImage);
        } else {
            sizeViewHolder.coverImage.setImageResource(R.color.holder_bg_grey);
        }


    }
    /**
     * Turns null or empty into "", so the pair never holds null.
     */
    private String getEmptyString(String selectedSizeId) {
        if(StringUtils.isNullOrEmpty(selectedSizeId))
            return "";
        return selectedSizeId;
    }
    /**
     * Scans the variants in order and returns the action of the first one whose map equals the
     * pair; returns null when the list is null or empty or nothing matches.
     */
    public String getAction(Pair<String,String> sizeVariantPair){
        if(!ListUtils.isNullOrEmpty(variantMapList)){
            for(int i=0;i<variantMapList.size();i++){
                if(variantMapList.get(i).getVariantMap().equals(sizeVariantPair)){
                    return variantMapList.get(i).getAction();
                }
            }
        }
        return null;
    }
    /**
     * Same first-match scan as getAction, returning the label.
     */
    public String getLabel(Pair<String,String> sizeVariantPair){
        if(!ListUtils.isNullOrEmpty(variantMapList)){
            for(int i=0;i<variantMapList.size();i++){
                if(variantMapList.get(i).getVariantMap().equals(sizeVariantPair)){
                    return variantMapList.get(i).getLabel();
                }
            }
        }
        return null;
    }
    /**
     * Same first-match scan, returning the state code.
     */
    private String getState(Pair<String,String> sizeVariantPair){
        if(!ListUtils.isNullOrEmpty(variantMapList)){
            for(int i=0;i<variantMapList.size();i++){
                if(variantMapList.get(i).getVariantMap().equals(sizeVariantPair)){
                    return variantMapList.get(i).getState();
                }
            }
        }
        return null;
    }
    public class ColorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.color_text)
        TextView sizeText;
        @BindView(R.id.sub_text)
        TextView sizesubText;
        @BindView(R.id.image_view)
        ImageView coverImage;
        public ColorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the adapter position at click time, so rows moved since binding report
                    // their current color.
                    String itemId = mList.get(getAdapterPosition()).getId();
                    String name = mList.get(getAdapterPosition()).getName();
                    Pair<String,String> pair = new Pair<>(getEmptyString(selectedSizeId),getEmptyString(itemId));
                    String action = getAction(pair);
                    // The action takes precedence; the state is checked only when the action is
                    // null or empty.
                    if(StringUtils.isNullOrEmpty(action)){
                        if(getState(pair).equals(STATE_ZERO)) {
                            if(callBack!=null){
                                callBack.changeBottomSheet(itemId,name);
                            }
                        }
                    }
                    else {
                        if (callBack != null) {
                            callBack.onItemClicked(action);
                        }
                    }

                }
            });
        }
    }
    /**
     * changeBottomSheet receives the clicked color's id and name; onItemClicked receives the
     * matching variant's action string.
     */
    public interface CallBack{
        void changeBottomSheet(String id, String name);
        void onItemClicked(String action);

    }
    public void setCallBack(CallBack callBack){
        this.callBack=callBack;
    }
}
