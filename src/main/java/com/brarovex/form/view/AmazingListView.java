/*
 * The pinned header is not a child of the list. It is measured in onMeasure, placed by
 * configureHeaderView after every layout and scroll, and drawn by hand after the rows. The adapter
 * fills the header and supplies the section positions used to push it.
 */
package com.brarovex.form.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the header of the section at its top pinned above the rows. When the next
 * section reaches the top, its first row pushes the pinned header up.
 */
public class AmazingListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Never added as a child, so only this class measures, lays out and draws it.
	 */
	private View headerView;
	/**
	 * Written by configureHeaderView and read by dispatchDraw, so nothing is drawn until a
	 * position has passed the checks there.
	 */
	private boolean headerVisible;
	private AmazingAdapter adapter;

	public AmazingListView(Context context) {
		super(context);
		// The list listens to its own scrolling. Another setOnScrollListener call would replace
		// this, and the header would then move only on layout.
		setOnScrollListener(this);
	}

	public AmazingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setPinnedHeaderView(View view) {
		headerView = view;
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter listAdapter) {
		// The cast makes any adapter that is not an AmazingAdapter throw ClassCastException here.
		adapter = (AmazingAdapter) listAdapter;
		super.setAdapter(listAdapter);
	}

	private void configureHeaderView(int position) {
		// Stays hidden without a header, an adapter or a child, or for a position outside the
		// adapter's range.
		headerVisible = headerView != null && adapter != null && position >= 0
				&& position < adapter.getCount() && getChildCount() > 0;
		if (!headerVisible) {
			return;
		}
		adapter.configurePinnedHeader(headerView, position, 255);
		int top = 0;
		// First position of the next section. The header is pushed only when that position is the
		// row right below the top one.
		int nextSection = adapter.getPositionForSection(adapter.getSectionForPosition(position) + 1);
		int bottom = getChildAt(0).getBottom();
		// Example: a 40-pixel header over a top row whose bottom is at 25 gives top -15, so the
		// header slides up as the next section arrives.
		if (nextSection == position + 1 && bottom < headerView.getMeasuredHeight()) {
			top = bottom - headerView.getMeasuredHeight();
		}
		// Placed at its full measured width from the list's left edge.
		headerView.layout(0, top, headerView.getMeasuredWidth(), top + headerView.getMeasuredHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// Measured with the list's own specs, so its size follows the list's.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Re-placed after every layout, since the rows may have moved.
		configureHeaderView(getFirstVisiblePosition());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible && headerView.getVisibility() == View.VISIBLE) {
			// Drawn after the rows so it covers them.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		configureHeaderView(firstVisibleItem);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
