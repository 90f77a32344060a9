package com.brarovex.form.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.brarovex.form.R;
import com.brarovex.form.api.RequestService;

final class ApproveClickListener implements View.OnClickListener {

	private AddApproverFragment fragment;

	ApproveClickListener(AddApproverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:

			int newPosition = 0;
			boolean proceed = false;
			String addBefore = null;
			// With no position chosen, only a prompt is shown and no request goes out.
			if (fragment.selectedLayout == null) {
				fragment.host.showMessage(R.string.chooseposition);
			} else {

				// addBefore is "Y" for the before and after options and "N" only for parallel.
				if (fragment.selectedLayout == fragment.beforeLayout) {
					// 前加签，新位置=当前位置-1，最小为1
					newPosition = fragment.position == 1 ? fragment.position
							: fragment.position - 1;
					addBefore = "Y";

					proceed = true;
				} else if (fragment.selectedLayout == fragment.parallelLayout) {
					// 平行加签，新位置=当前位置
					newPosition = fragment.position;
					addBefore = "N";

					proceed = true;
				} else if (fragment.selectedLayout == fragment.afterLayout) {
					// 后加签，新位置=当前位置+1
					newPosition = fragment.position + 1;
					addBefore = "Y";

					proceed = true;
				} else {
					// Any other selected view still submits, with position 0 and a null addBefore.
					proceed = true;
				}

			}

			if (proceed) {
				fragment.progressDialog.show();
				// Submit is disabled during the request; ApproverCallback re-enables it on any
				// status.
				fragment.submitButton.setEnabled(false);
				RequestService.getInstance().requestAddApprover(fragment.host,
						new ApproverCallback(fragment), fragment.formNo,
						fragment.taskId, newPosition, addBefore,
						fragment.comment, fragment.selectedApproverId,
						fragment.formKind2, fragment.formStep,fragment.formVersion);
			}
			break;
		case 2131361808:
			// The approver picker is requested by broadcast; "A" marks adding, as opposed to "T"
			// for transfer.
			Intent intent = new Intent();
			intent.setAction("com.brarovex.form.chooseform");
			intent.putExtra("addOrTransfer", "A");
			fragment.getActivity().sendBroadcast(intent);
			break;
		case R.id.state0:
			// state0 falls through into the shared branch. pendingFlag lets only a state0 tap set
			// flagged, and is cleared at once, so a later state1 or state2 tap clears flagged.
			fragment.pendingFlag = true;
		case R.id.state1:
		case R.id.state2:

			if (fragment.pendingFlag) {
				fragment.flagged = true;
				fragment.pendingFlag = false;
			} else {
				fragment.flagged = false;
			}

			// Only one option is selected at a time: the old one is cleared before the tapped view
			// is marked.
			if (fragment.selectedLayout != null) {
				fragment.selectedLayout.setSelected(false);
			}

			v.setSelected(true);
			fragment.selectedLayout = (LinearLayout) v;

			break;

		default:
			break;
		}
	}
}
