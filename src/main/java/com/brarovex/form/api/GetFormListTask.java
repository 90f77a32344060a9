package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.GetFormListCallback;

/**
 * Defers one getFormList call, with the given language type, to the thread that runs this
 * Runnable.
 */
final class GetFormListTask implements Runnable {

    private final GetFormListCallback mCallback;
    private final String mLanguageType;
    private final Context mContext;

    GetFormListTask(RequestService requestService, Context context, GetFormListCallback callback, String languageType) {
        mContext = context;
        mCallback = callback;
        mLanguageType = languageType;
    }

    @Override
    public final void run() {
        RequestService.core.getFormList(mContext, mCallback, mLanguageType);
    }
}
