/*
 * Touch listener that never consumes events; returning false passes them on to the scroll view's
 * own handling.
 */
package com.brarovex.form.fragment;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener implements View.OnTouchListener {
	NoOpTouchListener(FormPagerAdapter adapter) {}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
