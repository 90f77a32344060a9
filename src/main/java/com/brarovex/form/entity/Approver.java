package com.brarovex.form.entity;

/**
 * Data holder for one approver entry, with name, actor ID, type, role, assigner, value, display
 * names, assignment type and reason, content, phase, an integer serial, and the form's kind,
 * number and approve ID.
 */
public class Approver {

	public String appName;
	
	public String appActorID;
	
	public String appType;
	
	public String appRole;
	
	public String appAssigner;
	
	public String appValue;
	
	public String actorDisplayName;
	
	public String assignDisplayName;
	
	public String assignType;
	
	public String assignReason;
	
	public String appContent;
	
	public String phaseID;
	
	public int appSerial;
	
	public String formApproveID;
	
	public String formKind;
	
	public int formNo;
	
	@Override
	public String toString() {
		return super.toString();
	}
}
