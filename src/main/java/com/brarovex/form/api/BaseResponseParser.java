/*
 * Base for the response parsers. It holds the target response object, context, URL and log tag,
 * plus static helpers that each read one JSON key and return a default instead of throwing.
 */
package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.BaseRsp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponseParser {
    /**
     * Static, so a single token is shared by every parser in the process. It starts as null in the
     * static block.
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
        tag = getClass().getSimpleName();
    }

    /**
     * Returns false when the key is missing, JSON null or not a boolean. The JSONException is
     * printed, not thrown.
     */
    protected static boolean parseBoolean(JSONObject jsonObject, String key) {
        boolean value = false;
        if (!jsonObject.isNull(key)) {
            try {
                value = jsonObject.getBoolean(key);
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Returns -1 when the key is missing, null or not a number. Both exception types are printed
     * and swallowed.
     */
    protected static int parseInt(JSONObject jsonObject, String key) {
        int value = -1;
        if (!jsonObject.isNull(key)) {
            try {
                value = jsonObject.getInt(key);
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            } catch (NumberFormatException numberformatexception) {
                numberformatexception.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Falls back to "" rather than null.
     */
    protected static String parseString(JSONObject jsonObject, String key) {
        String value = "";
        if (!jsonObject.isNull(key)) {
            try {
                value = jsonObject.getString(key);
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Returns null when the key is missing or not an array, so callers must check for null.
     */
    protected static JSONArray parseJSONArray(JSONObject jsonObject, String key) {
        JSONArray jsonarray = null;
        if (!jsonObject.isNull(key)) {
            try {
                jsonarray = jsonObject.getJSONArray(key);
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
        return jsonarray;
    }
}
