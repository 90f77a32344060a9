/*
 * Stores and reads employee selections in the SQLite table checkinfo_flower, scoped to the login
 * name given at construction: every query filters on it and every insert writes it. Rows are keyed
 * by employee ID, site code and an addTransferFlag value, and reads return ID holders, full
 * Employee objects, bare ID strings or one employee's site codes. Each method opens a database
 * from the helper, stores it in the shared database field and closes it before returning, so calls
 * on one instance must not overlap.
 */
package com.brarovex.form.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brarovex.form.database.CheckEmployeeInfoDatabase;
import com.brarovex.form.entity.Employee;

import java.util.ArrayList;
import java.util.List;

public final class CheckInfoDao
{
	private CheckEmployeeInfoDatabase dbHelper;
	private SQLiteDatabase database;	
	private String loginName;
	private String[] code;
	/**
	 * CheckInfoDao constructor.
	 * @param context
	 *            The Context within which to work, used to create the DB
	 */
	public CheckInfoDao(Context context, String name)
	{
		// The field is still null at this point, so each instance builds its own helper.
		if(this.dbHelper == null)
		{
			this.dbHelper = new CheckEmployeeInfoDatabase(context);
		}
		this.loginName = name;
	}

	/**
	 * 获取员工Id列表
	 * 
	 * @param addtransferFlag
	 * @return list
	 */
	public List getEmployeeRefs(String addtransferFlag, String siteCode) {
		this.database = dbHelper.getReadableDatabase();
		String whereClause = "loginName=? and addTransferFlag=? and siteCode=?";
		// String.valueOf turns a null argument into the text "null", so no bind argument is ever
		// null.
		String[] whereArgs = { String.valueOf(loginName), String.valueOf(addtransferFlag), String.valueOf(siteCode) };
		List list = new ArrayList();
		Cursor cur = this.database.query("checkinfo_flower",
				null,// 查询所有列
				whereClause, whereArgs, null, null, null);
		while (cur.moveToNext()) {
			EmployeeIdHolder employeeRef = new EmployeeIdHolder();
			employeeRef.setEmployeeId(cur.getString(cur
					.getColumnIndex("employeeId")));
			String tempName = cur.getString(cur.getColumnIndex("employeeName"));
			String tempDepartment = cur.getString(cur
					.getColumnIndex("employeeDepartment"));
			list.add(employeeRef);
		}
		cur.moveToFirst();
		cur.close();
		// The database is closed here and reopened on each call, so no connection is held between
		// calls.
		database.close();
		return list;
	}

	/**
	 * 插入选择到数据库
	 * 
	 * @param Id
	 * @param name
	 * @param department
	 * @param addtransferFlag
	 * @param siteCode
	 */
	public void insertCheckInfo(String Id, String name, String department,
			String addtransferFlag, String siteCode) {
		this.database = dbHelper.getWritableDatabase();// 获取可写数据库
		ContentValues contentValues = new ContentValues();
		contentValues.put("loginName", loginName);
		contentValues.put("employeeId", Id);
		contentValues.put("employeeName", name);
		contentValues.put("employeeDepartment", department);
		contentValues.put("addTransferFlag", addtransferFlag);
		contentValues.put("siteCode", siteCode);
		// 插入表中
		database.insert("checkinfo_flower", null, contentValues);
		database.close();
	}

	/**
	 * 判断该选择是否存在
	 * 
	 * @param employeeId
	 * @param addtransferFlag
	 * @param siteCode
	 * @return true or false
	 */
	public boolean isNotRecorded(String employeeId, String addtransferFlag,
			String siteCode) {
		boolean notRecorded;
		this.database = dbHelper.getReadableDatabase();

		String whereClause = "loginName=? and employeeId=? and siteCode=? and addTransferFlag=?";
		String[] whereArgs = { String.valueOf(loginName), String.valueOf(employeeId), String.valueOf(siteCode),
				String.valueOf(addtransferFlag) };
		Cursor cur = this.database.query("checkinfo_flower", new String[] {
				"loginName", "employeeId", "siteCode" }, whereClause, whereArgs,
				null, null, null);
		// 如果没有,result =true : 如果有，result = false
		notRecorded = cur.getCount() == 0;
		cur.close();
		database.close();
		return notRecorded;
	}

	/**
	 * 根据employeeId获取siteCode
	 * 
	 * @param employeeId
	 * @param addtransferFlag
	 * @return String[] code
	 */
	public String[] getSiteCodes(String employeeId, String addtransferFlag) {
		this.database = dbHelper.getReadableDatabase();
		String whereClause = "loginName=? and employeeId=? and addTransferFlag=?";
		String[] whereArgs = { String.valueOf(loginName), String.valueOf(employeeId), String.valueOf(addtransferFlag) };
		Cursor cur = this.database.query("checkinfo_flower",
				new String[] { "siteCode" }, whereClause, whereArgs, null, null,
				null);
		if (cur.getCount() != 0) {
			// One site code per row. The array is kept in the code field, so a later call replaces
			// what an earlier caller received.
			code = new String[cur.getCount()];
			while (cur.moveToNext()) {
				int columnIndex = cur.getColumnIndex("siteCode");
				String colValue = cur.getString(columnIndex);
				// getPosition runs from 0 to count-1 as moveToNext advances, so it indexes the
				// array directly.
				code[cur.getPosition()] = colValue;
			}
		} else {
			code = null;
		}
		cur.close();
		database.close();
		return code;
	}

	/**
	 * 根据siteCode和addtransferFlag读取员工信息
	 * 
	 * @param siteCode
	 * @param addtransferFlag
	 * @return a List contains information of employees
	 */
	public List getEmployees(String siteCode, String addtransferFlag) {
		List list = new ArrayList();
		this.database = dbHelper.getReadableDatabase();
		String whereClause = "loginName=? and addTransferFlag=? and siteCode=?";
		String[] whereArgs = { String.valueOf(loginName), String.valueOf(addtransferFlag), String.valueOf(siteCode) };
		Cursor cur = this.database.query("checkinfo_flower", new String[] {
				"employeeId", "employeeName", "employeeDepartment" },
				whereClause, whereArgs, null, null, null);
		while (cur.moveToNext()) {
			Employee employee = new Employee();
			employee.setEmpID(cur.getString(cur.getColumnIndex("employeeId")));
			employee.setEmpShowName(cur.getString(cur
					.getColumnIndex("employeeName")));
			employee.setEmpDeptName(cur.getString(cur
					.getColumnIndex("employeeDepartment")));
			list.add(employee);

		}
		cur.close();
		database.close();
		return list;
	}
	/**
	 * 根据siteCode和addtransferFlag读取员工的Id
	 * 
	 * @param siteCode
	 * @param addtransferFlag
	 * @return a List contains Id of employees
	 */
	public List getEmployeeIds(String siteCode, String addtransferFlag) {
		List list = new ArrayList();
		this.database = dbHelper.getReadableDatabase();
		String whereClause = "loginName=? and addTransferFlag=? and siteCode=?";
		String[] whereArgs = { String.valueOf(loginName), String.valueOf(addtransferFlag), String.valueOf(siteCode) };
		Cursor cur = this.database.query("checkinfo_flower", new String[] {
				"employeeId"},
				whereClause, whereArgs, null, null, null);
		while (cur.moveToNext()) {
			list.add(cur.getString(cur.getColumnIndex("employeeId")));
		}
		cur.close();
		database.close();
		return list;
	}
}
