package com.brarovex.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.brarovex.form.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void loginScreenShowsItsFieldsAndButton() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(activity.findViewById(R.id.name) instanceof EditText);
		assertTrue(activity.findViewById(R.id.password) instanceof EditText);
		assertTrue(activity.findViewById(R.id.setting_button).isShown());
		Button button = (Button) activity.findViewById(R.id.sign_in_button);
		assertTrue(button.isShown());
		assertEquals(activity.getString(R.string.login), button.getText().toString());
	}
}
