package com.brarovex.form.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarovex.form.R;

/**
 * Runs login results on the main thread. The login button is re-enabled and relabelled for every
 * code before branching.
 */
final class LoginHandler extends Handler{
	private LoginActivity activity;
	// Bound to the main looper, so it can also be rebuilt on a request thread.
	LoginHandler(LoginActivity loginActivity){
		super(Looper.getMainLooper());
		this.activity=loginActivity;
	}
    @Override
    public void handleMessage(Message msg) {
		this.activity.loginButton.setEnabled(true);
        this.activity.loginButton.setText(R.string.login);
        switch (msg.what) {
        // Only 200 opens FlowerFormActivity. Every other code, 21 included, goes to showError.
        case 200:
            this.activity.startActivity(new Intent(this.activity, FlowerFormActivity.class));
            this.activity.overridePendingTransition(R.anim.fade_in, R.anim.hold);
            return;
        case 21:
			 LoginActivity.showError(this.activity, 21);

            return;
        default:
			LoginActivity.showError(this.activity, msg.what);
            return;
        }
    }
}
