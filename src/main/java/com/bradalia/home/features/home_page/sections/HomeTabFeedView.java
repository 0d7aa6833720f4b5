/*
 * The contract HomeTabFeedFragment fulfils for its presenter, extending the paginated feed view
 * with navigation, sharing, sort metadata, a progress dialog and a tab-id lookup. The presenter
 * drives navigation only through these calls. getSharableFile, getShareIntent and open chain
 * together into a share: the image file is produced first, then wrapped in an intent, then shown
 * through a chooser.
 */
package com.bradalia.home.features.home_page.sections;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.base.pagination.PaginationBaseView2;
import com.bradalia.home.models.HomeFeed2;
import com.bradalia.home.models.PostItem2;

import java.io.File;

import rx.Observable;

public interface HomeTabFeedView extends PaginationBaseView2<HomeFeed2> {

    /**
     * The argument key for the HomeTab parcelable, written by newInstance and read back by
     * initComponents.
     */
    String EXTRA_TAB = "tab";

    void setMetaData(boolean sortByPrice, boolean sortByDate, boolean sortByPopularity,
                     boolean filterApplied, String sortByPriceValue,
                     String sortByDateValue, String sortByPopularityValue);
    void loadData();

    void navigateToPost(PostItem2 item, @NonNull String source, @Nullable String campaign);
    void navigateToPost(@NonNull String post_id, @NonNull String source, @Nullable String campaign);
    void navigateToLook(@NonNull String look_id, @NonNull String source, @NonNull String campaign);
    void navigateToGroup(@NonNull String group_id, @NonNull String source, @NonNull String campaign);
    void navigateToProfile(@NonNull String user_id, @NonNull String source, @Nullable String campaign);
    void navigateToUri(@NonNull String s, String source);
    Observable<File> getSharableFile(String imageUrl, String post_id, String source);
    void open(Intent i);

    /**
     * A null file produces a text-only share intent.
     */
    Intent getShareIntent(File file, String extraText);

    @Nullable
    String getTabId();

    void showProgressDialog(String message);

    void hideProgressDialog();
}
