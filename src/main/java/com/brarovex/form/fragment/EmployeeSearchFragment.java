/*
 * Screen for picking an employee to add or transfer. On view creation it reads the site and server
 * address from preferences and loads the employee ids already saved for that site and mode; if
 * there are any, it asks the server to check them. A submitted query requests a page of matches.
 * EmployeeSearchHandler, built with this fragment, applies those replies to its fields and list.
 * Tapping a row hands the row's holder to AddEmployeeTask.
 */
package com.brarovex.form.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.brarovex.form.R;
import com.brarovex.form.api.RequestService;
import com.brarovex.form.entity.CheckEmpInfoRsp;

import java.util.List;

public final class EmployeeSearchFragment extends BaseFormFragment implements
		AdapterView.OnItemClickListener, SearchView.OnQueryTextListener {
	private View rootView;
	private SearchView searchView;
	private TextView titleView;
	private SharedPreferences preferences;
	ListView listView;
	String siteCode;
	String addOrTransfer;
	TextView loadMoreView;
	private String serverAddress;
	/**
	 * The ids saved for the current site and mode, read again in each onCreateView.
	 */
	private List candidates = null;
	private String titleText;
	EmployeeSearchAdapter searchAdapter;
	EmployeeListAdapter employeeAdapter;
	List employees;
	CheckEmpInfoRsp checkResult;
	Handler handler = new EmployeeSearchHandler(this);

	public static BaseFormFragment newInstance(final String addOrTransfer) {
		final EmployeeSearchFragment fragment = new EmployeeSearchFragment();
		fragment.addOrTransfer = addOrTransfer;
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		// Unlike AddFormFragment, the root is inflated fresh on every call.
		rootView = inflater.inflate(R.layout.fragment_flower_add_people,
				container, false);

		if (preferences == null) {
			preferences = activity.getSharedPreferences(
					"_flower_setting", Context.MODE_PRIVATE);
		}

		// siteCode is re-read on each view creation, so AddEmployeeTask and the handler use the
		// site saved at that point.
		siteCode = preferences.getString("siteCode", "");
		serverAddress = preferences.getString(
				"server_address_is_local", "");
		if (serverAddress.equals("Local") || serverAddress == "Local") {
			serverAddress = preferences.getString(
					"server_address", "");
		}
		candidates = activity.getCheckInfoDao().getEmployeeIds(siteCode, addOrTransfer);

		loadMoreView = (TextView) rootView.findViewById(R.id.loadMoreView);

		searchView = (SearchView) rootView.findViewById(R.id.searchView);
		searchView.setIconifiedByDefault(false);
		searchView.setOnQueryTextListener(this);
		searchView.setQueryHint(activity
				.getString(R.string.flower_add_advice_add_people_hint));

		listView = (ListView) rootView.findViewById(R.id.employeeListView);
		titleView = (TextView) rootView.findViewById(R.id.titleView);
		titleText = activity
				.getString(R.string.flower_add_advice_add_employee_title);
		titleView.setText(titleText);
		listView.setOnItemClickListener(this);

		// With no saved ids, no check request is sent.
		if (candidates.size() > 0) {
			RequestService.getInstance().checkEmpInfo(activity,
					new EmpInfoCheckCallback(this), candidates, serverAddress);
		}
		return rootView;
	}

	@Override
	public boolean onQueryTextChange(final String newText) {
		// Returning false leaves typing to the SearchView's default handling; a search runs only
		// on submit.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(final String query) {
		// An empty query returns false and sends nothing; any other query returns true to mark the
		// submit as handled.
		if (TextUtils.isEmpty(query)) {
			return false;
		} else {
			RequestService.getInstance().searchEmployeeByPage(activity,
					new SearchEmployeeCallback(this), query, serverAddress);
			return true;
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		final EmployeeViewHolder holder = (EmployeeViewHolder) view.getTag();
		// The tag must be an EmployeeViewHolder. Each tap starts a new task, so repeated taps each
		// check the record and broadcast.
		new AddEmployeeTask(this, holder).execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// searchAdapter is assigned only when the handler applies a search page.
		activity.getAdapterRegistry().removeAdapter(searchAdapter);
	}
}
