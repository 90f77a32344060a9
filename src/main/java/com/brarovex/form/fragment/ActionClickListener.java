/*
 * Handles clicks on approver rows in a form page: it copies the tapped approver's phase, serial
 * and type into the fragment, then branches on the row's kind. Kind 0 disables the row, kind 1
 * opens the add-and-transfer dialog only while add or transfer is enabled, and kind 2 stores the
 * approve id and opens the delete-and-add dialog.
 */
package com.brarovex.form.fragment;

import android.text.TextUtils;
import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	private FormPagerAdapter adapter;
	
	ActionClickListener(FormPagerAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View view) {
		ApproverViewHolder holder = (ApproverViewHolder) view.getTag();
		adapter.fragment.phaseId = holder.approver.phaseID;
		adapter.fragment.pageCount =  holder.approver.appSerial;
		adapter.fragment.appType =  holder.approver.appType;
		switch (holder.kind) {
		case 0:
			view.setEnabled(false);
			break;
		
		case 1:
			if (adapter.fragment.addApproverButton.isEnabled() || adapter.fragment.transferButton.isEnabled()) {
				// The dialog shows the actor's display name, or the role when that name is null or
				// empty.
				String role = TextUtils.isEmpty(holder.approver.actorDisplayName) ? holder.approver.appRole : holder.approver.actorDisplayName;
				adapter.fragment.showDialog("addandtransfer", role);
			} else {
				view.setEnabled(false);
			}
			break;
		
		case 2:
			adapter.fragment.selectedApproveId = holder.approver.formApproveID;
			String role = TextUtils.isEmpty(holder.approver.actorDisplayName) ? holder.approver.appRole : holder.approver.actorDisplayName;
			adapter.fragment.showDialog("deleteandadd", role);
			break;
		}
	}
}
