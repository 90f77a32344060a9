/*
 * Abstract callback receiving an integer result code and a DeleteApproverRsp.
 */
package com.brarovex.form.entity;

public abstract class DeleteApproverCallback {

	 public abstract void onResponse(int result , DeleteApproverRsp rsp);
}
