/*
 * Data holder for one site's form listing, with the site code and version, mobile and service
 * URLs, and an untyped list of form types. The list starts empty, and toString prints every field.
 */
package com.brarovex.form.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取所有表单，返回的Json格式对应的类
 *
 */
public class GetForm {

	public String siteCode;
	
	public String siteVersion;
	
	public String mobileURL;
	
	public String serviceURL;
	
	public List formTypeList = new ArrayList();
	
	
	@Override
	public String toString() {
		return "GetFormListRsp [siteCode=" + siteCode + ", mobileURL="
				+ mobileURL + ", serviceURL=" + serviceURL + ", formTypeList="
				+ formTypeList + ",siteVersion=" + siteVersion + "]";
	}
	
	
}
