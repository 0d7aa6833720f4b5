/*
 * Declares what a ship-back request list screen can ask of its presenter, on top of the paged
 * loading it inherits. It covers start-up with a user id and a source, per-row actions addressed
 * by list position, and confirming a cancel by request id.
 */
package com.bradalia.sbs.presenter;

import android.support.annotation.NonNull;
import android.view.View;

import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.sbs.ShipBackRequestView;
import com.bradalia.sbs.model.ShipBackRequestFeed;

public interface ShipBackRequestPresenter extends PaginationBasePresenter2<ShipBackRequestFeed,ShipBackRequestView> {

    void attachPresenter(String UserId, String source);

    void openProduct(int position);

    void openProfile(int position);

    void openTrack(int position);

    void showOptions(@NonNull View anchorView, int position);

    void onCancelRequested(int position);

    void onTrackRequested(int position);

    void openEmailIntent(int pos);

    void onCancelConfirm(String RequestId);
}
