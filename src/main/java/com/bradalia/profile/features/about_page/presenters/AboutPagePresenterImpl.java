/*
 * Loads a user's about page over the network and hands the parsed sections to an AboutPageView.
 * attachView stores the identity and follow state and starts loadAboutPage, which checks the input
 * and connectivity before getUserDetails fetches the page JSON. Each known header fills one of
 * five reused section objects, thank-note URLs start getUserFeedback requests, and updateUi
 * receives all the sections together. Follow changes go through toggleFollow and callFollowApi,
 * which flip isFollowing only after the server reports success. Requests are held in two
 * CompositeSubscriptions that detachView unsubscribes.
 */
package com.bradalia.profile.features.about_page.presenters;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.R;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.analytics.event_logger.Event;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.Gender;
import com.bradalia.profile.features.about_page.views.AboutPageView;
import com.bradalia.profile.models.AboutItem;
import com.bradalia.profile.models.AboutPageAboutSectionItem;
import com.bradalia.profile.models.AboutPageSalesSectionFeedbackMetrics;
import com.bradalia.profile.models.AboutPageSalesSectionItem;
import com.bradalia.profile.models.AboutPageSalesSectionSubSectionFeedback;
import com.bradalia.profile.models.CommentItem2;
import com.bradalia.profile.models.ProfileBadges;
import com.bradalia.profile.models.ProfileItem;
import com.bradalia.profile.models.api.AboutPageBadgeSectionItem;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps one page's state across calls: the five section objects are created once and refilled in
 * place by each load, so a section missing from a later response keeps its earlier contents.
 */
public class AboutPagePresenterImpl implements AboutPagePresenter {

    /**
     * Filled from the "About" header; its title and item list are replaced on every load whose
     * response contains that header.
     */
    private AboutPageAboutSectionItem aboutPageAboutSectionItem = new AboutPageAboutSectionItem();
    /**
     * Uses the same type as the About section because the "Statistics" header has the same shape,
     * a flat list of items parsed by AboutItem.parseJson.
     */
    private AboutPageAboutSectionItem aboutPageStatisticsSectionItem = new AboutPageAboutSectionItem();

    /**
     * Filled from the "Badges" header; when the header is present, an empty badge array sets an
     * empty list.
     */
    private AboutPageBadgeSectionItem aboutPageBadgeSectionItem = new AboutPageBadgeSectionItem();

    /**
     * Filled from the "Sales" header; each sub-section is set only when its key appears, and
     * getExtrasForViewAll reads this object's thank-note URLs.
     */
    private AboutPageSalesSectionItem aboutPageSalesSectionItem = new AboutPageSalesSectionItem();

    /**
     * Shares the sales type because the "Purchases" header is parsed by the same key-by-key rules
     * into feedback, metrics and thank-note URLs.
     */
    private AboutPageSalesSectionItem aboutPagePurchaseSectionItem = new AboutPageSalesSectionItem();

    /**
     * Supplies the signed-in user's id, login state and login key, which are used for ownership,
     * follow gating and profile editing.
     */
    private PreferenceHandler preferenceHandler;

    /**
     * Receives every result and message; the about-page, feedback and follow callbacks reach it on
     * the hook's main-thread scheduler.
     */
    private AboutPageView aboutPageView;

    /**
     * Provides the IO and main-thread schedulers for the about-page, feedback and follow requests;
     * getProfile does not use it.
     */
    private RxSchedulersHook rxSchedulersHook;

    private ProfileApi profileApi;

    /**
     * Holds the about-page request, the profile request and every thank-note feedback request;
     * detachView unsubscribes all of them.
     */
    private CompositeSubscription _subscriptions;

    private NetworkUtils networkUtils;

