/*
 * Inflates the third onboarding page and keeps a reference to its image view. After the view
 * exists, it runs a setup step for that image. The reference is assigned in onCreateView, which
 * runs before onViewCreated.
 */
package com.bradalia.misc.onboarding.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradalia.R;

public class OnboardingPage3Fragment extends Fragment {

	private final String TAG = "OnboardingPage3Fragment";

	private ImageView image3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the pager's fragment machinery adds the view to its
		// container itself.
		View view = inflater.inflate(R.layout.onboarding_page_3_fragment, container, false);
		image3 = (ImageView) view.findViewById(R.id.image3);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView has assigned image3, so this setup step can rely on the field.
		setupSmoke3ImageView();
	}

	private void setupSmoke3ImageView() {

	}
}
