/*
 * Binds a list of maps to approval rows, each position's map supplying four values shown as text
 * in an inflated approve_dialog_item row. getView caches the row's views in a ViewHolder kept as
 * the row's tag, so recycled rows skip the lookups. The data list is held by reference, and
 * getCount follows its current size.
 */
package com.brarovex.form.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarovex.form.R;

import java.util.List;
import java.util.Map;

public final class AdapterForLinearLayout extends BaseAdapter {
	private List<Map<String, Object>> data = null;
	private LayoutInflater inflater = null;

	public AdapterForLinearLayout(final Context context, final List<Map<String, Object>> data) {
		this.data = data;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return data.size();
	}

	@Override
	public final Object getItem(final int position) {
		// Returns the position itself, not the map at that position, so callers needing the row
		// data must index the data list directly.
		return position;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to recycle, so one is inflated and its holder
		// attached as the tag. Otherwise the holder stored here earlier is read back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.approve_dialog_item, null);
			holder.contentViewItemBg = (LinearLayout) convertView.findViewById(R.id.viewgroupitem);
			holder.approveNum = (TextView) convertView.findViewById(R.id.approvenum);
			holder.approveName = (TextView) convertView.findViewById(R.id.approvename);
			holder.approveSimpleOpinion = (TextView) convertView.findViewById(R.id.approve_simpleopinion);
			holder.approveDetailOpionion = (TextView) convertView.findViewById(R.id.approve_detailopinion);
			convertView.setTag(holder);
			convertView.setId(position);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each map must hold non-null values under these four keys, because toString is called on
		// whatever get returns.
		holder.approveNum.setText(data.get(position).get("approveNum").toString());
		holder.approveName.setText(data.get(position).get("approveName").toString());
		holder.approveSimpleOpinion.setText(data.get(position).get("approveSimpleOpinion").toString());
		holder.approveDetailOpionion.setText(data.get(position).get("approveDetailsOpinion").toString());

		return convertView;
	}

	public class ViewHolder {
		public LinearLayout contentViewItemBg;
		public TextView approveNum;
		public TextView approveName;
		public TextView approveSimpleOpinion;
		public TextView approveDetailOpionion;
	}
}
