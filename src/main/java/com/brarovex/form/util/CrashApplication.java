/*
 * Application subclass that starts CrashHandler when the process is created and keeps a crash-info
 * string, empty after onCreate, that other code can read and replace.
 */
package com.brarovex.form.util;

import android.app.Application;

public class CrashApplication extends Application
{
	private String crashInfo;
	public CrashApplication()
	{
		
	}
	public final String getCrashInfo()
	{
		return crashInfo;
	}
	public final void setCrashInfo(final String crashInfo)
	{
		this.crashInfo = crashInfo;
    }

    @Override
    public void onCreate()
    {
      super.onCreate();
      CrashHandler.getInstance().init(this);
      crashInfo = "";
    }
}
