/*
 * Carries a form info response and the callback that received it inside a what 3 message.
 */
package com.brarovex.form.fragment;

import com.brarovex.form.entity.GetFormInfoRsp;

final class FormInfoHolder {
    public GetFormInfoRsp result;
    public FormInfoCallback callback;

    FormInfoHolder(ContentFormFragment fragment) {
    }
}
