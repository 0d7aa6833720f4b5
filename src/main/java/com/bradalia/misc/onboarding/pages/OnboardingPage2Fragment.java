package com.bradalia.misc.onboarding.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradalia.R;

/**
 * Page 2 of the app intro: a full-page picture, like the pages after it.
 */
public class OnboardingPage2Fragment extends Fragment {

	private final String TAG = "OnboardingPage2Fragment";

	private ImageView image2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.onboarding_page_2_fragment, container, false);
		image2 = (ImageView) view.findViewById(R.id.image2);
		return view;
	}
}
