/*
 * Row tag for the employee lists: the two text views plus the id, display name and department of
 * the bound employee.
 */
package com.brarovex.form.fragment;

import android.widget.TextView;

final class EmployeeViewHolder {

	TextView nameView;
	TextView deptView;

	String empId;
	String showName;
	String deptName;

	EmployeeViewHolder(EmployeeSearchFragment controller) {
	}

}
