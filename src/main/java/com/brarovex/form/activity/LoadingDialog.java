/*
 * Wraps a SettingDialog styled no_shadow_dialog that shows the activity_loading layout over the
 * whole screen, and show and dismiss pass straight through to it.
 */
package com.brarovex.form.activity;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.brarovex.form.R;
import com.brarovex.form.entity.SettingDialog;

public final class LoadingDialog {
	private SettingDialog dialog;

	public LoadingDialog(Activity context) {
		dialog = new SettingDialog(context, R.style.no_shadow_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.activity_loading, null);
		Window window = dialog.getWindow();
		android.view.WindowManager.LayoutParams params = window.getAttributes();
		WindowManager wm = context.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// The window takes the display's full pixel size, for example 1080 by 1920, and
		// MATCH_PARENT stretches the content to fill it.
		params.width = width;
		params.height = height;
		window.setAttributes(params);
		dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Sets the drawable alpha for feature 0 to 50 on the 0 to 255 scale.
		dialog.setFeatureDrawableAlpha(0, 50);
	}

	public final void show() {
		dialog.show();
	}

	public final void dismiss() {
		dialog.dismiss();
	}
}
