/*
 * Feeds the seller's closet posts into a paginated RecyclerView, drawing each row from the first
 * content entry of its feed item, and turns row gestures into calls on a closet callback. A long
 * press, allowed only when the activity's bulk options enable something, starts or extends a
 * selection held in selectedPositions. While the activity has an action mode, taps toggle that
 * selection and the mode title shows the count. Otherwise the row's menu button opens a popup
 * built from setListActions, and Share opens a second menu of share targets.
 */
package com.bradalia.profile.features.my_profile.closet.sections.presenters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.view.ActionMode;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.home.models.PostFeedItem;
import com.bradalia.home.models.PostItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.profile.features.my_profile.closet.ClosetActivity;
import com.bradalia.utils.PackageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyClosetFeedAdapter extends FooterLoaderAdapter<PostFeedItem> {
    private static final String TAG = "ClosetItemsAdapter";

    /**
     * Only CLOSET_ITEM_VIEW_TYPE has a holder in getYourItemViewHolder. An adapter built with the
     * grid type would reach its throw for every row.
     */
    public final static int CLOSET_ITEM_GRID_VIEW_TYPE = 2;
    public final static int CLOSET_ITEM_VIEW_TYPE = 3;
    /**
     * Values passed to onShareClicked to say which share target was chosen; any menu item other
     * than the three named ones maps to SHARE_OTHERS.
     */
    public static final int SHARE_FB = 1;
    public static final int SHARE_WHATSAPP = 2;
    public static final int SHARE_INSTAGRAM = 3;
    public static final int SHARE_OTHERS = 4;
    /**
     * Item ids for the row popup, used both in menu.add and in the click switch, so each must stay
     * distinct.
     */
    private static final int DELETE = 1;
    private static final int EDIT_POST = 2;
    private static final int AVAILABILITY = 3;
    private static final int UPDATE_STOCK = 4;
    private static final int EDIT_PRICE = 5;
    private static final int CHANGE_CATALOG = 6;
    private static final int SHARE = 7;
    private static final int RELIST = 8;
    private static final int REQUEST_SHIP_BACK = 9;

    private ImageProvider mImageProvider;
    private boolean mVacationModeOn = false;
    private Callback mCallback;
    private ClosetCallback mClosetCallback;
    private int mViewType;
    private LayoutInflater mInflater;
    private String searchUrl = null;
    private String filterUrl = null;
    /**
     * Screen density read once in the constructor, used to pick the image size for every row.
     */
    private int densityDpi;

    private boolean isMultiSelectEnabled;

    public MyClosetFeedAdapter(Context context, ImageProvider imageProvider, int itemViewType,
                               boolean isMultiSelectEnabled) {
        super(context);
        this.mInflater = LayoutInflater.from(context);
        mImageProvider = imageProvider;
        mViewType = itemViewType;
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        this.isMultiSelectEnabled = isMultiSelectEnabled;

    }

    public interface Callback {
        void onItemClicked(@Nullable View imageView, int position);
        void onItemLiked(int position);
        void onItemSelected(String id, boolean success);
    }

    public interface ClosetCallback {
        void onItemClicked(@Nullable View imageView, int position);
        void onAvailabilityChangeRequested(int pos, boolean isAvailable);
        void onEditPriceClicked(int pos);
        void onEditStockClicked(int pos);
        void onCatalogChangeRequested(int pos, String catalog);
        void onShareClicked(int shareType, int pos);
        void onReListClicked(int pos);
        void onSBSRequested(int pos);
        void onDeleteClicked(int pos);
        void onEditClicked(int pos);


    }

    @Override
    public long getYourItemId(int position) {
        // The row id is the hash of the feed item's id, so the same post keeps the same id when
        // the list is reloaded.
        return items.get(position).getId().hashCode();
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The view type always comes from getViewType, which returns the constructor's type for
        // every position.
        switch (viewType) {

            case CLOSET_ITEM_VIEW_TYPE:
                holder = new ClosetItemViewHolder(
                        mInflater.inflate(R.layout.closet_active_item_layout, parent, false));
                break;

            default:
                throw new IllegalArgumentException("Invalid view type: " + viewType);
        }

        return holder;
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ClosetItemViewHolder) {
            ClosetItemViewHolder closetHolder = (ClosetItemViewHolder) holder;
            
            // The menu button is hidden unless setListActions found at least one enabled action.
            if (!hasEnabledActions) {
                closetHolder.menu_button.setVisibility(View.GONE);
            } else {
                closetHolder.menu_button.setVisibility(View.VISIBLE);
            }
            // Expects the first content entry of each feed item to be a PostItem2; any other type
            // fails the cast.
            PostItem2 item = (PostItem2) items.get(position).getContent().get(0);
            
            // The icon marks unavailable posts: an available item hides it, an unavailable one
            // shows it.
            if (item.isAvailable()) {
                closetHolder. availabilityIcon.setVisibility(View.GONE);
            } else {
                closetHolder. availabilityIcon.setVisibility(View.VISIBLE);
            }
            closetHolder.mTitleView.setText(item.getTitle());
            closetHolder.mPriceView.setText(item.getPrintPrice());

            // Selected rows get the white_two background and a visible check box; the others are
            // reset to white, because recycled holders keep the previous row's look.
            if (checkCurrentItemSelection(position)) {
                closetHolder.parent.setBackgroundColor(context.getResources().getColor(R.color.white_two));
                closetHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                closetHolder.parent.setBackgroundColor(context.getResources().getColor(R.color.white));
                closetHolder.checkBox.setVisibility(View.GONE);
            }

            if (item.getImage() != null) {
                // When the post has an image, the small URL for the screen density is loaded;
                // otherwise the profile placeholder is drawn.
                mImageProvider.displayImage(item.getImage().getSmallUrl(densityDpi), 0.3f, closetHolder.mDisplayView);
            }
            else {
                mImageProvider.loadResource(R.drawable.image_placeholder_profile, closetHolder.mDisplayView);
            }

            // update status according to admin status
            String status = item.getStatus();

            if (status.equals("approved")) {
                boolean vacationModeOn = mVacationModeOn;
            } else if (status.equals("unapproved")) {
                status = "Pending Approval";
            }
            // Only the exact status "rejected" shows the tag. Every other status, including
            // "approved" and "unapproved", hides it.
            if (status.equals("rejected")) {
                closetHolder.statusTag.setVisibility(View.VISIBLE);
            } else {
                closetHolder.statusTag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Linear scan of the selection. A null list, meaning no selection, counts as not selected.
     */
    private boolean checkCurrentItemSelection(int position) {
        if (selectedPositions != null) {
            for (int i = 0; i < selectedPositions.size(); i++) {
                if (selectedPositions.get(i) == position) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isValidViewType(int viewType) {
        return mViewType == viewType;
    }

    @Override
    public int getViewType(int position) {
        return mViewType;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setVacationModeOn(boolean vacationModeOn) {
        mVacationModeOn = vacationModeOn;
    }

    public void setClosetCallback(ClosetCallback closetCallback) {
        mClosetCallback = closetCallback;
    }

    public ArrayList<String> getSelectedItems() {
        if (selectedPositions != null) {
            ArrayList<String> selected = new ArrayList<>();
            for (int position : selectedPositions) {
                // Ids come out in the list's current order: tap order, or highest position first
                // after removeSelectedItems has sorted it.
                selected.add(((PostItem2) items.get(position).getContent().get(0)).getId());
            }
            return selected;
        } else {
            // Returns null rather than an empty list when no selection exists.
            return null;
        }
    }

    public List<Integer> getSelectedPositions() {
        // Returns the adapter's own list, so callers see later changes and can change it.
        return selectedPositions;
    }

    public void removeSelectedItems() {
        if (selectedPositions != null) {
            // Highest position first, so each removal leaves the lower positions in place.
            Collections.sort(selectedPositions, Collections.reverseOrder());
            for (int i = 0; i < selectedPositions.size(); i++) {
                // The int cast selects remove(int index) rather than remove(Object). For a
                // selection of [2, 5] sorted to [5, 2], the items at index 5 and then at index 2
                // are dropped.
                items.remove((int) selectedPositions.get(i));
            }
            notifyDataSetChanged();
        }
    }

    public void removeItemAt(int position) {
        items.remove(position);
        // Tells RecyclerView about one removed row instead of redrawing all of them, so later rows
        // shift by one.
        notifyItemRemoved(position);
    }

    public void showOptions(View v, int pos) {
        final int position = pos;

        // The popup uses the activity's static context with a light overlay theme, not the
        // adapter's context.
        Context context = ClosetActivity.getContext();

        context.setTheme(R.style.ThemeOverlay_AppCompat_Light);
        PopupMenu popup = new PopupMenu(context, v);

        final Menu menu = popup.getMenu();
        android.view.MenuInflater menuInflater = popup.getMenuInflater();
        menuInflater.inflate(R.menu.menu_share, menu);

        // The helper shows the same menu as the PopupMenu with icons forced on.
        final MenuPopupHelper menuHelper = new MenuPopupHelper(context, (MenuBuilder) menu, v);
        menuHelper.setForceShowIcon(true);


        // Each share target is removed when its app package is not installed, so only reachable
        // targets remain in the menu.
        if (!PackageUtils.isAppInstalled(context, "com.facebook.katana")) {
            menu.removeItem(R.id.item_share_fb);
        }

        if (!PackageUtils.isAppInstalled(context, "com.whatsapp")) {
            menu.removeItem(R.id.item_share_whatsapp);
        }


        if (!PackageUtils.isAppInstalled(context, "com.instagram.android")) {
            menu.removeItem(R.id.item_share_instagram);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Ids other than the three app targets map to SHARE_OTHERS. A closet callback must
                // already be set, because it is called without a null check.
                int shareType = SHARE_FB;
                switch (item.getItemId()) {

                    case R.id.item_share_fb:
                        shareType = SHARE_FB;
                        break;

                    case R.id.item_share_whatsapp:
                        shareType = SHARE_WHATSAPP;
                        break;

                    case R.id.item_share_instagram:
                        shareType = SHARE_INSTAGRAM;
                        break;

                    default:
                        shareType = SHARE_OTHERS;
                        break;
                }
                mClosetCallback.onShareClicked(shareType, position);
                return true;
            }
        });

        menuHelper.show();
    }

    HashMap<String, Boolean> listActions;
    boolean hasEnabledActions = false;
    private HashMap<String, Boolean> bulkActions;

    /**
     * Keeps only the seven known row actions by removing other keys from the caller's map in
     * place. It then sets hasEnabledActions when any kept entry is true. For example, {delete:
     * false, share: true, foo: true} becomes {delete: false, share: true}, and the flag is set.
     */
    public void setListActions(HashMap<String, Boolean> hashMapListActions) {
        this.listActions = hashMapListActions;
        List<String> actions = new ArrayList<>();
        actions.add("delete");
        actions.add("availability");
        actions.add("share");
        actions.add("edit_post");
        actions.add("edit_price");
        actions.add("relist");
        actions.add("request_ship_back");

        Iterator<Map.Entry<String, Boolean>> listItems = listActions.entrySet().iterator();
        while (listItems.hasNext()) {
            Map.Entry<String, Boolean> entry = listItems.next();
            if (!actions.contains(entry.getKey())) {
                listItems.remove();
            }
        }

        for (Map.Entry<String, Boolean> entry : listActions.entrySet()) {
            if (entry.getValue()) {
                hasEnabledActions = true;
                break;
            }
        }
    }

    /**
     * Only stored here. The long-press handler reads bulk options from the activity instead.
     */
    public void setBulkActions(HashMap<String, Boolean> bulkActions) {
        this.bulkActions = bulkActions;
    }

    @Override
    public void setItems(List<PostFeedItem> list) {
        super.setItems(list);
    }

    private ItemLongPressListener itemLongPressListener;

    public void setItemLongPressListener(ItemLongPressListener itemLongPressListener) {
        this.itemLongPressListener = itemLongPressListener;
    }

    public void clearSelections() {
        if (selectedPositions != null) {
            // Setting the list to null makes every row draw as unselected and getSelectedItems
            // return null.
            selectedPositions.clear();
            selectedPositions = null;
            notifyDataSetChanged();
        }
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public String getFilterUrl() {
        return filterUrl;
    }

    public void setFilterUrl(String filterUrl) {
        this.filterUrl = filterUrl;
    }


    /**
     * Positions chosen in multi-select, in the order they were added. It stays null until the
     * first accepted long press creates it.
     */
    private List<Integer> selectedPositions;

    public interface ItemLongPressListener {
        void itemLongPressed(int position);
    }

    public class ClosetItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.status_tag)
        TextView statusTag;
        @BindView(R.id.item_title)
        TextView mTitleView;
        @BindView(R.id.tv_price)
        TextView mPriceView;
        @BindView(R.id.item_image)
        ImageView mDisplayView;
        @BindView(R.id.menu_button)
        ImageView menu_button;
        @BindView(R.id.parent)
        ConstraintLayout parent;
        @BindView(R.id.check_box)
        ImageView checkBox;
        @BindView(R.id.availability_icon)
        ImageView availabilityIcon;


        ClosetItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // While the activity has an action mode, a tap toggles this row in the selection. This
            // relies on selectedPositions already existing from the long press. Outside action
            // mode, the tap is forwarded with the image view.
            itemView.setOnClickListener(v -> {
                if(((ClosetActivity) context).getActionMode() != null) {

                    if(selectedPositions.contains(getAdapterPosition())) {
                        for(Iterator<Integer> iterator = selectedPositions.iterator(); iterator.hasNext();) {

                            // Compares the unboxed value with the position and removes only the
                            // first match.
                            if(iterator.next() == getAdapterPosition()) {
                                iterator.remove();
                                break;
                            }
                        }
                    } else {
                        selectedPositions.add(getAdapterPosition());
                    }

                    ((ClosetActivity) context).getActionMode().setTitle(selectedPositions.size()+" Selected");
                    notifyDataSetChanged();
                    // Emptying the selection ends the action mode.
                    if (selectedPositions.size() == 0)
                        ((ClosetActivity) context).getActionMode().finish();

                } else {
                    if (mClosetCallback != null) {
                        mClosetCallback.onItemClicked(mDisplayView, getAdapterPosition());
                    }
                }


            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // The activity's bulk options are filtered in place to known bulk actions.
                    // This set includes update_stock and lacks edit_post, unlike the row menu's
                    // set.
                    HashMap<String, Boolean> bulkOptions = ((ClosetActivity) context).getBulkOptions();
                    if(bulkOptions != null && !bulkOptions.isEmpty()) {

                        Iterator<Map.Entry<String, Boolean>> listItems = bulkOptions.entrySet().iterator();
                        List<String> actions = new ArrayList<>();
                        actions.add("delete");
                        actions.add("availability");
                        actions.add("update_stock");
                        actions.add("edit_price");
                        actions.add("relist");
                        actions.add("request_ship_back");
                        actions.add("share");

                        while (listItems.hasNext()) {
                            Map.Entry<String, Boolean> entry = listItems.next();
                            if (!actions.contains(entry.getKey())) {
                                listItems.remove();
                            }
                        }

                        boolean hasEnabledActions = false;

                        for (Map.Entry<String, Boolean> entry : bulkOptions.entrySet()) {
                            if (entry.getValue()) {
                                hasEnabledActions = true;
                                break;
                            }
                        }

                        // Returning false leaves the long press unconsumed when no bulk action is
                        // enabled.
                        if(!hasEnabledActions)
                            return false;

                        // The listener is told only for the press that starts selection, when no
                        // action mode exists yet.
                        if(itemLongPressListener != null && ((ClosetActivity) context).getActionMode() == null)
                            itemLongPressListener.itemLongPressed(getAdapterPosition());

                        if(selectedPositions == null)
                            selectedPositions = new ArrayList<>();

                        // Same toggle as a tap. A first long press on position 4 gives [4].
                        if(selectedPositions.contains(getAdapterPosition())) {
                            for(Iterator<Integer> iterator = selectedPositions.iterator(); iterator.hasNext();) {

                                if(iterator.next() == getAdapterPosition()) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        } else {
                            selectedPositions.add(getAdapterPosition());
                        }

                            // The title is updated only if the activity has an action mode at this
                            // point.
                            ActionMode actionMode = ((ClosetActivity) context).getActionMode();
                            if (actionMode != null) {
                                actionMode.setTitle(selectedPositions.size() + " Selected");
                                if (selectedPositions.size() == 0)
                                    actionMode.finish();
                            }

                        notifyDataSetChanged();
                        return true;

                    } else {
                        return false;
                    }
                }
            });

            menu_button.setOnClickListener(v -> {

                if(((ClosetActivity) context).getActionMode() != null)
                    return;

                // getAdapterPosition returns -1 while the holder has no position, for example
                // during removal, so no menu opens then.
                if(getAdapterPosition() > -1)
                    openMenu(getAdapterPosition());
            });
        }

        /**
         * Builds the popup from listActions, which must already hold true or false for delete,
         * edit_post, availability, relist and edit_price. Only request_ship_back is null-checked.
         * The order argument sorts the items, so the menu reads Delete (1), Edit Post (2),
         * availability (3), Edit Price (5), Share and Request Ship Back (7), ReList (8).
         */
        public void openMenu(int position) {

            PopupMenu popupMenu = new PopupMenu(context, menu_button);

            final Menu menu = popupMenu.getMenu();

            PostItem2 item = (PostItem2) items.get(position).getContent().get(0);

            if(listActions.get("delete")) {
                menu.add(1, DELETE, 1, "Delete");
            }
            if(listActions.get("edit_post")) {
                menu.add(1, EDIT_POST, 2, "Edit Post");
            }

            if(listActions.get("availability")) {
                // The label offers the opposite of the current availability.
                if (item.isAvailable()) {
                    menu.add(1, AVAILABILITY, 3, "Mark Unavailable");
                } else {
                    menu.add(1, AVAILABILITY, 3, "Mark Available");
                }
            }

            // Share is added whatever listActions holds.
            menu.add(1, SHARE, 7, "Share");

            if(listActions.get("relist")) {
                menu.add(1, RELIST, 8, "ReList");
            }

            if(listActions.get("edit_price")) {
                menu.add(1, EDIT_PRICE, 5, "Edit Price");
            }

            if(listActions.get("request_ship_back") != null && listActions.get("request_ship_back")) {
                // Order 7 places this next to Share.
                menu.add(1, REQUEST_SHIP_BACK, 7, R.string.request_ship_back);
            }

            popupMenu.show();


            popupMenu.setOnMenuItemClickListener(menuItem -> {

                // Each case reads getAdapterPosition at click time rather than the position passed
                // in, so it uses the row's current place.
                switch (menuItem.getItemId()) {

                    case DELETE:
                        if (mClosetCallback != null) {
                            mClosetCallback.onDeleteClicked(getAdapterPosition());
                        }
                        break;

                    case EDIT_POST:
                        if (mClosetCallback != null) {
                            mClosetCallback.onEditClicked(getAdapterPosition());
                        }
                        break;

                    case AVAILABILITY:
                        if (mClosetCallback != null) {
                            mClosetCallback.onAvailabilityChangeRequested(getAdapterPosition(),
                                    ((PostItem2)items.get(getAdapterPosition()).getContent().get(0)).isAvailable());
                        }
                        break;

                    case UPDATE_STOCK:
                        if (mClosetCallback != null) {
                            mClosetCallback.onEditStockClicked(getAdapterPosition());
                        }
                        break;

                    case EDIT_PRICE:
                        if (mClosetCallback != null) {
                            mClosetCallback.onEditPriceClicked(getAdapterPosition());
                        }
                        break;

                    case CHANGE_CATALOG:
                        if (mClosetCallback != null) {
                            String searchCatalog = ((ClosetActivity) context).getCurrentCatalog();
                            String changeCatalogTo = null;
                            if (searchCatalog != null && !searchCatalog.isEmpty()) {
                                // Switches the catalog between closet and shop, ignoring case. A
                                // null or empty current catalog sends null.
                                changeCatalogTo = searchCatalog.equalsIgnoreCase("closet")?"shop":"closet";
                            }
                            mClosetCallback.onCatalogChangeRequested(getAdapterPosition(), changeCatalogTo);
                        }
                        break;
                    case REQUEST_SHIP_BACK:
                        if (mClosetCallback != null) {
                            Log.d("request_ship_back","relist_clicked");
                            mClosetCallback.onSBSRequested(getAdapterPosition());
                        }
                        break;
                    case RELIST:
                        if (mClosetCallback != null) {
                            Log.d("relist_cliked","relist_clicked");
                            mClosetCallback.onReListClicked(getAdapterPosition());
                        }
                        break;
                    case SHARE:
                        if (mClosetCallback != null) {
                            Log.d("share_clicked","share_clicked");
                            // Opens the share-target menu anchored to the same button.
                            showOptions(menu_button, getAdapterPosition());
                        }
                        break;
                }

                // Returns false, leaving the click not marked as handled.
                return false;
            });
        }


    }
}
