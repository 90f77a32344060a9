/*
 * Parses the reply to a crash-log upload into CrashInfoFormRsp. The booleans "data" and "flag"
 * default to false and the strings "message" and "modelState" to "" when absent. The body passed
 * in is forwarded to HttpRequestTask.
 */
package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.BaseRsp;
import com.brarovex.form.entity.CrashInfoFormRsp;

import org.json.JSONObject;

public final class SaveClientLogRequest extends HttpRequestTask {

    public SaveClientLogRequest(Context context, BaseRsp baseRsp, String url, String body) {
        super(context, baseRsp, url, body);
    }

    @Override
    public final Object parseResponse(JSONObject jsonobject) {
        CrashInfoFormRsp crashinfoformrsp = (CrashInfoFormRsp) this.response;
        crashinfoformrsp.data = parseBoolean(jsonobject, "data");
        crashinfoformrsp.flag = parseBoolean(jsonobject, "flag");
        crashinfoformrsp.message = parseString(jsonobject, "message");
        crashinfoformrsp.modelState = parseString(jsonobject, "modelState");
        return crashinfoformrsp;
    }
}
