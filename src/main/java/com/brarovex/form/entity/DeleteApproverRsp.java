/*
 * Response data extending BaseRsp with one boolean flag, which toString prints.
 */
package com.brarovex.form.entity;

public class DeleteApproverRsp extends BaseRsp{

	public boolean flag;
	
	@Override
	public String toString() {
		return "DeleteApproverRsp [flag=" + flag + "]";
	}

}
