/*
 * When the web view's size changes, below version 6237 and while pageState is 0, asks the page to
 * pass its body height to MyApp.resize, then increments pageState so this happens only once.
 */
package com.brarovex.form.fragment;

import com.brarovex.form.view.SizeChangeListener;

final class PageLoadListener implements SizeChangeListener {
	private FormPagerAdapter adapter;
	private final FormItemViewHolder holder;
	
	PageLoadListener(FormPagerAdapter adapter, FormItemViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onResize() {
		if(ContentFormFragment.pageIndex < 6237){
			if(adapter.fragment.pageState == 0 ){
				holder.webView.loadUrl("javascript:MyApp.resize(document.body.clientHeight)");
				adapter.fragment.pageState += 1;
			}
		}
	}
	
}
