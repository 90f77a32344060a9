/*
 * A view pager that swallows IllegalArgumentException and ArrayIndexOutOfBoundsException raised
 * while it dispatches touches.
 */
package com.brarovex.form.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FixedViewPager extends ViewPager {

	public FixedViewPager(final Context context) {
		super(context);
	}

	public FixedViewPager(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(final MotionEvent ev) {
		// Stays false when super throws, so the event reads as unhandled and is dropped without
		// notice.
		boolean isDispatch = false;
		try {
			isDispatch = super.dispatchTouchEvent(ev);
		} catch (IllegalArgumentException | ArrayIndexOutOfBoundsException x) {

		}
		return isDispatch;
	}

}
