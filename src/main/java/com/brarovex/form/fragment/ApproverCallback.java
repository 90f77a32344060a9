/*
 * Ends an add-approver request: it always hides the loading dialog and re-enables submit, whatever
 * the status. Status 200 then goes to the fragment handler as message 14; any other status goes,
 * as the code, to the activity error handler.
 */
package com.brarovex.form.fragment;

import android.os.Message;

import com.brarovex.form.entity.AddTransferApproverCallback;
import com.brarovex.form.entity.AddTransferApproverRsp;

final class ApproverCallback extends AddTransferApproverCallback {
	final AddFormFragment fragment;

	ApproverCallback(AddFormFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int statusCode, AddTransferApproverRsp response) {
		fragment.loadingDialog.dismiss();
		// Posted to the activity handler, so the button change runs on that handler's thread.
		fragment.activity.getHandler().post(new EnableButtonTask(this));
		if (statusCode == 200) {
			Message msg = Message.obtain();
			msg.what = 14;
			msg.obj = response;
			fragment.handler.sendMessage(msg);
		} else {
			Message msg = Message.obtain();
			msg.what = statusCode;
			msg.obj = response;
			fragment.activity.getErrorHandler().sendMessage(msg);
		}

	}
}
