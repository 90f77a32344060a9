/*
 * Robolectric tests, driven through AppDriver against the stub service's seed data, of the
 * category list and the pending-approval list. They cover row texts, grouping by site,
 * pull-to-refresh on success and failure, and the return from a list that has been emptied. A last
 * unit test checks DataSet's indexing over sites directly.
 */
package com.brarovex.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.brarovex.form.activity.FlowerFormActivity;
import com.brarovex.form.entity.Form;
import com.brarovex.form.entity.FormType;
import com.brarovex.form.entity.GetForm;
import com.brarovex.form.entity.GetFormListRsp;
import com.brarovex.form.fragment.ApproveListFragment;
import com.brarovex.form.fragment.CategoryFormFragment;
import com.brarovex.form.util.DataSet;

import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
	@Rule
	public final AppDriver driver = new AppDriver();

	private CategoryFormFragment category(String user) {
		// Logs in with the seeded credentials for that user, then waits for the category screen.
		FlowerFormActivity activity = driver.login(user, user + "123").get();
		return AppDriver.shown(activity, CategoryFormFragment.class);
	}

	@Test
	public void categoriesCountTheFormsOfEachKind() {
		ListView list = AppDriver.list(category("alice"), R.id.form_list);
		// Row 0 totals every form (6), and each kind follows with its own count; the same kind
		// name can appear twice, counted separately.
		assertEquals(Arrays.asList("All|6", "Leave request|2", "Purchase request|2", "Business trip|1", "Leave request|1"),
				AppDriver.rows(list));
	}

	@Test
	public void showSiteGroupsTheKindsUnderTheirSiteLocalFirst() {
		ListView list = AppDriver.list(category("bob"), R.id.form_list);
		// The first row of each site carries that site's label, with Local first; later rows of
		// the same site show no label.
		assertEquals(Arrays.asList("Local|Leave request|1", "TW|Business trip|1", "Purchase request|1"), AppDriver.rows(list));
	}

	@Test
	public void pendingListShowsTheFormsOfAKindOrAllWithHeaders() {
		CategoryFormFragment category = category("alice");
		FlowerFormActivity activity = (FlowerFormActivity) category.getActivity();
		// Position 2 is Purchase request, because row 0 is the All row.
		AppDriver.click(AppDriver.list(category, R.id.form_list), 2);
		ApproveListFragment pending = AppDriver.shown(activity, ApproveListFragment.class);
		// Only the first row shows the kind header. The second row's header is hidden, so collect
		// leaves it out.
		assertEquals(Arrays.asList("Purchase request|Form No.:2001|Erin Lee|2026/12/03",
				"Form No.:2002|Bob Lin|2026/12/04AM"), AppDriver.rows(AppDriver.list(pending, R.id.listView)));

		activity.onBackPressed();
		// Row 0, the All row, opens every pending form grouped by kind; a header shows wherever
		// the kind changes, including the second Leave request group.
		AppDriver.click(AppDriver.list(AppDriver.shown(activity, CategoryFormFragment.class), R.id.form_list), 0);
		pending = AppDriver.shown(activity, ApproveListFragment.class);
		assertEquals(Arrays.asList("Leave request|Form No.:1001|Carol Wu|2026/12/01AM", "Form No.:1002|Dave Huang|2026/12/02PM",
				"Purchase request|Form No.:2001|Erin Lee|2026/12/03", "Form No.:2002|Bob Lin|2026/12/04AM",
				"Business trip|Form No.:3001|Dave Huang|2026/12/05PM", "Leave request|Form No.:1003|Erin Lee|2026/12/06"),
				AppDriver.rows(AppDriver.list(pending, R.id.listView)));
	}

	@Test
	public void pullingDownAsksTheServerAgain() {
		CategoryFormFragment category = category("alice");
		FlowerFormActivity activity = (FlowerFormActivity) category.getActivity();
		// Marking form 2001 approved on the stub is expected to drop the total from 6 to 5 after
		// the pull.
		driver.service.form(2001).result = "approved";
		// The pull goes to the refresh wrapper itself, not to the list inside it.
		AppDriver.pull(AppDriver.view(category, R.id.form_list));
		AppDriver.waitFor(() -> activity.getDataSet().getFormTotal() == 5);
		assertEquals("All|5", AppDriver.rows(AppDriver.list(category, R.id.form_list)).get(0));
		// Child 0 of the wrapper is the refresh header, and its second child is the update-time
		// line.
		android.view.ViewGroup refreshHeader = (android.view.ViewGroup) ((android.view.ViewGroup) AppDriver.view(category, R.id.form_list)).getChildAt(0);
		assertTrue(((android.widget.TextView) refreshHeader.getChildAt(1)).getText().toString().startsWith("Updated:"));
		// A height of 0 shows the refresh ended and the header collapsed.
		assertEquals(0, refreshHeader.getLayoutParams().height);

		AppDriver.click(AppDriver.list(category, R.id.form_list), 0);
		ApproveListFragment pending = AppDriver.shown(activity, ApproveListFragment.class);
		driver.service.form(1001).result = "approved";
		AppDriver.pull(AppDriver.view(pending, R.id.listView));
		// 4 of the 6 remain, since 2001 and 1001 are both approved.
		AppDriver.waitFor(() -> AppDriver.list(pending, R.id.listView).getAdapter().getCount() == 4);
		String header = AppDriver.rows(AppDriver.list(pending, R.id.listView)).get(0);
		// With 1001 gone, 1002 leads its kind and so carries the header.
		assertTrue(header, header.startsWith("Leave request|Form No.:1002"));
	}

	@Test
	public void aFailedRefreshEndsAndShowsItsError() throws Exception {
		CategoryFormFragment category = category("alice");
		// With the service stopped, the pull cannot connect.
		driver.stop();
		AppDriver.pull(AppDriver.view(category, R.id.form_list));
		AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(category.getString(R.string.Service_Error), ShadowToast.getTextOfLatestToast());
		// A failed refresh also collapses the header.
		assertEquals(0, ((android.view.ViewGroup) AppDriver.view(category, R.id.form_list)).getChildAt(0).getLayoutParams().height);

		// Announces 100 bytes, sends 9 and drops the connection, so the reply breaks off mid-JSON.
		HttpServer cut = AppDriver.answering("{\"data\":[", 100);
		// Cleared so the wait below sees only this pull's toast.
		ShadowToast.reset();
		AppDriver.pull(AppDriver.view(category, R.id.form_list));
		AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		cut.stop(0);
		assertEquals(category.getString(R.string.Service_Error), ShadowToast.getTextOfLatestToast());
		// The broken reply leaves the earlier data in place: still 6 forms.
		assertEquals(6, ((FlowerFormActivity) category.getActivity()).getDataSet().getFormTotal());
	}

	@Test
	public void anEmptyPendingListGoesBack() {
		CategoryFormFragment category = category("alice");
		FlowerFormActivity activity = (FlowerFormActivity) category.getActivity();
		// Row 3 is the kind that holds only form 3001.
		AppDriver.click(AppDriver.list(category, R.id.form_list), 3);
		ApproveListFragment pending = AppDriver.shown(activity, ApproveListFragment.class);
		driver.service.form(3001).result = "approved";
		AppDriver.pull(AppDriver.view(pending, R.id.listView));
		// Passes once the category screen is shown again; waitFor fails the test if it never is.
		AppDriver.shown(activity, CategoryFormFragment.class);
	}

	/**
	 * Service and mobile URLs are derived from the code; for example, A gives A-service and
	 * A-mobile.
	 */
	private static GetForm site(String code, FormType... types) {
		GetForm site = new GetForm();
		site.siteCode = code;
		site.serviceURL = code + "-service";
		site.mobileURL = code + "-mobile";
		site.siteVersion = "6.2.3.6";
		site.formTypeList.addAll(Arrays.asList(types));
		return site;
	}

	/**
	 * Forms carry only their numbers.
	 */
	private static FormType kind(String kind, String name, int... numbers) {
		FormType type = new FormType();
		type.formKind = kind;
		type.formName = name;
		for (int number : numbers) {
			Form form = new Form();
			form.formNo = number;
			type.formList.add(form);
		}
		return type;
	}

	@Test
	public void dataSetIndexesRunOverSitesInOrderLocalFirst() {
		GetFormListRsp rsp = new GetFormListRsp();
		rsp.getFormList.add(site("B", kind("K2", "Beta", 5), kind("K1", "Alpha", 3, 4)));
		rsp.getFormList.add(site("Local", kind("K1", "Alpha", 1, 2)));
		rsp.getFormList.add(site("A", kind("K3", "Gamma", 6)));
		DataSet dataSet = new DataSet();
		// The sites arrive as B, Local, A.
		dataSet.sync(rsp);

		// Local comes first, then A and B, even though B arrived before A.
		assertEquals(Arrays.asList("Local", "A", "B"), Arrays.asList(dataSet.getSiteCodes()));
		assertEquals(6, dataSet.getFormTotal());
		assertEquals(4, dataSet.getFormKindTotal());
		// One entry per kind per site, in site order. Within B, K1 comes before K2 even though it
		// arrived second.
		assertEquals(Arrays.asList("K1", "K3", "K1", "K2"), Arrays.asList(dataSet.getAllFormKinds()));
		int[] numbers = new int[6];
		for (int i = 0; i < 6; i++) {
			numbers[i] = dataSet.getFormAt(i).formNo;
		}
		// Forms follow the same order: Local's 1 and 2, A's 6, B's K1 forms 3 and 4, then K2's 5.
		assertEquals("[1, 2, 6, 3, 4, 5]", Arrays.toString(numbers));
		assertEquals("B", dataSet.getSiteCodeAt(3));
		// Form index 4 is form 4 under B, and index 5 is form 5 of kind Beta.
		assertEquals("B", dataSet.getSiteCodeByFormIndex(4));
		assertEquals("Beta", dataSet.getFormTypeByFormIndex(5).formName);
		assertEquals("A-service", dataSet.getServiceUrlAt(2));
		assertEquals("B-mobile", dataSet.getMobileUrl("B", "K2"));
		// An index past the end gives null rather than throwing.
		assertEquals(null, dataSet.getFormAt(6));

		dataSet.removeForm("B", "K1", 4);
		assertEquals(5, dataSet.getFormTotal());
		// Removing form 4 moves form 5 down to index 4.
		assertEquals(5, dataSet.getFormAt(4).formNo);

		// A second entry for site A. After the next sync the kinds stay at 4 and the total at 5,
		// with form 7 at index 2, where 6 was.
		rsp.getFormList.add(site("A", kind("K3", "Gamma", 7)));
		dataSet.sync(rsp);
		assertEquals(4, dataSet.getFormKindTotal());
		assertEquals(5, dataSet.getFormTotal());
		assertEquals(7, dataSet.getFormAt(2).formNo);
	}
}
