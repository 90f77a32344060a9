package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.BaseRsp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared helpers for reading response JSON. Each parse method returns a fixed default instead of
 * throwing when the key is missing, is JSON null, or has the wrong type.
 */
public abstract class BaseResponseParser {
    /**
     * Static, so one value is shared by every parser instance. It starts as null.
     */
    protected static String authToken;
    protected String tag;
    protected BaseRsp response;
    protected Context context;
    protected String url;

    static {
        authToken = null;
    }

    protected BaseResponseParser() {
        // Simple name of the runtime subclass, not of this class.
        tag = getClass().getSimpleName();
    }

    /**
     * Returns false when the key is missing, null or not a boolean.
     */
    protected static boolean parseBoolean(JSONObject jsonObject, String s) {
        boolean flag = false;
        if (!jsonObject.isNull(s)) {
            try {
                flag = jsonObject.getBoolean(s);
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
        return flag;
    }

    protected static int parseInt(JSONObject jsonObject, String s) {
        // A real -1 in the response gives the same result as a missing or unparsable value, so
        // callers cannot tell them apart.
        int i = -1;
        if (!jsonObject.isNull(s)) {
            try {
                i = jsonObject.getInt(s);
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            } catch (NumberFormatException numberformatexception) {
                numberformatexception.printStackTrace();
            }
        }
        return i;
    }

    /**
     * Returns "" rather than null for a missing or null key.
     */
    protected static String parseString(JSONObject jsonObject, String s) {
        String s1 = "";
        if (!jsonObject.isNull(s)) {
            try {
                s1 = jsonObject.getString(s);
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
        return s1;
    }

    /**
     * Returns null when the key is missing, null or not an array.
     */
    protected static JSONArray parseJSONArray(JSONObject jsonObject, String s) {
        JSONArray jsonarray = null;
        if (!jsonObject.isNull(s)) {
            try {
                jsonarray = jsonObject.getJSONArray(s);
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
        return jsonarray;
    }
}
