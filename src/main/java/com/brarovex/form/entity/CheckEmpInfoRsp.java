/*
 * Response data extending BaseRsp with an untyped list of employee check entries.
 */
package com.brarovex.form.entity;

import java.util.List;

public class CheckEmpInfoRsp extends BaseRsp{

	public List checkEmpInfoList;
	
	@Override
	public String toString() {
		return super.toString();
	}
}
