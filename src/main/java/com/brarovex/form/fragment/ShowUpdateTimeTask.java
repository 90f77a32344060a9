/*
 * Runs on the list view's thread after a form list response. A 200 writes the current time,
 * formatted yyyy/MM/dd HH:mm, into the pull-refresh header. Any other code simply ends the refresh
 * animation.
 */
package com.brarovex.form.fragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.brarovex.form.R;

final class ShowUpdateTimeTask implements Runnable {

	private FormListCallback callback;
	private final int resultCode;
		
	ShowUpdateTimeTask(FormListCallback callback, int resultCode) {
		this.callback = callback;
		this.resultCode = resultCode;
	}
	
	@Override
	public final void run() {
		if (resultCode == 200) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			String timeStr = sdf.format(new Date());
			callback.fragment.listView.setUpdateTime(callback.fragment.activity.getString(R.string.text_update_time) + ":" + timeStr);
		} else {
			callback.fragment.listView.onRefreshComplete();
		}
	}

}
