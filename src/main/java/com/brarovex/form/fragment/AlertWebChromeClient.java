package com.brarovex.form.fragment;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Leaves JavaScript alerts to the default WebChromeClient handling. The listener passed to the
 * constructor is not kept.
 */
final class AlertWebChromeClient extends WebChromeClient
{
    AlertWebChromeClient(FormButtonListener listener)
    {

    }

    @Override
    public final boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, final JsResult paramJsResult)
    {
        return super.onJsAlert(paramWebView, paramString1, paramString2, paramJsResult);
    }
}
