/*
 * Edits the login settings kept in the _flower_setting preferences: server address, auto login
 * flag, user name, password and domain. onResume fills the inputs from preferences once per
 * instance, guarded by the is_resume flag, which onCreate and onDestroy reset to false. Saving
 * writes every value, with the password encrypted, and then closes the screen. It runs from the
 * menu item after validation or from the keyboard Done action on the password field. Through
 * PasswordSwitchListener, the auto login switch decides whether the password field is usable.
 */
package com.brarovex.form.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.brarovex.form.R;
import com.brarovex.form.util.AesEncrypt;
import com.brarovex.form.util.AppUtils;

public class LoginSettingActivity extends BaseActivity implements
		View.OnFocusChangeListener, TextView.OnEditorActionListener {
	private EditText addressInput;
	/**
	 * Package-visible, like passwordInput and passwordLabel, so PasswordSwitchListener can reach
	 * them.
	 */
	Switch autoLoginSwitch;
	private EditText userNameInput;
	EditText passwordInput;
	private EditText domainInput;
	TextView passwordLabel;

	private String serverAddress;
	private boolean autoLogin = false;

	private String userName;
	private String password;
	private String domain;

	/**
	 * Fetched lazily before each use and dropped in onLowMemory.
	 */
	private SharedPreferences preferences;

	/**
	 * Reads all five inputs and writes them without validation, so callers decide what is checked
	 * first.
	 */
	private void saveSettings() {
		serverAddress = addressInput.getText().toString().trim();
		autoLogin = autoLoginSwitch.isChecked();
		userName = userNameInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();
		domain = domainInput.getText().toString().trim();

		if (preferences == null) {
			preferences = context.getSharedPreferences(
					"_flower_setting", Context.MODE_PRIVATE);
		}

		SharedPreferences.Editor editor = preferences.edit();
		String _url = serverAddress;
		String http = "http://";
		String https = "https://";
		if (!TextUtils.isEmpty(_url)) {
			if ((_url.toLowerCase().startsWith(http))
					|| (_url.toLowerCase().startsWith(https))) {
				if ((_url.lastIndexOf("/") == (_url.length() - 1))) {
					_url = _url.substring(0, _url.length() - 1);
				}
				serverAddress = _url;
				editor.putString("server_address",
						serverAddress);

			}
		}
		// Resetting is_resume makes the next onResume reload the inputs from what was just saved.
		editor.putBoolean("is_resume", false);
		editor.putBoolean("is_resume_login", false);

		editor.putBoolean("auto_login", autoLogin);
		// is_now_login mirrors the switch, so turning auto login off also clears it.
		editor.putBoolean("is_now_login", autoLogin);
		editor.putString("user_name", userName);
		editor.putBoolean("ReLogin", false);
		try {
			// The stored password is the AES result under MASTER_AES_PWD, which onResume decrypts
			// with the same key.
			String encString = AesEncrypt.encrypt(AesEncrypt.MASTER_AES_PWD, password);
			editor.putString("password", encString);
		} catch (Exception e) {
			// keep the plain value if encryption fails
			editor.putString("password", password);
		}
		editor.putString("domain", domain);

		editor.commit();
		editor.clear();
		closeActivity();
	}

	private void closeActivity() {
		finish();
		// The slide animation is applied right after finish, so it replaces the default exit
		// transition.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_setting);
		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.header));

		PackageInfo pInfo = null;

		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		String appName = getResources().getString(R.string.app_name);
		// The title is the app name, a literal V and the installed version name; with version name
		// "1.2" it ends in "V1.2".
		actionBar.setTitle(appName + "V" + pInfo.versionName);
		addressInput = (EditText) findViewById(R.id.et_setting_server_address);
		addressInput.setOnFocusChangeListener(this);
		passwordLabel = (TextView) this.findViewById(R.id.setting_password);
		userNameInput = (EditText) findViewById(R.id.et_setting_user_name);
		passwordInput = (EditText) findViewById(R.id.et_setting_password);
		passwordInput.setTypeface(Typeface.DEFAULT);
		passwordInput.setOnEditorActionListener(this);
		autoLoginSwitch = (Switch) findViewById(R.id.sw_setting_auto_login);
		if (preferences == null) {
			preferences = context.getSharedPreferences(
					"_flower_setting", Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = preferences.edit();
		// is_resume is cleared at creation, so the first onResume loads the stored settings into
		// the inputs.
		editor.putBoolean("is_resume", false);
		editor.commit();
		editor.clear();
		domainInput = (EditText) findViewById(R.id.et_setting_domain);
		autoLoginSwitch.setOnClickListener(new PasswordSwitchListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 is the one onOptionsItemSelected treats as save.
		menu.add(0, 0, 1, R.string.action_save).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (preferences == null) {
			preferences = context.getSharedPreferences(
					"_flower_setting", Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = preferences.edit();
		// Cleared again on destroy, so a later instance reloads from preferences.
		editor.putBoolean("is_resume", false);
		editor.commit();
		editor.clear();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean retValue = false;
		// Done on the password field saves directly, skipping the checks that the menu save makes.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			saveSettings();
			retValue = true;
		}
		return retValue;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			serverAddress = addressInput.getText().toString().trim();
			String http = "http://";
			String https = "https://";
			if (serverAddress != null
					&& !(serverAddress.toLowerCase().startsWith(http) || serverAddress
							.toLowerCase().startsWith(https))) {
				AppUtils.createErrorDialog(context, R.string.server_url_error)
						.show();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (preferences == null) {
				preferences = context.getSharedPreferences(
						"_flower_setting", Context.MODE_PRIVATE);
			}
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("is_resume", false);
			editor.putBoolean("is_resume_login", false);
			editor.putBoolean("ReLogin", false);

			// With auto_login stored as true, is_now_login is set and the screen is left to the
			// default back handling. Otherwise closeActivity runs first. In both cases the key
			// still goes to super.
			boolean isLogin = preferences.getBoolean("auto_login",
					false);
			if (isLogin) {
				editor.putBoolean("is_now_login", true);
			} else {
				closeActivity();
			}
			editor.commit();
			editor.clear();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Only the cached reference is dropped, and the next use fetches the preferences again.
		preferences = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			 serverAddress = addressInput.getText().toString().trim();
		     autoLogin = autoLoginSwitch.isChecked();
		     userName = userNameInput.getText().toString().trim();
		     password = passwordInput.getText().toString().trim();

		     // The checks stop at the first problem and show one dialog. An empty address always
		     // blocks saving, and with auto login on, an empty user name and then an empty
		     // password do too. The domain is not checked.
		     boolean saveFlag = true;

		     if (TextUtils.isEmpty(serverAddress)) {
		     AppUtils.createErrorDialog(context, R.string.server_address_error).show();
		     saveFlag = false;
		     } else {
		     if (autoLogin) {
		     if (TextUtils.isEmpty(userName)) {
		     AppUtils.createErrorDialog(context, R.string.user_name_error)
		     .show();
		     saveFlag = false;
		     } else if (TextUtils.isEmpty(password)) {
		     AppUtils.createErrorDialog(context, R.string.password_error)
		     .show();
		     saveFlag = false;
		     }
		     }
		     }
		     if (saveFlag) {
		     saveSettings();
		     }
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (preferences == null) {
			preferences = context.getSharedPreferences(
					"_flower_setting", Context.MODE_PRIVATE);
		}

		serverAddress = preferences
				.getString("server_address", "");

		boolean isResume = preferences.getBoolean("is_resume",
				false);
		// Once is_resume is true, later resumes of the same instance skip this block and keep
		// whatever the user has typed.
		if (!isResume) {
			if (preferences == null) {
				preferences = context.getSharedPreferences(
						"_flower_setting", Context.MODE_PRIVATE);
			}

			serverAddress = preferences.getString(
					"server_address", "");
			autoLogin = preferences.getBoolean("auto_login",
					false);
			userName = preferences.getString("user_name", "");
			String encString = preferences.getString("password",
					"");
			try {
				password = AesEncrypt.decrypt(AesEncrypt.MASTER_AES_PWD, encString);
			} catch (Exception e) {
				// A stored value that fails to decrypt shows as an empty password.
				password = "";
			}

			domain = preferences.getString("domain", "");

			addressInput.setText(serverAddress);
			autoLoginSwitch.setChecked(autoLogin);
			userNameInput.setText(userName);
			passwordInput.setText(password);
			domainInput.setText(domain);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("is_resume", true);
			editor.commit();
			editor.clear();
			// With the switch off, the loaded password is wiped from the field and the field is
			// disabled, matching PasswordSwitchListener's unchecked state.
			if (autoLoginSwitch.isChecked()) {
				passwordInput.setEnabled(true);
				passwordLabel.setTextColor(this.getResources().getColor(
						R.color.blue));
			} else {
				passwordLabel.setTextColor(this.getResources().getColor(
						R.color.black));
				passwordInput.setText("");
				passwordInput.setHint("");
				passwordInput.setEnabled(false);
			}
		}
		
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
