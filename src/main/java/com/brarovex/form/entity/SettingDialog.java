/*
 * Dialog fixed to the app's mask_dialog style. Its dismiss override fetches the _flower_setting
 * preferences, reads the IsAllSiteLogon and ShowSite entries, and then closes through the base
 * Dialog.
 */
package com.brarovex.form.entity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.brarovex.form.R;

/**
 * 关闭时读取登录设置的自定义Dialog类
 *
 */
public final class SettingDialog extends Dialog{

	private Context context;
	
	private SharedPreferences preferences;
	
	public SettingDialog(Context context, int theme) {
		// 固定使用应用内的样式，忽略传入的 theme
		super(context, R.style.mask_dialog);
		this.context = context;
	}

	@Override
	public void dismiss() {
		
		// The field caches the preferences, so they are fetched on the first dismiss and reused on
		// later ones.
		if(preferences == null){
			preferences = context.getSharedPreferences(
    				"_flower_setting", Context.MODE_APPEND
    		);
		}
		
		preferences.getBoolean("IsAllSiteLogon", false);
		preferences.getString("ShowSite", "N").equalsIgnoreCase("N");
		
		super.dismiss();
	}

}
