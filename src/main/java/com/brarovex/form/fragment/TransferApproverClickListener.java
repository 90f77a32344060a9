/*
 * Handles taps on the transfer screen. Submit sends the chosen approver and comment as a transfer
 * request. The name row broadcasts a request to choose a person.
 */
package com.brarovex.form.fragment;

import android.content.Intent;
import android.view.View;

import com.brarovex.form.R;
import com.brarovex.form.api.RequestService;

final class TransferApproverClickListener implements View.OnClickListener {

	private TransferApproverFragment fragment;

	TransferApproverClickListener(TransferApproverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.submit:

			fragment.progressDialog.show();
			// The button stays off until TransferApproverCallback posts EnableSubmitTask, so a
			// second tap cannot send a duplicate request while one is pending.
			fragment.submitButton.setEnabled(false);
			RequestService.getInstance().transferApprover(fragment.activity,
					new TransferApproverCallback(fragment), fragment.formApproveId,
					fragment.selectedApproverId, fragment.comment,
					fragment.formKind, fragment.formNo);
			break;
		case R.id.transferPeopleName:
			Intent intent = new Intent();
			intent.setAction("com.brarovex.form.chooseform");
			// "T" marks a transfer. The add screen sends "A" with the same action.
			intent.putExtra("addOrTransfer", "T");
			fragment.getActivity().sendBroadcast(intent);
			break;
		default:
			break;
		}

	}

}
