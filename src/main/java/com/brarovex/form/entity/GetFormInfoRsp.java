/*
 * Response data extending BaseRsp with six flags for whether each action needs a comment, two
 * ButtonConfig objects for button state and comment requirements, and an untyped approver list.
 */
package com.brarovex.form.entity;

import java.util.List;

/**
 * 获取单个表单验证的返回类
 *
 */
public class GetFormInfoRsp extends BaseRsp{

	public boolean needApproveComment;
	
	public boolean needRejectComment;
	
	public boolean needReserveComment;
	
	public boolean needTransferComment;
	
	public boolean needPassComment;
	
	public boolean needAddComment;
	
	public ButtonConfig buttonConfig;
	
	public ButtonConfig needCommentConfig;
		
	public List approverList;
	
   @Override
   public String toString() {
	   return super.toString();
   }
}
