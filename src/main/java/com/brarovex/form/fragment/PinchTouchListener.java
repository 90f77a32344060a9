/*
 * Watches moves on the web view: a two-finger move records the web view's measured size in
 * ContentFormFragment's statics and sets the touched flag, and any other move is sent straight to
 * the web view. Returning false leaves every event unconsumed.
 */
package com.brarovex.form.fragment;

import android.view.MotionEvent;
import android.view.View;

final class PinchTouchListener implements View.OnTouchListener {
	private final FormItemViewHolder holder;
	
	PinchTouchListener(FormPagerAdapter adapter, FormItemViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction())
		{
			case MotionEvent.ACTION_MOVE:
				if (event.getPointerCount() == 2) {
					String width ="width:"+holder.webView.getMeasuredWidth()+ "=====height:"+ContentFormFragment.mMeasuredHeight;
					ContentFormFragment.mMeasuredHeight = holder.webView.getMeasuredHeight();
					ContentFormFragment.mMeasuredWidth = holder.webView.getMeasuredWidth();
					ContentFormFragment.mIsOnTouched = true;
				} else {
					holder.webView.onTouchEvent(event);
				}
				break;
		}
        return false;
	}
}
