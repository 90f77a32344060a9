/*
 * Abstract callback receiving an integer result code and a GetFormInfoRsp.
 */
package com.brarovex.form.entity;

public abstract class GetFormInfoCallback {
	
	public abstract void onResponse(int result , GetFormInfoRsp rsp);
}
