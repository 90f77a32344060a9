/*
 * Turns two fragment messages into screen changes. A finished add closes the screen and reports to
 * the activity. Add-info sets which position options are enabled and loads the comment list.
 */
package com.brarovex.form.fragment;

import android.os.Handler;
import android.os.Message;

import com.brarovex.form.entity.AddTransferApproverRsp;
import com.brarovex.form.entity.GetAddInfoRsp;

/**
 * Handles AddFormFragment messages. Code 14 is a finished add-approver request; code 8 gives
 * the positions where an approver may be added.
 */
final class ApproveHandler extends Handler {
	private AddFormFragment fragment;

	ApproveHandler(AddFormFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 14:
			// 加签成功，回到审批页面
			AddTransferApproverRsp response = (AddTransferApproverRsp) msg.obj;
			// A null response leaves the screen open and reports nothing.
			if (response != null) {
				// The back step runs before the result message is queued, so the activity receives
				// it after this screen was left.
				fragment.activity.onBackPressed();
				Message msg1 = Message.obtain();
				msg1.what = 14;
				// arg1 is 1 when the before option was the one chosen, 0 otherwise.
				msg1.arg1 = fragment.beforeChosen ? 1 : 0;
				msg1.obj = new ContentFormFragment.FormApproveRsp(
						fragment.siteCode, fragment.formKind, fragment.formNo,
						response);
				fragment.activity.getHandler().sendMessage(msg1);
			}

			break;
		case 8:
			GetAddInfoRsp addInfo = (GetAddInfoRsp) msg.obj;
			// 获取可加签的位置信息，更新界面
			fragment.selectedPosition = addInfo.addPosition;
			// Each option is enabled only when its flag equals Y, ignoring case, so "y" enables it
			// and "N" or any other value disables it. With no position data nothing changes,
			// including the comment list.
			if (fragment.selectedPosition != null) {
				fragment.beforeLayout
						.setEnabled(fragment.selectedPosition.addBefore
								.equalsIgnoreCase("Y"));
				fragment.parallelLayout
						.setEnabled(fragment.selectedPosition.addParallel
								.equalsIgnoreCase("Y"));
				fragment.afterLayout
						.setEnabled(fragment.selectedPosition.addAfter
								.equalsIgnoreCase("Y"));

				// The list is stored on the fragment before setupCommentList so the adapter reads
				// the new entries.
				fragment.commentList = addInfo.addCommentList;
				fragment.setupCommentList();

				fragment.scrollLayout.invalidate();
			}
			break;
		default:
			break;
		}
	}
}
