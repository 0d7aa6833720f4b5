/*
 * A ListView measured at its full content height, so it can sit inside a scrolling parent without
 * scrolling itself.
 */
package com.bradalia.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class NonScrollableListView extends ListView {

	public NonScrollableListView(Context context) {
		super(context);
	}

	public NonScrollableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NonScrollableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A huge AT_MOST limit lets the list measure all its rows; shifting by two keeps the size
		// within the bits a measure spec allows.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		ViewGroup.LayoutParams params = getLayoutParams();
		// Layout params must already be set here, as they are once the view has a parent.
		params.height = getMeasuredHeight();
	}

}
