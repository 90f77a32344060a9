/*
 * Object exposed to a WebView's JavaScript. The page uses it to decide whether an approval goes
 * ahead, by clearing ContentFormFragment's static approveValue and then submitting.
 */
package com.brarovex.form.fragment;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class MyAndroidInterface {
	
	/**
	 * Called from page JavaScript, not on the UI thread. A false argument clears approveValue;
	 * submitApproval runs either way.
	 */
	@JavascriptInterface
	public void IsApproveContinue(boolean b) {
		Log.i("debug1", "\u01e9\ufffd\u02f1\udd65js\ufffd\ufffd\ufffd\ufffdjava1");
		Log.i("debug1111", "\u01e9\ufffd\u02f1\udd65js\ufffd\ufffd\ufffd\ufffdjava1" + b);
		Log.i("debug", "approveValue" + ContentFormFragment.approveValue);
		// approveValue and submitApproval are both static on ContentFormFragment, so the cleared
		// value is the one the next line sees.
		if(b == false){
			Log.i("debug1111", "\u01e9\ufffd\u02f1\udd65js\ufffd\ufffd\ufffd\ufffdjava1" + ContentFormFragment.approveInfo);
			ContentFormFragment.approveValue = null;
		}
		ContentFormFragment.submitApproval();
	}
}
