package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.AddTransferApproverResultCallback;

/**
 * Holds the arguments of one transfer-approver call so that transferApprover can run later, on
 * whichever thread executes this Runnable.
 */
final class TransferApproverTask implements Runnable {

    private final AddTransferApproverResultCallback mCallback;
    private final String mFormApproveID;
    private final String mTransferApproverID;
    private final String mTransferReason;
    private final String mFormKind;
    private final int mFormNo;
    private final Context mContext;

    TransferApproverTask(RequestService requestService,
                         Context context,
                         AddTransferApproverResultCallback callback,
                         String formApproveID,
                         String transferApproverID,
                         String transferReason,
                         String formKind,
                         int formNo) {
        mContext = context;
        mCallback = callback;
        mFormApproveID = formApproveID;
        mTransferApproverID = transferApproverID;
        mTransferReason = transferReason;
        mFormKind = formKind;
        mFormNo = formNo;
    }

    /**
     * Forwards every captured field unchanged to transferApprover, in constructor order; the
     * callback is reached only through that call.
     */
    @Override
    public final void run() {
        RequestService.core.transferApprover(mContext, mCallback, mFormApproveID, mTransferApproverID, mTransferReason, mFormKind, mFormNo);
    }
}
