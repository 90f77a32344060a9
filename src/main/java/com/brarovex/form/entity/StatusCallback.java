/*
 * Abstract callback reporting a single integer status through onStatus.
 */
package com.brarovex.form.entity;

public abstract class StatusCallback {
	public abstract void onStatus(int status);
}
