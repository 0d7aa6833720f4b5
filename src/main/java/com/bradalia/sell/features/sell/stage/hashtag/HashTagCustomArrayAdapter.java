/*
 * Array adapter for the hash tag drop-down: it renders each tag bean as a name and a post count,
 * and supplies the prefix test used to pick matching tags while the user types.
 */
package com.bradalia.sell.features.sell.stage.hashtag;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.sell.models.PostRequestData;

import java.util.List;

/**
 * Adapter that shows the hash tags whose names start with the typed text.
 */
public class HashTagCustomArrayAdapter extends FilteredArrayAdapter<PostRequestData.SubjectiveTagsBean> {
    private String hash = "#";
    public HashTagCustomArrayAdapter(Context context, int textViewResourceId, List<PostRequestData.SubjectiveTagsBean> objects) {
        super(context, textViewResourceId, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Rows are inflated only when no recycled view is given; otherwise the old row's text
        // views are overwritten.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_tag_layout,
                    parent,
                    false);
        }

        // A null item leaves both text views blank; a count of 12 shows as "12 posts".
        PostRequestData.SubjectiveTagsBean item = getItem(position);


        ((TextView) convertView.findViewById(R.id.name_text)).setText(item != null ? item.getName() : null);
        ((TextView) convertView.findViewById(R.id.name_text)).setTag(position);
        ((TextView) convertView.findViewById(R.id.count_text)).setText(item != null ? item.getCount() + " posts" : null);
        return convertView;
    }

    @Override
    protected boolean matches(PostRequestData.SubjectiveTagsBean item, String filter) {
        // Case-insensitive prefix test; "#" is added when the filter has none anywhere, so filter
        // "Sum" becomes "#sum" and matches "#Summer", while "a#b" is used unchanged.
        String substring = filter.toLowerCase();
        if(!substring.contains(hash)){
            substring = hash+substring;
        }
        return item.getName().toLowerCase().startsWith(substring);
    }
}
