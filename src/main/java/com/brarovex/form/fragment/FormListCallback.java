package com.brarovex.form.fragment;

import android.os.Message;

import com.brarovex.form.entity.GetFormListCallback;
import com.brarovex.form.entity.GetFormListRsp;

final class FormListCallback extends GetFormListCallback {

	final CategoryFormFragment fragment;
	
	FormListCallback(CategoryFormFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onResponse(int resultCode, GetFormListRsp rsp) {
		// The loader closes on every result. A 200 goes to getHandler as what 1 with the response,
		// and any other code goes to getErrorHandler with the code as what.
		fragment.listLoader.dismiss();
		if (resultCode == 200) {
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = rsp;
			fragment.activity.getHandler().sendMessage(msg);
		} else {
			Message msg = Message.obtain();
			msg.what = resultCode;
			fragment.activity.getErrorHandler().sendMessage(msg);
		}
		//補齊下拉刷新View動畫
        fragment.listView.post(new ShowUpdateTimeTask(this, resultCode));
	}
}
