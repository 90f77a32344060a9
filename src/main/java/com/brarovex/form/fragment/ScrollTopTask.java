/*
 * A Runnable that scrolls the fragment's scroll view fully up when run. As a Runnable it can be
 * posted to run later on a handler's thread.
 */
package com.brarovex.form.fragment;

import android.widget.ScrollView;

final class ScrollTopTask implements Runnable {
	private AddFormFragment fragment;

	ScrollTopTask(AddFormFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// 滚动到整个界面的最上方
		fragment.scrollView.fullScroll(ScrollView.FOCUS_UP);
	}
}
