package com.brarovex.form.fragment;

import android.os.Message;

import com.brarovex.form.entity.GetCommentCallback;
import com.brarovex.form.entity.GetCommentRsp;

final class CommentCallback extends GetCommentCallback {

	private ServerSelectFragment fragment;

	CommentCallback(ServerSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int statusCode, GetCommentRsp response) {
		// Success goes to the activity UI handler as message 6, not to this fragment. Other statuses
		// go to the error handler with the status as the code.
		if (statusCode == 200) {
			Message msg = Message.obtain();
			msg.what = 6;
			msg.obj = response;
			fragment.activity.getHandler().sendMessage(msg);
		} else {
			Message msg = Message.obtain();
			msg.what = statusCode;
			msg.obj = response;
			fragment.activity.getErrorHandler().sendMessage(msg);
		}

	}
}
