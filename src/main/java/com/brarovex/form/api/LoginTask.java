/*
 * Carries one login request to a RequestService pool thread, so the login call runs off the
 * caller's thread. run forwards user name, password and domain to the current API client.
 */
package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.LoginCallback;

final class LoginTask implements Runnable {
	private final Context context;
	private final LoginCallback callback;
	private final String username;
	private final String password;
	private final String domain;

	LoginTask(RequestService service, Context context, LoginCallback callback,
			String username, String password, String domain) {
		this.context = context;
		this.callback = callback;
		this.username = username;
		this.password = password;
		this.domain = domain;
	}

	public final void run() {
		RequestService.core.login(context, callback, 
				username, password, domain);
	}
}
