/*
 * Shows a fixed list of Employee objects, one row each with name and department. Each row's
 * EmployeeViewHolder tag also holds the employee's id, name and department, so they can be read
 * back from the row view.
 */
package com.brarovex.form.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarovex.form.R;
import com.brarovex.form.entity.Employee;

import java.util.List;

final class EmployeeListAdapter extends BaseAdapter {

	/**
	 * A raw list; each element is cast to Employee in getView.
	 */
	private List employees;
	private Activity activity;
	private EmployeeSearchFragment controller;

	public EmployeeListAdapter(EmployeeSearchFragment controller, List employees,
			Activity activity) {
		this.controller = controller;
		this.employees = employees;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return employees.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the employee. The employee's values live on the row's
		// holder.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EmployeeViewHolder holder=null;
		View employeeItem = convertView;
		// New rows are inflated and tagged once; recycled rows reuse the tag, so findViewById runs
		// only on inflation.
		if (employeeItem == null) {
			LayoutInflater vi = activity.getLayoutInflater();
			employeeItem = vi.inflate(R.layout.employee, null);
			 holder = new EmployeeViewHolder(controller);
			 holder.nameView = (TextView) employeeItem
					.findViewById(R.id.nameview);
			holder.deptView = (TextView) employeeItem
					.findViewById(R.id.deptview);
			employeeItem.setTag(holder);
		}
		else {
			holder = (EmployeeViewHolder) employeeItem.getTag();
		}
		
		Employee employee = (Employee) employees.get(position);

		holder.nameView.setText(employee.empShowName);
		holder.deptView.setText(employee.empDeptName);

		// Holder fields are overwritten on every bind, so a recycled row never keeps a previous
		// employee's id or names.
		holder.empId=employee.empID;
		holder.showName=employee.empShowName;
		holder.deptName=employee.empDeptName;

		return employeeItem;
	}

}
