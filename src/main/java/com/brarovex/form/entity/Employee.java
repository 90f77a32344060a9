/*
 * Employee record with an ID, a display name and a department name. The fields are public and the
 * getters and setters only read or assign them, so both routes see the same values and no check
 * applies.
 */
package com.brarovex.form.entity;

public class Employee {
	public String empID;
	public String empShowName;
	public String empDeptName;

	public String getEmpID() {
		return empID;
	}
	
	public String getEmpShowName() {
		return empShowName;
	}
	
	public String getEmpDeptName() {
		return empDeptName;
	}
	
	public void setEmpID(String empID) {
		this.empID = empID;
	}
	
	public void setEmpShowName(String empShowName) {
		this.empShowName = empShowName;
	}
	
	public void setEmpDeptName(String empDeptName) {
		this.empDeptName = empDeptName;
	}
	
	@Override
	public String toString() {
		return super.toString();
	}
}
