package com.brarovex.form.fragment;

import android.os.Message;

import com.brarovex.form.entity.ApproverFormReplyCallback;
import com.brarovex.form.entity.ApproverFormRsp;

final class ApproveResultCallback2 extends ApproverFormReplyCallback {
	final ApproveListFragment adapterHolder;
	
	ApproveResultCallback2(ApproveListFragment fragment) {
		adapterHolder = fragment;
	}

	@Override
	public final void onResponse(int code, ApproverFormRsp rsp) {
		// On 200 the response goes to the UI handler as message 18, and a list refresh is queued
		// behind it on the same handler. Any other code goes to the error handler, with the code
		// as what.
		if (code == 200) {
			Message msg = Message.obtain();
			msg.what = 18;
			msg.obj = rsp;
			adapterHolder.activity.getHandler().sendMessage(msg);
			adapterHolder.activity.getHandler().post(new ApproveRefreshTask(this));
		} else {
			Message msg = Message.obtain();
			msg.what = code;
			adapterHolder.activity.getErrorHandler().sendMessage(msg);
		}
	}
}
