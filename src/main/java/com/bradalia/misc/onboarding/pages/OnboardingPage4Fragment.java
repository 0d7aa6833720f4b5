/*
 * Inflates the fourth and last onboarding page's layout, without attaching it to the container,
 * and does no further setup.
 */
package com.bradalia.misc.onboarding.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradalia.R;

public class OnboardingPage4Fragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.onboarding_page_4_fragment, container, false);
	}
}
