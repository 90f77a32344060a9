/*
 * Reacts to a status code on behalf of LoginActivity. A 200 empties the appVersion, deviceType,
 * systemVersion and logDetail entries in the _flower_setting preferences. Any other code is
 * forwarded as a message to the activity's LoginHandler.
 */
package com.brarovex.form.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarovex.form.entity.StatusCallback;

final class LoginCrashCallback extends StatusCallback {
    private LoginActivity activity;

    LoginCrashCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStatus(int resultcode) {
        if (resultcode == 200) {
            // Both the preferences and the handler are created lazily on the activity, since
            // either may still be null when this runs.
            if (this.activity.prefs == null) {
                this.activity.prefs = this.activity.context.getSharedPreferences("_flower_setting", Context.MODE_PRIVATE);
            }
            SharedPreferences.Editor editor = this.activity.prefs.edit();
            editor.putString("appVersion", "");
            editor.putString("deviceType", "");
            editor.putString("systemVersion", "");
            editor.putString("logDetail", "");
            editor.commit();
            editor.clear();
            return;
        }
        if (this.activity.handler == null) {
            this.activity.handler = new LoginHandler(this.activity);
        }
        this.activity.handler.sendEmptyMessage(resultcode);
    }
}
