/*
 * Response data extending BaseRsp with an untyped form list that starts empty rather than null.
 */
package com.brarovex.form.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回getFormList ArrayList 实体类
 *
 */
public class GetFormListRsp extends BaseRsp{

	public List getFormList = new ArrayList();
	
	@Override
	public String toString() {
		return super.toString();
	}
}
