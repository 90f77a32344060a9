/*
 * Parses the add-approver reply by copying the integer "IsAdd" into the response's success field.
 * The field gets -1 when the key is missing or not numeric. The response passed in must be an
 * AddTransferApproverRsp, or the cast throws.
 */
package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.AddTransferApproverRsp;
import com.brarovex.form.entity.BaseRsp;

import org.json.JSONObject;

public final class AddApproverRequest extends HttpRequestTask {

    public AddApproverRequest(Context context, BaseRsp baseRsp, String cmd) {
        super(context, baseRsp, cmd);
    }

    @Override
    public final Object parseResponse(JSONObject jsonObject) {
        AddTransferApproverRsp rsp = (AddTransferApproverRsp) this.response;
        rsp.success = parseInt(jsonObject, "IsAdd");
        return rsp;
    }
}
