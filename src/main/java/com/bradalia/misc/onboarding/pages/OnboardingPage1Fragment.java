package com.bradalia.misc.onboarding.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradalia.R;

/**
 * Page 1 of the app intro: a full-page picture, like the pages after it.
 */
public class OnboardingPage1Fragment extends Fragment {

	private final String TAG = "OnboardingPage1Fragment";

	private ImageView image1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.onboarding_page_1_fragment, container, false);
		image1 = (ImageView) view.findViewById(R.id.image1);
		return view;
	}
}
