/*
 * Maps the data array of an employee search reply onto Employee entries holding ID, display name
 * and department name. The list is stored on the inherited SearchEmployeeByPageRsp.
 */
package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.BaseRsp;
import com.brarovex.form.entity.Employee;
import com.brarovex.form.entity.SearchEmployeeByPageRsp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EmployeeSearchParser extends HttpRequestTask {

	public EmployeeSearchParser(Context context, BaseRsp response, String url) {
		super(context, response, url);
	}

	@Override public final Object parseResponse(JSONObject json) {
		SearchEmployeeByPageRsp rsp = (SearchEmployeeByPageRsp)response;
		// A missing or null data key leaves employeeList unassigned. An empty array yields an
		// empty list, not null.
		if (!json.isNull("data")) {
			JSONArray jarData = parseJSONArray(json, "data");
			if (jarData != null) {
				List<Employee> employeeList = new ArrayList<Employee>();
				for (int i=0; i<jarData.length(); i++) {
					JSONObject job = (JSONObject)jarData.opt(i);
					Employee employee = new Employee();
					employee.empID = parseString(job, "EmpID");
					employee.empShowName = parseString(job, "EmpShowName");
					employee.empDeptName = parseString(job, "EmpDeptName");
					employeeList.add(employee);
				}
				rsp.employeeList = employeeList;
			}
		}

		return rsp;
	}
}
