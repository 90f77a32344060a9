/*
 * Groups forms under one kind and display name and holds them in an untyped list.
 */
package com.brarovex.form.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回formList ArrayList 实体类
 *
 */
public class FormType {

	public String formKind;
	
	public String formName;
	
	/**
	 * Starts empty, so code can add to it or iterate over it before any form is set.
	 */
	public List formList = new ArrayList();
	
	@Override
	public String toString() {
		return "FormType [formKind=" + formKind + ", formName=" + formName
				+ ", formList=" + formList + "]";
	}
}
