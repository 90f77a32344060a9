/*
 * Refreshes the buttons from the fragment's itemHolder. When formInfo is also set, its response's
 * button config is used; otherwise none is. With no itemHolder nothing happens.
 */
package com.brarovex.form.fragment;

final class RefreshFormRunnable implements Runnable
{
    private FormInfoCallback formInfoCallback;

    RefreshFormRunnable(FormInfoCallback formInfoCallback)
    {
        this.formInfoCallback = formInfoCallback;
    }

    @Override
    public final void run()
    {
        // itemHolder supplies the site code and server address; formInfo supplies only the config.
        if ((formInfoCallback.fragment).formInfo != null && (formInfoCallback.fragment).itemHolder != null)
            formInfoCallback.fragment.updateButtonStates((formInfoCallback.fragment).itemHolder.info.siteCode, (formInfoCallback.fragment).itemHolder.info.serverAddress, formInfoCallback.fragment.formInfo.result.buttonConfig);
        else if ((formInfoCallback.fragment).itemHolder != null)
            formInfoCallback.fragment.updateButtonStates((formInfoCallback.fragment).itemHolder.info.siteCode, (formInfoCallback.fragment).itemHolder.info.serverAddress, null);
    }
}
