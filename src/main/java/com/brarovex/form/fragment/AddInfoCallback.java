/*
 * Forwards the add-info result: status 200 goes to the fragment's handler as message 8 with the
 * response attached.
 */
package com.brarovex.form.fragment;

import android.os.Message;

import com.brarovex.form.entity.GetAddInfoCallback;
import com.brarovex.form.entity.GetAddInfoRsp;

final class AddInfoCallback extends GetAddInfoCallback {
	private AddFormFragment fragment;

	AddInfoCallback(AddFormFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int statusCode, GetAddInfoRsp response) {
		if (statusCode == 200) {
			Message msg2 = Message.obtain();
			msg2.obj = response;
			msg2.what = 8;
			fragment.handler.sendMessage(msg2);
		} else {
			// Any other status becomes the message code for the activity error handler, and the
			// response still travels with it.
			Message msg1 = Message.obtain();
			msg1.what = statusCode;
			msg1.obj = response;
			fragment.activity.getErrorHandler().sendMessage(msg1);
		}
	}
}
