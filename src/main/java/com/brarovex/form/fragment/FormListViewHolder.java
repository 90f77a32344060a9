/*
 * Holds the views of one form-list row, kept in the row's tag so a recycled row is rebound without
 * looking them up again.
 */
package com.brarovex.form.fragment;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

final class FormListViewHolder {
	LinearLayout normalLayout;
	LinearLayout approveLayout;
	CheckBox checkBox;
	TextView formNoView;
	TextView applyerView;
	TextView dateView;
	
	FormListViewHolder(ApproveListFragment fragment) {
	}
}
