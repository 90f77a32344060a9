/*
 * Abstract callback receiving an integer result code and a GetCommentRsp.
 */
package com.brarovex.form.entity;

public abstract class GetCommentCallback {

	public abstract void onResponse(int result , GetCommentRsp rsp);
}
