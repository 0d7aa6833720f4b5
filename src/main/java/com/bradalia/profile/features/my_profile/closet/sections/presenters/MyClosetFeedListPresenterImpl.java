/*
 * Presents a seller's closet as a paged product feed and turns list actions into navigation,
 * closet API calls and view updates. The pagination base class calls createDataObservable for each
 * page, and that method rebuilds the request URL from baseUrl plus the search, filter and sort
 * parameter maps last stored by setQuery, applyFilter and applySort, so those setters take effect
 * only on the next load. Per-item handlers look up the post in the loaded feed by adapter
 * position, guard against bad positions and pending image uploads, then call the view. Bulk
 * actions post JSON to the closet API, and sharing first fetches a link, then shows a dialog whose
 * callback is held in dialogFragmentAction.
 */
package com.bradalia.profile.features.my_profile.closet.sections.presenters;

import android.app.FragmentManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.bradalia.R;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2Impl;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.providers.product.RecentProductProvider;
import com.bradalia.chat.utils.Pair;
import com.bradalia.home.models.GenericFeedItem;
import com.bradalia.home.models.HomeFeedItem;
import com.bradalia.home.models.PostItem2;
import com.bradalia.product.features.share.ShareApi;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.profile.features.my_profile.closet.ClosetActivity;
import com.bradalia.profile.features.my_profile.closet.models.ClosetFeed;
import com.bradalia.profile.features.my_profile.closet.models.UnavailabilityReasonItem;
import com.bradalia.profile.features.my_profile.closet.models.api.ClosetFeedApi;
import com.bradalia.profile.features.my_profile.closet.sections.MyClosetView;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.sell.api.db.ImageRequestProvider;
import com.bradalia.share.DialogFragmentAction;
import com.bradalia.share.ShareDataModel;
import com.bradalia.share.ShareDialogFragment;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyClosetFeedListPresenterImpl extends PaginationBasePresenter2Impl<ClosetFeed, MyClosetView>
		implements MyClosetFeedListPresenter {

	
	private final static String TAG = "MyClosetFeedPresenter";
	
	private final ProductApi productApi;
    private ImageRequestProvider imageRequestProvider;
	private ShareApi shareApi;


	protected MyClosetView closetView;

	protected NetworkUtils networkUtils;
	protected RxSchedulersHook schedulers;

	/**
	 * The filter map exactly as last passed to applyFilter, returned by getCurrentFilters; null
	 * when no filter is active.
	 */
	private Map<String, List<String>> currentFilters;

	/**
	 * Query parameter maps merged into the URL by createDataObservable in search, filter, sort
	 * order; a null or empty map adds nothing.
	 */
	HashMap<String, String> searchParams;
	HashMap<String, String> filterParams;
	HashMap<String, String> sortParams;


	/**
	 * baseUrl is set by attachView and is the start of every request; requestUrl holds the last
	 * URL built from it and is reset to baseUrl when search or filter is cleared.
	 */
	String baseUrl;
	String requestUrl;

	/**
	 * Raw sort option code from applyFilter, reported back unchanged by getCurrentSort.
	 */
	private String sortMode;
	/**
	 * Screen density from attachView, used to pick image URL sizes for thumbnails.
	 */
	private int densityDpi;
	ClosetFeedApi closetFeedApi;
	/**
	 * Callback for the most recent share dialog; each fragmentHelper call replaces it, so building
	 * a new share overwrites the previous callback.
	 */
	public DialogFragmentAction dialogFragmentAction;
	public MyClosetFeedListPresenterImpl(MyClosetView view, PreferenceHandler preferenceHandler,
									   ProfileFeedApi profileFeedApi, ProductApi productApi,
									   ClosetFeedApi closetFeedApi, ShareApi shareApi,
									   ImageRequestProvider provider, ELEventLogger logger,
									   NetworkUtils networkUtils, RxSchedulersHook schedulers,
									   RecentProductProvider dataProvider
									   ) {

		// The base class receives the view, schedulers and network check; preferenceHandler,
		// profileFeedApi, logger and dataProvider are accepted but not kept here.
		super(view , schedulers, networkUtils);
		this.networkUtils = networkUtils;
		this.schedulers = schedulers;
		this.productApi = productApi;
		// closetView keeps the view typed as MyClosetView for the closet-specific calls.
		closetView = view;
		this.closetFeedApi = closetFeedApi;
		this.shareApi = shareApi;
		this.imageRequestProvider = provider;
	}

	/**
	 * Only url and dpi are stored; it must run before the first page load, since
	 * createDataObservable starts every URL from baseUrl.
	 */
	@Override
	public void attachView(String url, @NonNull String userId, @Nullable String shopType,
						   @NonNull String source, int dpi) {
		baseUrl = url;
		this.densityDpi = dpi;

		requestUrl = baseUrl;
	}


	@Override
	public void showProduct(int position) {
		if (isInvalidPosition(position)) {
			return ;
		}

		// The casts assume a feed item at a valid position is a HomeFeedItem whose first content
		// entry is the PostItem2 to open.
		HomeFeedItem item = (HomeFeedItem) feed.getItems().get(position);
		if (item == null) {
			return ;
		}

		PostItem2 post = (PostItem2) item.getContent().get(0);

		String thumb = null;
		if (post.getImage() != null) {
			// The thumbnail size depends on the density from attachView; a post without an image
			// navigates with a null thumbnail.
			thumb = post.getImage().getSmallUrl(densityDpi);
		}

		closetView.navigateToPost(post, thumb, "closet");
	}

	/**
	 * Builds but does not show the share callback; callers pass dialogFragmentAction to a
	 * ShareDialogFragment, and actionType, the models and link are captured until the user
	 * confirms.
	 */
	public void fragmentHelper(int actionType , ArrayList<ShareDataModel> shareDataModels , String link)
	{
		dialogFragmentAction = new DialogFragmentAction() {
			@Override
			public void onCancel() {Log.d("Cancelled","ShareCancelled");}
			@Override
			public void onShare(Boolean repost, Boolean caption) {
				String type = "";
				// Maps the adapter's share constants to the type sent to the share API; any other
				// action sends an empty type.
				if(actionType == MyClosetFeedAdapter.SHARE_WHATSAPP)
					type = "whatsapp";
				else if (actionType == MyClosetFeedAdapter.SHARE_FB)
					type = "facebook";
				else if(actionType == MyClosetFeedAdapter.SHARE_INSTAGRAM)
					type = "instagram";

				ArrayList<String> items = new ArrayList<>();
				for (int i = 0; i < shareDataModels.size(); i++) {
					items.add(shareDataModels.get(i).getId());
				}
				// The share is recorded on the IO scheduler with results and errors ignored, and
				// the view performs the actual share straight after without waiting for it.
				shareApi.shareEntity(items , "post" , type)
						.subscribeOn(schedulers.getIOScheduler()).subscribe(o -> {}, e -> {});
				closetView.callSharingMethod(actionType,shareDataModels , repost , caption,link);
			}

		};
	}

	/**
	 * Edit, price, stock and delete entry points share this guard order: an invalid position does
	 * nothing, and a post with image uploads still pending shows a dialog instead of proceeding.
	 */
	@Override
	public void onEditRequested(int position) {
		if (isInvalidPosition(position)) {
			return ;
		}

		if (isPostImagesBeingUploaded(position)) {
			closetView.showImagesBeingUploadedDialog();
			return;
		}

		editProduct(position);
	}

	@Override
	public void onEditPrice(int position) {
		if (isInvalidPosition(position)) {
			return ;
		}

		if (isPostImagesBeingUploaded(position)) {
			closetView.showImagesBeingUploadedDialog();
			return;
		}

		GenericFeedItem item = feed.getItems().get(position);
		PostItem2 post = (PostItem2) item.getContent().get(0);

		if (post == null) {
			return ;
		}

		String uri = "bradalia://edit_post/" + post.getId() + "?type=price";
		closetView.navigateToUri(uri, "closet");
	}

	@Override
	public void onEditStock(int position) {
		if (isInvalidPosition(position)) {
			return ;
		}

		if (isPostImagesBeingUploaded(position)) {
			closetView.showImagesBeingUploadedDialog();
			return;
		}

		GenericFeedItem item = feed.getItems().get(position);
		PostItem2 post = (PostItem2) item.getContent().get(0);

		if (post == null) {
			return ;
		}

		String uri = "bradalia://edit_post/" + post.getId() + "?type=stock";
		closetView.navigateToUri(uri, "closet");
	}

	@Override
	public void onDeleteRequested(int position) {
		if (isInvalidPosition(position)) {
			return ;
		}

		if (isPostImagesBeingUploaded(position)) {
			closetView.showImagesBeingUploadedDialog();
			return;
		}
		// Only asks for confirmation here; deleteProduct does the removal and does not repeat the
		// upload check.
		closetView.showDeleteConfirmationDialog(position);
	}

	@Override
	public void onReListRequested(ArrayList<String> postIds) {
		// On a result the feed is flagged for reload and fetched again; an error only shows a
		// toast. Schedulers.io and the main thread are used directly rather than the injected
		// schedulers hook.
		addSubscription(closetFeedApi.reListPost(postIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
				subscribe(new Subscriber<Boolean>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						Toast.makeText(ClosetActivity.getContext(),"Something Went Wrong",Toast.LENGTH_LONG).show();
					}

					@Override
					public void onNext(Boolean res) {
						Log.d("api call made","api call made");
						setReload();
						reloadData();
					}
				}));

	}

	@Override
	public void editProduct(int position) {
		if (isInvalidPosition(position)) {
			return ;
		}

		GenericFeedItem item = feed.getItems().get(position);
		PostItem2 post = (PostItem2) item.getContent().get(0);

		if (post == null) {
			return ;
		}

		// No upload check here; onEditRequested performs it before calling this method.
		closetView.navigateToEditProduct(post.getId());
	}

	@Override
	public void deleteProduct(int position) {
		if (isInvalidPosition(position)) {
			return ;
		}
		GenericFeedItem item = feed.getItems().get(position);
		PostItem2 post = (PostItem2) item.getContent().get(0);

		if (post == null) {
			return ;
		}

		// Connectivity is checked first so an offline tap gets an immediate toast instead of a
		// failed request.
		if (!networkUtils.isConnected()) {
			closetView.showToast(R.string.internet_error);
			return ;
		}

		Observable<Boolean> observable = productApi.delete(post.getId());

		// The success handler removes the captured item object rather than the index, so the right
		// row goes even if the list shifted while the request ran.
		addSubscription(observable
				.subscribeOn(schedulers.getIOScheduler())
				.observeOn(schedulers.getMainThreadScheduler())
				.subscribe(new Action1<Boolean>() {
					@Override
					public void call(Boolean aBoolean) {
						closetView.hideProgressDialog();
						if (feed != null && feed.getItems() != null) {
							feed.getItems().remove(item);
							closetView.notifyDatasetChanged();
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						throwable.printStackTrace();
						closetView.showToast(R.string.closet_delete_post_failed);
						closetView.hideProgressDialog();
					}
				}));

		// Shown after subscribing; with the main-thread observer the result normally arrives
		// later, and both the success and error handlers hide this dialog.
		closetView.showProgressDialog("Remove Product", "Processing your request");

	}

	@Override
	public void changeAvailability(int position, boolean setAsSold) {
		if (isInvalidPosition(position)) {
			return ;
		}
		GenericFeedItem item = feed.getItems().get(position);
		PostItem2 post = (PostItem2) item.getContent().get(0);

		if (post == null) {
			return ;
		}

		AppLog.e(TAG, "change availability API not integrated yet");
		// Only asks the view for a confirmation dialog for this position; no availability request
		// is made here.
		closetView.showChangeAvailabilityConfirmationDialog(position);
	}

	@Override
	public void share(String shareType, int position) {
		ArrayList<ShareDataModel> shareDatas = new ArrayList<>();
		GenericFeedItem feedItem = this.feed.getItems().get(position);
		PostItem2 item = (PostItem2) feedItem.getContent().get(0);
			if(item != null)
				shareDatas.add(item.getShareDataModel());
			else
				Log.d("item","null");
	}

	/**
	 * True when the post at the position still has upload requests pending in the local image
	 * provider; a null post counts as not uploading. The position is not checked here, so callers
	 * validate it first.
	 */
	private boolean isPostImagesBeingUploaded(int position) {
		GenericFeedItem feedItem = this.feed.getItems().get(position);
		PostItem2 item = (PostItem2) feedItem.getContent().get(0);
		return item != null && imageRequestProvider.getIncompleteRequestsCount(item.getId()) != 0;
	}

	@Nullable
	@Override
	protected Observable<ClosetFeed> createDataObservable(int requestPage,
														  boolean replacingItems) {

		// Rebuilding from baseUrl on every page keeps parameters from piling up across loads;
		// search, filter and sort are appended in that order, then paging.
		requestUrl = baseUrl;
		if (searchParams != null && searchParams.size() > 0) {
			requestUrl = ELAPIGETRequest.getStringifiedParamsWithUrl(requestUrl, searchParams);
		}

		if (filterParams != null && filterParams.size() > 0) {
			requestUrl = ELAPIGETRequest.getStringifiedParamsWithUrl(requestUrl, filterParams);
		}

		if (sortParams != null && sortParams.size() > 0) {
			requestUrl = ELAPIGETRequest.getStringifiedParamsWithUrl(requestUrl, sortParams);
		}
		// Pages hold 24 items; the base class supplies requestPage, and addSkipAndLimitToUrl turns
		// it and the limit into the URL's paging parameters.
		int mLimit = 24;
		requestUrl = ELAPIGETRequest.addSkipAndLimitToUrl(requestUrl, requestPage, mLimit);

		return closetFeedApi.getProducts(requestUrl);
	}

		@Override
		protected void onDataLoaded() {
			super.onDataLoaded();

		}

	@Override
	public void takeAction(final int actionType, final List<Integer> positions , final FragmentManager fragmentManager) {
		// Ids, thumbnails and share models are gathered in selection order, then one link covering
		// all selected posts is requested. A post without an image adds no thumbnail and shows an
		// error toast, so thumbnailUrls can be shorter than the other lists.
		final ArrayList<ShareDataModel> shareDataModels = new ArrayList<>();
		final List<String> postIds = new ArrayList<>();
		final List<String> thumbnailUrls = new ArrayList<>();
		for(int i = 0; i < positions.size(); i++)
		{
			GenericFeedItem item = this.feed.getItems().get(positions.get(i));
			PostItem2 post = (PostItem2) item.getContent().get(0);
			postIds.add(post.getId());
			if(post.getImage() != null)
				thumbnailUrls.add(post.getImage().getThumbnailUrl(densityDpi));
			else
				closetView.showErrorToast("Something went wrong");
			shareDataModels.add(post.getShareDataModel());
		}
			// The dialog appears on an error (with an empty link) or on a response flagged
			// success; a response with success false shows nothing.
			closetFeedApi.getBranchLink(postIds,"posts").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {
					// Without a branch link the dialog is shown with an empty link
					fragmentHelper(actionType,shareDataModels,"");
					ShareDialogFragment shareDialog = new ShareDialogFragment();
					ArrayList<String> urls = new ArrayList<>();
					for (int i = 0; i < shareDataModels.size(); i++) {
						ArrayList<String> images = shareDataModels.get(i).getProdImages();
						if(images != null)
							urls.add(images.get(0));
					}
					shareDialog.setDialogFragmentAction(dialogFragmentAction,thumbnailUrls);
					//creating the Dialog
					shareDialog.show(fragmentManager, "ShareThese");
				}

				@Override
				public void onNext(JSONObject object) {

					// The link comes from the data field; fragmentHelper must run before
					// setDialogFragmentAction so the dialog receives the callback built for this
					// share.
					if(object.optBoolean("success"))
					{
						String res = object.optString("data");
						fragmentHelper(actionType, shareDataModels, res);
						ShareDialogFragment shareDialog = new ShareDialogFragment();
						ArrayList<String> urls = new ArrayList<>();
						for (int i = 0; i < shareDataModels.size(); i++) {
							ArrayList<String> images = shareDataModels.get(i).getProdImages();
							if(images != null)
								urls.add(images.get(0));
						}
						shareDialog.setDialogFragmentAction(dialogFragmentAction,thumbnailUrls);
						//creating the Dialog
						shareDialog.show(fragmentManager, "ShareThese");
					}
				}
			});
		}

	@Override
	public void takeAction(String key, Object object , List<String> postIds) {
		Gson gson = new Gson();
		// Sends one JSON object per post id, each with the same key and value; for example key
		// status, value false and ids a and b give data holding objects like
		// {"_id":"a","status":false} and {"_id":"b","status":false}.
		JSONArray mArray = new JSONArray();

		for (int i = 0; i < postIds.size(); i++) {
			Map<String,Object> map = new HashMap<>();
			map.put("_id",postIds.get(i));
			map.put(key, object);
			JSONObject jsonObject = new JSONObject(map);
			mArray.put(jsonObject);
		}
		HashMap<String ,String > params = new HashMap<>();
		params.put("data",mArray.toString());
		addSubscription(closetFeedApi.takeAction(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				closetView.closeActionMode();
				closetView.showToast(R.string.something_went_wrong);
			}

			@Override
			public void onNext(JSONObject object) {

				// Action mode closes on every response; any server message is shown, and only a
				// successful response reloads the feed.
				closetView.closeActionMode();
				if(object.optBoolean("success")) {
					if(object.has("message"))
						ToastUtils.showShortToast(object.optJSONObject("message").optString("message"));
					setReload();
					reloadData();
				}
				else {
					if(object.has("message"))
						ToastUtils.showShortToast(object.optJSONObject("message").optString("message"));
				}
			}
		}));
	}

	@Override
	public void takeAction(String key, Object object, List<String > postIds, String reason) {
		Gson gson = new Gson();
		JSONArray mArray = new JSONArray();

		for (int i = 0; i < postIds.size(); i++) {
			Map<String,Object> map = new HashMap<>();
			map.put("_id",postIds.get(i));
			map.put(key, object);
			map.put("reason", reason);
			JSONObject jsonObject = new JSONObject(map);
			mArray.put(jsonObject);
		}
		HashMap<String ,String > params = new HashMap<>();
		params.put("data",mArray.toString());
		closetFeedApi.takeAction(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				closetView.closeActionMode();
				closetView.showToast(R.string.something_went_wrong);
			}

			@Override
			public void onNext(JSONObject object) {
				closetView.closeActionMode();
				if(object.optBoolean("success")) {
					if(object.has("message"))
						ToastUtils.showShortToast(object.optJSONObject("message").optString("message"));
				}
				else {
					
					if(object.has("message"))
						ToastUtils.showShortToast(object.optJSONObject("message").optString("message"));
					closetView.showToast(R.string.something_went_wrong);
				}
			}
		});
	}

	@Override
	public void getReasons() {
		// Hands each emitted reasons item to the view; an error shows a generic toast.
		closetFeedApi.getUnavailabilityReasons().
				subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<UnavailabilityReasonItem>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						closetView.showToast(R.string.something_went_wrong);
					}

					@Override
					public void onNext(UnavailabilityReasonItem reasonItem) {
						closetView.updateUnavailabilityReasons(reasonItem);
					}
				});
	}



