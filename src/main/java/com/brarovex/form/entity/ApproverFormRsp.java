/*
 * Response data extending BaseRsp with one boolean for whether approval succeeded.
 */
package com.brarovex.form.entity;

public class ApproverFormRsp extends BaseRsp{
	
	public boolean approveSuccess;
	
	@Override
	public String toString() {
		return super.toString();
	}

}
