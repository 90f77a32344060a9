/*
 * Abstract callback receiving an integer result code and a LoginRsp.
 */
package com.brarovex.form.entity;

public abstract class LoginCallback {

	public abstract void onResponse(int result , LoginRsp rsp);
	
	
}
