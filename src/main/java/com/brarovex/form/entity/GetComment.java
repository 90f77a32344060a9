/*
 * Data holder wrapping a single untyped comment list.
 */
package com.brarovex.form.entity;

import java.util.List;

//审核不通过原因实体类
public class GetComment {

	public List commentList;
	
	@Override
	public String toString() {
		return super.toString();
	}
}