    /**
     * Set by attachView; either userId or username may be null, and loadAboutPage needs at least
     * one of them to be non-empty.
     */
    private String userId;
    private String username;
    private String profileImageUrl;
    /**
     * The last follow state given to attachView or confirmed by the server; only callFollowApi's
     * success path changes it.
     */
    private boolean isFollowing;
    /**
     * Sent as the "source" parameter of the "Social" analytics event that is logged after each
     * successful parse.
     */
    private String source;
    /**
     * May be null, in which case no analytics event is logged.
     */
    private final ELEventLogger logger;
    /**
     * Holds only the latest follow or unfollow request; callFollowApi recreates it on each call,
     * so it is null until the first call.
     */
    private CompositeSubscription _followSubscriptions;

    /**
     * Null until a load whose response has a "Badges" header runs getMyProfile; updateUi receives
     * it as it is, so the view may get null.
     */
    @Nullable private Boolean myProfile;

    /**
     * The page subscription composite is created here, up front; the follow composite is only
     * created later, in callFollowApi.
     */
    public AboutPagePresenterImpl(AboutPageView aboutPageView, ProfileApi profileApi, RxSchedulersHook rxSchedulersHook, NetworkUtils networkUtils, PreferenceHandler preferenceHandler, ELEventLogger logger) {
        this.aboutPageView = aboutPageView;
        this.profileApi = profileApi;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
        this._subscriptions = new CompositeSubscription();
        this.preferenceHandler = preferenceHandler;
        this.logger = logger;
    }

    /**
     * The arguments are stored before loading so that loadAboutPage and later calls can see them.
     * The method returns without loading only when both ids are null; empty strings pass this
     * check and are caught by loadAboutPage, which then shows a toast.
     */
    @Override
    public void attachView(@Nullable String userId, @Nullable String username, @Nullable String profileImageUrl, @Nullable String source, @NonNull final boolean isFollowing) {
        this.userId = userId;
        this.username = username;
        this.profileImageUrl = profileImageUrl;
        this.source = source;
        this.isFollowing = isFollowing;

        if (userId == null && username == null)
            return;
        loadAboutPage();
    }

    /**
     * Can be called again to reload. Each early exit hides the progress bar that was just shown,
     * so the view does not stay in a loading state.
     */
    @Override
    public void loadAboutPage() {
        // first show loading not an error
        aboutPageView.showProgressBar(true);

        if (StringUtils.isNullOrEmpty(userId) && StringUtils.isNullOrEmpty(username)) {
            aboutPageView.showProgressBar(false);
            aboutPageView.showToast("Something went wrong, Please try again.");
            return;
        }

        // This check runs before any request is made, so when offline the user gets a toast and
        // the about-page call is never started.
        if (!networkUtils.isConnected()) {
            aboutPageView.showProgressBar(false);
            aboutPageView.showToast("No internet connection, Please try again.");
            return;
        }

        // Without a user id the username stands in for it, as the profile API takes either.
        getUserDetails(StringUtils.isNullOrEmpty(userId) ? username : userId);
    }

    /**
     * Ends both request groups. The page composite is not recreated here, and an unsubscribed
     * RxJava CompositeSubscription unsubscribes anything later added to it at once, so requests
     * made through this presenter after detachView are cancelled immediately.
     */
    @Override
    public void detachView() {
        if (_subscriptions != null) {
            _subscriptions.unsubscribe();
        }

        if (_followSubscriptions != null) {
            _followSubscriptions.unsubscribe();
        }
    }

