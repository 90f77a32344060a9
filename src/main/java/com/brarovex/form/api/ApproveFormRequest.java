/*
 * Reads the boolean "ApproveSuccess" from an approval reply into the ApproverFormRsp given to the
 * constructor. The value stays false when the key is missing, null or not a boolean.
 */
package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.ApproverFormRsp;
import com.brarovex.form.entity.BaseRsp;

import org.json.JSONObject;

public final class ApproveFormRequest extends HttpRequestTask {

    public ApproveFormRequest(Context context, BaseRsp baseRsp, String cmd) {
        super(context, baseRsp, cmd);
    }

    @Override
    public final Object parseResponse(JSONObject jsonObject) {
        ApproverFormRsp rsp = (ApproverFormRsp) this.response;
        rsp.approveSuccess = parseBoolean(jsonObject, "ApproveSuccess");
        return rsp;
    }
}
