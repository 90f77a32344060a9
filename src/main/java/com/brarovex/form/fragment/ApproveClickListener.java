/*
 * Handles taps on the add-approver screen. Three option views become the single selected layout.
 * The name row broadcasts a request to choose a person. Submit turns the chosen option and the
 * current step into a position and a flag for the add-approver request, shows the loading dialog
 * and disables the button until ApproverCallback answers.
 */
package com.brarovex.form.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.brarovex.form.R;
import com.brarovex.form.api.RequestService;

final class ApproveClickListener implements View.OnClickListener {

	private AddFormFragment fragment;

	ApproveClickListener(AddFormFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitButton:

			// These defaults are what get sent when no layout matches: position 0 and a null flag.
			int newPosition = 0;
			boolean proceed = false;
			String addBefore = null;
			// With nothing selected only a toast shows, and no request is sent.
			if (fragment.selectedLayout == null) {
				fragment.activity.showToast(R.string.chooseposition);
			} else {

				// Worked steps: at step 1 before stays 1, at step 3 before gives 2, parallel gives
				// 3 and after gives 4.
				if (fragment.selectedLayout == fragment.beforeLayout) {
					// 前加签，新位置=当前位置-1，最小为1
					newPosition = fragment.appSerial == 1 ? fragment.appSerial
							: fragment.appSerial - 1;
					addBefore = "Y";

					proceed = true;
				} else if (fragment.selectedLayout == fragment.parallelLayout) {
					// 平行加签，新位置=当前位置
					newPosition = fragment.appSerial;
					addBefore = "N";

					proceed = true;
				} else if (fragment.selectedLayout == fragment.afterLayout) {
					// 后加签，新位置=当前位置+1
					newPosition = fragment.appSerial + 1;
					addBefore = "Y";

					proceed = true;
				} else {
					proceed = true;
				}

			}

			if (proceed) {
				fragment.loadingDialog.show();
				// The button stays off while the request runs so a second tap cannot send a
				// duplicate. EnableButtonTask turns it back on.
				fragment.submitButton.setEnabled(false);
				RequestService.getInstance().addApprover(fragment.activity,
						new ApproverCallback(fragment), fragment.formApproveId,
						fragment.employeeId, newPosition, addBefore,
						fragment.commentText, fragment.approveType,
						fragment.formKind, fragment.formNo,fragment.serverAddress);
			}
			break;
		case R.id.addPeopleName:
			Intent intent = new Intent();
			intent.setAction("com.brarovex.form.chooseform");
			// "A" marks an add. The transfer screen sends "T" with the same action.
			intent.putExtra("addOrTransfer", "A");
			fragment.getActivity().sendBroadcast(intent);
			break;
		case R.id.Dept:
			// Before falls through into the shared branch. beforeTapped lets only a tap on before
			// set beforeChosen, and is cleared at once, so a later parallel or after tap clears it.
			fragment.beforeTapped = true;
		case R.id.search:
		case R.id.clear:

			if (fragment.beforeTapped) {
				fragment.beforeChosen = true;
				fragment.beforeTapped = false;
			} else {
				fragment.beforeChosen = false;
			}

			// Only one layout stays selected: the previous one is cleared before the tapped view
			// is marked.
			if (fragment.selectedLayout != null) {
				fragment.selectedLayout.setSelected(false);
			}

			v.setSelected(true);
			// The tapped view must be a LinearLayout, or this cast throws.
			fragment.selectedLayout = (LinearLayout) v;

			break;

		default:
			break;
		}
	}
}
