/*
 * Data holder summarising one form: its approve ID, kind and number, a string quick-approve
 * setting, the applicant and the begin date, all printed by toString.
 */
package com.brarovex.form.entity;

public class Form {

	public String formApproveID;
	
	public String formKind;
	
	public int formNo;
	
	public String allowQuickApprove;
	
	public String applyer;//申请人
	
	public String beginDate;
	
	@Override
	public String toString() {
		return "Form [formApproveID=" + formApproveID + ", formKind="
				+ formKind + ", formNo=" + formNo + ", allowQuickApprove="
				+ allowQuickApprove + ", applyer=" + applyer + ", beginDate="
				+ beginDate + "]";
	}
}
