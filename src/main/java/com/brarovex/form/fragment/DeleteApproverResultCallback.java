package com.brarovex.form.fragment;

import android.os.Message;

import com.brarovex.form.entity.DeleteApproverCallback;
import com.brarovex.form.entity.DeleteApproverRsp;

/**
 * On 200, the reply goes to the fragment's handler as what 17. Any other code goes to the
 * activity's second handler, with the code itself as what.
 */
final class DeleteApproverResultCallback extends DeleteApproverCallback {
    private ContentFormFragment fragment;

    DeleteApproverResultCallback(ContentFormFragment paramContentFormFragment) {
        this.fragment = paramContentFormFragment;
    }

    @Override
    public final void onResponse(int paramInt, DeleteApproverRsp paramDeleteApproverRsp) {
        if (paramInt == 200) {
            Message localMessage = Message.obtain();
            localMessage.what = 17;
            localMessage.obj = paramDeleteApproverRsp;
            (this.fragment).handler.sendMessage(localMessage);
        } else {
            Message localMessage = Message.obtain();
            localMessage.what = paramInt;
            (this.fragment).activity.getErrorHandler().sendMessage(localMessage);
        }
    }
}
