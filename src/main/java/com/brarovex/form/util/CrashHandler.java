/*
 * Installs itself as the process-wide uncaught-exception handler through init and keeps the
 * handler it replaces. On a crash it collects the package version and all Build fields into
 * deviceInfo, and appends the stack trace of the exception and of each cause. It stores that text,
 * the version and the OS release in the "_flower_setting" preferences, then pauses and kills the
 * process. init must run before any crash, because the handling path uses the stored context.
 */
package com.brarovex.form.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误报告.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler defaultHandler;// 系统默认的UncaughtException处理类
	/**
	 * Created eagerly; getInstance always returns this one object.
	 */
	private static CrashHandler instance = new CrashHandler();// CrashHandler实例
	private Context context;// 程序的Context对象
	private Map deviceInfo = new HashMap();// 用来存储设备信息和异常信息
	private SharedPreferences preferences;
	private Thread crashThread;

	/**
	 * 保证只有一个CrashHandler实例
	 */
	private CrashHandler() {
		new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 获取CrashHandler实例 ,单例模式
	 */
	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public final void init(Context context) {
		this.context = context;
		// The previous handler is kept so uncaughtException can hand exceptions on to it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();// 获取系统默认的UncaughtException处理器
		Thread.setDefaultUncaughtExceptionHandler(this);// 设置该CrashHandler为程序的默认处理器
	}

	/**
	 * 当UncaughtException发生时会转入该重写的方法来处理
	 */
	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false only for a null throwable, so delegation happens only
		// then, and only if a previous handler exists; every other case sleeps and kills the
		// process.
		if (!handleException(ex) && defaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			// 等待一会，然后Kill程序
			try {
				// Waits ten seconds before killing; if interrupted, the trace is printed and the
				// kill goes ahead.
				Thread.sleep(10000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	/**
	 * 自定义错误处理,收集错误信息并保存.
	 * 
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null)
			return false;
		// 启动一个带Looper的线程
		crashThread = new LooperThread(this);
		// Starts a separate thread that prepares a Looper and runs its message loop.
		crashThread.start();
		// 收集设备参数信息
		collectDeviceInfo(context);

		// 收集程序崩溃的log信息
		StringBuffer sb = new StringBuffer();

		// deviceInfo is a field, so entries from earlier calls stay. Each entry is written as
		// key=value followed by CRLF, in HashMap iteration order.
		for (Iterator iter = deviceInfo.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();
			sb.append(key + "=" + value + "\r\n");
		}

		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		// Walks the cause chain and prints each cause's trace after the top-level trace.
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append(result);
		// 收集日志信息并存入到本地（作为以后收集的log）
		if (preferences == null)
			preferences = context.getSharedPreferences("_flower_setting",
					Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// If the package lookup failed, no versionName was recorded and null is stored.
		editor.putString("appVersion", (String) deviceInfo.get("versionName"));
		editor.putString("deviceType", "Android");
		editor.putString("systemVersion", android.os.Build.VERSION.RELEASE);
		editor.putString("logDetail", sb.toString());
		// commit writes synchronously, so the values are saved before the process is killed.
		editor.commit();
		editor.clear();
		return true;
	}

	/**
	 * 收集设备参数信息
	 * 
	 * @param ctx
	 */
	private void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = null;
				// A missing versionName is recorded as the text "null".
				if (pi.versionName == null) {
					versionName = "null";
				} else
					versionName = pi.versionName;
				String versionCode = String.valueOf(pi.versionCode);
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reads every declared field of Build by reflection. The "" argument serves as the
		// receiver, which Field.get ignores for static fields; failures are printed and skipped.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), String.valueOf(field.get("")));
				String value = field.getName() + ":" + field.get("");
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

}
