/*
 * Hands the reply to a batch approval back to ApproveListFragment through its activity's handlers.
 * The fragment and its list refresh are then driven from messages on that handler.
 */
package com.brarovex.form.fragment;

import android.os.Message;

import com.brarovex.form.entity.ApproverFormReplyCallback;
import com.brarovex.form.entity.ApproverFormRsp;

final class BatchApproveResultCallback extends ApproverFormReplyCallback {
	/**
	 * Reached only through its activity field, which supplies both the UI handler and the error
	 * handler.
	 */
	final ApproveListFragment fragment;
	
	BatchApproveResultCallback(ApproveListFragment fragment) {
		this.fragment = fragment;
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
			fragment.activity.getHandler().sendMessage(msg);
			// Both calls go to the same handler, so the refresh always runs after message 18 has
			// been handled.
			fragment.activity.getHandler().post(new ApproveRefreshTask(this));
		} else {
			Message msg = Message.obtain();
			msg.what = code;
			fragment.activity.getErrorHandler().sendMessage(msg);
		}
	}
}
