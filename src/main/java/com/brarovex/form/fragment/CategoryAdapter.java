/*
 * Shows form types from the activity's data set. When fragment.showSite is "Y" they are grouped
 * into site-code sections. Otherwise they form a flat list whose row 0 is an "all" row showing the
 * form total. In the flat list, position p maps to form type index p-1, and getCount, getItem and
 * getAmazingView all apply that same shift. With a form total of 0 the count is forced to 1 and
 * that single row is hidden. Each row keeps its site code and form kind in a CategoryItemHolder
 * for CategoryFormFragment's click handler.
 */
package com.brarovex.form.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarovex.form.R;
import com.brarovex.form.entity.FormType;
import com.brarovex.form.view.AmazingAdapter;

final class CategoryAdapter extends AmazingAdapter {

	private CategoryFormFragment fragment;

	CategoryAdapter(CategoryFormFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
		// Inline headers appear only when there are forms and site grouping is on; in every other
		// case the header is hidden.
		if (fragment.activity.getDataSet().getFormTotal() != 0 && "Y".equals(fragment.showSite)) {
			if (displaySectionHeader) {
				TextView v = (TextView) view.findViewById(R.id.list_header);
				v.setVisibility(View.VISIBLE);
				v.setText(fragment.activity.getDataSet().getSiteCodeAt(position));
			} else {
				view.findViewById(R.id.list_header).setVisibility(View.GONE);
			}
		} else {
			view.findViewById(R.id.list_header).setVisibility(View.GONE);
		}
	}

	@Override
	public final void configurePinnedHeader(View header, int position, int alpha) {
		TextView lSectionHeader = (TextView) header;
		if ("Y".equals(fragment.showSite)) {
			lSectionHeader.setText(this.getSections()[this.getSectionForPosition(position)].toString());
			// Background is the light grey with the given alpha in the top byte; for example, 255
			// gives 0xFFEBEBEC. Text is black at that alpha.
			lSectionHeader.setBackgroundColor(alpha << 24 | (0xebebec));
			lSectionHeader.setTextColor(alpha << 24);
		} else {
			lSectionHeader.setVisibility(View.GONE);
		}
	}

	@Override
	public final View getAmazingView(int position, View convertView, ViewGroup parent) {
		View res = convertView;
		final CategoryItemHolder holder;
		if (res == null) {
			LayoutInflater inflater = fragment.activity.getLayoutInflater();
			res = inflater.inflate(R.layout.category_list_item, null);
			holder = new CategoryItemHolder();
			holder.nameView = (TextView) res.findViewById(R.id.text1);
			holder.countView = (TextView) res.findViewById(R.id.text2);
			holder.iconLayout = (LinearLayout) res.findViewById(R.id.linearLayout1);
			res.findViewById(R.id.list_item_header);
			res.setTag(holder);
		} else {
			holder = (CategoryItemHolder) res.getTag();
		}
		// With no forms, getCount reports a single row, and it is hidden here.
		if (fragment.activity.getDataSet().getFormTotal() == 0) {
			res.setVisibility(View.GONE);
		} else {
			if (!("Y".equals(fragment.showSite)) && position == 0) {
				// A recycled row may have been hidden by the no-forms case, so it is shown again
				// before it is filled.
				if (res.getVisibility() == View.GONE) {
					res.setVisibility(View.VISIBLE);
				}
				// The "all" row has no site code or form kind, so clicking it broadcasts nulls for
				// both.
				holder.siteCode = null;
				holder.formKind = null;
				holder.nameView.setText(fragment.activity.getString(R.string.text_all));
				holder.countView.setText(fragment.activity.getDataSet().getFormTotal() + "");
				holder.iconLayout.setBackgroundResource(R.drawable.section_all);
			} else {
				if (res.getVisibility() == View.GONE) {
					res.setVisibility(View.VISIBLE);
				}
				final FormType t = (FormType) getItem(position);
				holder.nameView.setText(t.formName);
				holder.countView.setText(t.formList.size() + "");
				// In the flat list the "all" row takes position 0, so the data index is one less
				// than the position.
				int idx = position;
				if (!("Y".equals(fragment.showSite))) {
					idx = position - 1;
				}
				holder.siteCode=fragment.activity.getDataSet().getSiteCodeAt(idx);
				fragment.activity.getDataSet().getSiteVersionAt(idx);
				holder.formKind=fragment.activity.getDataSet().getFormTypeAt(idx).formKind;
				holder.iconLayout.setBackgroundResource(R.drawable.section);
			}
		}
		return res;
	}

	@Override
	public final int getCount() {
		// For example, 4 form kinds give 4 rows with site grouping, 5 without it (counting the
		// "all" row), and 1 when the form total is 0.
		int ret = fragment.activity.getDataSet().getFormKindTotal();
		if (!("Y".equals(fragment.showSite))) {
			ret = ret + 1;
		}
		if (fragment.activity.getDataSet().getFormTotal() == 0) {
			ret = 1;
		}
		return ret;
	}

	@Override
	public final Object getItem(int position) {
		FormType ret = null;
		// Position 0 of the flat list is the "all" row and yields null.
		if ("Y".equals(fragment.showSite) || position != 0) {
			int idx1 = position;
			if (!("Y".equals(fragment.showSite))) {
				idx1 = position - 1;
			}
			ret = fragment.activity.getDataSet().getFormTypeAt(idx1);
		}
		return ret;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getPositionForSection(int section) {
		int ret = 0;
		if ("Y".equals(fragment.showSite)) {
			String[] array = fragment.activity.getDataSet().getSiteCodes();
			if (array == null) {
				return 0;
			}
			if (section <= 0) {
				section = 0;
			} else if (section >= array.length) {
				section = array.length - 1;
			}

			int prevHeaderCount = 0;
			// If the site form-kind counts are 3 and 2, section 1 starts at position 3. The
			// section is first clamped into the site-code range.
			for (int i = 0; i < array.length; i++) {
				if (section == i) {
					ret = prevHeaderCount;
					break;
				}
				prevHeaderCount += fragment.activity.getDataSet().getFormKindCount(array[i]);
			}
		}
		return ret;
	}

	@Override
	public final int getSectionForPosition(int position) {
		int ret = 0;
		if ("Y".equals(fragment.showSite)) {
			String[] array = fragment.activity.getDataSet().getSiteCodes();
			if (array == null) {
				return 0;
			}
			int headerCound = 0;
			for (int i = 0; i < array.length; i++) {
				String title = array[i];
				int count = fragment.activity.getDataSet().getFormKindCount(title);
				// With counts 3 and 2, position 4 falls in [3,5) and maps to section 1. An
				// unmatched position, or no grouping, gives section 0.
				if (position >= headerCound && position < headerCound + count) {
					ret = i;
					break;
				}
				headerCound += count;
			}
		}
		return ret;
	}

	@Override
	public final Object[] getSections() {
		// Without site grouping there are no sections, so an empty array is returned.
		Object[] ret = new String[0];
		if ("Y".equals(fragment.showSite)) {
			ret = fragment.activity.getDataSet().getSiteCodes();
		}
		return ret;
	}
}
