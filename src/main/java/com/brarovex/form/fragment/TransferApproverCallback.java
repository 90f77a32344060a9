/*
 * Ends a transfer request. It hides the progress dialog and posts EnableSubmitTask before checking
 * the status, so submit comes back on after success and failure alike. Status 200 goes to the
 * fragment's response handler as message 15; any other status goes, as the code, to the activity
 * error handler.
 */
package com.brarovex.form.fragment;

import android.os.Message;

import com.brarovex.form.entity.AddTransferApproverResultCallback;
import com.brarovex.form.entity.AddTransferApproverRsp;

final class TransferApproverCallback extends AddTransferApproverResultCallback {
	final TransferApproverFragment fragment;

	TransferApproverCallback(TransferApproverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int statusCode, AddTransferApproverRsp response) {

		fragment.progressDialog.dismiss();
		fragment.activity.getHandler().post(new EnableSubmitTask(this));

		if (statusCode == 200) {
			Message msg = Message.obtain();
			msg.what = 15;
			msg.obj = response;
			fragment.responseHandler.sendMessage(msg);
		} else {
			Message msg = Message.obtain();
			msg.what = statusCode;
			msg.obj = response;
			fragment.activity.getErrorHandler().sendMessage(msg);
		}
	}

}
