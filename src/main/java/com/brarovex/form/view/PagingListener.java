/*
 * Callback telling a listener whether more pages may still be loaded.
 */
package com.brarovex.form.view;

public interface PagingListener {
	public void noMorePages();

	public void mayHaveMorePages();
}
