/*
 * Per-page form state: the form, its site code and server address, and the approve, reject, pass
 * and reserve flags.
 */
package com.brarovex.form.fragment;

import com.brarovex.form.entity.Form;

final class FormViewState
{
    FormViewState(ContentFormFragment fragment)
    {
    }

    public Form form;
    public int stateIndex;
    public String siteCode;
    public String serverAddress;
    public boolean canApprove;
    public boolean canReject;
    public boolean canPass;
    public boolean canReserve;
}
