/*
 * Describes a list entry: its item, whether it is enabled, and whether it is empty.
 */
package com.brarovex.form.view;

public interface ListSource {
	public Object getItem();

	public boolean isEnabled();

	public boolean isEmpty();
}
