/*
 * Logs in with the user's credentials and reads Token, ShowSite and ServerVersion from the reply
 * into the inherited LoginRsp.
 */
package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.BaseRsp;
import com.brarovex.form.entity.LoginRsp;

import org.json.JSONObject;

public final class LoginParser extends HttpRequest {

	public LoginParser(Context context, BaseRsp response, String url,
                       String companyCode, String userAccount, String userPassword) {

		super(context, response, url, companyCode, userAccount, userPassword);
	}

	@Override public final Object parseResponse(JSONObject json) {
		LoginRsp rsp = (LoginRsp)response;

		rsp.token = parseString(json, "Token");
        // The token is also copied into the inherited authToken field, outside the response
        // object.
        authToken = rsp.token;
		rsp.showSite = parseString(json, "ShowSite");
		rsp.serverVersion = parseString(json, "ServerVersion");

		return rsp;
	}
}
