/*
 * Carries one form-info query to a RequestService pool thread: site code, form number, form type
 * and language. run hands them to the API client that RequestService.core holds when the task
 * actually runs.
 */
package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.GetFormInfoCallback;

final class GetFormInfoTask implements Runnable {
	private final Context context;
	private final GetFormInfoCallback callback;
	private final String siteCode;
	private final String formNo;
	private final int formType;
	private final String language;

	GetFormInfoTask(RequestService service, Context context, GetFormInfoCallback callback, String siteCode,
			String formNo, int formType, String language) {
		this.context = context;
		this.callback = callback;
		this.siteCode = siteCode;
		this.formNo = formNo;
		this.formType = formType;
		this.language = language;
	}

	public final void run() {
		RequestService.core.getFormInfo(context, callback,
				siteCode, formNo, formType, language);
	}
}
