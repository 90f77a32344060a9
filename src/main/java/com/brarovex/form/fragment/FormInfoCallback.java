/*
 * Handles the form info reply: it dismisses the loading dialog, posts a button refresh when
 * needsRefresh is set, and turns the result code into a message for the fragment's handler.
 */
package com.brarovex.form.fragment;

import android.os.Message;

import com.brarovex.form.entity.GetFormInfoCallback;
import com.brarovex.form.entity.GetFormInfoRsp;

final class FormInfoCallback extends GetFormInfoCallback {
    final ContentFormFragment fragment;

    FormInfoCallback(ContentFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(int resultcode, GetFormInfoRsp rsp) {
        this.fragment.loadingHelper.dismiss();
        if (this.fragment.needsRefresh) {
            this.fragment.activity.getHandler().post(new RefreshFormRunnable(this));
        }

        if (resultcode == 200) {
            this.fragment.isReady = true;
            // On success the response and this callback travel together to the handler as what 3.
            FormInfoHolder infoHolder = new FormInfoHolder(this.fragment);
            infoHolder.result = rsp;
            infoHolder.callback = this;
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = infoHolder;
            this.fragment.handler.sendMessage(msg);
        } else if (resultcode == 9997) {
            this.fragment.handler.sendEmptyMessage(resultcode);
        } else {
            this.fragment.isReady = true;
            Message msg = Message.obtain();
            msg.what = 20;
            this.fragment.handler.sendMessage(msg);
        }
    }
}
