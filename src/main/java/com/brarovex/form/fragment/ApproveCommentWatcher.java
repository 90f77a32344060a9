/*
 * Keeps the add-approver comment counter and the fragment's comment text in step with the input
 * box on every change.
 */
package com.brarovex.form.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.brarovex.form.R;

final class ApproveCommentWatcher implements TextWatcher {
	private AddFormFragment fragment;

	ApproveCommentWatcher(AddFormFragment fragment) {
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
		// The remaining count is 120 minus the trimmed length, so 5 typed characters show 115 and
		// surrounding spaces are not counted.
		String note = String.format(fragment.getString(R.string.noteformat),
				120 - comment.length());
		fragment.countView.setText(note);

		fragment.commentText = comment;
	}
}
