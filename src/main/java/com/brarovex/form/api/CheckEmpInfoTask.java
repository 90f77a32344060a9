/*
 * Carries one employee-info check, its list and server address, to a RequestService pool thread.
 * There run hands them to the API client held in core at that moment.
 */
package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.CheckEmpInfoCallback;

import java.util.List;

final class CheckEmpInfoTask implements Runnable {
	private final Context context;
	private final CheckEmpInfoCallback callback;
	private final List list;
	private final String serverAddress;

	CheckEmpInfoTask(RequestService service, Context context, CheckEmpInfoCallback callback, List list,
			String serverAddress) {
		this.context = context;
		this.callback = callback;
		this.list = list;
		this.serverAddress = serverAddress;
	}

	public final void run() {
		RequestService.core.checkEmpInfo(context, callback,
				list, serverAddress);
	}
}
