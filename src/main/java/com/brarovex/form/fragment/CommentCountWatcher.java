/*
 * Updates a ServerSelectFragment on every keystroke in its comment field: the remaining-character
 * note, and the comment value kept on the fragment.
 */
package com.brarovex.form.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.brarovex.form.R;

final class CommentCountWatcher implements TextWatcher {

	private ServerSelectFragment fragment;

	CommentCountWatcher(ServerSelectFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Only onTextChanged does any work; the two callbacks before and after it are left empty.
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The count uses trimmed text; e.g. "  abc " counts 3 and shows 117.
		String comment = fragment.commentInput.getText().toString().trim();
		// The count is not clamped, so 125 trimmed characters show -5.
		String note = String.format(fragment.activity.getString(R.string.noteformat),
				120 - comment.length());
		fragment.countView.setText(note);

		// SendClickListener sends this trimmed text.
		fragment.comment = comment;
	}
}
