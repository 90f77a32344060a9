/*
 * Thread that prepares a Looper and then runs its message loop; the CrashHandler argument is
 * ignored.
 */
package com.brarovex.form.util;

import android.os.Looper;

final class LooperThread extends Thread
{
    LooperThread(CrashHandler handler)
    {
    }

    @Override
    public final void run()
    {
		Looper.prepare();
		Looper.loop();
    }
}
