/*
 * After an approve reply, shows the buttons again with no config, passing the page's siteCode as
 * the type; above the version threshold this disables every button.
 */
package com.brarovex.form.fragment;

final class RefreshAfterApproveRunnable implements Runnable
{
    private ApproveResultCallback approveCallback;

    RefreshAfterApproveRunnable(ApproveResultCallback approveCallback)
    {
        this.approveCallback = approveCallback;
    }

    @Override
    public final void run()
    {
        (approveCallback).fragment.updateButtonStates((approveCallback).fragment.formState.siteCode, (approveCallback).fragment.formState.serverAddress, null);
    }
}
