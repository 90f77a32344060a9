/*
 * Plain data holder pairing a comment type with an untyped comment list.
 */
package com.brarovex.form.entity;

import java.util.List;

//格式化加签的理由
public class AddComment{

	public String commentType;
	
	public List commentList;
	
	@Override
	public String toString() {
		return super.toString();
	}
}
