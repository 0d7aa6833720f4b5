/*
 * Runs a four-page swipeable onboarding flow and then opens the login screen, passing how long the
 * user stayed and which page they left from. onCreate reads the screen height, derives bottom
 * margins for the divider line and the message views, and then sets up the pager and each view in
 * turn. The pager's page-selected listener shows one of four message views and, on the last page
 * (index 3), swaps the skip text and chevron for the done text. startTime and the pager's current
 * item are the state that navigateToLoginActivity reads when either skip or done is tapped.
 */
package com.bradalia.misc.onboarding;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.login.LoginActivity;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.views.widgets.CustomCirclePageIndicator;
import com.bradalia.views.widgets.onboarding.OnboardingMessageView;

public class OnboardingActivity extends AppCompatActivity {

	private final String TAG = "OnboardingActivity";

	private final int scrollDuration = 500;
	private final boolean useSameEaseTypeBack = true;

	ViewPager viewPager;
	private CustomCirclePageIndicator circlePageIndicator;

	private OnboardingAdapter onboardingAdapter;

	private int screenHeightPixels, screenWidthPixels;
	private DisplayMetrics displayMetrics;

	private int bottomMarginOfLine;
	private int bottomMarginOfMessages;
	private int pixelsMessageMovesFor;

	private final float designWidthPixels = 1080;
	private final float designHeightPixels = 1920;

	private OnboardingMessageView message1View;
	private OnboardingMessageView message2View;
	private OnboardingMessageView message3View;
	private OnboardingMessageView message4View;

	private ImageView lineImageView;

	private TextView skipTextView;
	private ImageView chevronImageView;
	private TextView doneTextView;

