/*
 * Abstract callback receiving an integer result code and an AddTransferApproverRsp.
 */
package com.brarovex.form.entity;

public abstract class AddTransferApproverCallback {

	public abstract void onResponse(int result , AddTransferApproverRsp rsp);
}
