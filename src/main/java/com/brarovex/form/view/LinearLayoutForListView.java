/*
 * Shows an approver list as plain children of a linear layout. setAdapter asks the adapter for
 * every row once and adds each one, with no recycling or scrolling of its own.
 */
package com.brarovex.form.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.brarovex.form.fragment.ApproverListAdapter;

public class LinearLayoutForListView extends LinearLayout {

	public LinearLayoutForListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	private ApproverListAdapter adapter;
	private OnClickListener itemClickListener = null;

	public LinearLayoutForListView(final Context context) {
		super(context);
	}

	/**
	 * Must be called before setAdapter, since the listener is attached only to rows created there.
	 */
	public final void setChildClickListener(final OnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public final void setAdapter(final ApproverListAdapter adapter) {
		this.adapter = adapter;
		final int count = this.adapter.getCount();
		for (int i = 0; i < count; i++) {
			final View child = this.adapter.getView(i, null, null);
			child.setOnClickListener(itemClickListener);
			addView(child, i);
		}
	}
}
