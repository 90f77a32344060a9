/*
 * Turns an error code posted as a message's what into a reaction on FlowerFormActivity: 1010
 * triggers autoLogout, and any other code is shown as an error toast through AppUtils with the
 * activity's context.
 */
package com.brarovex.form.activity;

import android.os.Handler;
import android.os.Message;

import com.brarovex.form.util.AppUtils;

final class FlowerFormErrorHandler extends Handler {
    private FlowerFormActivity activity;

    FlowerFormErrorHandler(FlowerFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1010:
                this.activity.autoLogout();
                return;
            default:
                AppUtils.showErrorToast(this.activity.context, msg.what);
                return;
        }
    }
}
