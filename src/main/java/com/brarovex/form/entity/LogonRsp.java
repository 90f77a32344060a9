/*
 * Response data extending BaseRsp with needOtp and flag booleans.
 */
package com.brarovex.form.entity;

/**
 * 登陆返回的实体类
 *
 */
public class LogonRsp extends BaseRsp{

	public boolean needOtp;
	
	public boolean flag;
	
	@Override
	public String toString() {return null;}
}