    /**
     * Fetches the about JSON for an id or username and parses it on the main-thread scheduler. The
     * expected shape is {"data":[{"header":..., "data":[...]}, ...]}. Each section is dispatched
     * by its exact, case-sensitive header, and sections with any other header are skipped.
     */
    private void getUserDetails(final String userId) {
        Subscription subscription = profileApi.getAboutDetails(userId)
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    // On a network or API failure this only hides the progress bar and shows a
                    // toast; the section objects keep their previous contents.
                    @Override
                    public void onError(Throwable e) {
                        aboutPageView.showProgressBar(false);
                        aboutPageView.showToast("Something went wrong, Please try again.");
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        aboutPageView.showProgressBar(false);
                        try {
                            JSONArray dataArray = jsonObject.getJSONArray("data");

                            // Sections are handled in response order, so if a header is repeated,
                            // the later section's data overwrites the earlier one's.
                            for (int k = 0; k < dataArray.length(); k++) {
                                JSONObject section = dataArray.getJSONObject(k);
                                // getString throws when a section has no header, which ends the
                                // whole parse rather than skipping just that section.
                                String header = section.getString("header");

                                switch (header){
                                    case "About":
                                        JSONArray aboutData = section.getJSONArray("data");
                                        ArrayList<AboutItem> aboutItems = new ArrayList<AboutItem>();
                                        for (int h = 0; h < aboutData.length(); h++) {
                                            JSONObject entry = aboutData.getJSONObject(h);
                                            // Each entry becomes one AboutItem, kept in response
                                            // order; the same parsing is used for Statistics and
                                            // for the Metrics sub-sections below.
                                            AboutItem aboutItem = AboutItem.parseJson(entry);
                                            aboutItems.add(aboutItem);
                                        }
                                        aboutPageAboutSectionItem.setTitle(header);
                                        aboutPageAboutSectionItem.setAboutSectionItems(aboutItems);
                                        break;

                                    case "Statistics":
                                        JSONArray statisticsData = section.getJSONArray("data");
                                        ArrayList<AboutItem> statisticsItems = new ArrayList<AboutItem>();
                                        for (int h = 0; h < statisticsData.length(); h++) {
                                            JSONObject entry = statisticsData.getJSONObject(h);
                                            AboutItem aboutItem = AboutItem.parseJson(entry);
                                            statisticsItems.add(aboutItem);
                                        }
                                        aboutPageStatisticsSectionItem.setTitle(header);
                                        aboutPageStatisticsSectionItem.setAboutSectionItems(statisticsItems);
                                        break;

                                    case "Badges":
                                        JSONArray badgesArray = section.getJSONArray("data");
                                        ArrayList<ProfileBadges> profileBadges = new ArrayList<ProfileBadges>();

                                        if (badgesArray != null && badgesArray.length() > 0) {

                                            for (int i = 0; i < badgesArray.length(); i++) {
                                                // The cta fields stay null when a badge has no "cta"
                                                // object; when that object is present, a missing
                                                // "link" or "label" becomes an empty string through
                                                // optString.
                                                String cta_title = null;
                                                String cta_link = null;
                                                JSONObject badge = badgesArray.getJSONObject(i);
                                                JSONObject image = badge.optJSONObject("image");
                                                JSONObject cta = badge.optJSONObject("cta");
                                                if (cta != null) {
                                                    cta_link = cta.optString("link");
                                                    cta_title = cta.optString("label");
                                                }
                                                boolean isSelected = badge.optBoolean("selected");
                                                // Title and both image sizes are required through
                                                // getString, while description and selected fall
                                                // back to an empty string and false; the second
                                                // constructor argument is always null here.
                                                profileBadges.add(new ProfileBadges(badge.getString("title"), null, badge.optString("description"), image.getString("low"), image.getString("high"), cta_title, cta_link, isSelected));
                                            }
                                        }

                                        // Ownership is decided here, and only when a Badges
                                        // section exists. userId is this method's own argument, so
                                        // for a page loaded by username it is the username that is
                                        // compared with the stored user id.
                                        myProfile =  getMyProfile(userId);
                                        aboutPageBadgeSectionItem.setTitle(header);
                                        aboutPageBadgeSectionItem.setProfileBadges(profileBadges);
                                        break;

                                    // Sales entries are matched by their "key", ignoring case.
                                    // Because the four keys are distinct whole strings, each entry
                                    // matches at most one block below, and an entry with any other
                                    // key is ignored.
                                    case "Sales":
                                        aboutPageSalesSectionItem.setTitle(header);
                                        JSONArray salesData = section.getJSONArray("data");
                                        for (int h = 0; h < salesData.length(); h++) {
                                            JSONObject entry = salesData.getJSONObject(h);
                                            if (entry.getString("key").equalsIgnoreCase("Feedback")) {
                                                JSONArray feedbackData = entry.getJSONArray("data");
                                                // A new feedback object is built for each Feedback
                                                // entry, so fields whose keys are absent keep the
                                                // object's defaults instead of the previous load's
                                                // values.
                                                AboutPageSalesSectionSubSectionFeedback aboutPageSalesSectionSubSectionFeedback = new AboutPageSalesSectionSubSectionFeedback();
                                                for (int q = 0; q < feedbackData.length(); q++) {
                                                    JSONObject feedbackEntry = feedbackData.getJSONObject(q);
                                                    // The three keys are compared exactly as spelled
                                                    // here, ignoring case; each matched entry must carry
                                                    // its value and colour fields, and any other key is
                                                    // skipped.
                                                    if (feedbackEntry.getString("key").equalsIgnoreCase("Positive feedback")) {
                                                        aboutPageSalesSectionSubSectionFeedback.setFeedBack(feedbackEntry.getString("key"));
                                                        aboutPageSalesSectionSubSectionFeedback.setFeedBackValue(feedbackEntry.getString("value"));
                                                        aboutPageSalesSectionSubSectionFeedback.setFeedBackColor(feedbackEntry.getString("key_color"));
                                                        aboutPageSalesSectionSubSectionFeedback.setFeedBackValueColor(feedbackEntry.getString("value_color"));
                                                    } else if (feedbackEntry.getString("key").equalsIgnoreCase("thumps up")) {
                                                        aboutPageSalesSectionSubSectionFeedback.setThumsUpIcon(feedbackEntry.getString("image_icon"));
                                                        aboutPageSalesSectionSubSectionFeedback.setThumsUpValue(feedbackEntry.getString("value"));
                                                        aboutPageSalesSectionSubSectionFeedback.setThumsUpColor(feedbackEntry.getString("key_color"));
                                                        aboutPageSalesSectionSubSectionFeedback.setThumsUpValueColor(feedbackEntry.getString("value_color"));
                                                    } else if (feedbackEntry.getString("key").equalsIgnoreCase("thumps down")) {
                                                        aboutPageSalesSectionSubSectionFeedback.setThumsDownIcon(feedbackEntry.getString("image_icon"));
                                                        aboutPageSalesSectionSubSectionFeedback.setThumsDownValue(feedbackEntry.getString("value"));
                                                        aboutPageSalesSectionSubSectionFeedback.setThumsDownColor(feedbackEntry.getString("key_color"));
                                                        aboutPageSalesSectionSubSectionFeedback.setThumsDownValueColor(feedbackEntry.getString("value_color"));
                                                    }

                                                }
                                                aboutPageSalesSectionItem.setSubSectionFeedback(aboutPageSalesSectionSubSectionFeedback);
                                            }

                                            if (entry.getString("key").equalsIgnoreCase("Feedback Metrics")) {
                                                // Every metric entry must carry key, key_color,
                                                // value and value_color; the list keeps response
                                                // order and replaces the section's previous list.
                                                ArrayList<AboutPageSalesSectionFeedbackMetrics> feedbackMetricsList = new ArrayList<AboutPageSalesSectionFeedbackMetrics>();
                                                JSONArray feedbackArray = entry.getJSONArray("data");
                                                for (int g = 0; g < feedbackArray.length(); g++) {
                                                    JSONObject metricJson = feedbackArray.getJSONObject(g);
                                                    AboutPageSalesSectionFeedbackMetrics aboutPageSalesSectionFeedbackMetrics = new AboutPageSalesSectionFeedbackMetrics();
                                                    aboutPageSalesSectionFeedbackMetrics.setTitle(metricJson.getString("key"));
                                                    aboutPageSalesSectionFeedbackMetrics.setTitleColor(metricJson.getString("key_color"));
                                                    aboutPageSalesSectionFeedbackMetrics.setValue(metricJson.getString("value"));
                                                    aboutPageSalesSectionFeedbackMetrics.setValueColor(metricJson.getString("value_color"));
                                                    feedbackMetricsList.add(aboutPageSalesSectionFeedbackMetrics);

                                                }
                                                aboutPageSalesSectionItem.setSubSectionFeedbackMetrics(feedbackMetricsList);
                                            }

                                            // Metrics use the same AboutItem parsing as the About
                                            // section and replace the section's item list.
                                            if (entry.getString("key").equalsIgnoreCase("Metrics")) {
                                                JSONArray metricsData = entry.getJSONArray("data");
                                                ArrayList<AboutItem> metricItems = new ArrayList<AboutItem>();
                                                for (int i = 0; i < metricsData.length(); i++) {
                                                    JSONObject metricObj = metricsData.getJSONObject(i);
                                                    AboutItem aboutItem = AboutItem.parseJson(metricObj);
                                                    metricItems.add(aboutItem);
                                                }
                                                aboutPageSalesSectionItem.setAboutItems(metricItems);
                                            }

                                            // optString is used here, so an entry without a key
                                            // reads as an empty string and does not throw at this
                                            // point.
                                            if (entry.optString("key").equalsIgnoreCase("Thank Notes")) {
                                                JSONArray thankNotesData = entry.optJSONArray("data");
                                                for (int i = 0; i < thankNotesData.length(); i++) {
                                                    JSONObject thanksObj = thankNotesData.optJSONObject(i);
                                                    // Each "received" or "sent" entry holds a URL. The
                                                    // first page of two notes is requested at once, with
                                                    // offset "0" and limit "2", and the URL is also
                                                    // stored for the view-all screen.
                                                    if (thanksObj.optString("key").equalsIgnoreCase("received")) {
                                                        String receivedFeedURL = thanksObj.optString("value");
                                                        // This request runs on its own; its result reaches
                                                        // the view separately through updateComments, not
                                                        // through updateUi.
                                                        getUserFeedback(receivedFeedURL, "received", "0", "2");
                                                        aboutPageSalesSectionItem.setReceivedFeedbackUrl(receivedFeedURL);
                                                    }
                                                    if (thanksObj.optString("key").equalsIgnoreCase("sent")) {
                                                        String sentFeedURL = thanksObj.optString("value");
                                                        aboutPageSalesSectionItem.setSentFeedbackUrl(sentFeedURL);
                                                        getUserFeedback(sentFeedURL, "sent", "0", "2");
                                                    }
                                                }
                                            }
                                        }
                                        break;

                                    // Purchases is parsed by the same rules as Sales but into
                                    // aboutPagePurchaseSectionItem. Its thank-note requests report
                                    // to the view with the same "received" and "sent" types, so
                                    // the type alone does not tell them apart from the sales ones.
                                    case "Purchases":
                                        aboutPagePurchaseSectionItem.setTitle(header);
                                        JSONArray purchaseData = section.getJSONArray("data");
                                        for (int h = 0; h < purchaseData.length(); h++) {
                                            JSONObject entry = purchaseData.getJSONObject(h);
                                            if (entry.getString("key").equalsIgnoreCase("Feedback")) {
                                                JSONArray feedbackData = entry.getJSONArray("data");
                                                AboutPageSalesSectionSubSectionFeedback aboutPageSalesSectionSubSectionFeedback = new AboutPageSalesSectionSubSectionFeedback();
                                                for (int q = 0; q < feedbackData.length(); q++) {
                                                    JSONObject feedbackEntry = feedbackData.getJSONObject(q);
                                                    if (feedbackEntry.getString("key").equalsIgnoreCase("Positive feedback")) {
                                                        aboutPageSalesSectionSubSectionFeedback.setFeedBack(feedbackEntry.getString("key"));
                                                        aboutPageSalesSectionSubSectionFeedback.setFeedBackValue(feedbackEntry.getString("value"));
                                                        aboutPageSalesSectionSubSectionFeedback.setFeedBackColor(feedbackEntry.getString("key_color"));
                                                        aboutPageSalesSectionSubSectionFeedback.setFeedBackValueColor(feedbackEntry.getString("value_color"));
                                                    } else if (feedbackEntry.getString("key").equalsIgnoreCase("thumps up")) {
                                                        aboutPageSalesSectionSubSectionFeedback.setThumsUpIcon(feedbackEntry.getString("image_icon"));
                                                        aboutPageSalesSectionSubSectionFeedback.setThumsUpValue(feedbackEntry.getString("value"));
                                                        aboutPageSalesSectionSubSectionFeedback.setThumsUpColor(feedbackEntry.getString("key_color"));
                                                        aboutPageSalesSectionSubSectionFeedback.setThumsUpValueColor(feedbackEntry.getString("value_color"));
                                                    } else if (feedbackEntry.getString("key").equalsIgnoreCase("thumps down")) {
                                                        aboutPageSalesSectionSubSectionFeedback.setThumsDownIcon(feedbackEntry.getString("image_icon"));
                                                        aboutPageSalesSectionSubSectionFeedback.setThumsDownValue(feedbackEntry.getString("value"));
                                                        aboutPageSalesSectionSubSectionFeedback.setThumsDownColor(feedbackEntry.getString("key_color"));
                                                        aboutPageSalesSectionSubSectionFeedback.setThumsDownValueColor(feedbackEntry.getString("value_color"));
                                                    }
                                                }
                                                aboutPagePurchaseSectionItem.setSubSectionFeedback(aboutPageSalesSectionSubSectionFeedback);
                                            }

                                            if (entry.getString("key").equalsIgnoreCase("Feedback Metrics")) {
                                                ArrayList<AboutPageSalesSectionFeedbackMetrics> feedbackMetricsList = new ArrayList<AboutPageSalesSectionFeedbackMetrics>();
                                                JSONArray feedbackArray = entry.getJSONArray("data");
                                                for (int g = 0; g < feedbackArray.length(); g++) {
                                                    JSONObject metricJson = feedbackArray.getJSONObject(g);
                                                    AboutPageSalesSectionFeedbackMetrics aboutPageSalesSectionFeedbackMetrics = new AboutPageSalesSectionFeedbackMetrics();
                                                    aboutPageSalesSectionFeedbackMetrics.setTitle(metricJson.getString("key"));
                                                    aboutPageSalesSectionFeedbackMetrics.setTitleColor(metricJson.getString("key_color"));
                                                    aboutPageSalesSectionFeedbackMetrics.setValue(metricJson.getString("value"));
                                                    aboutPageSalesSectionFeedbackMetrics.setValueColor(metricJson.getString("value_color"));
                                                    feedbackMetricsList.add(aboutPageSalesSectionFeedbackMetrics);

                                                }
                                                aboutPagePurchaseSectionItem.setSubSectionFeedbackMetrics(feedbackMetricsList);
                                            }

                                            if (entry.getString("key").equalsIgnoreCase("Metrics")) {
                                                JSONArray metricsData = entry.getJSONArray("data");
                                                ArrayList<AboutItem> metricItems = new ArrayList<AboutItem>();
                                                for (int i = 0; i < metricsData.length(); i++) {
                                                    JSONObject metricObj = metricsData.getJSONObject(i);
                                                    AboutItem aboutItem = AboutItem.parseJson(metricObj);
                                                    metricItems.add(aboutItem);
                                                }
                                                aboutPagePurchaseSectionItem.setAboutItems(metricItems);
                                            }

                                            if (entry.optString("key").equalsIgnoreCase("Thank Notes")) {
                                                JSONArray thankNotesData = entry.optJSONArray("data");
                                                for (int i = 0; i < thankNotesData.length(); i++) {
                                                    JSONObject thanksObj = thankNotesData.optJSONObject(i);
                                                    if (thanksObj.optString("key").equalsIgnoreCase("received")) {
                                                        String receivedFeedURL = thanksObj.optString("value");
                                                        getUserFeedback(receivedFeedURL, "received", "0", "2");
                                                        aboutPagePurchaseSectionItem.setReceivedFeedbackUrl(receivedFeedURL);
                                                    }
                                                    if (thanksObj.optString("key").equalsIgnoreCase("sent")) {
                                                        String sentFeedURL = thanksObj.optString("value");
                                                        aboutPagePurchaseSectionItem.setSentFeedbackUrl(sentFeedURL);
                                                        getUserFeedback(sentFeedURL, "sent", "0", "2");

                                                    }
                                                }
                                            }
                                        }

                                        break;
                                }
                            }
                            // Logged once per successful parse, before the view update, with the
                            // stored source and the fixed type "about_page".
                            if (logger != null) {
                                Event event = new Event("Social");
                                event.withParam("source", source);
                                event.withParam("type", "about_page");
                                logger.logEvent(event);
                            }

                            // All five sections go to the view together, including any not present
                            // in this response, which carry their previous or initial contents.
                            aboutPageView.updateUi(aboutPageBadgeSectionItem, aboutPageAboutSectionItem, aboutPageSalesSectionItem, aboutPageStatisticsSectionItem, myProfile, aboutPagePurchaseSectionItem);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        this._subscriptions.add(subscription);
    }

    /**
     * Fetches one page of thank notes from a URL taken from the about response, then passes the
     * count and the parsed comments to the view under the given type.
     */
    private void getUserFeedback(String url, final String type, String offset, String limit) {
        Subscription _sub = profileApi.getFeedBackDetails(url, offset, limit)
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures are dropped without any message, so the view gets no updateComments
                    // call for this type.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        ArrayList<CommentItem2> commentItems = new ArrayList<>();
                        // Stays 0 if the pagination object cannot be read; if parsing fails
                        // partway through the list, the items parsed so far are still sent.
                        int total = 0;
                        try {
                            // The count arrives as a string and is converted, e.g. "12" becomes
                            // 12.
                            total = Integer.valueOf(jsonObject.getJSONObject("pagination").getString("count"));
                            JSONArray data = jsonObject.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++){
                                JSONObject commentJson = data.getJSONObject(i);
                                CommentItem2 item = CommentItem2.parseJSON(commentJson);
                                commentItems.add(item);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Called even after a JSONException, so once a response arrives the view
                        // always receives a list, which may be empty.
                        aboutPageView.updateComments(type, total, commentItems);

                    }
                });
        // Added to the page composite so that detachView cancels pending feedback requests along
        // with the page request.
        if (_subscriptions != null)
            _subscriptions.add(_sub);
    }

