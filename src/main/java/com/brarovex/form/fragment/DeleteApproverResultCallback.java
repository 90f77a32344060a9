/*
 * Routes a delete-approver reply: code 200 sends the DeleteApproverRsp to the fragment's own
 * handler as what 17, while any other code goes to the activity's error handler with the code as
 * what and no payload.
 */
package com.brarovex.form.fragment;

import android.os.Message;

import com.brarovex.form.entity.DeleteApproverCallback;
import com.brarovex.form.entity.DeleteApproverRsp;

final class DeleteApproverResultCallback extends DeleteApproverCallback {
    private ContentFormFragment fragment;

    DeleteApproverResultCallback(ContentFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(int code, DeleteApproverRsp rsp) {
        if (code == 200) {
            Message msg = Message.obtain();
            msg.what = 17;
            msg.obj = rsp;
            this.fragment.handler.sendMessage(msg);
        } else {
            Message msg = Message.obtain();
            msg.what = code;
            this.fragment.activity.getErrorHandler().sendMessage(msg);
        }
    }
}
