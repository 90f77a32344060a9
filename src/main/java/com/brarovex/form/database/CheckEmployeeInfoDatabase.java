/*
 * Opens and manages a local SQLite database holding one table of employee check records, each row
 * keyed by an autoincrementing id. The helper creates the table on first open. When the stored
 * version is older than the current one, it drops the table and recreates it, discarding existing
 * rows rather than migrating them.
 */
package com.brarovex.form.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class CheckEmployeeInfoDatabase extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "checkinfo_flower.db";
	/**
	 * Raising this number makes existing installs run onUpgrade, which deletes and rebuilds the
	 * table.
	 */
	public static final int DATABASE_VERSION = 2;
	
	public CheckEmployeeInfoDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table checkinfo_flower("
				+ "_id Integer primary key autoincrement,"
				+ "loginName text," + "employeeId text,"
				+ "employeeName text," +
						"employeeDepartment text," +
						"addTransferFlag text," +
						"siteCode text" 
				+ ");";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String TAG = "CheckEmployeeInfoDatabase";
		Log.i(TAG , "oldVersion:" + oldVersion + ";newVersion:" + newVersion);
		if(oldVersion < newVersion){
			//如果版本更新，先删除表，然后再从新建立
			String sql = "drop table checkinfo_flower";
			db.execSQL(sql);
			onCreate(db);
		}
	}

}
