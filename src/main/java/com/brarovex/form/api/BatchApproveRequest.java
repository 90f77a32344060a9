/*
 * Parses replies the same way as the single-approval request, but is constructed with a request
 * body as well. ApiClient.batchApproveForm builds it with the encoded approval list and reads
 * approveSuccess afterwards.
 */
package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.ApproverFormRsp;
import com.brarovex.form.entity.BaseRsp;

import org.json.JSONObject;

public final class BatchApproveRequest extends HttpRequestTask {

    public BatchApproveRequest(Context context, BaseRsp baseRsp, String cmd, String body) {
        super(context, baseRsp, cmd, body);
    }

    @Override
    public final Object parseResponse(JSONObject jsonObject) {
        ApproverFormRsp rsp = (ApproverFormRsp) this.response;
        rsp.approveSuccess = parseBoolean(jsonObject, "ApproveSuccess");
        return rsp;
    }
}