@Override
public void onChangeCatalogRequested(int position, String newCatalog) {
	// Only asks the view to confirm; no catalog change is requested here.
	closetView.showChangeCatalogConfirmation(position, newCatalog);
}

	@Override
	public void setQuery(@Nullable String search) {
		// Replaces any earlier search and wraps the term in double quotes, so shirt is sent as
		// "shirt" and a null search as "null"; it applies from the next load.
		searchParams = new HashMap<>();
		searchParams.put("search", "\"" + search + "\"");
	}

	@Override
	public void applyFilter(@Nullable Map<String, List<String>> filter,
							@Nullable Map<String, List<String>> selectedFilters,
							String categoryId,
							@Nullable String responseUrl,
							@Nullable String sort) {

		// Each filter value list is sent as a JSON array string, for example key color with red
		// and blue gives color=["red","blue"]; a null or empty filter clears all filter state
		// instead.
		filterParams = new HashMap<>();

		if (filter != null && filter.size() > 0) {
			currentFilters = filter;

			for (Map.Entry<String, List<String>> entry : filter.entrySet()) {
				filterParams.put(entry.getKey(), new JSONArray(entry.getValue()).toString());
			}
		} else {
			currentFilters = null;
			clearFilter();
		}

		// A sort is kept only for a known code from 0 to 4; a missing or unknown code clears it.
		// Code 0 maps to an empty field and order, so applySort leaves sortParams empty and no
		// sort is sent while sortMode stays 0.
		if (!StringUtils.isNullOrEmpty(sort)) {
			Pair<String, String> sortOptions = getSortOptions(sort);
			this.sortMode = sort;

			if (sortOptions != null) {
				applySort(sortOptions.first, sortOptions.second);
				return;
			}

		}
		clearSort();
	}

	@Override
	public void deleteSelectedItems(List<?> items) {

	}

	private void clearSort() {
		this.sortParams = null;
		this.sortMode = null;
	}

	@Override
	public Map<String, List<String>> getCurrentFilters() {
		return this.currentFilters;
	}

	@Override
	public String getCurrentSort() {
		return this.sortMode;
	}

	@Override
	public void clearFilter() {
		// Clears both the request parameters and the map reported by getCurrentFilters.
		this.filterParams = null;
		this.currentFilters = null;
		this.requestUrl = baseUrl;
	}

	@Override
	public void clearSearch() {
		this.searchParams = null;
		this.requestUrl = baseUrl;
	}

	/**
	 * Replaces any earlier sort; field selling_price with order asc gives
	 * sort=[{"selling_price":"asc"}]. If either part is empty the map stays empty and
	 * createDataObservable sends no sort.
	 */
	public void applySort(@Nullable String sortField, @NonNull String sortOrder) {
		sortParams = new HashMap<>();

		if (!StringUtils.isNullOrEmpty(sortField) &&  !StringUtils.isNullOrEmpty(sortOrder)) {
			try {
				JSONArray sortArray = new JSONArray();
				JSONObject sortObj = new JSONObject();
				sortObj.put(sortField, sortOrder);
				sortArray.put(sortObj);

				sortParams.put("sort", sortArray.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// Maps a sort option code to the API sort field and order
	@Nullable
	private Pair<String, String> getSortOptions(String position) {
		switch (position) {
			case "0": {
				return new Pair<>("", "");
			}
			case "1": {
				return new Pair<>("ce", "desc");
			}
			case "2": {
				return new Pair<>("created_on", "desc");
			}
			case "3": {
				return new Pair<>("selling_price", "asc");
			}
			case "4": {
				return new Pair<>("selling_price", "desc");
			}
		}

		// Any other code returns null, which applyFilter treats as clearing the sort.
		return null;
	}


}
