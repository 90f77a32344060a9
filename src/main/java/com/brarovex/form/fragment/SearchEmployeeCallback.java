package com.brarovex.form.fragment;

import android.os.Message;

import com.brarovex.form.entity.SearchEmployeeByPageRsp;

/**
 * Routes a search page result. Status 200 goes as message 12 with the response to the fragment
 * handler; any other status becomes the message code for the activity error handler.
 */
final class SearchEmployeeCallback extends
		com.brarovex.form.entity.SearchEmployeeByPageCallback {
	private EmployeeSearchFragment controller;

	SearchEmployeeCallback(EmployeeSearchFragment controller) {
		this.controller = controller;
	}

	@Override
	public void onResponse(int statusCode, SearchEmployeeByPageRsp response) {

		if (statusCode == 200) {
			Message msg = Message.obtain();
			msg.obj = response;
			msg.what = 12;
			controller.handler.sendMessage(msg);
		} else {
			final Message msg = Message.obtain();
			msg.what = statusCode;
			controller.activity.getErrorHandler().sendMessage(msg);
		}
	}

}
