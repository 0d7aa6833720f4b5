package com.bradalia.chat.models.providers.request;

import android.support.annotation.NonNull;

import com.bradalia.chat.models.db.WSRequest;
import com.bradalia.chat.models.db.WSRequestDao;

import java.util.Date;
import java.util.List;

/**
 * Websocket request access backed by a greenDAO WSRequestDao.
 */
public class WSRequestProviderImpl implements WSRequestProvider {

    private WSRequestDao dao;

    public WSRequestProviderImpl(WSRequestDao wsRequestDao) {
        this.dao = wsRequestDao;
    }

    @Override
    public WSRequest getRequest(@NonNull String requestId) {
        return dao.load(requestId);
    }

    @Override
    public boolean addOrUpdateRequest(@NonNull WSRequest request) {
        return dao.insertOrReplace(request) != 0;
    }

    @Override
    public boolean completeRequest(@NonNull String requestId) {
        WSRequest request = dao.load(requestId);
        if (request == null) {
            return false;
        }
        request.setIs_completed(true);
        request.setUpdated_at(new Date());
        dao.update(request);
        return true;
    }

    @Override
    public List<WSRequest> getPendingRequests(@NonNull String userId) {
        return dao.queryBuilder()
                .where(WSRequestDao.Properties.User_id.eq(userId),
                        WSRequestDao.Properties.Is_completed.eq(false))
                .orderAsc(WSRequestDao.Properties.Created_at)
                .list();
    }

    @Override
    public int deleteCompletedRequests() {
        List<WSRequest> done = dao.queryBuilder()
                .where(WSRequestDao.Properties.Is_completed.eq(true))
                .list();
        dao.deleteInTx(done);
        return done.size();
    }
}
