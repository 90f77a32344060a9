/*
 * Lazily created singleton that records activities in the order they are added, so exitApp can
 * finish every recorded one and then end the process with System.exit(0).
 */
package com.brarovex.form.util;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 * 
 */
public final class AppManager extends Application
{

	private static AppManager instance;
	/**
	 * This class never removes entries, so finished activities stay listed until exitApp runs.
	 */
	private List activities = new ArrayList();

	public static AppManager getInstance()
	{
		if (instance == null)
		{
			instance = new AppManager();
		}
		return instance;
	}

	// 添加Activity到堆栈
	public final void addActivity(Activity activity)
	{
		activities.add(activity);
	}

	// 退出应用程序
	public final void exitApp()
	{
		for (Activity activity : (List<Activity>) activities)
		{
			activity.finish();
		}
		System.exit(0);
	}

	private AppManager()
	{
	}

}
