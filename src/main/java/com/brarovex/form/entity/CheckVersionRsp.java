/*
 * Response data extending BaseRsp with a flag, model status, server version and a show-site-code
 * switch.
 */
package com.brarovex.form.entity;

public class CheckVersionRsp extends BaseRsp {

	public boolean flag;
	
	public String modelStatus;
	
	public String serverVersion;
	
	public boolean showSiteCode;
	
	/**
	 * Prints only showSiteCode and serverVersion, not flag or modelStatus.
	 */
	@Override
	public String toString() {
		return "CheckVersionRsp [showSiteCode=" + showSiteCode
				+ ", serverVersion=" + serverVersion + "]";
	}
}
