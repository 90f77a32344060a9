/*
 * Applies the button config from a form-info response to the pending list: each button the config
 * turns off has its flag lowered and its view disabled. This handler only lowers flags;
 * setButtonsEnabled turns them back on.
 */
package com.brarovex.form.fragment;

import android.os.Handler;
import android.os.Message;

import com.brarovex.form.entity.ButtonConfig;
import com.brarovex.form.entity.GetFormInfoRsp;

final class FormInfoHandler extends Handler {
	private ApproveListFragment fragment;
	
	FormInfoHandler(ApproveListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		GetFormInfoRsp rsp = (GetFormInfoRsp) msg.obj;
		// A message without a response object leaves the buttons as they are.
		if (rsp != null) {
			ButtonConfig config = rsp.buttonConfig;
			if (!config.buttonApprove)
				fragment.approveEnabled = false;
			if (!config.buttonReject)
				fragment.rejectEnabled = false;
			if (!config.buttonPass)
				fragment.passEnabled = false;
			if (!config.buttonReserve)
				fragment.reserveEnabled = false;

			fragment.approveButton.setEnabled(fragment.approveEnabled);
			fragment.rejectButton.setEnabled(fragment.rejectEnabled);
			fragment.passButton.setEnabled(fragment.passEnabled);
			fragment.reserveButton.setEnabled(fragment.reserveEnabled);
		}
	}
}
