/*
 * Holds one boolean per action button: approve, add approver, reserve, reject, transfer approver
 * and pass; GetFormInfoRsp uses it for two sets of these flags.
 */
package com.brarovex.form.entity;

/**
 * 控制按钮状态实体类
 *
 */
public class ButtonConfig {

	public boolean buttonApprove;
	
	public boolean buttonAddApprover;
	
	public boolean buttonReserve;
	
	public boolean buttonReject;
	
	public boolean buttonTransferApprover;
	
	public boolean buttonPass;
	
	@Override
	public String toString() {
		return super.toString();
	}
}
