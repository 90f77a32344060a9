/*
 * Abstract callback receiving an integer result code and a GetAddInfoRsp.
 */
package com.brarovex.form.entity;

public abstract class GetAddInfoCallback {

	public abstract void onResponse(int result , GetAddInfoRsp rsp);
	
}
