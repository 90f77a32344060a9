/*
 * A scroll view that tolerates an IllegalArgumentException thrown during touch interception. The
 * stack trace is printed, and the event is not intercepted, so child views keep receiving it.
 */
package com.brarovex.form.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class BorderScrollView extends ScrollView {

	public BorderScrollView(final Context context) {
		super(context);
	}

	public BorderScrollView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public BorderScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		// Stays false when super throws, letting the touch pass on to the children.
		boolean isIntercept = false;
		try {
			isIntercept = super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException x) {
			x.printStackTrace();
		}
		return isIntercept;
	}

	@Override
	protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		getScrollY();
	}
}
