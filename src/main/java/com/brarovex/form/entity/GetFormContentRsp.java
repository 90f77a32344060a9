/*
 * Response data extending BaseRsp with a URL, a cookie string and an HTTP string.
 */
package com.brarovex.form.entity;

public class GetFormContentRsp extends BaseRsp{

	public String url;
    public String cookie;
	
	public String httpString;
}