    /**
     * Compares the stored signed-in user id with the given id exactly, case-sensitively, and
     * reports the result both to the view through isMyOwnProfile and as the return value. For
     * example, a stored "42" and an argument "42" give true; if no id is stored, the result is
     * false.
     */
    @Override
    public Boolean getMyProfile(String userId) {
        String myUserId = preferenceHandler.getUserId();
        if (myUserId != null) {
            if (myUserId.equals(userId)) {
                aboutPageView.isMyOwnProfile(true);
                return true;
            }
            aboutPageView.isMyOwnProfile(false);
            return false;
        }
        aboutPageView.isMyOwnProfile(false);
        return false;

    }

    /**
     * isFollow is the state the caller believes the user is in now, not the state it wants. When
     * it matches isFollowing, a request is sent that reverses that state; for example, with
     * isFollowing true, toggleFollow(true) sends an unfollow request. On a mismatch nothing is
     * sent. The method returns false only when the user is signed out, after starting the
     * forced-login navigation.
     */
    @Override
    public boolean toggleFollow(boolean isFollow) {
        if (!preferenceHandler.isUserLoggedIn()) {
            aboutPageView.navigateToForcedLogin(9);
            return false;
        }
        if (isFollow == this.isFollowing) {
            // The request targets the attached userId. isFollowing is not changed here;
            // callFollowApi changes it once the server answers.
            this.callFollowApi(this.userId, isFollow);
            return true;
        }
        return true;
    }

