/*
 * Routes WebView navigation for ContentFormFragment. Mailto links open a mail intent. File
 * download and view URLs go to an outside viewer. Every other URL loads in the same WebView with
 * fragment.headers. When a page finishes, the client updates the fragment's buttons if it is
 * ready, sets needsRefresh and calls the page's JavaScript bridges.
 */
package com.brarovex.form.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brarovex.form.R;
import com.brarovex.form.activity.FlowerFormActivity;

final class FormWebViewClient extends WebViewClient {

	private ContentFormFragment fragment;
	
	FormWebViewClient(ContentFormFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("mailto:")) {
			if (fragment.activity != null) {
				MailTo mt = MailTo.parse(url);
				sendMail(fragment.activity, mt.getTo(), mt.getSubject(), mt.getBody(), mt.getCc());
			}
		} else {
			if (url.contains("/file/download") ||
					url.contains("/Module/ViewFile") ||
					url.contains("/module/viewFile")) {
				try{
					Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					fragment.activity.startActivity(it);
					// Returns only after a viewer activity starts. If no activity can handle the
					// URL, it is loaded in the WebView instead.
					return true;
				}catch(ActivityNotFoundException e){
					//nothing to do
				}
			}
			view.loadUrl(url, fragment.headers);
		}
		// Returning true keeps the WebView from loading the URL by itself; any loading happens
		// through the loadUrl calls above.
		return true;
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Any SSL error cancels the page load.
		handler.cancel();
	}

	@Override
	public final void onScaleChanged(WebView view, float oldScale, float newScale) {

		String value = "old:" + oldScale + "----new:" + newScale;

	}
	

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

		String value = "code:" + errorCode + "-----description:" + description + "------failinUrl:" + failingUrl;
		super.onReceivedError(view, errorCode, description, failingUrl);

	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		if (fragment.isReady) {
			if (fragment.formInfo != null && fragment.itemHolder != null) {
				// The button config from formInfo is used when present; otherwise the buttons are
				// updated with a null config.
				fragment.updateButtonStates(fragment.itemHolder.info.siteCode, fragment.itemHolder.info.serverAddress, fragment.formInfo.result.buttonConfig);
			} else {
				if (fragment.itemHolder != null) {
					fragment.updateButtonStates(fragment.itemHolder.info.siteCode, fragment.itemHolder.info.serverAddress, null);
				}
			}
		}
		fragment.needsRefresh = true;
		
		// The resize bridge is called only while pageIndex is below 6237; the HTML content is sent
		// back on every finished page.
		if (ContentFormFragment.pageIndex < 6237) {
			view.loadUrl("javascript:MyApp.resize(document.body.clientHeight)"); 
		}

		view.loadUrl("javascript:FormSource.GetHtmlContent(document.getElementsByTagName('html')[0].innerHTML);");
	}
	
	/**
	 * Builds a send intent with message/rfc822 type, wrapping to and cc in one-element arrays. If
	 * no mail app handles it, a toast asks the user to bind a mail account.
	 */
	private void sendMail(FlowerFormActivity context, String to, String subject, String body, String cc) {
		Intent it = new Intent(Intent.ACTION_SEND);
		it.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
		it.putExtra(Intent.EXTRA_TEXT, body);
		it.putExtra(Intent.EXTRA_SUBJECT, subject);
		it.putExtra(Intent.EXTRA_CC, new String[] { cc });
		it.setType("message/rfc822");

		try {
			context.startActivity(it);
		} catch (ActivityNotFoundException e) {
			context.showToast(R.string.please_bind_mail);
		}
	}
	
}
