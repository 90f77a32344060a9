/*
 * Data holder pairing a comment type with an untyped list of its content entries; toString prints
 * both.
 */
package com.brarovex.form.entity;

import java.util.List;

/**
 * 获取审核不通过 或者其他用途的理由
 *
 */
public class Comment {

	public String commentType;
	
	public List contentList;
	
	@Override
	public String toString() {
		return "GetCommentRsp [commentType=" + commentType +  ", contentList=" + contentList + "]";
	}
}
