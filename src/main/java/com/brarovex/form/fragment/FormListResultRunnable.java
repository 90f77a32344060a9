/*
 * Ends the list's refresh on the list's thread. Code 200 completes it with a label followed by the
 * current time; any other code marks it as failed.
 */
package com.brarovex.form.fragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.brarovex.form.R;

final class FormListResultRunnable implements Runnable {
	
	private FormListResultHandler handler;
    private final int what;
    
    FormListResultRunnable(final FormListResultHandler handler, final int what) {
    	this.handler = handler;
    	this.what = what;
    }

	@Override
	public void run() {
		if (what == 200) {
			// SimpleDateFormat with only a pattern uses the device's default locale and time zone,
			// and this pattern is precise to the minute.
			final DateFormat dateFormat = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm");
    		final Date date = new java.util.Date();
    		final String value = dateFormat.format(date);
    		handler.fragment.listView.onRefreshComplete(handler.fragment.activity.getString(R.string.flower_last_load_date) + ":" + value);
		}else {
			handler.fragment.listView.onRefreshFailed();
		}
	}
}
