/*
 * Response data extending BaseRsp with an untyped comment list, which toString prints.
 */
package com.brarovex.form.entity;

import java.util.List;

/**
 * 返回commentList ArrayList
 *
 */
public class GetCommentRsp extends BaseRsp{

	public List commentList;
	
	@Override
	public String toString() {
		return "GetCommentRsp [commentList=" + commentList + "]";
	}


}
