/*
 * Routes a form-list reply. Code 200 goes to the activity's main handler as message 1; any other
 * code goes unchanged to its error handler. In both cases FormListResultRunnable is posted to the
 * list to end its refresh.
 */
package com.brarovex.form.fragment;

import android.os.Message;

import com.brarovex.form.entity.GetFormListCallback;
import com.brarovex.form.entity.GetFormListRsp;

/**
 * 处理表单列表获取响应.
 */
final class FormListResultHandler extends GetFormListCallback{

	final ApproveListFragment fragment;

    FormListResultHandler(final ApproveListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final int what, final GetFormListRsp obj) {
		if (what == 200) {
			final Message message = Message.obtain();
			message.what = 1;
			message.obj = obj;
			fragment.activity.getHandler().sendMessage(message);
		}else {
			final Message message = Message.obtain();
			message.what = what;
			message.obj = obj;
			fragment.activity.getErrorHandler().sendMessage(message);
		}
		
		fragment.listView.post(new FormListResultRunnable(this, what));
    }
}
