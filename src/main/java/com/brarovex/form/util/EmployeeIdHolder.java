/*
 * Mutable holder for one employee ID, null until set; CheckInfoDao.getEmployeeRefs fills one per
 * database row.
 */
package com.brarovex.form.util;

public final class EmployeeIdHolder
{

	private String employeeId;

	/**
	 * Constructs an empty Employee Id
	 */
	public EmployeeIdHolder()
	{
	}
	public final String getEmployeeId() {
		return employeeId;
	}
	public final void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}
}
