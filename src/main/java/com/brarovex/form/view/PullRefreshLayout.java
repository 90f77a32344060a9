/*
 * A four-state machine sets a header's label and height as the finger moves. onInterceptTouchEvent
 * takes a downward drag only when the content cannot scroll up. onTouchEvent sizes the header and
 * decides what happens on release, and the completion methods collapse it. While REFRESHING, every
 * touch passes to the content until one of those methods is called.
 */
package com.brarovex.form.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarovex.form.R;

/**
 * Vertical layout with a refresh header above its content. Pulling the content down while it is
 * at its top shows the header; letting go past the header's height calls the listener's
 * onRefresh, and the header stays until the refresh ends.
 */
public class PullRefreshLayout extends LinearLayout {
	private static final int DONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;

	private LinearLayout header;
	private TextView labelView;
	private TextView timeView;
	private OnRefreshListener listener;
	/**
	 * Changed only by setState.
	 */
	private int state = DONE;
	/**
	 * Y of the last down event. Both touch methods record it, because a down can reach either one.
	 */
	private float startY;
	private int touchSlop;
	/**
	 * 56 dp, for example 168 px at density 3. Also the header height held while refreshing.
	 */
	private int releaseHeight;

	public PullRefreshLayout(Context context) {
		super(context);
		init(context);
	}

	public PullRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		// The slop keeps small downward jitters from starting a pull.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		releaseHeight = (int) (56 * getResources().getDisplayMetrics().density);
		header = new LinearLayout(context);
		header.setOrientation(VERTICAL);
		header.setGravity(Gravity.CENTER);
		labelView = new TextView(context);
		timeView = new TextView(context);
		header.addView(labelView);
		header.addView(timeView);
		// Added first, with zero height, so content added afterwards sits below it and nothing
		// shows until a pull.
		addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the time of the last update; a refresh in progress ends with it.
	 */
	public final void setUpdateTime(String time) {
		timeView.setText(time);
		// Outside REFRESHING only the text changes, so setting a time cannot collapse a header the
		// user is pulling.
		if (state == REFRESHING) {
			onRefreshComplete();
		}
	}

	public final void onRefreshComplete() {
		setState(DONE, 0);
	}

	public final void onRefreshComplete(String time) {
		timeView.setText(time);
		onRefreshComplete();
	}

	/**
	 * Ends like a success but keeps the previous update time.
	 */
	public final void onRefreshFailed() {
		onRefreshComplete();
	}

	private void setState(int newState, int height) {
		state = newState;
		if (newState == PULL) {
			// DONE leaves the label unchanged; the header is collapsed to zero in that state
			// anyway.
			labelView.setText(R.string.pull_to_refresh);
		} else if (newState == RELEASE) {
			labelView.setText(R.string.release_to_refresh);
		} else if (newState == REFRESHING) {
			labelView.setText(R.string.refreshing);
		}
		// Relies on the layout params the header was given in init.
		header.getLayoutParams().height = height;
		header.requestLayout();
	}

	/**
	 * The content is the last child; it is at its top when it cannot scroll further up.
	 */
	private boolean contentAtTop() {
		View content = getChildAt(getChildCount() - 1);
		// With no content after the header, the layout always counts as being at its top.
		return content == header || !content.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false hands every touch to the content while a refresh runs.
		if (state == REFRESHING) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Example: with a slop of 24, a move 30 px below the down point over content at its
			// top is intercepted; an upward move never is.
			return event.getY() - startY > touchSlop && contentAtTop();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (state == REFRESHING) {
			return false;
		}
		// Upward drags clamp to 0, which collapses the header.
		int distance = (int) Math.max(0, event.getY() - startY);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// The header height equals the drag distance, so 100 px stays PULL when releaseHeight
			// is 168.
			setState(distance >= releaseHeight ? RELEASE : PULL, distance);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel counts like a release. Without a listener, a full pull only collapses the
			// header.
			if (state == RELEASE && listener != null) {
				setState(REFRESHING, releaseHeight);
				listener.onRefresh();
			} else {
				setState(DONE, 0);
			}
			return true;
		default:
			// Other actions, such as a second pointer, are not consumed.
			return false;
		}
	}
}
