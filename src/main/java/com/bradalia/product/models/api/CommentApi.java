/*
 * Contract for loading, adding and deleting comments on a post and for searching mentions, each
 * answered asynchronously as an rx Observable. The constants are path pieces and a timeout for
 * implementations to share.
 */
package com.bradalia.product.models.api;

import android.support.annotation.NonNull;

import com.bradalia.product.models.CommentFeed;
import com.bradalia.product.models.CommentItem;
import com.bradalia.product.models.MentionsItem;

import java.util.List;

import rx.Observable;

public interface CommentApi {

    String API_COMMENTS = "comments/";
    String API_MENTIONS = "mentions/";
    /**
     * Passed as the timeout of each request the Volley implementation builds.
     */
    int TIMEOUT = 30000;

    /**
     * The skip and limit values page the results.
     */
    Observable<CommentFeed> getComments(@NonNull String postId, @NonNull String postType, int skip, int limit, boolean orderAscending);
    Observable<CommentItem> add(@NonNull String postId, @NonNull String postType, @NonNull String text);
    Observable<Boolean> delete(@NonNull String commentId);
    Observable<List<MentionsItem>> getMentions(@NonNull String text, int skip, int limit);
}
