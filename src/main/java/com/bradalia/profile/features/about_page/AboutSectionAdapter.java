/*
 * RecyclerView adapter that shows a list of AboutItem rows, each with an icon, a label and a
 * value. onBindViewHolder copies the label, colours and icon into the holder. It then builds the
 * value text with two trailing spaces and, depending on the item's flag, places a check or info
 * image over its last character. A "joined in" row first has its value reformatted from a
 * timestamp to a short month and year. Tapping a row opens a dialog with the item's description
 * when it has one.
 */
package com.bradalia.profile.features.about_page;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;
import com.bradalia.base.utils.BGColorPalette;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.profile.CustomImageSpan;
import com.bradalia.profile.models.AboutItem;
import com.bradalia.utils.StringUtils;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AboutSectionAdapter extends RecyclerView.Adapter<AboutSectionAdapter.AboutSectionViewHolder> {

    private Context mContext;
    /**
     * Read by binding, by item counting and by the row click listener; a null list counts as zero
     * rows.
     */
    private ArrayList<AboutItem> ItemList;
    private ImageProvider imageProvider;

    public AboutSectionAdapter(Context context, ArrayList<AboutItem> itemList){

        mContext = context;
        // Glide-backed image loader used for the row icons.
        imageProvider = new GlideImageProvider(mContext);
        this.ItemList = itemList;
    }

    @Override
    public AboutSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.about_page_section_generic_list_item, parent, false);
        return new AboutSectionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AboutSectionViewHolder holder, int position) {
        AboutItem aboutItem = ItemList.get(position);
        String identifier = aboutItem.getFieldIdentifier();
        String identifierColor = aboutItem.getFieldIdentifierColor();
        String value = aboutItem.getFieldValue();
        // Null or empty values show the literal text Default.
        if(value == null || value.isEmpty())
            value = "Default";
        // The two trailing spaces leave a last character for the image span to replace, with one
        // space before it; "Default" becomes nine characters and the span covers index 8.
        value = value + "  ";
        String valueColor = aboutItem.getFieldValueColor();
        String imageIcon = aboutItem.getImageIcon();
        int flag = aboutItem.getFlag();
        aboutItem.getDescription();
        holder.fieldIdentifier.setText(identifier);

        // Colour strings must be in a form Color.parseColor accepts, or it throws; an empty string
        // keeps the view's current colour.
        if(!identifierColor.isEmpty()){
            holder.fieldIdentifier.setTextColor(Color.parseColor(identifierColor));
        }
        // An empty icon string skips loading, so a recycled view keeps whatever image it showed
        // before.
        if (!imageIcon.isEmpty()) {
            imageProvider.displayImage(imageIcon, BGColorPalette.getRandomColor(),
                    BGColorPalette.getRandomColor(), holder.feildImageIcon);
        }
        Spannable descriptionText = new SpannableString(value);
        // Matching ignores case. The spaces are appended again because getDateAsString returns
        // text without them.
        if(identifier.equalsIgnoreCase("joined in")){

            value = getDateAsString(value);
            value += "  ";
            descriptionText = new SpannableString(value);
        }
        // Flag 0 adds a check mark, 1 an info mark and 2 plain text; any other value leaves the
        // view's text unchanged.
        if(flag == 0) {
            // Check img mark
            descriptionText.setSpan(new CustomImageSpan(mContext, R.drawable.ic_check_green_600_18dp),
                    descriptionText.length() - 1, descriptionText.length(), 0);
            holder.fieldValue.setText(descriptionText);
        }
        else if(flag == 1){
            // More Info img mark
            descriptionText.setSpan(new CustomImageSpan(mContext, R.drawable.ic_info_outline_theme_18dp),
                    descriptionText.length() - 1, descriptionText.length(), 0);
            holder.fieldValue.setText(descriptionText);
        }
        else if(flag == 2){
            holder.fieldValue.setText(descriptionText);
        }

        if(!valueColor.isEmpty()){
            holder.fieldValue.setTextColor(Color.parseColor(valueColor));
        }

    }

    @Override
    public int getItemCount() {
        return ItemList == null ? 0 : ItemList.size();
    }

    public class AboutSectionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_icon)
        ImageView feildImageIcon;

        @BindView(R.id.item_field_identifier)
        TextView fieldIdentifier;

        @BindView(R.id.item_field_value)
        TextView fieldValue;

        public AboutSectionViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AboutItem aboutItem = ItemList.get(getAdapterPosition());
                    String desc = aboutItem.getDescription();
                    // Rows with a null or empty description do nothing when tapped.
                    if(!StringUtils.isNullOrEmpty(desc)){
                        showDescriptionDialog(desc);
                    }
                }
            });
        }
    }

    /**
     * Parses the leading timestamp of dateString with the default locale and returns the first
     * three letters of the month name, a space and the year. DateFormat.parse accepts trailing
     * text, so the spaces the caller appended do not break parsing. Any failure is printed and
     * yields an empty string, which the caller turns into two spaces so the span still has a
     * character to cover.
     */
    public String getDateAsString(String dateString){
        String dateStr = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss.SSS'Z'");
            Date date = sdf.parse(dateString);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Calendar months are zero-based, so one is added here and subtracted again when
            // indexing the month-name array.
            int actualMonth = cal.get(Calendar.MONTH) + 1;
            cal.get(Calendar.DAY_OF_MONTH);
            int actualYear = cal.get(Calendar.YEAR);
            DateFormatSymbols dfs = new DateFormatSymbols();
            String[] months = dfs.getMonths();
            String res = months[actualMonth - 1];
            res = res.substring(0,3) + " " + Integer.toString(actualYear);
            Log.d("month", Integer.toString(actualMonth));
            Log.d("year", Integer.toString(actualYear));
            dateStr = res;
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return dateStr;
        
    }

    /**
     * Builds and shows a dialog with the given text and a single Ok button whose callback body is
     * empty.
     */
    public void showDescriptionDialog(String description) {
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .content(description)
                .positiveText("Ok")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .build();
        dialog.show();
    }
}
