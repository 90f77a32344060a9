/*
 * Carries one delete-approver request to a RequestService pool thread. run passes the form
 * approval id, then the approver id, to the API client current when it runs.
 */
package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.DeleteApproverCallback;

final class DeleteApproverTask implements Runnable {
	private final Context context;
	private final DeleteApproverCallback callback;
	private final String formApproveId;
	private final String approverId;

	DeleteApproverTask(RequestService service, Context context, DeleteApproverCallback callback, String formApproveId,
			String approverId) {
		this.context = context;
		this.callback = callback;
		this.formApproveId = formApproveId;
		this.approverId = approverId;
	}

	public final void run() {
		RequestService.core.deleteApprover(context, callback, 
				formApproveId, approverId);
	}
}
