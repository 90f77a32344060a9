/*
 * Response data extending BaseRsp with flag and data booleans, a model state and a message.
 */
package com.brarovex.form.entity;

public class CrashInfoFormRsp extends BaseRsp{

	public boolean flag;
	
	public boolean data;
	
	public String modelState;
	
	public String message;
}
