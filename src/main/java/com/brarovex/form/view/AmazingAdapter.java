/*
 * Subclasses supply row views, the SectionIndexer lookups and both kinds of header binding.
 * getView joins them into a per-row header flag, and AmazingListView calls configurePinnedHeader.
 */
package com.brarovex.form.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * Adapter for AmazingListView: rows come from getAmazingView, and each row is told whether it
 * starts its section so it can show or hide its own section header.
 */
public abstract class AmazingAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * Subclasses build rows here rather than overriding getView, which would skip the header
	 * binding.
	 */
	public abstract View getAmazingView(int position, View convertView, ViewGroup parent);

	/**
	 * Runs for every row, recycled views included, so a header shown earlier must be hidden again
	 * when the flag is false.
	 */
	protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

	/**
	 * Fills the pinned header for the row at position; alpha is 0 (hidden) to 255 (opaque).
	 */
	public abstract void configurePinnedHeader(View header, int position, int alpha);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = getAmazingView(position, convertView, parent);
		int section = getSectionForPosition(position);
		// Example: with sections starting at 0 and 2, position 2 is in section 1, whose first
		// position is 2, so it gets true; position 3 gets false.
		bindSectionHeader(view, position, getPositionForSection(section) == position);
		return view;
	}
}
