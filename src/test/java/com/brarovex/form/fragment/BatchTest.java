package com.brarovex.form.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.brarovex.form.AppDriver;
import com.brarovex.form.R;
import com.brarovex.form.entity.ApproveInfo;
import com.brarovex.form.util.AppUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BatchTest extends FormScreens {

	private ApproveListFragment pendingList() {
		activity = driver.login("alice", "alice123").get();
		AppDriver.click(AppDriver.list(AppDriver.shown(activity, CategoryFormFragment.class), R.id.form_list), 0);
		return AppDriver.shown(activity, ApproveListFragment.class);
	}

	@Test
	public void checkedFormsAreDecidedInOneRequestAndLeaveTheList() {
		ApproveListFragment pending = pendingList();
		ListView list = AppDriver.list(pending, R.id.listView);
		assertTrue(pending.editIcon.isShown());
		pending.approveButton.performClick();
		assertEquals(View.GONE, pending.bottomBar.getVisibility());

		pending.editIcon.performClick();
		assertTrue(pending.bottomBar.isShown());
		int toasts = ShadowToast.shownToastCount();
		AppDriver.view(pending, R.id.top_left).performClick();
		assertEquals(toasts, ShadowToast.shownToastCount());
		pending.approveButton.performClick();
		assertEquals(pending.getString(R.string.tab_pendlist_nofile_approve), ShadowToast.getTextOfLatestToast());

		AppDriver.click(list, 0);
		AppDriver.click(list, 3);
		pending.approveButton.performClick();
		AppDriver.waitFor(() -> AppDriver.list(pending, R.id.listView).getAdapter().getCount() == 4);
		assertEquals("Y", driver.service.form(1001).steps.get(0).value);
		assertEquals("Y", driver.service.form(2002).steps.get(0).value);
		assertEquals(View.GONE, pending.bottomBar.getVisibility());

		pending.editIcon.performClick();
		pending.cancelView.performClick();
		assertEquals(View.GONE, pending.bottomBar.getVisibility());
		assertEquals(View.GONE, pending.cancelView.getVisibility());
	}

	@Test
	public void onlyFormsThatAllowQuickApprovalGetACheckbox() {
		ApproveListFragment pending = pendingList();
		pending.editIcon.performClick();
		ListView list = AppDriver.list(pending, R.id.listView);
		boolean[] boxes = new boolean[list.getAdapter().getCount()];
		for (int i = 0; i < boxes.length; i++) {
			FormListViewHolder holder = (FormListViewHolder) list.getAdapter().getView(i, null, list).getTag();
			boxes[i] = holder.checkBox.getVisibility() == View.VISIBLE;
		}
		assertEquals("[true, true, false, true, true, false]", Arrays.toString(boxes));
		AppDriver.click(list, 2);
		assertTrue(!pending.selected[2]);
	}

	private static ApproveInfo info(String site, String url, String kind, int formNo, String id, String content) {
		ApproveInfo info = new ApproveInfo();
		info.siteCode = site;
		info.serviceURL = url;
		info.formKind = kind;
		info.formNo = formNo;
		info.formApproveID = id;
		info.approveValue = "N";
		info.approveContent = content;
		info.approverID = "alice";
		return info;
	}

	@Test
	public void theBatchBodyListsEachCheckedForm() {
		ApproveInfo first = info("Local", "Local", "LEAVE", 1001, "FA1", "not now");
		ApproveInfo second = info("TW", "http://h/tw", "TRIP", 3001, "FA7", "");
		assertEquals("approveInfoList[0].SiteCode=Local&approveInfoList[0].ServiceURL=Local&approveInfoList[0].FormKind=LEAVE&"
				+ "approveInfoList[0].FormNo=1001&approveInfoList[0].FormApproveID=FA1&approveInfoList[0].ApproveValue=N&"
				+ "approveInfoList[0].ApproveContent=not%20now&approveInfoList[0].ApproverID=alice&"
				+ "approveInfoList[1].SiteCode=TW&approveInfoList[1].ServiceURL=http://h/tw&approveInfoList[1].FormKind=TRIP&"
				+ "approveInfoList[1].FormNo=3001&approveInfoList[1].FormApproveID=FA7&approveInfoList[1].ApproveValue=N&"
				+ "approveInfoList[1].ApproveContent=&approveInfoList[1].ApproverID=alice&",
				AppUtils.encodeApproveInfos(Arrays.asList(first, second)));
	}
}
