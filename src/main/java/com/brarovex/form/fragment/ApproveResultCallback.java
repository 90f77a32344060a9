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
    public final void onResponse(int paramInt, ApproverFormRsp paramApproverFormRsp) {
        String str = "resultcode:" + paramInt;
        (fragment).loadingHelper.dismiss();
        (fragment).activity.getHandler().post(new RefreshAfterApproveRunnable(this));

        // On 200, a FormApproveRsp goes to the activity as what 16. Any other code goes to the
        // second handler, with the code itself as what.
        if (paramInt == 200) {
            Message localMessage = Message.obtain();
            localMessage.obj = new ContentFormFragment.FormApproveRsp(fragment.formState.siteCode, fragment.formState.form.formKind, fragment.formState.form.formNo, paramApproverFormRsp);
            localMessage.what = 16;
            (fragment).activity.getHandler().sendMessage(localMessage);
        } else {
            Message localMessage = Message.obtain();
            localMessage.what = paramInt;
            (fragment).activity.getErrorHandler().sendMessage(localMessage);
        }
    }
}
