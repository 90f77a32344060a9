/*
 * Hides the soft keyboard when a press lands outside the activity's focused view, unless that view
 * is an EditText. The handler returns true only for move events and false for every other action.
 */
package com.brarovex.form.fragment;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brarovex.form.activity.TouchListener;

/**
 * Acitivty上的触摸监听器.
 */
final class ActivityTouchListener implements TouchListener {

	private BaseFormFragment fragment;

    ActivityTouchListener(final BaseFormFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public boolean onTouch(final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			final View view = fragment.activity.getCurrentFocus();
			boolean isHide = false;
			if (view != null && !(view instanceof EditText)) {
				int[] leftTop = { 0, 0 };
				//获取当前焦点视图的location位置
				view.getLocationInWindow(leftTop);
				int left = leftTop[0];
				int top = leftTop[1];
				int bottom = top + view.getHeight();
				int right = left + view.getWidth();
				// The comparisons are strict, so a press exactly on an edge counts as outside. For
				// a view at window (10, 100) sized 200 by 50, the box is 10..210 by 100..150, and
				// x = 210 gives isHide true.
				isHide = !(event.getX() > left && event.getX() < right
						&& event.getY() > top && event.getY() < bottom);
				
			}
			
			if (isHide) {// 隐藏键盘
				// isHide can only be true after the null check above, so view is non-null here.
				final IBinder token = view.getWindowToken();

				if (token != null) {
					((InputMethodManager) fragment.activity
							.getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(token,
									InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			return false;
		}else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				return true;
		}
		return false;
	}
}
