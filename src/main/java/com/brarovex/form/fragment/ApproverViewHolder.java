/*
 * Holds one approver row's views, its Approver and its kind; ActionClickListener reads it from the
 * row's tag and branches on kind 0, 1 or 2.
 */
package com.brarovex.form.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarovex.form.entity.Approver;

final class ApproverViewHolder {
	public TextView signView;
	public TextView titleView;
	public TextView nameView;
	public TextView contentView;
	public TextView resultView;
	public LinearLayout container;
	public Approver approver;
	int kind;
	
	ApproverViewHolder(ContentFormFragment fragment) {}
}
