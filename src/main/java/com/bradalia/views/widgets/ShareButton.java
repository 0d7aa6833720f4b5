/*
 * An image button that opens a share menu when tapped and reports the chosen destination to a
 * ShareCallback as one of the SHARE_ constants. The menu comes from a menu resource and is shown
 * through MenuPopupHelper so its icons appear. The entries for three specific apps are removed
 * when their packages are not installed. If none of the three remains, no popup is shown and
 * SHARE_OTHERS is reported at once.
 */
package com.bradalia.views.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bradalia.R;
import com.bradalia.utils.PackageUtils;

public class ShareButton extends ImageView implements View.OnClickListener{

    public interface ShareCallback {
        void onShare(int which);
    }

    /**
     * Values passed to onShare; SHARE_OTHERS covers any menu item other than the three app
     * entries.
     */
    public static final int SHARE_FB = 1;
    public static final int SHARE_WHATSAPP = 2;
    public static final int SHARE_INSTAGRAM = 3;
    public static final int SHARE_OTHERS = 4;

    private Context context;
    private ShareCallback shareCallback;

    public ShareButton(Context context) {
        super(context);
        init(context, null);
    }

    public ShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public ShareButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    @TargetApi(21)
    public ShareButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);

    }

    /**
     * The view handles its own clicks, so setting another OnClickListener on it later replaces
     * this one and the menu no longer opens.
     */
    private void init(@NonNull Context context, AttributeSet attrs) {

        this.context = context;
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        showShareOptions(v);
    }

    private void showShareOptions(@NonNull View v) {

        // Applies a light AppCompat overlay theme to the stored context before the popup is built,
        // so the popup uses that theme; the change stays on that context afterwards.
        context.setTheme(R.style.ThemeOverlay_AppCompat_Light);
        PopupMenu popup = new PopupMenu(context, v);
        Menu menu = popup.getMenu();
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_share, menu);
        // The menu is shown through this helper instead of popup.show() so that icons are forced
        // on; item clicks still reach the listener set on popup below because both share the same
        // menu.
        MenuPopupHelper menuHelper = new MenuPopupHelper(context, (MenuBuilder) menu, v);
        menuHelper.setForceShowIcon(true);

        // Counts how many of the three app entries remain; for example, with one of the three
        // packages installed it ends at 1 and the menu shows that entry plus any other items in
        // the resource.
        int appCounts = 3;
        if (!PackageUtils.isAppInstalled(context, "com.facebook.katana")) {
            appCounts--;
            menu.removeItem(R.id.item_share_fb);
        }

        if (!PackageUtils.isAppInstalled(context, "com.whatsapp")) {
            appCounts--;
            menu.removeItem(R.id.item_share_whatsapp);
        }

        if (!PackageUtils.isAppInstalled(context, "com.instagram.android")) {
            appCounts--;
            menu.removeItem(R.id.item_share_instagram);
        }

        // When all three apps are missing, no menu is shown, even if the resource holds other
        // items.
        if (appCounts <= 0) {
            if (shareCallback != null) {
                shareCallback.onShare(SHARE_OTHERS);
            }

            return;
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The -1 never survives, because the switch has a default branch.
                int target = -1;
                switch (item.getItemId()) {
                    case R.id.item_share_fb:
                        target = SHARE_FB;
                        break;

                    case R.id.item_share_whatsapp:
                        target = SHARE_WHATSAPP;
                        break;

                    case R.id.item_share_instagram:
                        target = SHARE_INSTAGRAM;
                        break;

                    default:
                        target = SHARE_OTHERS;
                }

                if (shareCallback != null) {
                    shareCallback.onShare(target);
                }

                // Returning true marks the click as handled.
                return true;
            }
        });

        menuHelper.show();
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }
}
