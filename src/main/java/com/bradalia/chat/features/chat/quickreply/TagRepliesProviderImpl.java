/*
 * Implements TagRepliesProvider by querying the TagRepliesDao passed to its constructor.
 */
package com.bradalia.chat.features.chat.quickreply;

import com.bradalia.chat.models.db.TagReplies;
import com.bradalia.chat.models.db.TagRepliesDao;

import java.util.List;

public class TagRepliesProviderImpl implements TagRepliesProvider {

    TagRepliesDao mTagRepliesDao;

    public TagRepliesProviderImpl(TagRepliesDao tagRepliesDao) {
        mTagRepliesDao = tagRepliesDao;
    }

    @Override
    public List<TagReplies> getAllTagReplies() {
        // No conditions are added to the query builder, so list() returns every TagReplies row.
        return mTagRepliesDao.queryBuilder().list();
    }


}
