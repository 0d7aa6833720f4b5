/*
 * Keeps image upload requests in an ImageRequestDao store: createRequest inserts a
 * not-yet-uploaded row for a post, completeRequest marks a row uploaded, and
 * getIncompleteRequestsCount counts a post's rows still pending. The pending count falls only when
 * completeRequest is called with a stored request's id.
 */
package com.bradalia.sell.api.db;

import android.support.annotation.NonNull;

import com.bradalia.chat.models.db.ImageRequest;
import com.bradalia.chat.models.db.ImageRequestDao;
import com.bradalia.sell.features.sell.models.PostImageItem;

import java.util.Date;

public class ImageRequestProviderImpl implements ImageRequestProvider {

    private ImageRequestDao dao;

    public ImageRequestProviderImpl(ImageRequestDao dao) {
        this.dao = dao;
    }

    @Override
    public ImageRequest createRequest(@NonNull PostImageItem imageItem, @NonNull String post_id) {
        ImageRequest request = new ImageRequest();
        request.setIs_uploaded(false);
        request.setPost_id(post_id);
        request.setLocal_path(imageItem.getLocalPath());
        request.setOriginal_path(imageItem.getOriginalPath());
        request.setCreated_at(new Date());
        request.setUpdated_at(new Date());

        dao.insert(request);

        return request;
    }

    @Override
    public void completeRequest(@NonNull Long id) {
        // An unknown id loads null, and the call then leaves the store unchanged.
        ImageRequest request = dao.load(id);
        if (request != null) {
            request.setIs_uploaded(true);
            request.setUpdated_at(new Date());
            dao.update(request);
        }
    }

    @Override
    public long getIncompleteRequestsCount(@NonNull String postId) {
        // Both conditions must hold, so uploaded rows and other posts' rows are not counted; a
        // post with no pending rows gives 0.
        return dao.queryBuilder()
                .where(ImageRequestDao.Properties.Post_id.eq(postId), ImageRequestDao.Properties.Is_uploaded.eq(false))
                .count();
    }
}
