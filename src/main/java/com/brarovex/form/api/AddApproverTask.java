/*
 * Queues one add-approver request. RequestService builds the task with the eleven values it stores
 * and runs it on its pool, and run passes them on to the shared API client.
 */
package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.AddTransferApproverCallback;

/**
 * Carries the add-approver arguments to a pool thread. run must keep their order matching
 * addApprover's parameters. Several are adjacent Strings, so a swap would still compile.
 */
final class AddApproverTask implements Runnable {
	private final Context context;
	private final AddTransferApproverCallback callback;
	private final String formApproveId;
	private final String transferApproverId;
	private final int approveMode;
	private final String transferReason;
	private final String formKind;
	private final String formNo;
	private final String applicantNo;
	private final int priority;
	private final String remark;

	AddApproverTask(RequestService service, Context context, AddTransferApproverCallback callback,
			String formApproveId, String transferApproverId, int approveMode, String transferReason,
			String formKind, String formNo, String applicantNo, int priority, String remark) {
		this.context = context;
		this.callback = callback;
		this.formApproveId = formApproveId;
		this.transferApproverId = transferApproverId;
		this.approveMode = approveMode;
		this.transferReason = transferReason;
		this.formKind = formKind;
		this.formNo = formNo;
		this.applicantNo = applicantNo;
		this.priority = priority;
		this.remark = remark;
	}

	/**
	 * RequestService.core is read when run executes on the pool thread, not when the task is
	 * built, so the task uses whichever client getInstance assigned last.
	 */
	public final void run() {
		RequestService.core.addApprover(context, callback,
				formApproveId, transferApproverId, approveMode, transferReason,
				formKind, formNo, applicantNo, priority, remark);
	}
}
