/*
 * Abstract callback receiving an integer result code and an ApproverFormRsp.
 */
package com.brarovex.form.entity;

public abstract class ApproverFormReplyCallback {

	public abstract void onResponse(int result , ApproverFormRsp rsp);
	
}
