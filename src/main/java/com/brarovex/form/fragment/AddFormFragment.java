/*
 * Screen for adding an employee to an approval, with a comment box and a list of stock comments.
 * onCreateView keeps one inflated root across calls and takes any employee picked elsewhere from
 * the activity. It wires the shared click listener and text watcher, reads the server address from
 * preferences and requests add-info with a callback built on this fragment. The listener, watcher,
 * handler and callback objects all receive this fragment and read or set its package-visible
 * fields. setupCommentList needs commentList to be filled before it runs.
 */
package com.brarovex.form.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brarovex.form.R;
import com.brarovex.form.activity.LoadingDialog;
import com.brarovex.form.api.RequestService;
import com.brarovex.form.entity.AddPosition;

import java.util.List;

public final class AddFormFragment extends BaseFormFragment implements
		View.OnTouchListener, AdapterView.OnItemClickListener {
	private SharedPreferences preferences;
	private View rootView;
	private TextView titleView;
	TextView submitButton;
	private TextView hintView;
	private ImageView employeeIcon;
	private TextView employeeNameView;
	TextView countView;
	EditText commentInput;

	LinearLayout employeeLayout;
	LinearLayout beforeLayout;
	LinearLayout parallelLayout;
	LinearLayout afterLayout;
	LinearLayout selectedLayout;
	LinearLayout scrollLayout;
	ScrollView scrollView;
	ListView listView; // 常用意见列表

	private String titleText;
	private String submitText;
	CommentListAdapter listAdapter = null; // 定义常用意见列表的适配器
	private InputMethodManager imm;
	/**
	 * commentList is null until it is assigned outside this class's methods; setupCommentList
	 * calls size() on it directly, while onTouch tests for null first.
	 */
	List commentList = null;
	boolean beforeTapped = false;
	boolean beforeChosen = false;
	Handler handler = new ApproveHandler(this);

	String formKind;
	String commentText;
	String formApproveId;
	int formNo;
	private String employeeName;
	String employeeId;
	private String phaseId;
	String approveType;
	int appSerial;
	
	String siteCode;
	String serverAddress;
	LoadingDialog loadingDialog;
	AddPosition selectedPosition;

	public static BaseFormFragment newInstance(final String siteCode,
			final String siteVersion, final String formKind,
			final int formNo, final String formApproveId,
			final String phaseId, final String approveType, final int appSerial) {
		final AddFormFragment fragment = new AddFormFragment();
		fragment.siteCode = siteCode;
		fragment.formKind = formKind;
		fragment.formNo = formNo;
		fragment.formApproveId = formApproveId;
		fragment.phaseId = phaseId;
		fragment.approveType = approveType;
		fragment.appSerial = appSerial;
		return fragment;
	}

	// 根据常用意见数据显示或隐藏列表
	void setupCommentList() {
		// commentList must be set before this is called. An empty list hides the list view and
		// attaches no adapter or listeners.
		if (commentList.size() == 0) {
			listView.setVisibility(View.GONE);
		} else {
			listAdapter = new CommentListAdapter(this);
			listView.setAdapter(listAdapter);
			listView.setOnTouchListener(this);
			listView.setOnItemClickListener(this);
		}
	}

	private View.OnClickListener clickListener = new ApproveClickListener(this);
	private TextWatcher commentWatcher = new ApproveCommentWatcher(this);

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		// A null result keeps the name already held, so a view rebuilt without a new pick still
		// shows the earlier employee; the id follows the same rule below.
		final String addEmployName = activity.takeSelectedPeopleName();
		employeeName = addEmployName == null ? employeeName : addEmployName;

		final String addEmployID = activity.takeSelectedPeopleId();
		employeeId = addEmployID == null ? employeeId : addEmployID;

		Log.i("AddFormFragment", "formKind:" + formKind + ",addEmployName:"
				+ employeeName + ",addEmployID:" + employeeId + ",formApproveId:"
				+ formApproveId);
		// The root is inflated once and reused on later calls. It may still be attached to its old
		// container, so it is detached first, because Android refuses to add a view that already
		// has a parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_flower_add_advice,
					container, false);
		}
		final ViewGroup viewGroup = (ViewGroup) rootView.getParent();
		if (viewGroup != null) {
			viewGroup.removeView(rootView);
		}

		loadingDialog = new LoadingDialog(activity);
		
		titleView = (TextView) rootView.findViewById(R.id.titleView);
		submitButton = (TextView) rootView.findViewById(R.id.submitButton);
		submitButton.setVisibility(View.VISIBLE);
		titleText = getString(R.string.flower_add_advice_add_employee);
		submitText = getString(R.string.flower_add_advice_ok);
		titleView.setText(titleText);
		submitButton.setText(submitText);

		hintView = (TextView) rootView.findViewById(R.id.hintView);
		employeeIcon = (ImageView) rootView.findViewById(R.id.employeeIcon);
		employeeNameView = (TextView) rootView
				.findViewById(R.id.employeeNameView);
		countView = (TextView) rootView.findViewById(R.id.countView);
		commentInput = (EditText) rootView.findViewById(R.id.searchInput);

		employeeLayout = (LinearLayout) rootView.findViewById(R.id.addPeopleName);
		beforeLayout = (LinearLayout) rootView.findViewById(R.id.Dept);
		parallelLayout = (LinearLayout) rootView.findViewById(R.id.search);
		afterLayout = (LinearLayout) rootView.findViewById(R.id.clear);
		scrollLayout = (LinearLayout) rootView.findViewById(R.id.rootLayout);
		scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
		listView = (ListView) rootView.findViewById(R.id.listView);

		// 120 matches the length to which onItemClick cuts a chosen stock comment, so the counter
		// starts at the full allowance.
		final String countText = String.format(
				getString(R.string.flower_add_advice_count_hint),
				120);
		countView.setText(countText);
		hintView.setText(getString(R.string.flower_add_advice_add_hint)
				+ activity.getUserName());

		if (TextUtils.isEmpty(employeeName)) {
			employeeIcon.setVisibility(View.VISIBLE);
			employeeNameView.setVisibility(View.GONE);
		} else {
			employeeIcon.setVisibility(View.GONE);
			employeeNameView.setVisibility(View.VISIBLE);
			employeeNameView.setText(employeeName);
		}

		// The check reads the view's text rather than employeeName, so on a reused root any name
		// shown earlier still enables submit.
		if (TextUtils.isEmpty(employeeNameView.getText().toString())) {
			submitButton.setEnabled(false);
		} else {
			submitButton.setEnabled(true);
		}

		submitButton.setOnClickListener(clickListener);
		employeeLayout.setOnClickListener(clickListener);
		beforeLayout.setOnClickListener(clickListener);
		parallelLayout.setOnClickListener(clickListener);
		afterLayout.setOnClickListener(clickListener);

		if (preferences == null) {
			preferences = activity.getSharedPreferences(
					"_flower_setting", Context.MODE_PRIVATE);
		}
		// When the flag key holds "Local" the address is read from server_address; otherwise the
		// flag's own value is used as the address, and an unset flag yields an empty string.
		serverAddress = preferences
				.getString("server_address_is_local", "");
		if (serverAddress.equals("Local") || serverAddress == "Local") {
			serverAddress = preferences.getString(
					"server_address", "");
		}

		scrollView.setOnTouchListener(this);
		// The Handler is bound to this thread's looper, so ScrollTopTask runs on a later turn of
		// the message loop, after onCreateView has returned.
		new Handler().post(new ScrollTopTask(this));

		commentInput.setOnTouchListener(this);
		// The reused box keeps its watcher, so it is added once.
		commentInput.removeTextChangedListener(commentWatcher);
		commentInput.addTextChangedListener(commentWatcher);

		// selectedLayout is never assigned in this method; when it is set, performClick re-runs
		// that layout's click listener on each rebuild.
		if (selectedLayout != null) {
			selectedLayout.performClick();
		}

		// The request is sent on every onCreateView, so returning to the screen fetches add-info
		// again.
		RequestService.getInstance().getAddInfo(activity, new AddInfoCallback(this), formKind, phaseId, serverAddress);
		return rootView;
	}

	// 设置常用意见列表框的监听
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// The row's tag must be a CommentViewHolder. Its text is cut to 120 characters, so a
		// 150-character comment enters as its first 120.
		final CommentViewHolder holder = (CommentViewHolder) view.getTag();
		String comment = holder.text;
		if (comment != null
				&& comment.length() > 120) {
			comment = comment.substring(0, 120);
		}
		commentInput.setText(comment);
		commentInput.setSelection(commentInput.length());
		commentInput.clearFocus();
	}

	@Override
	public boolean onTouch(final View view, final MotionEvent event) {
		int id = view.getId();
		switch (id) {
		// While a finger is on the stock-comment list, the outer scroll view is told not to
		// intercept, so the list can scroll by itself; on release, interception is allowed again.
		case R.id.listView:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				scrollView.requestDisallowInterceptTouchEvent(false);
			} else {
				scrollView.requestDisallowInterceptTouchEvent(true);
			}
			break;
		case R.id.scrollView:
			// A touch on the scroll view hides the keyboard. The result is returned, so the touch
			// is consumed when the keyboard was hidden; with no focused view nothing is hidden.
			imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE); // 获取管理键盘的对象
			imm.isActive();
			View focused = activity.getCurrentFocus();
			return focused != null && imm.hideSoftInputFromWindow(focused
					.getWindowToken(), 0); // 隐藏键盘
		case R.id.searchInput:
			// The stock comments are null until the add-info reply arrives.
			if (commentList != null && commentList.size() > 0) {
			}
			break;
		default:
			break;
		}
		return false;
	}
}
