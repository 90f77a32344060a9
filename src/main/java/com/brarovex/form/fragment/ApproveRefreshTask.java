/*
 * Runs after a batch approval to leave edit mode: it turns approve mode off, shows the add icon,
 * hides cancel and the bottom bar, then requests the form list again.
 */
package com.brarovex.form.fragment;

import android.view.View;

import com.brarovex.form.R;
import com.brarovex.form.api.RequestService;
import com.brarovex.form.util.AppUtils;

final class ApproveRefreshTask implements Runnable {
	private BatchApproveResultCallback callback;
	
	ApproveRefreshTask(BatchApproveResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.fragment.updateApproveMode(false);
		// Shows the icon regardless of quick-approve forms, overriding the choice
		// updateApproveMode just made.
		callback.fragment.editIcon.setVisibility(View.VISIBLE);
		callback.fragment.editIcon.setImageResource(R.drawable.content_new);
		callback.fragment.cancelView.setVisibility(View.GONE);
		
		callback.fragment.bottomBar.setVisibility(View.GONE);
		
		RequestService requestService = RequestService.getInstance();
		requestService.getFormList(callback.fragment.getActivity(), new FormListResultHandler(callback.fragment), AppUtils.getLocaleTag());
		
	}
}
