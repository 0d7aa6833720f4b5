/*
 * A text button whose text, color and background follow a numeric group-invite status stored with
 * it.
 */
package com.bradalia.views.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.bradalia.R;

public class GroupInviteButton extends AppCompatTextView {

    /**
     * Starts at 0, which has no look, so the button shows whatever its layout gave it until a
     * status is set.
     */
    int groupInviteStatus = 0;

    public GroupInviteButton(Context context) {
        super(context);
    }

    public GroupInviteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getGroupInviteStatus() {
        return groupInviteStatus;
    }

    /**
     * Stores the value even when it is not a recognized code; in that case getGroupInviteStatus
     * reports it while the button keeps its previous look.
     */
    public void setGroupInviteStatus(int groupInviteStatus) {
        this.groupInviteStatus = groupInviteStatus;
        setTextForGroupStatus(groupInviteStatus);
    }

    // 1: already in group, 2: can be invited, 4: invited; other values leave the button unchanged
    public void setTextForGroupStatus(int groupStatus) {
        switch (groupStatus) {
            // "In group" and "invited" share the grey-text joined background and differ only in
            // text; "invite" uses white text on its own background.
            case 1:
                setText("IN GROUP");
                setTextColor(ContextCompat.getColor(getContext(), R.color.black_percent));
                setBackgroundDrawable(ContextCompat.getDrawable(getContext(),R.drawable.invited_joined_button_background));
                break;
            case 2:
                setText("INVITE");
                setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                setBackgroundDrawable(ContextCompat.getDrawable(getContext(),R.drawable.invite_button_background));
                break;
            case 4:
                setText("INVITED");
                setTextColor(ContextCompat.getColor(getContext(), R.color.black_percent));
                setBackgroundDrawable(ContextCompat.getDrawable(getContext(),R.drawable.invited_joined_button_background));
                break;
            default:
                break;
        }
    }

}
