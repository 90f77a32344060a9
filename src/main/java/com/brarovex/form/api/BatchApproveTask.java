package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.ApproverFormReplyCallback;

import java.util.List;

/**
 * Defers one batchApproveForm call. The list is stored by reference, so edits made to it before
 * run() executes reach that call.
 */
final class BatchApproveTask implements Runnable {

    private final ApproverFormReplyCallback mCallback;
    private final List mApproveInfoList;
    private final Context mContext;

    BatchApproveTask(RequestService requestService, Context context, ApproverFormReplyCallback callback, List approveInfoList) {
        mContext = context;
        mCallback = callback;
        mApproveInfoList = approveInfoList;
    }

    @Override
    public final void run() {
        RequestService.core.batchApproveForm(mContext, mCallback, mApproveInfoList);
    }
}
