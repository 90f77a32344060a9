/*
 * Abstract callback of the same shape, taking a result code and an ApproverFormRsp.
 */
package com.brarovex.form.entity;

public abstract class ApproverFormResultCallback {

	public abstract void onResponse(int result , ApproverFormRsp rsp);
}
