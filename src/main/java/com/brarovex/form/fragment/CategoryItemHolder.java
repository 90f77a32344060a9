/*
 * Caches a category row's views plus the site code and form kind its click sends.
 */
package com.brarovex.form.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

final class CategoryItemHolder {
	TextView nameView;
	TextView countView;
	LinearLayout iconLayout;
	String siteCode;
	String formKind;
}
