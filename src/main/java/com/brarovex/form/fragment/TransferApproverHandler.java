package com.brarovex.form.fragment;

import android.os.Handler;
import android.os.Message;

import com.brarovex.form.entity.AddTransferApproverRsp;

/**
 * Handles message 15, sent by TransferApproverCallback after a 200 response. Other codes are
 * ignored.
 */
final class TransferApproverHandler extends Handler {

	private TransferApproverFragment fragment;

	TransferApproverHandler(TransferApproverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case 15: {

			AddTransferApproverRsp response = (AddTransferApproverRsp) msg.obj;
			// A null response does nothing. Otherwise this screen is left first, then the result
			// goes to the activity UI handler as message 15, wrapped with form type, number and step.
			if (response != null) {
				fragment.activity.onBackPressed();
				Message msg1 = Message.obtain();
				msg1.what = 15;
				msg1.obj = new ContentFormFragment.FormApproveRsp(
						fragment.siteCode, fragment.formKind, fragment.formNo,
						response);
				fragment.activity.getHandler().sendMessage(msg1);
			}

		}
			break;
		default:
			break;
		}
	}

}
