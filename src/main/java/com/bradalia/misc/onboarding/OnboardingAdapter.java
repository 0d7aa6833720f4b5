/*
 * Feeds the onboarding pager a fixed set of four page fragments, one per position. Each fragment
 * is created once when the adapter is built, and the same instance is handed back every time its
 * position is asked for. The count of 4 matches the activity's checks for index 3 as the last
 * page.
 */
package com.bradalia.misc.onboarding;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bradalia.misc.onboarding.pages.OnboardingPage1Fragment;
import com.bradalia.misc.onboarding.pages.OnboardingPage2Fragment;
import com.bradalia.misc.onboarding.pages.OnboardingPage3Fragment;
import com.bradalia.misc.onboarding.pages.OnboardingPage4Fragment;

public class OnboardingAdapter extends FragmentPagerAdapter {

	private OnboardingPage1Fragment onboardingPage1Fragment = new OnboardingPage1Fragment();
	private OnboardingPage2Fragment onboardingPage2Fragment = new OnboardingPage2Fragment();
	private OnboardingPage3Fragment onboardingPage3Fragment = new OnboardingPage3Fragment();
	private OnboardingPage4Fragment onboardingPage4Fragment = new OnboardingPage4Fragment();

	public OnboardingAdapter(@NonNull FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// Positions map one-to-one onto the prebuilt fragments; any other index throws instead of
		// returning a page.
		switch (position) {
			case 0: return onboardingPage1Fragment;
			case 1: return onboardingPage2Fragment;
			case 2: return onboardingPage3Fragment;
			case 3: return onboardingPage4Fragment;
			default: throw new IndexOutOfBoundsException("Invalid index");
		}
	}

	@Override
	public int getCount() {
		return 4;
	}

	/**
	 * Called from the activity's onDestroy. Afterwards getItem returns null for positions 0 to 3,
	 * so it must only run once the pager no longer needs pages.
	 */
	public void clearFragments() {
		onboardingPage1Fragment = null;
		onboardingPage2Fragment = null;
		onboardingPage3Fragment = null;
		onboardingPage4Fragment = null;
	}
}
