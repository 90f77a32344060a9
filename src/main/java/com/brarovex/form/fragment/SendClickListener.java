package com.brarovex.form.fragment;

import android.os.Message;
import android.view.View;

final class SendClickListener implements View.OnClickListener {

	private ServerSelectFragment fragment;

	SendClickListener(ServerSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		// Sends the comment last stored by CommentCountWatcher to the activity UI handler as message 7.
		Message msg = Message.obtain();
		msg.what = 7;
		msg.obj = fragment.comment;
		fragment.activity.getHandler().sendMessage(msg);
	}
}
