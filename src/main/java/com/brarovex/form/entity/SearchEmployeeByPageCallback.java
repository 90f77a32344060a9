/*
 * Abstract callback receiving an integer result code and a SearchEmployeeByPageRsp.
 */
package com.brarovex.form.entity;

public abstract class SearchEmployeeByPageCallback {

	public abstract void onResponse(int result , SearchEmployeeByPageRsp rsp);
	
}
