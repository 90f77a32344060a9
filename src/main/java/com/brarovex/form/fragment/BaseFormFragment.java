/*
 * Base for the form fragments. It keeps the attaching activity as a FlowerFormActivity so
 * subclasses can reach its data, handlers and services. It also offers a touch handler that
 * re-measures ContentFormFragment's static web view.
 */
package com.brarovex.form.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brarovex.form.activity.FlowerFormActivity;

public class BaseFormFragment extends Fragment {

	/**
	 * activity is set only in onAttach, so it is null before the fragment is attached.
	 */
	protected FlowerFormActivity activity;

	@Override
	public void onAttach(final Activity _activity) {
		super.onAttach(_activity);
		// The cast throws ClassCastException if the fragment is attached to any other activity
		// type.
		activity = (FlowerFormActivity)_activity;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		new ActivityTouchListener(this);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Re-measures the shared web view at exactly its current measured size. Returns false so the
	 * touch goes on to other handlers.
	 */
	public boolean onTouch(final View view, final MotionEvent event){
		ContentFormFragment.webView.measure(View.MeasureSpec.makeMeasureSpec(ContentFormFragment.webView.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(ContentFormFragment.webView.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
		return false;
	}
}
