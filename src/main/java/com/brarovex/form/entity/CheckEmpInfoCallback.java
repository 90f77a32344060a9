/*
 * Abstract callback receiving an integer result code and a CheckEmpInfoRsp.
 */
package com.brarovex.form.entity;

public abstract class CheckEmpInfoCallback {

	public abstract void onResponse(int result , CheckEmpInfoRsp rsp);
	
}
