/*
 * JUnit rule for the Robolectric tests. Before each test it starts the stub MobileService and
 * writes its address into the app's settings; after the test it stops it. Static helpers act as a
 * user would: logging in through LoginActivity, reading list rows as text, clicking rows and
 * dispatching pull gestures. waitFor is the only helper that turns the main looper and draws
 * frames, so any action answered asynchronously must be followed by a call to it.
 */
package com.brarovex.form;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarovex.form.activity.FlowerFormActivity;
import com.brarovex.form.activity.LoginActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mobileservice.MobileService;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: runs the stub service on a free loopback port, points the app's server_address
 * setting at it and drives the app's own screens.
 */
public final class AppDriver extends ExternalResource {
	/**
	 * Replaced by each start. Tests change its forms to alter what the next request returns.
	 */
	public MobileService service;
	/** The login screen that the last login went through. */
	public ActivityController<LoginActivity> loginScreen;

	@Override
	protected void before() throws Exception {
		start();
	}

	@Override
	protected void after() {
		stop();
	}

	/** Starts a fresh service, with no sessions, and points server_address at it. */
	public void start() throws Exception {
		service = MobileService.start(0, Paths.get("stubs/seed.json"));
		// commit rather than apply, so the address is written before any screen reads it.
		settings().edit().putString("server_address", "http://127.0.0.1:" + service.port()).commit();
	}

	/**
	 * Points server_address at a server that answers every request 200 with body, announcing
	 * length bytes: a length above the body's cuts the answer short.
	 */
	public static HttpServer answering(String body, int length) throws IOException {
		// Listens on the loopback address, on a port the system picks, with the default backlog.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// A positive length fixes Content-Length; 0 would mean a chunked reply instead.
			exchange.sendResponseHeaders(200, length);
			exchange.getResponseBody().write(body.getBytes(StandardCharsets.UTF_8));
			exchange.getResponseBody().flush();
			// Example: a 9-character body announced as 100 bytes throws here, so the client sees
			// the stream end early.
			if (body.length() < length) {
				throw new IOException("cut short"); // the server drops the connection
			}
			exchange.close();
		});
		server.start();
		// Replaces the stub's address in the settings; the caller must stop the returned server.
		settings().edit().putString("server_address", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
		return server;
	}

	public static android.content.SharedPreferences settings() {
		// The settings file that holds the app's server_address, so tests can read and seed it
		// directly.
		return RuntimeEnvironment.getApplication().getSharedPreferences("_flower_setting", Context.MODE_PRIVATE);
	}

	public void stop() {
		service.stop();
	}

	/** Runs the main looper, with its clock, until the condition holds; work on RequestService's pool comes back through it. */
	public static void waitFor(BooleanSupplier condition) {
		// A 15-second wall-clock limit makes a condition that never holds fail the test instead of
		// hanging it.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			// Moves the looper clock 50 ms per round, so delayed posts run as well as those
			// already due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			drawFrames();
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				// A short real sleep gives background threads time to finish and post back.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		// One more idle runs whatever the last round posted; it also runs once when the condition
		// held from the start.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Draws every window as a frame at the current time. Robolectric draws none itself, and the
	 * fragment screens' exit animations, and the fragment moves that wait for their end, need frames.
	 */
	public static void drawFrames() {
		try {
			// Reaches WindowManagerGlobal's private root list by reflection; any missing member
			// surfaces as IllegalStateException.
			Class<?> global = Class.forName("android.view.WindowManagerGlobal");
			Field roots = global.getDeclaredField("mRoots");
			roots.setAccessible(true);
			Field attachInfo = View.class.getDeclaredField("mAttachInfo");
			attachInfo.setAccessible(true);
			// A 1x1 bitmap is enough, since only the draw pass matters and not the pixels.
			Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
			// Iterates over a copy, so windows added or removed while drawing do not disturb the
			// loop.
			for (Object root : new ArrayList<Object>((List<?>) roots.get(global.getMethod("getInstance").invoke(null)))) {
				View view = (View) root.getClass().getMethod("getView").invoke(root);
				// Roots whose view is missing or not attached have no attach info and are skipped.
				Object info = view == null ? null : attachInfo.get(view);
				if (info != null) {
					Field time = info.getClass().getDeclaredField("mDrawingTime");
					time.setAccessible(true);
					// Setting the drawing time to now lets running animations step to the current
					// clock during the draw.
					time.setLong(info, SystemClock.uptimeMillis());
					view.draw(canvas);
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Logs in on LoginActivity and opens the FlowerFormActivity that it starts. */
	public ActivityController<FlowerFormActivity> login(String user, String password) {
		// setup runs create, start and resume, so the screen is live before the fields are typed
		// in.
		loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity login = loginScreen.get();
		type(login, R.id.name, user);
		type(login, R.id.password, password);
		login.findViewById(R.id.sign_in_button).performClick();
		// A one-element array lets the lambda keep the intent it found.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
		// Built from the very intent LoginActivity started, extras included.
		ActivityController<FlowerFormActivity> controller = Robolectric.buildActivity(FlowerFormActivity.class, next[0]).setup();
		// Login counts as finished only once the form list has reached the activity's DataSet.
		waitFor(() -> controller.get().getDataSet().getSiteCodes() != null);
		return controller;
	}

	/** The fragment shown in the activity's container, once it is of the given class. */
	public static <T extends Fragment> T shown(FlowerFormActivity activity, Class<T> type) {
		// Fragment changes arrive through the looper, so this waits rather than reading once.
		waitFor(() -> type.isInstance(activity.getVisibleFragment()));
		return type.cast(activity.getVisibleFragment());
	}

	/** The list inside an AmazingListViewWithPullRefresh, or a plain list. */
	public static ListView list(Fragment fragment, int id) {
		View view = view(fragment, id);
		// Child 0 of the wrapper is the refresh header, as the pull tests read it, so the list is
		// child 1.
		return (ListView) (view instanceof ListView ? view : ((ViewGroup) view).getChildAt(1));
	}

	/** Each row as the text of its shown TextViews, joined by "|". */
	public static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		// Builds each row afresh with no convertView, so every item is covered, not only those on
		// screen.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			StringBuilder row = new StringBuilder();
			collect(list.getAdapter().getView(i, null, list), row);
			rows.add(row.toString());
		}
		return rows;
	}

	private static void collect(View view, StringBuilder row) {
		// Views that are not visible, such as a hidden section header, add no text.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			// Example: a row whose visible texts are A and B reads "A|B".
			row.append(row.length() == 0 ? "" : "|").append(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), row);
			}
		}
	}

	public static void click(ListView list, int position) {
		// Passes the position as the id as well; performItemClick reaches the list's item click
		// listener.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** A finger pulled down the pull-to-refresh layout and let go. */
	public static void pull(View layout) {
		long time = android.os.SystemClock.uptimeMillis();
		// A 290-pixel downward drag, meant to pass both the touch slop and the release height.
		float[] ys = { 10, 150, 300 };
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			// Sent through dispatchTouchEvent so interception runs first, as it would for a real
			// finger; the events share one down time and are 20 ms apart.
			layout.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, action, 50, ys[i], 0));
		}
		// Lifting at the last position lets a RELEASE state start the refresh.
		layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 80, MotionEvent.ACTION_UP, 50, 300, 0));
	}

	public static View view(Fragment fragment, int id) {
		View view = fragment.getView().findViewById(id);
		// Fails the test at once rather than with a later NullPointerException.
		assertNotNull(view);
		return view;
	}
}
