/*
 * Applies replies for the employee search screen on its looper's thread, chosen by message.what. A
 * check reply saves each returned employee not yet recorded for the fragment's site and mode. A
 * search page becomes a new EmployeeSearchAdapter on the list. The last case reloads the saved
 * employees for the site and mode from the DAO into an EmployeeListAdapter.
 */
package com.brarovex.form.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brarovex.form.entity.CheckEmpInfoRsp;
import com.brarovex.form.entity.Employee;
import com.brarovex.form.entity.SearchEmployeeByPageRsp;

import java.util.Arrays;

/**
 * 处理员工查询响应.
 */
final class EmployeeSearchHandler extends Handler {

	private EmployeeSearchFragment fragment;

    EmployeeSearchHandler(final EmployeeSearchFragment fragment){
        this.fragment = fragment;
    }

	@Override
	public void handleMessage(final Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 10:
			final String text = "handle:" + fragment.siteCode;
			fragment.checkResult = (CheckEmpInfoRsp) message.obj;
			if (fragment.checkResult != null){
				// employees now holds the server's list rather than the saved rows, until the
				// reload case replaces it.
				fragment.employees = fragment.checkResult.checkEmpInfoList;
				if (fragment.employees.size() > 0) {
					for (int i = 0; i < fragment.employees.size(); i++) {
						// An employee with no saved site codes is inserted for the current site, and so
						// is one whose saved site codes are all other sites, once.
						String[] savedSiteCodes = fragment.activity.getCheckInfoDao().getSiteCodes(((Employee) fragment.employees.get(i)).empID, fragment.addOrTransfer);
						if (savedSiteCodes == null) {
							fragment.activity.getCheckInfoDao().insertCheckInfo(((Employee) fragment.employees.get(i)).empID, ((Employee) fragment.employees.get(i)).empShowName, 
									((Employee) fragment.employees.get(i)).empDeptName, fragment.addOrTransfer, fragment.siteCode);
						}else if (!Arrays.asList(savedSiteCodes).contains(fragment.siteCode)) {
							fragment.activity.showToast("insert");
							fragment.activity.getCheckInfoDao().insertCheckInfo(((Employee) fragment.employees.get(i)).empID, ((Employee) fragment.employees.get(i)).empShowName, 
									((Employee) fragment.employees.get(i)).empDeptName, fragment.addOrTransfer, fragment.siteCode);
						}
					}
				}
			}
			break;
		case 12:
			final SearchEmployeeByPageRsp page = (SearchEmployeeByPageRsp) message.obj;
			if (page != null) {
				// Only a page of exactly 50 shows the load-more row; a page of 49, 0 or any other
				// size hides it.
				if (page.employeeList.size() == 50) {
					fragment.loadMoreView.setVisibility(View.VISIBLE);
				}else {
					fragment.loadMoreView.setVisibility(View.GONE);
				}
				// Each page builds a new adapter that replaces the list's earlier one rather than
				// appending to it.
				fragment.searchAdapter = new EmployeeSearchAdapter(fragment, page, fragment.activity);
				fragment.listView.setAdapter(fragment.searchAdapter);
			}
			break;
		case 19:
			fragment.employees = fragment.activity.getCheckInfoDao().getEmployees(fragment.siteCode, fragment.addOrTransfer);
			fragment.employeeAdapter = new EmployeeListAdapter(fragment, fragment.employees, fragment.activity);
			fragment.listView.setAdapter(fragment.employeeAdapter);
			fragment.employeeAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