    /**
     * Loads profile details separately from the about page and passes the parsed ProfileItem to
     * updateProfileDetails. It uses the global io scheduler and Android's main thread rather than
     * rxSchedulersHook, so changing the hook's schedulers does not affect this request. Errors and
     * parse failures lead to no view call.
     */
    @Override
    public void getProfile(String userId) {
        Subscription profileSub = profileApi.getProfile(userId, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        ProfileItem profileItem;
                        try {
                            profileItem = ProfileItem.parseJSON(jsonObject);
                            aboutPageView.updateProfileDetails(profileItem);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        _subscriptions.add(profileSub);
    }


    @Override
    public boolean isFollowing() {
        return isFollowing;
    }

    /**
     * Keeps at most one follow request alive: any pending request is unsubscribed before the new
     * one starts, so its result can no longer flip isFollowing.
     */
    private void callFollowApi(@NonNull final String userId, final boolean isFollow) {
        if (_followSubscriptions != null) {
            _followSubscriptions.unsubscribe();
            _followSubscriptions = null;
        }

        // A new composite is needed because an unsubscribed RxJava CompositeSubscription would
        // unsubscribe the new request as soon as it was added.
        _followSubscriptions = new CompositeSubscription();
        // Equals isFollow, so true means the unfollow endpoint was called; the callbacks use it to
        // choose the failure message.
        final Boolean unfollow = isFollow;
        // isFollow true calls unfollow and false calls follow, which matches toggleFollow's rule
        // that isFollow is the current state.
        Subscription s = (isFollow ? profileApi.unfollow(userId) : profileApi.follow(userId))
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        if (success && unfollow) {
                        }
                    }
                })
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Passes !unfollow, so a failed unfollow shows the unfollow-failed message
                        // and a failed follow shows the follow-failed one.
                        onFollowFailed(!unfollow);
                    }

                    @Override
                    public void onNext(Boolean success) {
                        // A false result from the server is handled the same way as an error.
                        if (!success) {
                            onFollowFailed(!unfollow);

                        } else {
                            // On success the stored state is flipped rather than set from
                            // isFollow. Because toggleFollow only sends a request when isFollow
                            // equals isFollowing, the two agree; for example, true becomes false
                            // after a successful unfollow.
                            isFollowing = !isFollowing;
                            aboutPageView.setFollowing(isFollowing);
                        }
                    }

                });
        _followSubscriptions.add(s);
    }

    /**
     * Here isFollow names the action that failed, with true meaning follow. Sending the unchanged
     * isFollowing back puts the view in the last confirmed state.
     */
    private void onFollowFailed(boolean isFollow) {
        if (isFollow) {
            aboutPageView.showToast(R.string.profile_follow_failed);
        } else {
            aboutPageView.showToast(R.string.profile_unfollow_failed);
        }
        aboutPageView.setFollowing(isFollowing);
    }

    /**
     * Returns the same sales section object the presenter holds, which each load refills in place.
     */
    public AboutPageSalesSectionItem getAboutPageSalesSectionItem() {
        return aboutPageSalesSectionItem;
    }

    /**
     * Passes the attached userId and image URL together with the stored login key; gender is
     * always sent as UNSPECIFIED.
     */
    @Override
    public void editProfile() {
        String loginKey = preferenceHandler.getLoginKey();
        aboutPageView.goToEditProfile(this.userId, loginKey, this.profileImageUrl, Gender.UNSPECIFIED);
    }

    /**
     * Only the sales section's thank-note URLs are put in the bundle; the purchase section's URLs
     * are not included.
     */
    @Override
    public Bundle getExtrasForViewAll() {
        Bundle extras = new Bundle();
        extras.putString("sentFeedBackUrl",aboutPageSalesSectionItem.getSentFeedbackUrl());
        extras.putString("receivedFeedBackUrl",aboutPageSalesSectionItem.getReceivedFeedbackUrl());
        return extras;
    }
}
