package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.ApproverFormResultCallback;
import com.brarovex.form.entity.ApproveInfo;

/**
 * Defers one approveForm call. The ApproveInfo is held by reference, so its fields are not read
 * until run() executes.
 */
final class ApproveFormTask implements Runnable {

    private final ApproverFormResultCallback mCallback;
    private final ApproveInfo mApproveInfo;
    private final Context mContext;

    ApproveFormTask(RequestService requestService, Context context, ApproverFormResultCallback callback, ApproveInfo approveInfo) {
        mContext = context;
        mCallback = callback;
        mApproveInfo = approveInfo;
    }

    @Override
    public final void run() {
        RequestService.core.approveForm(mContext, mCallback, mApproveInfo);
    }
}
