/*
 * Response data extending BaseRsp with an untyped list of employees.
 */
package com.brarovex.form.entity;

import java.util.List;

public class SearchEmployeeByPageRsp extends BaseRsp{

	public List employeeList;
	
	@Override
	public String toString() {
		return super.toString();
	}
}
