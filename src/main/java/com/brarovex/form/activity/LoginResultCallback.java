/*
 * Processes the login response for LoginActivity. It first makes sure the activity's preferences
 * and LoginHandler exist and marks a login as in progress. It then maps the result to a message
 * code for the handler. A non-200 result with auto_login stored as true goes to retryAutoLogin
 * instead of the handler.
 */
package com.brarovex.form.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.brarovex.form.entity.LoginCallback;
import com.brarovex.form.entity.LoginRsp;
import com.brarovex.form.util.AppUtils;

final class LoginResultCallback extends LoginCallback {
    private LoginActivity activity;

    private LoginResultCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    /**
     * This package-level constructor delegates to the private one and does not read b.
     */
    LoginResultCallback(LoginActivity loginActivity, byte b) {
        this(loginActivity);
    }

    @Override
    public final void onResponse(int resultCode, LoginRsp response) {
        if (this.activity.prefs == null) {
            this.activity.prefs = this.activity.context.getSharedPreferences("_flower_setting", Context.MODE_PRIVATE);
        }
        if (this.activity.handler == null) {
            this.activity.handler = new LoginHandler(this.activity);
        }
        // These flags are written before the result is checked, so they hold for success and
        // failure alike.
        SharedPreferences.Editor editor = this.activity.prefs.edit();
        editor.putBoolean("is_now_login", true);
        editor.putBoolean("is_resume", false);
        editor.putBoolean("is_resume_login", false);
        editor.commit();
        editor.clear();
        Handler handler;
        // A 200 response with an empty token becomes 1012. A missing server version, or one that
        // parses below 6222, becomes 21. Only otherwise is the response passed to saveLoginResult, and
        // the handler then receives 200.
        if (resultCode == 200) {
            // For example, a 200 response whose server version parses to 6221 reaches the handler
            // as 21, and nothing is saved.
            if (TextUtils.isEmpty(response.token)) {
                resultCode = 1012;
            } else if (TextUtils.isEmpty(response.serverVersion) || AppUtils.parseVersionCode(response.serverVersion) < 6222) {
                resultCode = 21;
            } else {
                LoginActivity.saveLoginResult(this.activity, response);
            }
            handler = this.activity.handler;
            handler.sendEmptyMessage(resultCode);
        } else if (this.activity.prefs == null || !this.activity.prefs.getBoolean("auto_login", false)) {
            handler = this.activity.handler;
            handler.sendEmptyMessage(resultCode);
        } else {
            LoginActivity.retryAutoLogin(this.activity, resultCode);
        }
    }
}
