/*
 * On each click, keeps the password field on LoginSettingActivity in step with the auto login
 * switch. Checked enables the field, restores its hint and colors the label blue. Unchecked
 * empties the text and hint, colors the label black and disables the field.
 */
package com.brarovex.form.activity;

import android.view.View;

import com.brarovex.form.R;

final class PasswordSwitchListener implements View.OnClickListener {
    private LoginSettingActivity activity;

    PasswordSwitchListener(LoginSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.autoLoginSwitch.isChecked()) {
            this.activity.passwordInput.setHint(this.activity.getResources().getString(R.string.password));
            this.activity.passwordLabel.setTextColor(this.activity.getResources().getColor(R.color.blue));
            this.activity.passwordInput.setEnabled(true);
            return;
        }
        this.activity.passwordInput.setText("");
        this.activity.passwordInput.setHint("");
        this.activity.passwordLabel.setTextColor(this.activity.getResources().getColor(R.color.black));
        this.activity.passwordInput.setEnabled(false);
    }
}
