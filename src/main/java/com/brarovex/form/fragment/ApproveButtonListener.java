/*
 * Drives batch approval on the pending list. Edit and cancel show or hide the bottom bar and
 * switch approve mode. Each of the four decision buttons maps to a value (Y, N, P or R) and sends
 * every checked form in one batch request. The fragment's selected array is read by list position,
 * so it must stay the same length and order as the adapter's items.
 */
package com.brarovex.form.fragment;

import android.view.View;

import com.brarovex.form.R;
import com.brarovex.form.api.RequestService;
import com.brarovex.form.entity.ApproveInfo;
import com.brarovex.form.entity.Form;

import java.util.ArrayList;
import java.util.List;

final class ApproveButtonListener implements View.OnClickListener {
	private ApproveListFragment fragment;
	
	ApproveButtonListener(ApproveListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// Set only by the four decision buttons, so edit, cancel and other clicks never build a
		// batch.
		boolean flag = false;

		String approveValue = null;

		switch (view.getId()) {
		case R.id.button_approved: // 同意
			flag = true;
			approveValue = "Y";
			break;

		case R.id.button_rejected: // 驳回
			flag = true;
			approveValue = "N";
			break;
		case R.id.button_passed:
			flag = true;
			approveValue = "P";
			break;
		case R.id.button_reserved:
			flag = true;
			approveValue = "R";
			break;
		case R.id.cancel: // 取消
			fragment.bottomBar.setVisibility(View.GONE);
			fragment.editIcon.setVisibility(View.VISIBLE);
			fragment.cancelView.setVisibility(View.GONE);
			
			fragment.updateApproveMode(false);
			
			break;
		case R.id.approval_icon: // 编辑
			fragment.bottomBar.setVisibility(View.VISIBLE);
			fragment.editIcon.setVisibility(View.GONE);
			fragment.cancelView.setVisibility(View.VISIBLE);
			
			fragment.updateApproveMode(true);
			// Entering edit mode turns all four decision buttons back on, undoing any limits set
			// by FormInfoHandler.
			fragment.setButtonsEnabled(true);
			
			break;
		// Any other view, including the top bar, submits nothing.
		default:
			break;
		}
		if (flag) {
			List infos = new ArrayList();
			int i = 0;
			// Builds one ApproveInfo per checked position. The service URL comes from each form's
			// own site code and kind, so one batch can mix sites.
			for (int j = fragment.selected.length; i < j; i++) {
				if (fragment.selected[i]) {
					Form form = (Form) fragment.adapter.getItem(i);
					ApproveInfo info = new ApproveInfo();
					info.formKind = form.formKind;
					info.siteCode = fragment.adapter.getSiteCodeAt(i);
					info.serviceURL = fragment.activity.getDataSet().getServiceUrl(
							info.siteCode, info.formKind);
					info.formNo = form.formNo;
					info.formApproveID = form.formApproveID;
					info.approveContent = "";
					info.approverID = fragment.activity.getUserName();
					info.approveValue = approveValue;
					infos.add(info);
				}
			}

			// When nothing is checked, no request is sent and a toast tells the user.
			if (infos.size() > 0) {
				RequestService requestService = RequestService.getInstance();
				requestService.batchApprove(fragment.activity, new BatchApproveResultCallback(fragment), infos);
			} else {
				fragment.activity.showToast(R.string.tab_pendlist_nofile_approve);
			}
		}
	}
}
