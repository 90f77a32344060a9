/*
 * Data holder describing one approval action: the site and service URL, the form identified by
 * kind, number and approve ID, the approve value and content, and the approver ID, all printed by
 * toString.
 */
package com.brarovex.form.entity;

public class ApproveInfo {

	public String siteCode;
	
	public String serviceURL;
	
    public String formKind;
	
	public int formNo;
	
	public String formApproveID;
	
	public String approveValue;
	
	public String approveContent;
	
	public String approverID;
    
	@Override
	public String toString() {
		return "ApproveInfo [siteCode=" + siteCode + ", serviceURL="
				+ serviceURL + ", formKind=" + formKind + ", formNo="
				+ formNo + ", formApproveID=" + formApproveID
				+ ", approveValue=" + approveValue + ", approveContent="
				+ approveContent + ", approverID=" + approverID + "]";
	}
}
