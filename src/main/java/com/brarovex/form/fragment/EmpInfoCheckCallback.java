package com.brarovex.form.fragment;

import android.os.Message;

import com.brarovex.form.entity.CheckEmpInfoRsp;

/**
 * Forwards the employee check result. Status 200 goes as message 19 with the response to the
 * fragment handler; any other status becomes the message code for the activity error handler, with no
 * response attached.
 */
final class EmpInfoCheckCallback extends
		com.brarovex.form.entity.CheckEmpInfoCallback {
	private EmployeeSearchFragment controller;

	EmpInfoCheckCallback(EmployeeSearchFragment controller) {
		this.controller = controller;
	}

	@Override
	public void onResponse(int statusCode, CheckEmpInfoRsp response) {

		if (statusCode == 200) {
			// 工号验证成功
			Message msg = Message.obtain();
			msg.what = 19;
			msg.obj = response;
			controller.handler.sendMessage(msg);
		} else {
			// 工号验证不成功
			Message msg = Message.obtain();
			msg.what = statusCode;
			controller.activity.getErrorHandler().sendMessage(msg);
		}
	}

}
