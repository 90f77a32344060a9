/*
 * Handles clicks for CategoryFormFragment's back button by logging the user out through its
 * activity, and ignores every other view id.
 */
package com.brarovex.form.fragment;

import android.view.View;

import com.brarovex.form.R;

final class BackClickListener implements View.OnClickListener {
	private CategoryFormFragment fragment;

	BackClickListener(CategoryFormFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			//登出使用者
			fragment.activity.logout();
			break;
		default:
			break;
		}
	}

}
