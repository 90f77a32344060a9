/*
 * Captures the arguments of one saveClientLog call so it can run later, on whatever thread
 * executes this Runnable. The requestService argument is not stored.
 */
package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.StatusCallback;

import java.util.List;

final class SaveClientLogTask implements Runnable {

    private final StatusCallback mCallback;
    private final List mCrashInfoList;
    private final String mServiceUrl;
    private final Context mContext;

    SaveClientLogTask(RequestService requestService, Context context, StatusCallback callback, List crashInfoList, String serUrl) {
        mContext = context;
        mCallback = callback;
        mCrashInfoList = crashInfoList;
        mServiceUrl = serUrl;
    }

    @Override
    public final void run() {
        // The list is read only now, so changes made to it after construction are uploaded.
        RequestService.core.saveClientLog(mContext, mCallback, mCrashInfoList, mServiceUrl);
    }
}
