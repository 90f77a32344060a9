/*
 * Carries one add-info query to a RequestService pool thread. run passes form kind, form number
 * and applicant number in the order the API client takes them, and since all three are Strings, a
 * swap would still compile.
 */
package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.GetAddInfoCallback;

final class GetAddInfoTask implements Runnable {
	private final Context context;
	private final GetAddInfoCallback callback;
	private final String formKind;
	private final String formNo;
	private final String applicantNo;

	GetAddInfoTask(RequestService service, Context context, GetAddInfoCallback callback, String formKind,
			String formNo, String applicantNo) {
		this.context = context;
		this.callback = callback;
		this.formKind = formKind;
		this.formNo = formNo;
		this.applicantNo = applicantNo;
	}

	public final void run() {
		RequestService.core.getAddInfo(context, callback, 
				formKind, formNo, applicantNo);
	}
}
