/*
 * A WebView chrome client whose onJsAlert hands each JavaScript alert, with its url, message and
 * result, straight to the default WebChromeClient handling.
 */
package com.brarovex.form.fragment;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AlertWebChromeClient extends WebChromeClient
{
    AlertWebChromeClient(FormButtonListener listener)
    {

    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, final JsResult result)
    {
        return super.onJsAlert(view, url, message, result);
    }
}
