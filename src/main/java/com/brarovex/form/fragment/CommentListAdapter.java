/*
 * Feeds the add-approver comment list. It shows the inner comment strings of the first entry in
 * the fragment's comment list, one row each, and reuses rows through CommentViewHolder.
 */
package com.brarovex.form.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarovex.form.R;
import com.brarovex.form.entity.AddComment;

final class CommentListAdapter extends BaseAdapter {
	private AddFormFragment fragment;

	CommentListAdapter(AddFormFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// Only entry 0 is read. The fragment's list must be set and hold at least one entry before
		// the list asks for rows.
		return ((AddComment) fragment.commentList.get(0)).commentList
				.size();
	}

	@Override
	public Object getItem(int position) {
		return ((AddComment) fragment.commentList.get(0)).commentList
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;
		// New rows are inflated and tagged once; recycled rows take their holder back from the
		// tag.
		if (convertView == null) {
			holder = new CommentViewHolder(fragment);
			convertView = fragment.getActivity().getLayoutInflater()
					.inflate(R.layout.addcomment, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.comment);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		// Items are cast to String. The holder keeps the text alongside the view it fills.
		String comment = (String) getItem(position);
		holder.textView.setText(comment);
		holder.text = comment;
		return convertView;
	}
}
