/*
 * Data holder with three string fields named for after, before and parallel placement.
 */
package com.brarovex.form.entity;

//加签时可选择的 职位
public class AddPosition{
	
	public String addAfter;
	
	public String addBefore;
	
	public String addParallel;
	
	@Override
	public String toString() {
		return super.toString();
	}
}
