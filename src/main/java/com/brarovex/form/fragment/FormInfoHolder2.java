/*
 * Callback subtype with no added behaviour; its constructor ignores the fragment.
 */
package com.brarovex.form.fragment;

import com.brarovex.form.entity.CallbackBase;

final class FormInfoHolder2 extends CallbackBase {
	FormInfoHolder2(ContentFormFragment fragment) {
	}
}
