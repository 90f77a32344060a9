/*
 * Updates the transfer screen's remaining-character counter and stores the trimmed comment on each
 * text change.
 */
package com.brarovex.form.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.brarovex.form.R;

final class TransferCommentWatcher implements TextWatcher {

	private TransferApproverFragment fragment;

	TransferCommentWatcher(TransferApproverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		String comment = fragment.commentInput.getText().toString().trim();
		// The counter is 120 minus the trimmed length: 20 characters show 100, and 130 characters
		// show -10.
		String note = String.format(fragment.activity.getString(R.string.noteformat),
				120 - comment.length());
		fragment.countView.setText(note);

		// The stored comment is trimmed, so the request never carries leading or trailing spaces.
		fragment.comment = comment;
	}

}
