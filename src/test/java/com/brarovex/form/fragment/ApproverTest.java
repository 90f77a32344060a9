package com.brarovex.form.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SearchView;

import com.brarovex.form.AppDriver;
import com.brarovex.form.R;
import com.brarovex.form.activity.FlowerFormActivity;
import com.brarovex.form.entity.Employee;
import com.brarovex.form.util.CheckInfoDao;

import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;
import java.util.List;

import mobileservice.MobileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApproverTest extends FormScreens {

	/** Taps the approver row and then the dialog's option. */
	private void choose(ContentFormFragment content, int row, int option) {
		page(content).listView.getChildAt(row).performClick();
		content.dialog.getWindow().findViewById(option).performClick();
	}

	/** Searches on the picker, taps the first match and returns to the screen that opened it. */
	private static void pick(FlowerFormActivity activity, String key) {
		EmployeeSearchFragment picker = AppDriver.shown(activity, EmployeeSearchFragment.class);
		ListView list = AppDriver.list(picker, R.id.employeeListView);
		if (!activity.getCheckInfoDao().getEmployeeIds(picker.siteCode, picker.addOrTransfer).isEmpty()) {
			AppDriver.waitFor(() -> list.getAdapter() instanceof EmployeeListAdapter);
		}
		((SearchView) AppDriver.view(picker, R.id.searchView)).setQuery(key, true);
		AppDriver.waitFor(() -> list.getAdapter() instanceof EmployeeSearchAdapter);
		AppDriver.click(list, 0);
	}

	private AddFormFragment addScreen(ContentFormFragment content) {
		choose(content, 0, R.id.linearappandapp);
		AddFormFragment add = AppDriver.shown(activity, AddFormFragment.class);
		AppDriver.waitFor(() -> add.listAdapter != null);
		return add;
	}

	/** Opens the add screen from the current step and picks the first person that key finds. */
	private AddFormFragment addWith(ContentFormFragment content, String key) {
		AppDriver.view(addScreen(content), R.id.addPeopleName).performClick();
		pick(activity, key);
		return AppDriver.shown(activity, AddFormFragment.class);
	}

	private static String steps(MobileService.Form form) {
		StringBuilder text = new StringBuilder();
		for (MobileService.Step step : form.steps) {
			text.append(step.serial).append(step.approverId).append(step.assignType).append(' ');
		}
		return text.toString().trim();
	}

	@Test
	public void anApproverAddedAfterTheCurrentStepCanBeDeletedAgain() {
		ContentFormFragment content = open("alice", 0);
		AddFormFragment add = addScreen(content);
		assertTrue(add.beforeLayout.isEnabled() && add.parallelLayout.isEnabled() && add.afterLayout.isEnabled());
		assertFalse(add.submitButton.isEnabled());
		AppDriver.view(add, R.id.addPeopleName).performClick();
		pick(activity, "dav");
		AddFormFragment back = AppDriver.shown(activity, AddFormFragment.class);
		assertEquals("Dave Huang", back.getView().findViewById(R.id.employeeNameView) == null ? null
				: ((android.widget.TextView) AppDriver.view(back, R.id.employeeNameView)).getText().toString());
		AppDriver.click(back.listView, 1);
		assertEquals("Please confirm the handover", back.commentInput.getText().toString());
		assertEquals("93 characters left", back.countView.getText().toString());
		back.afterLayout.performClick();
		back.submitButton.performClick();

		AppDriver.waitFor(() -> (activity.getString(R.string.add_success)).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1E1001N 2E1004A 3E1004N", steps(driver.service.form(1001)));
		assertEquals("Please confirm the handover", driver.service.form(1001).steps.get(1).reason);

		ContentFormFragment shown = AppDriver.shown(activity, ContentFormFragment.class);
		loaded(shown);
		AppDriver.waitFor(() -> page(shown).listView.getChildCount() == 3);
		assertEquals(2, ((ApproverViewHolder) page(shown).listView.getChildAt(1).getTag()).kind);
		choose(shown, 1, R.id.linearappandnotapp);
		AppDriver.waitFor(() -> driver.service.form(1001).steps.size() == 2);
		AppDriver.waitFor(() -> page(shown).listView.getChildCount() == 2);
		assertEquals("1E1001N 2E1004N", steps(driver.service.form(1001)));
	}

	@Test
	public void anApproverAddedBeforeOrBesideGetsTheRightSerial() {
		AddFormFragment add = addWith(open("alice", 1), "E1005");
		add.parallelLayout.performClick();
		add.submitButton.performClick();
		AppDriver.waitFor(() -> driver.service.form(1002).steps.size() == 2);
		assertEquals("1E1001N 1E1005A", steps(driver.service.form(1002)));
		assertEquals(6, activity.getDataSet().getFormTotal());

		ContentFormFragment shown = AppDriver.shown(activity, ContentFormFragment.class);
		loaded(shown);
		add = addWith(shown, "carol");
		add.beforeLayout.performClick();
		add.submitButton.performClick();
		AppDriver.waitFor(() -> activity.getDataSet().getFormTotal() == 5);
		assertEquals("1E1003A 2E1001N 2E1005A", steps(driver.service.form(1002)));
		assertEquals("E1003", driver.service.form(1002).currentStep().approverId);
	}

	@Test
	public void aTransferHandsTheStepToThePickedPersonAndTheFormLeaves() {
		ContentFormFragment content = open("alice", 1);
		choose(content, 0, R.id.linearaddandtransfer);
		TransferApproverFragment transfer = AppDriver.shown(activity, TransferApproverFragment.class);
		assertFalse(transfer.submitButton.isEnabled());
		AppDriver.view(transfer, R.id.transferPeopleName).performClick();
		pick(activity, "Carol");
		TransferApproverFragment back = AppDriver.shown(activity, TransferApproverFragment.class);
		back.commentInput.setText("on holiday");
		assertEquals("110 characters left", back.countView.getText().toString());
		back.submitButton.performClick();
		AppDriver.waitFor(() -> activity.getDataSet().getFormTotal() == 5);
		assertEquals(activity.getString(R.string.transfer_success), ShadowToast.getTextOfLatestToast());
		assertEquals("1E1003T", steps(driver.service.form(1002)));
		assertEquals("on holiday", driver.service.form(1002).steps.get(0).reason);
	}

	@Test
	public void theAddScreenTakesTouchesBeforeItsStockCommentsArrive() throws Exception {
		ContentFormFragment content = open("alice", 0);
		HttpServer cut = AppDriver.answering("{", 10);
		choose(content, 0, R.id.linearappandapp);
		AddFormFragment add = AppDriver.shown(activity, AddFormFragment.class);
		AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		cut.stop(0);
		add.commentInput.clearFocus();
		assertEquals(null, activity.getCurrentFocus());
		long now = SystemClock.uptimeMillis();
		add.scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		add.commentInput.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(null, add.commentList);
	}

	@Test
	public void thePickerListsPeoplePickedBeforeAndSendsNoEmptySearch() {
		AddFormFragment add = addWith(open("alice", 0), "erin");
		AppDriver.view(add, R.id.addPeopleName).performClick();
		EmployeeSearchFragment picker = AppDriver.shown(activity, EmployeeSearchFragment.class);
		ListView list = AppDriver.list(picker, R.id.employeeListView);
		AppDriver.waitFor(() -> list.getAdapter() != null);
		assertEquals(Arrays.asList("Erin Lee|Finance"), AppDriver.rows(list));
		assertFalse(picker.onQueryTextSubmit(""));
		AppDriver.click(list, 0);
		AppDriver.shown(activity, AddFormFragment.class);
		assertEquals(Arrays.asList("E1005"), activity.getCheckInfoDao().getEmployeeIds("Local", "A"));
	}

	@Test
	public void storedPeopleAreKeptPerLoginSiteAndAddOrTransfer() {
		CheckInfoDao alice = new CheckInfoDao(RuntimeEnvironment.getApplication(), "alice");
		alice.insertCheckInfo("E1004", "Dave Huang", "IT", "A", "Local");
		alice.insertCheckInfo("E1005", "Erin Lee", "Finance", "T", "Local");
		alice.insertCheckInfo("E1002", "Bob Lin", "Sales", "A", "TW");
		assertEquals(Arrays.asList("E1004"), alice.getEmployeeIds("Local", "A"));
		assertFalse(alice.isNotRecorded("E1004", "A", "Local"));
		assertTrue(alice.isNotRecorded("E1004", "T", "Local"));
		List<?> stored = alice.getEmployees("TW", "A");
		assertEquals("Bob Lin", ((Employee) stored.get(0)).empShowName);
		alice.insertCheckInfo("E1004", "Dave Huang", "IT", "A", "TW");
		assertEquals(Arrays.asList("Local", "TW"), Arrays.asList(alice.getSiteCodes("E1004", "A")));
		assertEquals(null, alice.getSiteCodes("E1003", "A"));
		CheckInfoDao bob = new CheckInfoDao(RuntimeEnvironment.getApplication(), "bob");
		assertTrue(bob.getEmployeeIds("Local", "A").isEmpty());
		assertTrue(bob.isNotRecorded("E1004", "A", "Local"));
	}
}
