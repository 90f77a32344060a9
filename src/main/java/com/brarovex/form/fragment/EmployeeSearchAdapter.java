/*
 * Shows one page of employee search results, one row each with name and department. It reads
 * straight from the response's employeeList and stores each employee's id, name and department in
 * the row's EmployeeViewHolder tag.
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
import com.brarovex.form.entity.SearchEmployeeByPageRsp;

final class EmployeeSearchAdapter extends BaseAdapter {

	/**
	 * The response itself is held rather than a copied list, so the count follows its
	 * employeeList, which must be non-null.
	 */
	private SearchEmployeeByPageRsp searchResult;
	private Activity activity;
	private EmployeeSearchFragment controller;

	public EmployeeSearchAdapter(EmployeeSearchFragment controller,
			SearchEmployeeByPageRsp searchResult, Activity activity) {
		this.controller = controller;
		this.searchResult = searchResult;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return searchResult.employeeList.size();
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
		EmployeeViewHolder holder = null;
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
			holder=(EmployeeViewHolder) employeeItem.getTag();
		}

		Employee employee = (Employee) searchResult.employeeList.get(position);

		holder.nameView.setText(employee.empShowName);
		holder.deptView.setText(employee.empDeptName);

		// Holder fields are overwritten on every bind, so a recycled row never keeps a previous
		// result's id or names.
		holder.empId=employee.empID;
		holder.showName=employee.empShowName;
		holder.deptName=employee.empDeptName;
		
		return employeeItem;
	}

}
