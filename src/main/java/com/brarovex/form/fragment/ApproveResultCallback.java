package com.brarovex.form.fragment;

import android.os.Message;

import com.brarovex.form.entity.ApproverFormResultCallback;
import com.brarovex.form.entity.ApproverFormRsp;

/**
 * Dismisses the loading dialog and always posts a button reset with a null config, which disables
 * the buttons on newer servers.
 */
final class ApproveResultCallback extends ApproverFormResultCallback
{
    final ContentFormFragment fragment;

    ApproveResultCallback(ContentFormFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(int code, ApproverFormRsp rsp) {
        fragment.loadingHelper.dismiss();
        fragment.activity.getHandler().post(new RefreshAfterApproveRunnable(this));

        // On 200, a FormApproveRsp goes to the activity as what 16. Any other code goes to the
        // error handler, with the code itself as what.
        if (code == 200) {
            Message msg = Message.obtain();
            msg.obj = new ContentFormFragment.FormApproveRsp(fragment.formState.siteCode, fragment.formState.form.formKind, fragment.formState.form.formNo, rsp);
            msg.what = 16;
            fragment.activity.getHandler().sendMessage(msg);
        } else {
            Message msg = Message.obtain();
            msg.what = code;
            fragment.activity.getErrorHandler().sendMessage(msg);
        }
    }
}
