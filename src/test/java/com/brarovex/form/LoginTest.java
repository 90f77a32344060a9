/*
 * Robolectric tests of login and its settings screen, run against the stub service or a one-off
 * HttpServer. They cover the login form, saved settings and auto-login, field checks, wrong
 * passwords and broken replies, low-memory callbacks, the lowest accepted server version, sending
 * a stored crash report, logging out and a time-out answer. AppUtils' error-code and version
 * parsing are also tested. Shared preferences are seeded and read directly to check what the
 * screens saved.
 */
package com.brarovex.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

import com.brarovex.form.activity.FlowerFormActivity;
import com.brarovex.form.activity.LoginActivity;
import com.brarovex.form.activity.LoginSettingActivity;
import com.brarovex.form.fragment.CategoryFormFragment;
import com.brarovex.form.util.AesEncrypt;
import com.brarovex.form.util.AppUtils;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import mobileservice.MobileService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Rule
	public final AppDriver driver = new AppDriver();

	private static String latestDialogMessage() {
		// The latest dialog Robolectric recorded; if none was shown, the shadowOf call throws.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(dialog).getMessage().toString();
	}

	private static String text(int id) {
		// Resolves string resources, so assertions follow the app's texts instead of copying them.
		return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void loginScreenShowsItsFieldsAndButton() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(activity.findViewById(R.id.name) instanceof EditText);
		assertTrue(activity.findViewById(R.id.password) instanceof EditText);
		// isShown also requires every ancestor to be visible.
		assertTrue(activity.findViewById(R.id.setting_button).isShown());
		Button button = (Button) activity.findViewById(R.id.sign_in_button);
		assertTrue(button.isShown());
		assertEquals(text(R.string.login), button.getText().toString());
	}

	@Test
	public void savedSettingsRememberThePasswordAndLogInByThemselves() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.setting_button).performClick();
		// The settings button starts LoginSettingActivity, and the test builds that screen from
		// the same intent.
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertEquals(LoginSettingActivity.class.getName(), intent.getComponent().getClassName());

		LoginSettingActivity settings = Robolectric.buildActivity(LoginSettingActivity.class, intent).setup().get();
		String address = AppDriver.settings().getString("server_address", "");
		// The screen opens filled with the address the rule wrote.
		assertEquals(address, ((EditText) settings.findViewById(R.id.et_setting_server_address)).getText().toString());
		((Switch) settings.findViewById(R.id.sw_setting_auto_login)).performClick();
		// The address is typed with a trailing slash; the saved value is checked below without it.
		AppDriver.type(settings, R.id.et_setting_server_address, address + "/");
		AppDriver.type(settings, R.id.et_setting_user_name, "bob");
		AppDriver.type(settings, R.id.et_setting_password, "bob123");
		AppDriver.type(settings, R.id.et_setting_domain, "corp");
		// Menu item 0 saves, and a valid save finishes the screen.
		shadowOf(settings).clickMenuItem(0);
		assertTrue(settings.isFinishing());
		assertEquals(address, AppDriver.settings().getString("server_address", ""));
		// The password is stored non-empty and not as it was typed.
		String stored = AppDriver.settings().getString("password", "");
		assertFalse(stored.isEmpty());
		assertNotEquals("bob123", stored);

		// A new login screen fills both fields from the saved settings and, with auto-login on,
		// starts the form screen without a click.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("bob", ((EditText) again.findViewById(R.id.name)).getText().toString());
		assertEquals("bob123", ((EditText) again.findViewById(R.id.password)).getText().toString());
		Intent[] next = new Intent[1];
		AppDriver.waitFor(() -> (next[0] = shadowOf(again).getNextStartedActivity()) != null);
		assertEquals(FlowerFormActivity.class.getName(), next[0].getComponent().getClassName());
	}

	@Test
	public void settingsRefuseMissingOrWrongValues() {
		LoginSettingActivity settings = Robolectric.buildActivity(LoginSettingActivity.class).setup().get();
		EditText address = (EditText) settings.findViewById(R.id.et_setting_server_address);
		// An empty address is refused, and the screen stays open.
		address.setText("");
		shadowOf(settings).clickMenuItem(0);
		assertEquals(text(R.string.server_address_error), latestDialogMessage());
		assertFalse(settings.isFinishing());

		address.setText("http://127.0.0.1:1");
		((Switch) settings.findViewById(R.id.sw_setting_auto_login)).performClick();
		shadowOf(settings).clickMenuItem(0);
		assertEquals(text(R.string.user_name_error), latestDialogMessage());
		AppDriver.type(settings, R.id.et_setting_user_name, "bob");
		shadowOf(settings).clickMenuItem(0);
		assertEquals(text(R.string.password_error), latestDialogMessage());
		assertFalse(settings.isFinishing());

		address.setText("ftp://example");
		// onFocusChange is called directly to check the address as the field loses focus; an ftp
		// address gets the URL error.
		settings.onFocusChange(address, false);
		assertEquals(text(R.string.server_url_error), latestDialogMessage());
	}

	@Test
	public void loginReportsEmptyFieldsAndWrongPasswords() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		AppDriver.type(login, R.id.name, "alice");
		login.findViewById(R.id.sign_in_button).performClick();
		// A name without a password is refused with a dialog.
		assertEquals(text(R.string.error_password_empty), latestDialogMessage());

		AppDriver.type(login, R.id.password, "wrong");
		login.findViewById(R.id.sign_in_button).performClick();
		// The wait keys on the button being enabled again once the reply has been handled.
		AppDriver.waitFor(() -> login.findViewById(R.id.sign_in_button).isEnabled());
		assertEquals(text(R.string.Wrong_User), ShadowToast.getTextOfLatestToast());
		// A wrong password starts no activity.
		assertNull(shadowOf(login).getNextStartedActivity());

		// Announces 200 bytes, sends a 13-character start of JSON and drops the connection.
		HttpServer cut = AppDriver.answering("{\"Token\":\"t1\"", 200);
		login.findViewById(R.id.sign_in_button).performClick();
		AppDriver.waitFor(() -> login.findViewById(R.id.sign_in_button).isEnabled());
		cut.stop(0);
		// A cut-off reply gives the service-error toast, not the wrong-user one.
		assertEquals(text(R.string.Service_Error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLowMemoryCallbackLeavesTheLoginScreensWorking() {
		// Seeds auto-login with a wrong password, encrypted with AesEncrypt and MASTER_AES_PWD.
		AppDriver.settings().edit().putBoolean("auto_login", true).putString("user_name", "alice")
				.putString("password", AesEncrypt.encrypt(AesEncrypt.MASTER_AES_PWD, "wrong")).commit();
		// Created and started but not resumed, so this onLowMemory call comes before the screen
		// resumes.
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).create().start();
		login.get().onLowMemory();
		login.resume();
		AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// Auto-login with the stored wrong password reports the wrong-user toast.
		assertEquals(text(R.string.Wrong_User), ShadowToast.getTextOfLatestToast());
		login.get().onLowMemory();
		// A manual login still works after a second low-memory call.
		AppDriver.type(login.get(), R.id.password, "alice123");
		login.get().findViewById(R.id.sign_in_button).performClick();
		AppDriver.waitFor(() -> shadowOf(login.get()).getNextStartedActivity() != null);
		login.get().onLowMemory();
		login.pause().stop().destroy();

		ActivityController<LoginSettingActivity> settings = Robolectric.buildActivity(LoginSettingActivity.class).setup();
		settings.get().onLowMemory();
		// Back is pressed between two low-memory calls on the settings screen.
		settings.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settings.get().onLowMemory();
		settings.pause().stop().destroy();
		// The successful login left is_now_login set, and nothing after it cleared the flag.
		assertTrue(AppDriver.settings().getBoolean("is_now_login", false));
	}

	@Test
	public void aServerBelowTheLowestVersionIsRefused() throws Exception {
		Path seed = Files.createTempFile("seed", ".json");
		// The same seed, with its site version rewritten to a lower one.
		Files.writeString(seed, Files.readString(Paths.get("stubs/seed.json")).replace("\"6.2.3.6\"", "\"6.2.2.1\""));
		MobileService old = MobileService.start(0, seed);
		// Points the app at this older service instead of the rule's; the finally block stops it.
		AppDriver.settings().edit().putString("server_address", "http://127.0.0.1:" + old.port()).commit();
		try {
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			AppDriver.type(login, R.id.name, "alice");
			AppDriver.type(login, R.id.password, "alice123");
			login.findViewById(R.id.sign_in_button).performClick();
			AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			// Login is refused with the lower-server toast, and no next screen starts.
			assertEquals(text(R.string.lower_server), ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(login).getNextStartedActivity());
		} finally {
			old.stop();
		}
	}

	@Test
	public void aStoredCrashReportIsSentAndCleared() throws Exception {
		// Seeds a stored crash report as four settings entries.
		AppDriver.settings().edit().putString("appVersion", "1.0").putString("deviceType", "Android")
				.putString("systemVersion", "15").putString("logDetail", "java.lang.IllegalStateException: boom").commit();
		// A server that returns an HTML page in full: 18 bytes is exactly the body's length.
		HttpServer page = AppDriver.answering("<html>saved</html>", 18);
		Robolectric.buildActivity(LoginActivity.class).setup();
		AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		page.stop(0);
		// The report stays stored after this answer.
		assertEquals("java.lang.IllegalStateException: boom", AppDriver.settings().getString("logDetail", ""));

		// Back on the stub service, the next login screen sends the report; the stub records one
		// crash log, and logDetail is cleared.
		AppDriver.settings().edit().putString("server_address", "http://127.0.0.1:" + driver.service.port()).commit();
		Robolectric.buildActivity(LoginActivity.class).setup();
		AppDriver.waitFor(() -> AppDriver.settings().getString("logDetail", "").isEmpty());
		assertEquals(1, driver.service.crashLogs().size());
		assertTrue(driver.service.crashLogs().get(0).contains("java.lang.IllegalStateException: boom"));
	}

	@Test
	public void logoutIconReturnsToLoginWithoutLoggingInAgain() {
		// Auto-login is seeded on, so resuming the login screen later would log in again unless
		// logout stops it.
		AppDriver.settings().edit().putBoolean("auto_login", true)
				.putString("password", AesEncrypt.encrypt(AesEncrypt.MASTER_AES_PWD, "alice123")).commit();
		ActivityController<FlowerFormActivity> forms = driver.login("alice", "alice123");
		// Pauses and stops the login screen, as if the form screen covered it.
		driver.loginScreen.pause().stop();
		CategoryFormFragment category = AppDriver.shown(forms.get(), CategoryFormFragment.class);
		// back_button on the category screen logs out and finishes the form screen.
		AppDriver.view(category, R.id.back_button).performClick();
		assertTrue(forms.get().isFinishing());
		driver.loginScreen.restart().resume();
		// A condition that is already true still runs one looper idle, so the work resume posted
		// gets to run.
		AppDriver.waitFor(() -> true);
		assertNull(shadowOf(driver.loginScreen.get()).getNextStartedActivity());
		// Logout clears is_now_login; the default of true makes a missing key fail the test.
		assertFalse(AppDriver.settings().getBoolean("is_now_login", true));
	}

	@Test
	public void aTimeOutAnswerLogsOut() throws Exception {
		ActivityController<FlowerFormActivity> forms = driver.login("alice", "alice123");
		// Restarting the stub drops every session, so the old token gets a time-out answer.
		driver.stop();
		driver.start();
		// onRefresh is called directly rather than through a pull.
		AppDriver.shown(forms.get(), CategoryFormFragment.class).onRefresh();
		AppDriver.waitFor(() -> forms.get().isFinishing());
		assertEquals(text(R.string.login_failed), ShadowToast.getTextOfLatestToast());
		// The time-out sets ReLogin and finishes the form screen.
		assertTrue(AppDriver.settings().getBoolean("ReLogin", false));
	}

	@Test
	public void serverMessagesMapToErrorCodesInOrder() {
		// Invalid user wins over Time out when a message holds both: 1006 here, while Time out
		// alone gives 1010.
		assertEquals(1006, AppUtils.getErrorCode("Time out, Invalid user"));
		assertEquals(1007, AppUtils.getErrorCode("Invalid license; Lower version"));
		assertEquals(1010, AppUtils.getErrorCode("Time out"));
		// Text matching no known message counts as success, 200.
		assertEquals(200, AppUtils.getErrorCode("{\"Token\":\"x\"}"));
		assertEquals(6222, AppUtils.parseVersionCode("6.2.2.2"));
		assertTrue(AppUtils.parseVersionCode("6.2.2.1") < 6222);
	}
}
