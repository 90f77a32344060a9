package com.brarovex.form.fragment;

import android.view.View;

import com.brarovex.form.R;
import com.brarovex.form.api.RequestService;
import com.brarovex.form.util.AppUtils;

final class ApproveRefreshTask implements Runnable {
	private ApproveResultCallback2 callback;
	
	ApproveRefreshTask(ApproveResultCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		// Runs on the UI handler after a successful submit. It leaves edit mode, restores the edit
		// icon and hides the bottom bar, then requests a fresh list.
		callback.adapterHolder.updateApproveMode(false);
		callback.adapterHolder.editIcon.setVisibility(View.VISIBLE);
		callback.adapterHolder.editIcon.setImageResource(R.drawable.content_new);
		callback.adapterHolder.cancelView.setVisibility(View.GONE);
		
		callback.adapterHolder.bottomBar.setVisibility(View.GONE);
		
		RequestService requestService = RequestService.getInstance();
		requestService.getFormList(callback.adapterHolder.getActivity(), new FormListResultHandler(callback.adapterHolder), AppUtils.getLocaleTag());
		
	}
}
