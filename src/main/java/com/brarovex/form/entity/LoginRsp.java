/*
 * Response data extending BaseRsp with a token, a show-site value and a server version, all three
 * printed by toString.
 */
package com.brarovex.form.entity;

/**
 * 返回json 串所对应的Java bean
 *
 */
public class LoginRsp extends BaseRsp{

	public String token;
	
	public String showSite;
	
	public String serverVersion;

	@Override
	public String toString() {
		return "LoginRsp [token=" + token + ", showSite=" + showSite
				+ ", serverVersion=" + serverVersion +  "]";
	}
}
