/*
 * Hosts the form screens in one container and serves as their shared hub: fragments reach the data
 * set, comment set, adapter registry, check-info DAO, handlers and current user through its
 * getters. The constructor builds these helpers and the first form fragment. onCreate reads the
 * user name and site flag from the "_flower_setting" preferences, creates the DAO, registers the
 * broadcast receiver and shows the first fragment. onDestroy unregisters the receiver that
 * onCreate registered. The take methods hand over a selected person once, and the back key pops
 * the fragment stack or leaves the app.
 */
package com.brarovex.form.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.brarovex.form.R;
import com.brarovex.form.entity.Approver;
import com.brarovex.form.fragment.CategoryFormFragment;
import com.brarovex.form.util.AdapterRegistry;
import com.brarovex.form.util.AppManager;
import com.brarovex.form.util.CheckInfoDao;
import com.brarovex.form.util.EmployeeIdHolder;
import com.brarovex.form.util.CommentSet;
import com.brarovex.form.util.DataSet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FlowerFormActivity extends BaseActivity {
	/**
	 * One toast is shared by all instances, so a new message replaces the text on screen instead
	 * of queueing another toast. It is made with the application context, which outlives them.
	 */
	private static Toast toast = null;
	DataSet dataSet;
	CommentSet commentSet;
	AdapterRegistry adapterRegistry;
	CheckInfoDao checkInfoDao;
	private String userName;
	private SharedPreferences prefs;
	private String showSite;
	String selectedPeopleId;
	String selectedPeopleName;
	String selectedSiteCode;
	String comment;
	private Handler handler;
	private Handler errorHandler;
	List addApproverList;
	List transferApproverList;
	/**
	 * Holds a weak reference to every fragment ever attached, in attach order. Entries are never
	 * removed, so cleared references stay in the list and getVisibleFragment skips them.
	 */
	private List fragmentRefs;
	private BroadcastReceiver receiver;
	CategoryFormFragment fragment;

	public FlowerFormActivity() {
		dataSet = new DataSet();
		commentSet = new CommentSet();
		adapterRegistry = new AdapterRegistry();
		// Left null here. onCreate creates the DAO once it has read the user name from
		// preferences.
		checkInfoDao = null;
		handler = new FlowerFormHandler(this);
		errorHandler = new FlowerFormErrorHandler(this);
		// The first fragment is made once per activity instance. onCreate puts it into the
		// container only on a fresh start.
		fragment = (CategoryFormFragment) CategoryFormFragment.newInstance();
		addApproverList = new ArrayList();
		transferApproverList = new ArrayList();
		fragmentRefs = new ArrayList();
		receiver = new FormActionReceiver(this);
	}

	/**
	 * Returns the employee id of every entry stored for the add or transfer flag and the site, in
	 * query order. No match gives an empty list, never null. checkInfoDao must already be set by
	 * onCreate.
	 */
	static List collectCheckInfoValues(FlowerFormActivity activity, String flag, String siteCode) {
		List values = new ArrayList();
		List entries = activity.checkInfoDao.getEmployeeRefs(flag, siteCode);
		if (entries.size() > 0) {
			for (EmployeeIdHolder entry : (List<EmployeeIdHolder>) entries) {
				String value = entry.getEmployeeId();
				System.out.println(value);
				values.add(value);
			}
			return values;
		}
		return values;
	}

	static void handleApprover(FlowerFormActivity activity, Approver approver) {
	}

	final void removeForm(String formKind, String formNo, int index) {
		dataSet.removeForm(formKind, formNo, index);
	}

	public final String getShowSite() {
		return showSite;
	}

	/**
	 * The first call builds the shared toast. Later calls from either overload only swap its text
	 * and show it again, so a message by id followed by one by text ends as one toast showing the
	 * second text.
	 */
	public final void showToast(int id) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), id, Toast.LENGTH_SHORT);
		} else {
			toast.setText(id);
		}
		toast.show();
	}

	public final void showToast(String text) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	/**
	 * Reads and clears in one step. A second call returns null until the field is assigned again,
	 * so one selection is consumed once.
	 */
	public final String takeSelectedPeopleId() {
		String id = selectedPeopleId;
		selectedPeopleId = null;
		return id;
	}

	/**
	 * Afterwards getComment returns null until the field is set again.
	 */
	public final void clearComment() {
		comment = null;
	}

	public final String takeSelectedPeopleName() {
		String name = selectedPeopleName;
		selectedPeopleName = null;
		return name;
	}

	public final String getUserName() {
		return userName;
	}

	public final String getComment() {
		return comment;
	}

	public final CheckInfoDao getCheckInfoDao() {
		return checkInfoDao;
	}

	public final DataSet getDataSet() {
		return dataSet;
	}

	public final CommentSet getCommentSet() {
		return commentSet;
	}

	public final AdapterRegistry getAdapterRegistry() {
		return adapterRegistry;
	}

	public final Handler getHandler() {
		return handler;
	}

	public final Handler getErrorHandler() {
		return errorHandler;
	}

	/**
	 * Returns the first fragment, in attach order, that is still alive and visible. It returns
	 * null when none is, including before any fragment has attached.
	 */
	public final Fragment getVisibleFragment() {
		Iterator it = fragmentRefs.iterator();

		while (it.hasNext()) {
			Fragment fragment = (Fragment) ((WeakReference) it.next()).get();
			if (fragment != null && fragment.isVisible()) {
				return fragment;
			}
		}
		return null;
	}

	/**
	 * commit writes synchronously, so the logged-out and relogin flags are stored before finish
	 * closes the activity.
	 */
	public final void logout() {
		Editor editor = prefs.edit();
		editor.putBoolean("is_now_login", false);
		editor.putBoolean("is_resume_login", false);
		editor.putBoolean("ReLogin", true);
		editor.commit();
		editor.clear();
		finish();
	}

	/**
	 * With auto_login on, the same three flags are written and the activity finishes without a
	 * message. Otherwise the failure toast is shown first and logout writes the flags; the toast
	 * uses the application context, so it can stay on screen after finish.
	 */
	public final void autoLogout() {
		if (prefs.getBoolean("auto_login", false)) {
			Editor editor = prefs.edit();
			editor.putBoolean("is_now_login", false);
			editor.putBoolean("ReLogin", true);
			editor.putBoolean("is_resume_login", false);
			editor.commit();
			editor.clear();
			finish();
		} else {
			showToast(R.string.login_failed);
			logout();
		}
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		fragmentRefs.add(new WeakReference(fragment));
	}

	@Override
	public void onBackPressed() {
		Log.i("FlowerFormActivity", "onBackPressed");
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flower_form);
		if (prefs == null) {
			prefs = getSharedPreferences("_flower_setting", MODE_APPEND);
		}
		// Missing keys fall back to an empty user name and to "N" for the site flag.
		userName = prefs.getString("user_name", "");
		showSite = prefs.getString("ShowSite", "N");
		Log.i("FlowerFormActivity",
				(new StringBuilder("mUserName:")).append(userName)
						.append(";mShowSite:").append(showSite).toString());
		checkInfoDao = new CheckInfoDao(this, userName);
		addApproverList.clear();
		transferApproverList.clear();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.brarovex.form.categoryform");
		filter.addAction("com.brarovex.form.listform");
		filter.addAction("com.brarovex.form.contentform");
		filter.addAction("com.brarovex.form.addform");
		filter.addAction("com.brarovex.form.transferform");
		filter.addAction("com.brarovex.form.opinionform");
		filter.addAction("com.brarovex.form.chooseform");
		filter.addAction("com.brarovex.form.querybase");
		// The receiver listens for all eight form actions. onDestroy must unregister this same
		// instance.
		registerReceiver(receiver, filter);
		// A recreated activity gets its fragments and back stack back, so the first screen is put
		// in only on a fresh start.
		if (savedInstanceState == null) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.replace(R.id.fragment_container, fragment);
			transaction.addToBackStack(null);
			transaction.commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Log.i("FlowerFormActivity", "onKeyUp");
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			FragmentManager fm = getSupportFragmentManager();
			// popBackStack only queues the pop, so the count read next still includes the entry
			// being removed. With only the first screen's entry left, the count is 1, so the
			// activity finishes and the whole app exits.
			fm.popBackStack();
			if (fm.getBackStackEntryCount() <= 1) {
				finish();
				AppManager.getInstance().exitApp();
			}
		} else {
			return super.onKeyUp(keyCode, event);
		}
		return true;
	}
}
