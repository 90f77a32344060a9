/*
 * Records a tapped employee for the fragment's site and mode on a background thread. It then
 * broadcasts the employee's id, name, mode and site from the main thread.
 */
package com.brarovex.form.fragment;

import android.content.Intent;
import android.os.AsyncTask;

final class AddEmployeeTask extends AsyncTask<Void, Void, Void> {
	
	private EmployeeSearchFragment fragment;
	private final EmployeeViewHolder holder;

	AddEmployeeTask(final EmployeeSearchFragment fragment, final EmployeeViewHolder holder) {
		this.fragment = fragment;
		this.holder = holder;
	}
	
	@Override
	protected Void doInBackground(final Void... voids) {
		final String text = "item click:" + fragment.siteCode;
		// isNotRecorded keeps a second row from being written for the same id, mode and site.
		if (fragment.activity.getCheckInfoDao().isNotRecorded(holder.empId, fragment.addOrTransfer, fragment.siteCode)) {
			fragment.activity.getCheckInfoDao().insertCheckInfo(holder.empId, holder.showName, holder.deptName, fragment.addOrTransfer, fragment.siteCode);
		}
		return null;
	}

	@Override
	protected void onPostExecute(final Void result) {
		// The broadcast follows doInBackground whether or not a row was inserted, so picking an
		// already recorded employee is still announced.
		final Intent intent = new Intent("com.brarovex.form.querybase");
		intent.putExtra("peopleId", holder.empId);
		intent.putExtra("peopleName", holder.showName);
		intent.putExtra("isAddOrTransfer", fragment.addOrTransfer);
		intent.putExtra("siteCode", fragment.siteCode);
		fragment.activity.sendBroadcast(intent);
	}
}
