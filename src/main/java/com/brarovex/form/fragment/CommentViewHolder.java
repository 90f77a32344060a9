/*
 * Row tag for the comment list: the text view plus the comment string it shows. The constructor
 * argument is not stored.
 */
package com.brarovex.form.fragment;

import android.widget.TextView;

final class CommentViewHolder {

	TextView textView;
	String text;

	CommentViewHolder(AddFormFragment fragment) {
	}
}
