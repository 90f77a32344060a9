/*
 * Callback that MyWebView fires from onSizeChanged whenever its size changes.
 */
package com.brarovex.form.view;

public interface SizeChangeListener {
	public void onResize();
}
