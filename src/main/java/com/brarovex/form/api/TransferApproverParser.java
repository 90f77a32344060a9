/*
 * Reads IsTransfer from a transfer-approver reply as an int into success on the inherited
 * AddTransferApproverRsp, then returns that object.
 */
package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.AddTransferApproverRsp;
import com.brarovex.form.entity.BaseRsp;

import org.json.JSONObject;

public final class TransferApproverParser extends HttpRequestTask {

	public TransferApproverParser(Context context, BaseRsp response, String url) {
		super(context, response, url);
	}

	@Override public final Object parseResponse(JSONObject json) {
		AddTransferApproverRsp rsp = (AddTransferApproverRsp)response;
		// success holds an int, not a boolean, unlike the flag in the delete reply.
		rsp.success = parseInt(json, "IsTransfer");
		return rsp;
	}
}
