/*
 * A Runnable that turns the transfer screen's submit button back on through the callback's
 * fragment. TransferApproverCallback posts it once the transfer request returns.
 */
package com.brarovex.form.fragment;

final class EnableSubmitTask implements Runnable {
	private TransferApproverCallback callback;

	EnableSubmitTask(TransferApproverCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.fragment.submitButton.setEnabled(true);
	}
}
