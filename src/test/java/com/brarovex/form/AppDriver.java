package com.brarovex.form;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.brarovex.form.activity.FlowerFormActivity;
import com.brarovex.form.activity.LoginActivity;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import mobileservice.MobileService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: runs the stub service on a free loopback port, points the app's server_address
 * setting at it and drives the app's own screens.
 */
public final class AppDriver {
	public final MobileService service;

	public AppDriver() throws Exception {
		this(0);
	}

	/** A fresh service, with no sessions, on the given port (0: a free one). */
	public AppDriver(int port) throws Exception {
		service = MobileService.start(port, Paths.get("stubs/seed.json"));
		settings().edit().putString("server_address", "http://127.0.0.1:" + service.port()).commit();
	}

	public static android.content.SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("_flower_setting", Context.MODE_PRIVATE);
	}

	public void stop() {
		service.stop();
	}

	/** Runs the main looper, with its clock, until the condition holds; work on RequestService's pool comes back through it. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Logs in on LoginActivity and opens the FlowerFormActivity that it starts. */
	public ActivityController<FlowerFormActivity> login(String user, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.name, user);
		type(login, R.id.password, password);
		login.findViewById(R.id.sign_in_button).performClick();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
		ActivityController<FlowerFormActivity> controller = Robolectric.buildActivity(FlowerFormActivity.class, next[0]).setup();
		waitFor(() -> controller.get().getDataSet().getSiteCodes() != null);
		return controller;
	}

	/** The fragment shown in the activity's container, once it is of the given class. */
	public static <T extends Fragment> T shown(FlowerFormActivity activity, Class<T> type) {
		waitFor(() -> type.isInstance(activity.getVisibleFragment()));
		return type.cast(activity.getVisibleFragment());
	}

	public static View view(Fragment fragment, int id) {
		View view = fragment.getView().findViewById(id);
		assertNotNull(view);
		return view;
	}
}
