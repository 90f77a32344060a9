/*
 * Lists the forms pending approval for one site code and form kind, with pull-to-refresh and an
 * edit mode for batch decisions. newInstance sets the filter. onCreateView inflates or reuses the
 * root view, wires one ApproveButtonListener to every control, requests the form list and starts
 * with approve mode off. updateApproveMode reapplies the adapter filter and rebuilds the selected
 * array, which onItemClick and ApproveButtonListener index by position. Outside approve mode a row
 * tap is broadcast with its position rather than handled here.
 */
package com.brarovex.form.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarovex.form.R;
import com.brarovex.form.api.RequestService;
import com.brarovex.form.entity.Form;
import com.brarovex.form.util.AppUtils;
import com.brarovex.form.view.AmazingListViewWithPullRefresh;
import com.brarovex.form.view.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ApproveListFragment extends BaseFormFragment implements AdapterView.OnItemClickListener, OnRefreshListener {
	
	private ImageView headerIcon;
	private TextView headerTitle;
	private TextView headerSubtitle;
	ImageView editIcon;
	private LinearLayout topBar;
	TextView cancelView;
	TextView approveButton;
	TextView rejectButton;
	
	TextView passButton;
	TextView reserveButton;
	LinearLayout bottomBar;
	
	private String titleText;
	private String subtitleText;
	
	private View rootView;
	
	/**
	 * Sentinel for a fragment not created through newInstance; onCreateView pops the back stack
	 * while formKind still holds it.
	 */
	private String formKind = "__NULL__NOT_SET__";
	
	private String siteCode = "__NULL__NOT_SET__";

	int columnCount;
	
	AmazingListViewWithPullRefresh listView;
	FormListAdapter adapter;
	
	private View.OnClickListener clickListener;
	/**
	 * One flag per list position; null until updateApproveMode first runs, and then replaced by an
	 * all-false array on each call.
	 */
	boolean[] selected = null;
	private boolean approveMode = false;
	/**
	 * FormInfoHandler can lower these four flags, and setButtonsEnabled sets all of them at once.
	 */
	boolean approveEnabled = true;
	boolean rejectEnabled = true;
	boolean passEnabled = true;
	boolean reserveEnabled = true;
	/**
	 * Filled in onDestroyView and restored in onCreateView, so the list keeps its scroll position
	 * when the view is rebuilt.
	 */
	private Parcelable listState = null;

	public ApproveListFragment() {
		new FormInfoHandler(this);
		clickListener = new ApproveButtonListener(this);
	}
	 
	public static BaseFormFragment newInstance(String siteCode, String formKind) {
		ApproveListFragment fragment = new ApproveListFragment();

		fragment.siteCode = siteCode;
		fragment.formKind = formKind;

		// A freshly built fragment has no adapter yet, so this always creates one bound to the new
		// fragment.
		if (fragment.adapter == null)
			fragment.adapter = new FormListAdapter(fragment);
		return fragment;
	}

	/**
	 * Reapplies the filter with the new mode and registers the adapter with the activity's data
	 * set before handing it to the list.
	 */
	final void updateApproveMode(boolean enable) {
		approveMode = enable;
		adapter.setFilter(siteCode, formKind, approveMode);
		activity.getDataSet().registerAdapter(adapter);
		listView.setAdapter(adapter);

		// Resizing here clears any earlier selection; for example, five rows give five false
		// entries.
		selected = new boolean[adapter.getCount()];

		// The edit icon appears only when some form's allowQuickApprove is "Y" in any case and the
		// cancel control is hidden, meaning edit mode is not already on.
		boolean anyQuickApprove = false;

		for (int i = 0, n = adapter.getCount(); i < n; i++) {
			Form form = (Form) adapter.getItem(i);
			if (form.allowQuickApprove.equalsIgnoreCase("Y")) {
				anyQuickApprove = true;
				break;
			}
		}
		
		if (anyQuickApprove && cancelView.getVisibility() == View.GONE) {
			editIcon.setVisibility(View.VISIBLE);
			editIcon.setImageResource(R.drawable.content_new);
		} else {
			editIcon.setVisibility(View.INVISIBLE);
			editIcon.setImageResource(0);
		}
	}
	
	final void setButtonsEnabled(boolean approveEnabled) {
		// One argument sets all four flags; approve and reject both take approveEnabled, which
		// equals rejectEnabled after this assignment.
		this.approveEnabled = this.rejectEnabled = this.passEnabled = this.reserveEnabled = approveEnabled;
		this.approveButton.setEnabled(this.approveEnabled);
		this.rejectButton.setEnabled(this.approveEnabled);
		this.passButton.setEnabled(passEnabled);
		this.reserveButton.setEnabled(reserveEnabled);
	}
	
	public final FormListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public final void onRefresh() {
		// Pull-to-refresh requests the whole list again for the current locale, and
		// FormListResultHandler receives the result.
		RequestService.getInstance().getFormList(getActivity(), new FormListResultHandler(this), AppUtils.getLocaleTag());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is kept across view rebuilds; a reused one is first removed from its old
		// parent because a view cannot have two parents.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_approvelist, container, false);
		} else { 
		     ViewGroup parent = (ViewGroup)rootView.getParent();
		     if(parent!=null) {
		        parent.removeView(rootView);
		    } 
		} 
		
		// Returns before any child views are looked up, so listView and the buttons stay unset for
		// this fragment.
		if ("__NULL__NOT_SET__".equals(formKind)){
			getFragmentManager().popBackStack();
			return rootView;
		}
		
		listView = (AmazingListViewWithPullRefresh) rootView.findViewById(R.id.listView);

		View header = inflater.inflate(R.layout.fragment_approvelist_item, listView, false);
		
		headerIcon = (ImageView) rootView.findViewById(R.id.item_rightimage);
		headerTitle = (TextView) rootView.findViewById(R.id.item_title);
		headerSubtitle = (TextView) rootView.findViewById(R.id.item_subtitle);
		editIcon = (ImageView) rootView.findViewById(R.id.approval_icon);
		cancelView = (TextView) rootView.findViewById(R.id.cancel);
		topBar = (LinearLayout) rootView.findViewById(R.id.top_left);

		titleText = this.activity.getString(R.string.tabtitle);
		subtitleText = this.activity.getString(R.string.subtabtitle);
				
		headerIcon.setVisibility(View.VISIBLE);
		headerSubtitle.setText(subtitleText);
		headerTitle.setText(titleText);		
		
		approveButton = (TextView) rootView.findViewById(R.id.button_approved);
		rejectButton = (TextView) rootView.findViewById(R.id.button_rejected);
		
		passButton = (TextView) rootView.findViewById(R.id.button_passed);
		reserveButton = (TextView) rootView.findViewById(R.id.button_reserved);
		
		bottomBar = (LinearLayout) rootView.findViewById(R.id.bottom_bar);
		// The bar stays hidden until edit mode, and pass and reserve are hidden inside it.
		bottomBar.setVisibility(View.GONE);
		passButton.setVisibility(View.GONE);
		reserveButton.setVisibility(View.GONE);

		// All seven controls share one listener, which dispatches on the view id.
		approveButton.setOnClickListener(this.clickListener);
		rejectButton.setOnClickListener(this.clickListener);
		passButton.setOnClickListener(this.clickListener);
		reserveButton.setOnClickListener(this.clickListener);
		editIcon.setOnClickListener(this.clickListener);
		topBar.setOnClickListener(this.clickListener);
		cancelView.setOnClickListener(this.clickListener);
		
		// 从服务器获取列表
		RequestService requestService = RequestService.getInstance();
		requestService.getFormList(getActivity(), new FormListResultHandler(this), AppUtils.getLocaleTag());
		
		listView.setPinnedHeader(header);
	
		// 更新审批模式
		updateApproveMode(false);
		
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		
		// Labels the pull header with the moment the view was built, formatted to the minute.
		String lastRefreshTime = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date());
		listView.setUpdateTime(lastRefreshTime);
		
		if (listState != null)
			listView.restoreState(listState);
			
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerAdapter call in updateApproveMode.
		if (adapter != null)
			activity.getDataSet().unregisterAdapter(adapter);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Saved before the view goes away so onCreateView can restore the scroll position.
		if (listView != null)
			listState = listView.saveState();
	}

	 @Override
	public void onItemClick(AdapterView parent, View view, int position, long id) 
	 {
		FormListViewHolder holder = (FormListViewHolder) view.getTag();
		// A tap toggles the row's checkbox, but the position counts as selected only if the
		// checkbox is visible; a row whose checkbox is hidden stays false.
		if (approveMode) {
			holder.checkBox.toggle();
			if (holder.checkBox.getVisibility() == View.VISIBLE && holder.checkBox.isChecked()) {
				selected[position] = true;
				holder.approveLayout.setBackgroundResource(R.color.list_item_pressed_bg);
			} else {
				// Unchecking a row also turns every decision button back on.
				selected[position] = false;
				// 更新按钮状态
				setButtonsEnabled(true);
				holder.approveLayout.setBackgroundResource(R.drawable.white_background_box);
			}
			
		} else {
			String Position = position+"";
			// Sends the tapped position and the column count as a broadcast on this action for
			// whatever receiver listens for it.
			Intent intent1 = new Intent("com.brarovex.form.contentform");
			intent1.putExtra("formPostion", position);
			intent1.putExtra("ColumnCount", columnCount);
			getActivity().sendBroadcast(intent1);
		}
	 }
}
