/*
 * Applies results posted to FlowerFormActivity by message code. Code 1 syncs the form list, 6
 * stores comments, 7 saves a typed comment and goes back, 9 feeds employee search results to the
 * registered adapters, and 13 hands an approver to the activity. Codes 16 and 18 report single and
 * batch approval, and 14 and 15 finish after the switch with add and transfer results. Unknown
 * codes are dropped.
 */
package com.brarovex.form.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brarovex.form.R;
import com.brarovex.form.entity.Approver;
import com.brarovex.form.entity.ApproverFormRsp;
import com.brarovex.form.entity.GetCommentRsp;
import com.brarovex.form.entity.GetFormListRsp;
import com.brarovex.form.entity.SearchEmployeeByPageRsp;
import com.brarovex.form.fragment.ContentFormFragment;

final class FlowerFormHandler extends Handler {
    private FlowerFormActivity activity;

    FlowerFormHandler(FlowerFormActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Set only by codes 14 and 15; every other case returns inside the switch, so only those
        // two reach the code after it.
        boolean refresh = false;
        Log.i("FlowerFormActivity", "mHandler:handleMessage: " + msg.what);
        switch (msg.what) {
            case 1:
                this.activity.dataSet.sync((GetFormListRsp) msg.obj);
                // A fresh form list drops the typed comment.
                this.activity.comment = null;
                return;
            case 6:
                this.activity.commentSet.setResponse((GetCommentRsp) msg.obj);
                return;
            case 7:
                // The typed text is kept on the activity, then the screen steps back.
                this.activity.comment = (String) msg.obj;
                this.activity.onBackPressed();
                return;
            case 9:
                this.activity.adapterRegistry.notifyAdapters((SearchEmployeeByPageRsp) msg.obj);
                return;
            case 13:
                FlowerFormActivity.handleApprover(this.activity, (Approver) msg.obj);
                return;
            case 14:
                // For an add result, an arg1 of 1 asks for the form to leave the list; any other
                // value only shows the toast.
                refresh = msg.arg1 == 1;
                break;
            case 15:
                refresh = true;
                break;
            case 16:
                ContentFormFragment.FormApproveRsp rsp = (ContentFormFragment.FormApproveRsp) msg.obj;
                // A null approveRsp ends with no change. Otherwise the comment is cleared whether
                // or not approval succeeded, and a success removes that form by site code, kind
                // and number.
                if (rsp.approveRsp != null) {
                    this.activity.comment = null;
                    if (rsp.approveRsp.approveSuccess) {
                        this.activity.removeForm(rsp.siteCode, rsp.formKind, rsp.formNo);
                        return;
                    } else {
                        this.activity.showToast(R.string.approve_failure);
                        return;
                    }
                }
                return;
            case 18:
                ApproverFormRsp batchRsp = (ApproverFormRsp) msg.obj;
                // A batch result shows the failure toast only when it is present and unsuccessful;
                // a null result or a success changes nothing here.
                if (batchRsp != null && !batchRsp.approveSuccess) {
                    this.activity.showToast(R.string.approve_failure);
                    return;
                }
                return;
            default:
                return;
        }
        // Codes 14 and 15 carry a FormApproveRsp. A non-zero success shows the add (14) or
        // transfer (15) toast, and with refresh set the form, now another approver's, leaves the
        // list.
        ContentFormFragment.FormApproveRsp res = (ContentFormFragment.FormApproveRsp) msg.obj;
        if (res.addTransferRsp.success != 0) {
            this.activity.showToast(msg.what == 14 ? R.string.add_success : R.string.transfer_success);
        }
        if (res.addTransferRsp.success != 0 && refresh) {
            this.activity.removeForm(res.siteCode, res.formKind, res.formNo);
        }
    }
}
