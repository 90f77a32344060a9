/*
 * Per-page holder set as each form view's tag. FormPagerAdapter fills in the web view, scroll
 * view, approver container, list and state, and reads them back when it reattaches a cached page.
 */
package com.brarovex.form.fragment;

import android.widget.LinearLayout;

import com.brarovex.form.view.BorderScrollView;
import com.brarovex.form.view.LinearLayoutForListView;
import com.brarovex.form.view.MyWebView;

final class FormItemViewHolder {
	public FormInfoHolder2 infoHolder;
	public MyWebView webView;
	public LinearLayoutForListView listView;
	public LinearLayout approverContainer;
	public FormInfoCallback infoCallback;
	public FormViewState info;
	public BorderScrollView scrollView;
	
	FormItemViewHolder(ContentFormFragment fragment) {
	}
}
