/*
 * Abstract callback of the same shape, taking a result code and an AddTransferApproverRsp.
 */
package com.brarovex.form.entity;

//加签By Result
public abstract class AddTransferApproverResultCallback {

	public abstract void onResponse(int result , AddTransferApproverRsp rsp);
	
}
