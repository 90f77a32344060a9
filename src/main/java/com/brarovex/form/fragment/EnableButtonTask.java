/*
 * A Runnable that re-enables the add-approver submit button through the callback's fragment.
 * ApproverCallback posts it when a request ends.
 */
package com.brarovex.form.fragment;

final class EnableButtonTask implements Runnable {
	private ApproverCallback callback;

	EnableButtonTask(ApproverCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.fragment.submitButton.setEnabled(true);
	}
}
