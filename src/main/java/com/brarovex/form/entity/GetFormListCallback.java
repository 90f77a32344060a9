/*
 * Abstract callback receiving an integer result code and a GetFormListRsp.
 */
package com.brarovex.form.entity;

public abstract class GetFormListCallback {

	public abstract void onResponse(int result , GetFormListRsp rsp);
	
}
