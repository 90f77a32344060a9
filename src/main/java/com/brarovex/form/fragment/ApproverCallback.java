package com.brarovex.form.fragment;

import android.os.Message;

import com.brarovex.form.entity.AddTransferApproverCallback;
import com.brarovex.form.entity.AddTransferApproverRsp;

final class ApproverCallback extends AddTransferApproverCallback {
	final AddApproverFragment fragment;

	ApproverCallback(AddApproverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int statusCode, AddTransferApproverRsp response) {
		// Runs for every status: the dialog closes and submit is re-enabled through a post, so a
		// failed request can be retried.
		fragment.progressDialog.dismiss();
		fragment.host.getUiHandler().post(new EnableButtonTask(this));
		// Success reaches ApproveHandler as message 14.
		if (statusCode == 200) {
			Message msg = Message.obtain();
			msg.what = 14;
			msg.obj = response;
			fragment.handler.sendMessage(msg);
		} else {
			Message msg = Message.obtain();
			msg.what = statusCode;
			msg.obj = response;
			fragment.host.getErrorHandler().sendMessage(msg);
		}

	}
}
