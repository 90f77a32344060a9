/*
 * Lists approval comments from the activity's CommentSet, grouped into one section per comment
 * type, with positions counted straight through all sections in type order. getItem and
 * getSectionForPosition walk the types and add up each type's content count until the running
 * range holds the asked position. getPositionForSection adds up the counts before a section to
 * find where it starts. Section headers, both inline and pinned, show the type code turned into a
 * localized status label.
 */
package com.brarovex.form.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovex.form.R;
import com.brarovex.form.util.CommentSet;
import com.brarovex.form.view.AmazingAdapter;

final class ApprovalSectionAdapter extends AmazingAdapter {

	private ServerSelectFragment fragment;

	ApprovalSectionAdapter(ServerSelectFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * 將狀態代碼轉成文字(同意,拒絕,處理中,不需簽批)
	 * @param status 代碼
	 * @return 文字
	 */
	private String translateStatus(String status) {
		status.toLowerCase();
		// Matching is done on the upper-cased code against APPROVE, REJECT, PASS and RESERVE, and
		// each match returns its string resource. Any other code is returned as passed in.
		if ("APPROVE".equals(status.toUpperCase())) {
			status = fragment.activity.getString(R.string.status_approve);
		} else if ("REJECT".equals(status.toUpperCase())) {
			status = fragment.activity.getString(R.string.status_reject);
		} else if ("PASS".equals(status.toUpperCase())) {
			status = fragment.activity.getString(R.string.status_pass);
		} else if ("RESERVE".equals(status.toUpperCase())) {
			status = fragment.activity.getString(R.string.status_reserve);
		}
		return status;
	}

	/**
	 * 狀態陣列
	 * @return 狀態陣列
	 */
	private String[] getSectionNames() {
		return fragment.activity.getCommentSet().getCommentTypes();
	}
		
	@Override
	protected final void bindSectionHeader(View view, int position, boolean isDisplaySectionHeader) {
		if (isDisplaySectionHeader) {
			view.findViewById(R.id.list_header).setVisibility(View.VISIBLE);
			TextView view2 = (TextView) view.findViewById(R.id.list_header);
			CommentSet commentSet = fragment.activity.getCommentSet();
			int section = getSectionForPosition(position);
			// The header text is the type name at the section index, or null when the index is not
			// below the type count.
			String headerText = section < commentSet.getCommentTypes().length ? commentSet.getCommentTypes()[section] : null; 
			view2.setText(translateStatus(headerText));
		} else {
			view.findViewById(R.id.list_header).setVisibility(View.GONE);
		}
	}

	@Override
	public final void configurePinnedHeader(View header, int position, int alpha) {
		TextView lSectionHeader = (TextView) header;
		String section = getSectionNames()[getSectionForPosition(position)];
		// The section name is used to look up its comment entry, and that entry's commentType is
		// what gets translated.
		String text = fragment.activity.getCommentSet().getComment(section).commentType;
		lSectionHeader.setText(translateStatus(text));
		// Alpha goes in the top byte over a light grey, so alpha 255 gives 0xFFEBEBEC (opaque) and
		// 128 gives 0x80EBEBEC. The text is black with the same alpha.
		lSectionHeader.setBackgroundColor(alpha << 24 | (0xebebec));
		lSectionHeader.setTextColor(alpha << 24);
	}

	@Override
	public final View getAmazingView(int position, View convertView, ViewGroup parent) {
		View res = convertView;
		final SectionHolder holder;
		// A new row is inflated only when there is no recycled view; a recycled row reuses the
		// SectionHolder kept in its tag.
		if (res == null) {
			LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
			res = inflater.inflate(R.layout.approval_section_list_item, null);
			holder = new SectionHolder();
			holder.titleView = (TextView) res.findViewById(R.id.title);
			res.setTag(holder);
		} else {
			holder = (SectionHolder) res.getTag();
		}
		final String title = (String) getItem(position);
		holder.titleView.setText(title);
		holder.itemName = title;
		return res;
	}

	/**
	 * 取得意見數目
	 */
	@Override
	public final int getCount() {
		// The count is the total number of contents across all comment types.
		return fragment.activity.getCommentSet().getTotalContentCount();
	}

	/**
	 * 取得意見内容
	 */
	@Override
	public final Object getItem(int position) {
		String[] commentTypes = fragment.activity.getCommentSet().getCommentTypes();
		String ret = null;
		int tmp = 0;
		for (int index = 0; index < commentTypes.length; index++) {
			String section = commentTypes[index];
			
			int cnt = fragment.activity.getCommentSet().getContentCount(section);
			// With type counts 2 and 3, position 3 misses [0,2), then falls in [2,5) with offset
			// 1, so it returns the second type's content at index 1. A position past the total
			// returns null.
			if (position >= tmp && position < tmp + cnt) {
				int offset = position - tmp;
				ret = fragment.activity.getCommentSet().getContent(section, offset);
				break;
			}
			tmp += cnt;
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
		int cnt = fragment.activity.getCommentSet().getCommentTypes().length;
		// The section is clamped to [0, cnt-1]. With no types the loop does not run and the result
		// is 0.
		if (section <= 0) {
			section = 0;
		} else if (section >= cnt) {
			section = cnt - 1;
		}

		int tmp = 0;
		// With counts 2 and 3, section 1 returns 2, the sum of the counts before it.
		for (int index = 0; index < cnt; index++) {
			if (section == index) {
				ret = tmp;
				break;
			}
			tmp += fragment.activity.getCommentSet().getContentCount(index);
		}
		return ret;
	}

	@Override
	public final int getSectionForPosition(int position) {
		// Stays -1 when the position falls past every type's range.
		int ret = -1;
		String[] commentTypes = fragment.activity.getCommentSet().getCommentTypes();
		int tmp = 0;
		for (int index = 0; index < commentTypes.length; index++) {
			String section = commentTypes[index];
			int cnt = fragment.activity.getCommentSet().getContentCount(section);
			if (position >= tmp && position < tmp + cnt) {
				ret = index;
				break;
			}
			tmp += cnt;
		}
		return ret;
	}

	@Override
	public final Object[] getSections() {
		return getSectionNames(); 
	}
	
}
