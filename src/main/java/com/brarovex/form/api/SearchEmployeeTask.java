/*
 * Carries one paged employee search to a RequestService pool thread, with keyword and page number
 * both as Strings. run passes them in that order to the current API client.
 */
package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.SearchEmployeeByPageCallback;

final class SearchEmployeeTask implements Runnable {
	private final Context context;
	private final SearchEmployeeByPageCallback callback;
	private final String keyword;
	private final String pageNumber;

	SearchEmployeeTask(RequestService service, Context context, SearchEmployeeByPageCallback callback,
			String keyword, String pageNumber) {
		this.context = context;
		this.callback = callback;
		this.keyword = keyword;
		this.pageNumber = pageNumber;
	}

	public final void run() {
		RequestService.core.searchEmployeeByPage(context, callback,
				keyword, pageNumber);
	}
}
