/*
 * Shows username suggestions in a RecyclerView, one clickable text view per string, and reports
 * the tapped string to a registered Callback. updateDataSet replaces the list and redraws every
 * row. Holders bind their text view through Butter Knife and read the adapter's current list and
 * callback at click time, so the callback may be set after the holders exist.
 */
package com.bradalia.profile.features.edit_profile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;

import java.util.List;

public class UsernameSuggestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = UsernameSuggestionsAdapter.class.getSimpleName();

    private LayoutInflater layoutInflater;
    private List<String> suggestionsList;
    private Callback callback;

    public UsernameSuggestionsAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.editprofile_suggestions_item, parent, false);
        return new VHUsername(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VHUsername) holder).usernameTextView.setText(suggestionsList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a row while no list
        // is set.
        return (suggestionsList == null) ? 0 : suggestionsList.size();
    }

    public void updateDataSet(List<String> usernameList) {
        // Keeps the caller's list reference rather than a copy, so later edits the caller makes to
        // that list are read here directly.
        this.suggestionsList = usernameList;
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public class VHUsername extends RecyclerView.ViewHolder {

        @BindView(R.id.username_textview)
        TextView usernameTextView;

        public VHUsername(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            usernameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up on each click rather than captured at bind time,
                    // because a recycled holder moves between rows; NO_POSITION shows up while the
                    // row is being removed or a layout is pending.
                    int position = getAdapterPosition();
                    if (callback != null && suggestionsList != null
                            && position != RecyclerView.NO_POSITION) {
                        callback.onItemClicked(suggestionsList.get(position));
                    }
                }
            });
        }

    }

    public interface Callback {
        void onItemClicked(@NonNull @Size(min = 1) String username);
    }
}