	private long startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// setStatusBarColor exists only from API 21, so older devices keep their default status
		// bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(getResources().getColor(
					android.R.color.transparent));
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.onboarding_activity);
		ButterKnife.bind(this);
		// Captured once per creation; the elapsed time reported to login is measured from this
		// moment.
		startTime = System.currentTimeMillis();

		displayMetrics = getResources().getDisplayMetrics();
		screenHeightPixels = displayMetrics.heightPixels;
		screenWidthPixels = displayMetrics.widthPixels;

		// Margins scale with screen height: on a 1920 px tall screen the line sits 168 px up and
		// the messages 168 + 48 = 216 px up, so the messages always clear the line.
		bottomMarginOfLine = (int) (0.0875f * screenHeightPixels);
		bottomMarginOfMessages = bottomMarginOfLine + (int) (0.025f * screenHeightPixels);

		pixelsMessageMovesFor = screenHeightPixels / 4;

		setupViewPager();
		setupMessage1View();
		setupMessage2View();
		setupMessage3View();
		setupMessage4View();
		setupLineImageView();
		setupSkipTextView();
		setupChevronImageView();
		setupDoneTextView();

		// The flag is set on every creation, before the user has seen any page or chosen skip or
		// done.
		PreferenceHandler.getInstance().setAppOnboardingShown(true);


	}

	private void setupViewPager() {
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		circlePageIndicator = (CustomCirclePageIndicator) findViewById(R.id.circle_page_indicator);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				decideTextToShow(position);
				// The null checks cover views assigned by setup methods that run after this
				// listener is registered; index 3 is the last of the adapter's four pages.
				// INVISIBLE keeps the skip text's space in the layout, while GONE removes the
				// chevron and done views from it.
				if (null != skipTextView) { skipTextView.setVisibility(position == 3 ? View.INVISIBLE : View.VISIBLE);}
				if (null != chevronImageView) { chevronImageView.setVisibility(position == 3 ? View.GONE : View.VISIBLE);}
				if (null != doneTextView) { doneTextView.setVisibility(position == 3 ? View.VISIBLE : View.GONE);}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		FragmentManager fragmentManager = getSupportFragmentManager();
		Resources resources = getResources();

		// If this check fails, the pager gets no adapter and the indicator is never linked to it.
		if (fragmentManager != null && resources != null) {
			onboardingAdapter = new OnboardingAdapter(fragmentManager);
			viewPager.setAdapter(onboardingAdapter);
			circlePageIndicator.setViewPager(viewPager);
		}
	}


	/**
	 * Exactly one message view is made visible per page; positions outside 0 to 3 leave visibility
	 * unchanged. Nothing in onCreate calls this method, so visibility on first display is not set
	 * here.
	 */
	private void decideTextToShow(int position) {
		switch (position) {
			case 0:
				message1View.setVisibility(View.VISIBLE);
				message2View.setVisibility(View.GONE);
				message3View.setVisibility(View.GONE);
				message4View.setVisibility(View.GONE);
				return;
			case 1:
				message1View.setVisibility(View.GONE);
				message2View.setVisibility(View.VISIBLE);
				message3View.setVisibility(View.GONE);
				message4View.setVisibility(View.GONE);
				return;
			case 2:
				message1View.setVisibility(View.GONE);
				message2View.setVisibility(View.GONE);
				message3View.setVisibility(View.VISIBLE);
				message4View.setVisibility(View.GONE);
				return;
			case 3:
				message1View.setVisibility(View.GONE);
				message2View.setVisibility(View.GONE);
				message3View.setVisibility(View.GONE);
				message4View.setVisibility(View.VISIBLE);
				return;
		}
	}

	/**
	 * All four message views get identical params: full width, bottom-aligned and raised by
	 * bottomMarginOfMessages, so they occupy the same spot and only their visibility decides which
	 * one is seen.
	 */
	private void setupMessage1View() {
		message1View = (OnboardingMessageView) findViewById(R.id.message_1_view);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.setMargins(0, 0, 0, bottomMarginOfMessages);
		message1View.setLayoutParams(layoutParams);

		message1View.setTitle(R.string.onboarding_title_1);
		message1View.setDescription(R.string.onboarding_description_1);

	}

	/**
	 * Same placement as message 1; only the title and description resources differ.
	 */
	private void setupMessage2View() {
		message2View = (OnboardingMessageView) findViewById(R.id.message_2_view);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.setMargins(0, 0, 0, bottomMarginOfMessages);
		message2View.setLayoutParams(layoutParams);

		message2View.setTitle(R.string.onboarding_title_2);
		message2View.setDescription(R.string.onboarding_description_2);
	}

	private void setupMessage3View() {
		message3View = (OnboardingMessageView) findViewById(R.id.message_3_view);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.setMargins(0, 0, 0, bottomMarginOfMessages);
		message3View.setLayoutParams(layoutParams);

		message3View.setTitle(R.string.onboarding_title_3);
		message3View.setDescription(R.string.onboarding_description_3);
	}

	private void setupMessage4View() {
		message4View = (OnboardingMessageView) findViewById(R.id.message_4_view);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.setMargins(0, 0, 0, bottomMarginOfMessages);
		message4View.setLayoutParams(layoutParams);

		message4View.setTitle(R.string.onboarding_title_4);
		message4View.setDescription(R.string.onboarding_description_4);
	}

	private void setupLineImageView() {
		lineImageView = (ImageView) findViewById(R.id.line_imageview);

		// The line is about 0.3% of screen height, for example (int)(0.003125 × 1920) = 6 px.
		int lineHeight = (int) (0.003125f * screenHeightPixels);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				lineHeight);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Uses bottomMarginOfLine rather than the message margin, so the line sits 2.5% of screen
		// height below the messages.
		layoutParams.setMargins(0, 0, 0, bottomMarginOfLine);
		lineImageView.setLayoutParams(layoutParams);

	}

	private void setupSkipTextView() {
		skipTextView = (TextView) findViewById(R.id.skip_textview);
		skipTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigateToLoginActivity();
			}
		});
	}

	private void setupChevronImageView() {
		chevronImageView = (ImageView) findViewById(R.id.chevron_imageview);
		chevronImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (viewPager != null) {
					// Stops at index 3 so the chevron never asks for a page past the last one.
					if (viewPager.getCurrentItem() != 3) {
						viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
					}
				}
			}
		});
	}

	private void setupDoneTextView() {
		doneTextView = (TextView) findViewById(R.id.done_textview);
		doneTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigateToLoginActivity();
			}
		});
		// Starts hidden; the page listener shows it only when index 3 is selected.
		doneTextView.setVisibility(View.GONE);
	}

	/**
	 * Shared by the skip and done taps. It reports elapsed time and a 1-based page number to the
	 * login screen, then leaves onboarding.
	 */
	private void navigateToLoginActivity() {

		long currentTime = System.currentTimeMillis();
		// Converts milliseconds to fractional seconds, for example 12345 ms becomes 12.345.
		float timeSpentInActivity = (currentTime - startTime) / 1000f;
		// Gives 1 to 4 instead of 0 to 3. Done is visible only on index 3, so it always reports 4;
		// skip is invisible there, so it reports 1 to 3.
		int pageNumber = viewPager.getCurrentItem() + 1;

		Intent intent = new Intent(OnboardingActivity.this, LoginActivity.class);
		intent.putExtras(LoginActivity.getExtrasForFromOnboarding(timeSpentInActivity, pageNumber));
		startActivity(intent);
		// Finishes this activity, letting any exit transition run first, so back from login does
		// not return to onboarding.
		supportFinishAfterTransition();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the adapter's references to its page fragments when the activity is destroyed.
		if (onboardingAdapter != null) {
			onboardingAdapter.clearFragments();
		}
	}
}
