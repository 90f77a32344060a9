/*
 * The one callback through which PullRefreshLayout asks its owner to refresh.
 */
package com.brarovex.form.view;

/**
 * Told by PullRefreshLayout when the user pulls its list down past the header and lets go.
 */
public interface OnRefreshListener {
	public void onRefresh();
}
