/*
 * Runs the sign-in screen: attemptLogin checks the trimmed user name and password and queues a
 * login through RequestService. The static helpers take the activity as an argument, so code
 * holding it can store a successful result, show an error or retry an automatic attempt. The
 * lifecycle methods keep flags in the "_flower_setting" preferences. is_resume_login decides
 * whether onResume refills the fields, and is_now_login decides whether an automatic login may
 * start there. onCreate also saves the WebView user agent and uploads a stored crash report when
 * all its parts are present.
 */
package com.brarovex.form.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovex.form.R;
import com.brarovex.form.api.RequestService;
import com.brarovex.form.entity.CrashInfo;
import com.brarovex.form.entity.LoginRsp;
import com.brarovex.form.util.AesEncrypt;
import com.brarovex.form.util.AppManager;
import com.brarovex.form.util.AppUtils;
import com.brarovex.form.util.CrashApplication;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity
		implements View.OnClickListener, TextView.OnEditorActionListener {
	String password;
	EditText passwordEdit;
	CrashApplication app;
	/**
	 * Counts automatic login steps. onResume sets it to 1 before an automatic login, and
	 * retryAutoLogin raises it and resets it to 0.
	 */
	int autoTimeCount;
	Button loginButton;
	EditText usernameEdit;
	String username;
	Handler handler;
	private ImageView settingsButton;
	private String userAgent;
	SharedPreferences prefs;

	public LoginActivity() {
		password = "";
		username = "";
		autoTimeCount = 0;
		handler = new LoginHandler(this);
	}

	/**
	 * Reads the fields at call time, so text typed after a prefill is what gets sent. An empty
	 * user name is reported before the password is checked, and either error puts the button text
	 * back to sign-in. Otherwise the button is disabled before the request is queued, and the
	 * domain from settings is lower-cased, or empty when it was never saved.
	 */
	final void attemptLogin() {
		Log.i(tag, (new StringBuilder("mAutoTime = ")).append(autoTimeCount).toString());
		username = usernameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			AppUtils.createErrorDialog(context, R.string.error_username_empty)
					.show();
			loginButton.setText(R.string.sign_in);
		} else if (TextUtils.isEmpty(password)) {
			AppUtils.createErrorDialog(context, R.string.error_password_empty)
					.show();
			loginButton.setText(R.string.sign_in);
		} else {
			loginButton.setEnabled(false);
			SharedPreferences sharedpreferences = context
					.getSharedPreferences("_flower_setting", Context.MODE_PRIVATE);
			String domain = sharedpreferences.getString("domain", "")
					.toLowerCase();
			RequestService.getInstance().login(context,
					new LoginResultCallback(this, (byte) 0),
					username, password, domain);
		}
	}

	static void showError(LoginActivity activity, int messageId) {
		AppUtils.showErrorToast(activity.context, messageId);
	}

	/**
	 * Takes the user name and password again from the fields, not from the response, and records
	 * the name as crash info, which onResume later compares with the stored user name. Token, site
	 * flag and server version come from the response.
	 */
	static void saveLoginResult(LoginActivity activity, LoginRsp rsp) {
		activity.username = activity.usernameEdit.getText().toString().trim();
		activity.password = activity.passwordEdit.getText().toString().trim();
		activity.app.setCrashInfo(activity.username);
		if (activity.prefs == null) {
			activity.prefs = activity.context.getSharedPreferences("_flower_setting", Context.MODE_PRIVATE);
		}
		Editor editor = activity.prefs.edit();
		editor.putString("Token", rsp.token);
		editor.putString("ShowSite", rsp.showSite);
		editor.putString("ServerVersion", rsp.serverVersion);
		editor.putBoolean("ReLogin", false);
		editor.putBoolean("is_resume_login", false);
		editor.putBoolean("is_now_login", true);
		editor.commit();
		editor.clear();
	}

	// After four failed automatic attempts, stop and notify the handler; otherwise try again.
	static void retryAutoLogin(LoginActivity activity, int what) {
		// Trace from an automatic start: onResume sets 1, and a failure makes it 2, which the
		// retry raises to 3. The next failure makes 4, which clears is_now_login, resets the count
		// to 0 and sends what. With the count at 0, the check below starts no further attempt.
		activity.autoTimeCount++;
		if (activity.autoTimeCount >= 4) {
			if (activity.prefs == null) {
				activity.prefs = activity.context.getSharedPreferences("_flower_setting", Context.MODE_PRIVATE);
			}
			if (activity.handler == null) {
				activity.handler = new LoginHandler(activity);
			}
			Editor editor = activity.prefs.edit();
			editor.putBoolean("is_now_login", false);
			editor.commit();
			editor.clear();
			activity.autoTimeCount = 0;
			activity.handler.sendEmptyMessage(what);
		}
		if (activity.autoTimeCount > 0) {
			activity.autoTimeCount++;
			activity.attemptLogin();
		}
	}

	/**
	 * The sign-in text switches to loading before attemptLogin, which switches it back on a
	 * validation error.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sign_in_button:
			loginButton.setText(R.string.loading);
			attemptLogin();
			break;

		case R.id.setting_button:
			startActivity(new Intent(context, LoginSettingActivity.class));
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(1);
		setContentView(R.layout.activity_login);
		AppManager.getInstance().addActivity(this);
		usernameEdit = (EditText) findViewById(R.id.name);
		passwordEdit = (EditText) findViewById(R.id.password);
		passwordEdit.setTypeface(Typeface.DEFAULT);
		passwordEdit.setOnEditorActionListener(this);
		loginButton = (Button) findViewById(R.id.sign_in_button);
		loginButton.setOnClickListener(this);
		settingsButton = (ImageView) findViewById(R.id.setting_button);
		settingsButton.setOnClickListener(this);
		if (prefs == null) {
			prefs = context.getSharedPreferences("_flower_setting", Context.MODE_PRIVATE);
		}
		// The WebView is created only to read the default user agent and is destroyed straight
		// after.
		WebView webview = new WebView(context);
		WebSettings websetting = webview.getSettings();
		userAgent = websetting.getUserAgentString();
		webview.destroy();
		// A fresh create clears is_resume_login, so the first onResume refills the fields. It also
		// sets is_now_login, so an automatic login may start.
		Editor editor = prefs.edit();
		editor.putString("UA", userAgent);
		editor.putBoolean("is_resume_login", false);
		editor.putBoolean("is_now_login", true);
		editor.commit();
		editor.clear();
		if (prefs == null) {
			prefs = context.getSharedPreferences("_flower_setting", Context.MODE_PRIVATE);
		}
		String appVersion = prefs.getString("appVersion", "");
		String deviceType = prefs.getString("deviceType", "");
		String systemVersion = prefs.getString("systemVersion", "");
		String logDetail = prefs.getString("logDetail", "");
		String serverAddress = prefs.getString("server_address", "");
		// A crash report is sent only when all four parts are saved, though the server address may
		// still be empty. The list holds that single report.
		if (!TextUtils.isEmpty(appVersion)
				&& !TextUtils.isEmpty(deviceType)
				&& !TextUtils.isEmpty(systemVersion)
				&& !TextUtils.isEmpty(logDetail)) {
			ArrayList cry = new ArrayList();
			CrashInfo crysh = new CrashInfo();
			crysh.AppVersion = appVersion;
			crysh.DeviceType = deviceType;
			crysh.SystemVersion = systemVersion;
			crysh.LogDetail = logDetail;
			cry.add(crysh);
			RequestService.getInstance().saveClientLog(context,
					new LoginCrashCallback(this),
					cry, serverAddress);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (prefs == null) {
			prefs = context.getSharedPreferences("_flower_setting", Context.MODE_PRIVATE);
		}
		Editor editor = prefs.edit();
		editor.putBoolean("is_resume", false);
		editor.putBoolean("is_resume_login", false);
		editor.commit();
		editor.clear();
	}

	@Override
	public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
		// Action code 6 from the password field signs in as the button does, and true marks the
		// event handled. Other codes return false and are left to default handling.
		if (i == 6) {
			loginButton.setText(R.string.loading);
			attemptLogin();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back clears is_resume_login and ReLogin, so a later resume refills the fields from
			// the stored name without the relogin swap. The default back handling still runs
			// afterwards.
			prefs = context.getSharedPreferences("_flower_setting", Context.MODE_PRIVATE);
			Editor editor = prefs.edit();
			editor.putBoolean("is_resume_login", false);
			editor.putBoolean("ReLogin", false);
			editor.commit();
			editor.clear();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Every user of prefs and handler reopens them when they are null.
		prefs = null;
		handler = null;
	}

	@Override
	protected void onPause() {
		// Setting is_resume_login here makes the next onResume skip the refill, so text typed
		// before the pause is kept.
		super.onPause();
		if (prefs == null) {
			prefs = context.getSharedPreferences("_flower_setting", Context.MODE_PRIVATE);
		}
		Editor editor = prefs.edit();
		editor.putBoolean("is_resume_login", true);
		editor.commit();
		editor.clear();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (prefs == null) {
			prefs = context.getSharedPreferences("_flower_setting", Context.MODE_PRIVATE);
		}
		// The body runs only while is_resume_login is false, as after onCreate, back, a saved
		// login or onDestroy. The block sets the flag true again before it ends.
		if (!prefs.getBoolean("is_resume_login", false)) {
			app = (CrashApplication) getApplication();
			if (prefs == null) {
				prefs = context.getSharedPreferences("_flower_setting", Context.MODE_PRIVATE);
			}
			boolean isRelogin = prefs.getBoolean("ReLogin", false);
			username = prefs.getString("user_name", "");
			String pwd = prefs.getString("password", "");
			try {
				// A stored password that fails to decrypt leaves the password field empty instead
				// of stopping the screen.
				password = AesEncrypt.decrypt(AesEncrypt.MASTER_AES_PWD, pwd);
			} catch (Exception ex) {
				password = "";
			}
			// After a relogin request, a stored name that differs, ignoring case, from the
			// crash-info name is replaced by that name with an empty password. Clearing
			// is_now_login then blocks the automatic login below. Example: with user1 stored and
			// user2 as crash info, the fields show user2 and no password.
			if (isRelogin
					&& !TextUtils.isEmpty(username)
					&& !TextUtils.isEmpty(app.getCrashInfo())
					&& !app.getCrashInfo()
							.equalsIgnoreCase(username)) {
				password = "";
				username = app.getCrashInfo();
				Editor editor = prefs.edit();
				editor.putBoolean("is_now_login", false);
				editor.commit();
				editor.clear();
			}
			usernameEdit.setText(username);
			passwordEdit.setText(password);
			usernameEdit.clearFocus();
			passwordEdit.clearFocus();
			Editor editor = prefs.edit();
			editor.putBoolean("is_resume_login", true);
			editor.commit();
			editor.clear();
			// is_now_login defaults to true, so with auto_login on an attempt starts unless the
			// relogin branch cleared the flag. The count starts at 1, and retryAutoLogin builds on
			// it.
			if (prefs.getBoolean("auto_login", false)
					&& prefs.getBoolean("is_now_login", true)) {
				autoTimeCount = 0;
				autoTimeCount++;
				loginButton.setText(R.string.loading);
				attemptLogin();
			}
		}
	}
}
