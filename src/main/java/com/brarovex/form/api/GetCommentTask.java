package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.GetCommentCallback;

/**
 * Defers one getComment call. commentFilter must be non-null by then, because
 * ApiClient.getComment calls isEmpty() on it.
 */
final class GetCommentTask implements Runnable {

    private final GetCommentCallback mCallback;
    private final String mCommentFilter;
    private final Context mContext;

    GetCommentTask(RequestService requestService, Context context, GetCommentCallback callback, String commentFilter) {
        mContext = context;
        mCallback = callback;
        mCommentFilter = commentFilter;
    }

    @Override
    public final void run() {
        RequestService.core.getComment(mContext, mCallback, mCommentFilter);
    }
}
