/*
 * Data holder for a crash report: device type, system version, app version and log detail.
 */
package com.brarovex.form.entity;

public class CrashInfo {

	public String DeviceType;
	
	public String SystemVersion;
	
	public String AppVersion;
	
	public String LogDetail;
	
}
