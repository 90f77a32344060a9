/*
 * Sets the height of ContentFormFragment's static web view from the given height times
 * ContentFormFragment.density.
 */
package com.brarovex.form.fragment;

import android.view.ViewGroup;
import android.widget.LinearLayout;

final class LayoutResizeRunnable implements Runnable {

	LayoutResizeRunnable(final MyApp myapp, final float webviewHeight) {
		this.webviewHeight = webviewHeight;
	}

	private final float webviewHeight;

	@Override
	public void run() {
		// Below the pageIndex limit, the height is half the product with full width; otherwise it
		// is 35 percent with wrapped width. For a height of 800 and a density of 2, that gives 800
		// or 560, and any fraction is dropped by the int cast.
		if (ContentFormFragment.pageIndex < 6234) {
			ContentFormFragment.webView.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, (int) (0.5 * webviewHeight * ContentFormFragment.density)));
		}else {
			ContentFormFragment.webView.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,(int) (0.35 * webviewHeight * ContentFormFragment.density)));
		}
	}
}
