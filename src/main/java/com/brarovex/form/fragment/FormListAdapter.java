/*
 * Adapter for the form list, drawing from the activity's DataSet in one of two modes. With
 * formKind set by setFilter, it shows that site's forms of one kind as a single section. With
 * formKind null, it shows every form, sectioned by kind, and maps positions to sections by summing
 * per-kind counts. getCount also writes the total into the fragment's columnCount. checkedStates
 * holds one quick-approve flag per row, which FormCheckChangeListener updates.
 */
package com.brarovex.form.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarovex.form.R;
import com.brarovex.form.entity.Form;
import com.brarovex.form.util.DataSet;
import com.brarovex.form.view.AmazingAdapter;

/**
 * 表单列表适配器.
 */
public final class FormListAdapter extends AmazingAdapter {

    private String siteCode;
    private String formKind;
    private boolean quickApprove;

    private ApproveListFragment fragment;

    public FormListAdapter(ApproveListFragment fragment){
        this.fragment = fragment;
    }

    /**
     * With no site filter, the site is looked up in the DataSet by form index.
     */
    public String getSiteCodeAt(int position){
    	return siteCode != null ? siteCode : fragment.activity.getDataSet().getSiteCodeByFormIndex(position);
    }
    
    /**
     * The header text is the form type's name. This method branches on siteCode, not on formKind:
     * the filter is used when a site is set, and the row's form index otherwise.
     */
    @Override
	protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
		if (displaySectionHeader) {
			final TextView textView = (TextView)view.findViewById(R.id.header_view);
			textView.setVisibility(View.VISIBLE);
			if (siteCode != null) {
				textView.setText(fragment.activity.getDataSet().getFormType(siteCode, formKind).formName);
			}else {
				textView.setText(fragment.activity.getDataSet().getFormTypeByFormIndex(position).formName);
			}
		} else {
			final TextView textView = (TextView)view.findViewById(R.id.header_view);
			textView.setVisibility(View.GONE);
		}
	}

    /**
     * 数据有变化时回调通知监听器.
     */
    private DataChangeListener dataChangeListener;

    public void setDataChangeListener(DataChangeListener dataChangeListener){
    	this.dataChangeListener = dataChangeListener; 
    }

    /**
     * checkedStates is rebuilt at the new count with every flag false, and getCount already sees
     * the new filter. setFilter is the only place quickApprove can become true, so the flags exist
     * whenever getAmazingView reads them.
     */
    public void setFilter(final String siteCode, final String formKind, final boolean quickApprove){
        this.siteCode = siteCode;
        this.formKind = formKind;
        this.quickApprove = quickApprove;
        checkedStates = new boolean[getCount()];
    }

    public String getServiceUrlFor(final int positionInList){
        return formKind != null ? fragment.activity.getDataSet().getServiceUrl(siteCode, formKind) :
                fragment.activity.getDataSet().getServiceUrlAt(positionInList);
    }

    public String getMobileUrlFor(final int positionInList){
        return formKind != null ? fragment.activity.getDataSet().getMobileUrl(siteCode, formKind) :
                fragment.activity.getDataSet().getMobileUrlAt(positionInList);
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
    	TextView headerView = (TextView)header;
		if (siteCode != null) {
			headerView.setText(fragment.activity.getDataSet().getFormType(siteCode, formKind).formName);
		}else {
			headerView.setText(fragment.activity.getDataSet().getFormTypeByFormIndex(position).formName);
		}
		// alpha fills the top byte of an ARGB int, so both colours fade together. Alpha 255 gives
		// background 0xFFEBEBEC and text 0xFF000000; alpha 0 makes both fully transparent.
		headerView.setBackgroundColor(alpha << 24 | (0xebebec));
		headerView.setTextColor(alpha << 24);
	}

    public String getSiteVersionFor(final int positionInList){
        return formKind != null ? fragment.activity.getDataSet().getSiteVersion(siteCode, formKind) :
                fragment.activity.getDataSet().getSiteVersionForForm(positionInList);
    }

    @Override
	public View getAmazingView(final int position, View convertView,
			ViewGroup parent) {
    	// A new row looks up its views and adds the checkbox listener once; a recycled row takes
    	// its holder back from the tag.
    	FormListViewHolder holder = null;
    	if (convertView == null) {
			final LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
			convertView = inflater.inflate(R.layout.item_form_list, null);
			holder = new FormListViewHolder(fragment);
			holder.formNoView = (TextView)convertView.findViewById(R.id.formNo);
			holder.applyerView = (TextView)convertView.findViewById(R.id.applyer);
			holder.dateView = (TextView)convertView.findViewById(R.id.date);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.approve_checkbox);
			holder.normalLayout = (LinearLayout) convertView.findViewById(R.id.normalLayout);
			holder.approveLayout = (LinearLayout) convertView.findViewById(R.id.approveLayout);
			holder.checkBox.setOnCheckedChangeListener(new FormCheckChangeListener(this));
			convertView.setTag(holder);
        } else {
        	holder = (FormListViewHolder) convertView.getTag();
        }
		Form form = (Form)getItem(position);
		holder.formNoView.setText(fragment.activity.getString(R.string.flower_single_form_form_number)
				+ ":" + form.formNo);
		holder.applyerView.setText(form.applyer);
		// A beginDate such as "X;0" shows X followed by the AM string, and "X;1" shows X followed
		// by the PM string; any other flag sets no date text.
		if (form.beginDate.contains(";")) {
			String[] mdDate = form.beginDate.split(";");
			if (mdDate[1].equals("0")) {
				holder.dateView.setText(mdDate[0] + fragment.activity.getString(R.string.am));
			}else if (mdDate[1].equals("1")) {
				holder.dateView.setText(mdDate[0] + fragment.activity.getString(R.string.pm));
			}
		}else {
			holder.dateView.setText(form.beginDate);
		}
        // The tag is set before setChecked, because setChecked fires FormCheckChangeListener,
        // which writes to the tagged row.
        holder.checkBox.setTag(position);
        if (quickApprove) {
        	// Only forms flagged "Y", in any case, get a checkbox, and the row background reflects
        	// its checked flag.
        	if (form.allowQuickApprove.equalsIgnoreCase("Y")){
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.normalLayout.setVisibility(View.GONE);
                holder.checkBox.setChecked(checkedStates[position]);
                if (checkedStates[position]) {
    				holder.approveLayout.setBackgroundResource(R.color.darkp);
    			}else {
    				holder.approveLayout.setBackgroundResource(R.drawable.lightgrey);
    			}
            }else {
                holder.checkBox.setVisibility(View.GONE);
                holder.normalLayout.setVisibility(View.VISIBLE);
                // Unchecking fires the listener too, which clears this row's flag.
                holder.checkBox.setChecked(false);
                holder.approveLayout.setBackgroundResource(R.drawable.lightgrey);
            }
        }else {
            holder.checkBox.setVisibility(View.GONE);
            holder.normalLayout.setVisibility(View.VISIBLE);
        }

        if (formKind != null) {
            final String _formKind = formKind;
        } else {
            final DataSet dataSet = fragment.activity.getDataSet();
            final int section = getSectionForPosition(position);
            final String[] formKinds = dataSet.getAllFormKinds();
            if (section < formKinds.length) {
                final String _formKind = formKinds[section];
            }
        }
        final String formApproveId = form.formApproveID;
        final int formNo = form.formNo;
        return convertView;
	}

	@Override
	public int getCount() {
		// Each call stores the count in the fragment's columnCount as well as returning it.
		fragment.columnCount = formKind == null ? fragment.activity.getDataSet().getFormTotal() :
			fragment.activity.getDataSet().getFormCount(siteCode, formKind);
		return fragment.columnCount;
	}

	@Override
	public Object getItem(int position) {
		return formKind != null ? fragment.activity.getDataSet().getForm(siteCode, formKind, position) :
			fragment.activity.getDataSet().getFormAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Sums the sizes of the kinds before the clamped section. With kinds of 3, 5 and 2 forms,
	 * section 2 gives 3 + 5 = 8, section 7 is clamped to 2 and also gives 8, and a negative
	 * section gives 0.
	 */
	@Override
	public int getPositionForSection(final int section) {
		if (formKind == null) {
			final String[] formKinds = fragment.activity.getDataSet().getAllFormKinds();
			int counter = 0;
			int _section = section;
			if (_section <= 0) {
				_section = 0;
			}else if (_section >= formKinds.length) {
				_section = formKinds.length - 1;
			}
			for (int i = 0; i < formKinds.length; i++) {
				if (_section == i) {
					break;
				}
				counter += fragment.activity.getDataSet().getFormTypeAt(i).formList.size();
			}
			return counter;
		}else {
			return 0;
		}
	}

	/**
	 * Walks the per-kind counts in order. With 3, 5 and 2 forms, positions 0 to 2 give section 0,
	 * positions 3 to 7 give 1, and positions 8 and 9 give 2; a position outside every range falls
	 * back to 0.
	 */
	@Override
	public int getSectionForPosition(final int position) {
		if (formKind == null) {
			final String[] formKinds = fragment.activity.getDataSet().getAllFormKinds();
			int counter = 0;
			for (int i = 0; i < formKinds.length; i++) {
				final int _count = fragment.activity.getDataSet().getFormCountAt(i);
				if (position >= counter && position < counter + _count) {
					return i;
				}
				counter += _count;
			}
			return 0;
		}else {
			return 0;
		}
	}

	@Override
	public Object[] getSections() {
		return formKind != null ? new String[]{formKind} :
			fragment.activity.getDataSet().getAllFormKinds();
	}

	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
		if (dataChangeListener != null) {
			dataChangeListener.onDataChanged();
		}
		// Once listeners have been told, an empty list leaves the screen through onBackPressed,
		// while the list is the screen shown: one that is already leaving does not go back twice.
		if (getCount() == 0 && fragment.isVisible()) {
			fragment.activity.onBackPressed();
		}
	}

	/**
	 * One flag per row index, sized by setFilter and null until setFilter first runs.
	 */
	boolean[] checkedStates;
}
