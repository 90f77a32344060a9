/*
 * Posted by onDataChanged to load the current page's content after the pager has been reset.
 */
package com.brarovex.form.fragment;

final class ScrollToPositionRunnable implements Runnable {
	private FormPagerAdapter adapter;
	
	ScrollToPositionRunnable(FormPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		adapter.fragment.loadFormContent(adapter.fragment.currentPage);
	}
}
