package com.bradalia.product.features.comments;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bradalia.image.caching.ImageProvider;
import com.bradalia.product.features.product_page.widgets.CommentView;
import com.bradalia.product.models.CommentItem;
import com.bradalia.utils.DimensionUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.List;

/**
 * Comment rows of the comments screen, in the presenter's order (position i is the presenter's
 * comment i), plus a load-more row after the last comment while more pages exist. Binding the
 * load-more row asks the callback for the next page. Row actions are reported by position.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_COMMENT = 0;
    private static final int TYPE_LOAD_MORE = 1;

    private static final long LOAD_MORE_ID = Long.MIN_VALUE;

    private Context context;
    private ImageProvider imageProvider;
    private List<CommentItem> data;

    private boolean isPostAuthor;
    private boolean isUserLoggedIn;
    private boolean showLoadMore;

    private Callback callback;

    public CommentAdapter(@NonNull Context context, @NonNull ImageProvider imageProvider) {
        this.context = context;
        this.imageProvider = imageProvider;
    }

    public void setData(@Nullable List<CommentItem> data) {
        this.data = data;
    }

    /**
     * The post's author may delete (and report) every comment.
     */
    public void setIsPostAuthor(boolean isPostAuthor) {
        this.isPostAuthor = isPostAuthor;
    }

    /**
     * A signed-out user gets no options on any comment.
     */
    public void setIsUserLoggedIn(boolean isUserLoggedIn) {
        this.isUserLoggedIn = isUserLoggedIn;
    }

    public void showLoadMore(boolean show) {
        this.showLoadMore = show;
    }

    public void setCallback(@Nullable Callback callback) {
        this.callback = callback;
    }

    private int getDataCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemCount() {
        int count = getDataCount();
        return showLoadMore && count > 0 ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        return position < getDataCount() ? TYPE_COMMENT : TYPE_LOAD_MORE;
    }

    @Override
    public long getItemId(int position) {
        if (position >= getDataCount()) {
            return LOAD_MORE_ID;
        }

        String commentId = data.get(position).getCommentId();
        return commentId == null ? position : commentId.hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;

        if (viewType == TYPE_LOAD_MORE) {
            FrameLayout layout = new FrameLayout(context);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = DimensionUtils.dpToPx(8, density);
            layout.setPadding(padding, padding, padding, padding);

            ProgressBar progressBar = new ProgressBar(context);
            int size = DimensionUtils.dpToPx(32, density);
            layout.addView(progressBar, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            return new LoadMoreViewHolder(layout);
        }

        CommentView commentView = new CommentView(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DimensionUtils.dpToPx(8, density);
        params.topMargin = margin;
        params.bottomMargin = margin;
        params.rightMargin = DimensionUtils.dpToPx(16, density);
        commentView.setLayoutParams(params);
        return new CommentViewHolder(commentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentViewHolder) {
            String currentUserId = isUserLoggedIn ? PreferenceHandler.getInstance().getUserId() : null;
            ((CommentViewHolder) holder).commentView.setComment(data.get(position), imageProvider,
                    currentUserId, isUserLoggedIn && isPostAuthor);
        } else if (callback != null) {
            callback.onLoadMoreRequested();
        }
    }

    class CommentViewHolder extends RecyclerView.ViewHolder implements CommentView.CommentCallback {

        CommentView commentView;

        CommentViewHolder(CommentView commentView) {
            super(commentView);
            this.commentView = commentView;
            commentView.setCallback(this);
        }

        @Override
        public void onDeleteRequested(@NonNull String commentId) {
            int position = getAdapterPosition();
            if (callback != null && position != RecyclerView.NO_POSITION) {
                callback.onDeleteOptionClicked(position);
            }
        }

        @Override
        public void onReportRequested(@NonNull String commentId) {
            int position = getAdapterPosition();
            if (callback != null && position != RecyclerView.NO_POSITION) {
                callback.onReportOptionClicked(position);
            }
        }

        @Override
        public void onProfileRequested(@Nullable View profileView, @NonNull String userId, @Nullable String imageUrl) {
            int position = getAdapterPosition();
            if (callback != null && position != RecyclerView.NO_POSITION) {
                callback.onProfileImageClicked(position);
            }
        }

        @Override
        public void onMentionLinkClicked(String link) {
            // A mention without a known link leads nowhere.
            if (callback != null && !StringUtils.isNullOrEmpty(link)) {
                callback.onMentionLinkClicked(link);
            }
        }
    }

    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface Callback {
        void onDeleteOptionClicked(int position);

        void onReportOptionClicked(int position);

        void onProfileImageClicked(int position);

        void onLoadMoreRequested();

        /**
         * A "#tag" for a hashtag, otherwise the mention's link.
         */
        void onMentionLinkClicked(String url);
    }
}
