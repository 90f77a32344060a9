/*
 * Shows the form category list. onCreateView builds or reuses the root view, hooks the adapter to
 * the activity's data set, shows listLoader and asks RequestService for the form list with a
 * FormListCallback. That callback dismisses the loader and posts a ShowUpdateTimeTask to listView.
 * Pull-to-refresh sends the same request again. The list's scroll state is saved when the view is
 * destroyed and restored on the next onCreateView. Clicking a row broadcasts its site code and
 * form kind; the back button logs out.
 */
package com.brarovex.form.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarovex.form.R;
import com.brarovex.form.activity.LoadingDialog;
import com.brarovex.form.api.RequestService;
import com.brarovex.form.util.AppUtils;
import com.brarovex.form.view.AmazingListViewWithPullRefresh;
import com.brarovex.form.view.OnRefreshListener;

/**
 * 分站點分表單種類列表顯示的Fragment
 *
 */
public final class CategoryFormFragment extends BaseFormFragment implements AdapterView.OnItemClickListener, OnRefreshListener {

	private View rootView;

	/**
	 * 分站點分表單種類列表
	 */
	AmazingListViewWithPullRefresh listView;

	private CategoryAdapter adapter;

	private Parcelable listState = null;

	/**
	 * 列表讀取UI
	 */
	LoadingDialog listLoader;

	private TextView titleView;

	private ImageView backButton;

	private LinearLayout headerLayout;

	private String title;

	private String localeTag;
	
	/**
	 * 為 "Y" 時依站點分組顯示列表
	 */
	String showSite;

	public static BaseFormFragment newInstance() {
		return new CategoryFormFragment();
	}
	
	/**
	 * Re-requests the list with localeTag, which holds the locale tag set in onCreateView.
	 */
	@Override
	public final void onRefresh() {
		RequestService.getInstance().getFormList(activity, new FormListCallback(this), localeTag);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view may have only one parent, so a reused rootView is taken out of its old parent
		// before it is returned.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_category, container, false);
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		localeTag = AppUtils.getLocaleTag();
		// showSite must be set before the adapter is attached, because CategoryAdapter reads it on
		// every call.
		showSite = activity.getShowSite();
		listView = (AmazingListViewWithPullRefresh) rootView.findViewById(R.id.form_list);
		Log.i("CategoryFormFragment", "mShowSite:" + showSite);

		if (adapter == null) {
			adapter = new CategoryAdapter(this);
		}
		// listLoader is assigned before the request is sent, because FormListCallback dismisses it
		// when the response arrives.
		listLoader = new LoadingDialog(activity);
		//註冊Form Type更新
		activity.getDataSet().registerAdapter(adapter);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		
		titleView = (TextView) rootView.findViewById(R.id.header_text);
		backButton = (ImageView) rootView.findViewById(R.id.back_button);
		headerLayout = (LinearLayout)rootView.findViewById(R.id.header_layout);
		title = activity.getString(R.string.title_category);
		
		// INVISIBLE hides the header layout but keeps its space in the layout.
		headerLayout.setVisibility(View.INVISIBLE);
		
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.logout);
		
		titleView.setText(title);
		backButton.setOnClickListener(backClickListener);
		
		listLoader.show();
		
		//讀取列表
		RequestService.getInstance().getFormList(getActivity(), new FormListCallback(this), localeTag);
		
		// Restores the scroll state saved by onDestroyView when the view was last torn down.
		if (listState != null) {
			listView.restoreState(listState);
		}
		return rootView;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		//解除註冊Form Type更新
		activity.getDataSet().unregisterAdapter(adapter);
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		listState = listView.saveState();
	}

	/**
	 * Built when the fragment is constructed, so it exists before onCreateView attaches it.
	 */
	private View.OnClickListener backClickListener = new BackClickListener(this); 
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The tag is the CategoryItemHolder filled in by CategoryAdapter.getAmazingView for that
		// row.
		CategoryItemHolder h = (CategoryItemHolder)view.getTag();
		Intent subForm = new Intent("com.brarovex.form.listform");
		subForm.putExtra("siteCode", h.siteCode);
		subForm.putExtra("formKind", h.formKind);
		activity.sendBroadcast(subForm);
	}

}
