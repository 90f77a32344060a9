package com.brarovex.form.fragment;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

final class FormWebChromeClient extends WebChromeClient {

	private ContentFormFragment fragment;

	FormWebChromeClient(ContentFormFragment fragment) {
		this.fragment = fragment;
	}
	
	//WebView Alert事件攔截，將其改由Toast顯示
	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		// Returning true stops the WebView from showing its own dialog, and the message appears as
		// a short Toast instead.
		Toast.makeText(fragment.activity, message, Toast.LENGTH_SHORT).show();
		// The page's script waits for the alert to be answered.
		result.confirm();
		return true;

	}
}
