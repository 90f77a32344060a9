/*
 * Reads IsDelete from a delete-approver reply into the flag of the inherited DeleteApproverRsp and
 * returns that same object.
 */
package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.BaseRsp;
import com.brarovex.form.entity.DeleteApproverRsp;

import org.json.JSONObject;

public final class DeleteApproverParser extends HttpRequestTask {

	public DeleteApproverParser(Context context, BaseRsp response, String url) {
		super(context, response, url);
	}

	@Override public final Object parseResponse(JSONObject json) {
		DeleteApproverRsp rsp = (DeleteApproverRsp)response;
		rsp.flag = parseBoolean(json, "IsDelete");
		return rsp;
	}
}
