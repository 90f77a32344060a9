/*
 * Response data extending BaseRsp with an untyped comment list and an AddPosition.
 */
package com.brarovex.form.entity;

import java.util.List;

//格式化加签人的信息
public class GetAddInfoRsp extends BaseRsp{

	public List addCommentList;
	
	public AddPosition addPosition;
	
	@Override
	public String toString() {
		return super.toString();
	}
}
