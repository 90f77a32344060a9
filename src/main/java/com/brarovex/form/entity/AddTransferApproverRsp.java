/*
 * Response data extending BaseRsp with a flag, model state, integer success code and message.
 */
package com.brarovex.form.entity;

public class AddTransferApproverRsp extends BaseRsp{

	public boolean flag;
	
	public String modelState;
	
	public int success;
	
	public String message;
	
	@Override
	public String toString() {
		return super.toString();
	}
}
