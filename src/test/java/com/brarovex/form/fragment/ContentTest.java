package com.brarovex.form.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brarovex.form.AppDriver;
import com.brarovex.form.R;
import com.brarovex.form.entity.Approver;
import com.brarovex.form.entity.ButtonConfig;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentTest extends FormScreens {
	@Test
	public void aTappedFormOpensInAPagerWithItsApproversAndSignedPage() throws Exception {
		ContentFormFragment content = open("alice", 1);
		assertEquals(1, content.formPager.getCurrentItem());
		assertEquals(1002, content.formState.form.formNo);
		FormItemViewHolder holder = page(content);
		ApproverViewHolder first = (ApproverViewHolder) holder.listView.getChildAt(0).getTag();
		assertEquals(1, first.kind);
		assertEquals("Alice Chen", first.nameView.getText().toString());

		assertTrue(pageUrl.contains("formNO=1002"));
		String html = fetch(pageUrl, pageHeaders);
		assertTrue(html, html.contains("Medical appointment"));

		content.formPager.setCurrentItem(2);
		AppDriver.waitFor(() -> content.formState.form.formNo == 2001);
		loaded(content);
		assertTrue(pageUrl.contains("formNO=2001"));
		assertFalse(content.passButton.isEnabled());
	}

	@Test
	public void theCommentScreenFillsTheCommentOfTheShownFormsDecisionOnly() {
		ContentFormFragment content = open("alice", 0);
		content.getView().findViewById(R.id.icon_right).performClick();
		ServerSelectFragment comments = AppDriver.shown(activity, ServerSelectFragment.class);
		ListView list = AppDriver.list(comments, R.id.comment_list);
		AppDriver.waitFor(() -> list.getAdapter().getCount() == 6);
		assertEquals(Arrays.asList("Approve|Agreed", "Approved, please go ahead", "Reject|Not agreed",
				"Please add the missing documents", "Pass|Passed on", "Reserve|Kept for later review"), AppDriver.rows(list));
		AppDriver.click(list, 1);
		assertEquals("Approved, please go ahead", comments.commentInput.getText().toString());
		assertEquals("95 characters left", ((TextView) AppDriver.view(comments, R.id.note)).getText().toString());
		AppDriver.view(comments, R.id.submit).performClick();

		ContentFormFragment back = AppDriver.shown(activity, ContentFormFragment.class);
		loaded(back);
		back.approveButton.performClick();
		AppDriver.waitFor(() -> activity.getDataSet().getFormTotal() == 5);
		assertEquals("Y", driver.service.form(1001).steps.get(0).value);
		assertEquals("Approved, please go ahead", driver.service.form(1001).steps.get(0).content);
		AppDriver.waitFor(() -> back.formState.form.formNo == 1002);
		loaded(back);
		back.rejectButton.performClick();
		AppDriver.waitFor(() -> activity.getDataSet().getFormTotal() == 4);
		assertEquals("", driver.service.form(1002).steps.get(0).content);
	}

	@Test
	public void eachDecisionAsksForTheCommentThatItsOwnRuleNeeds() {
		ContentFormFragment content = open("alice", 2);
		assertEquals(2001, content.formState.form.formNo);
		content.rejectButton.performClick();
		assertEquals(activity.getString(R.string.hint_keyinopinion), ShadowToast.getTextOfLatestToast());
		content.approveButton.performClick();
		AppDriver.waitFor(() -> activity.getDataSet().getFormTotal() == 5);
		assertEquals("Y", driver.service.form(2001).steps.get(0).value);
	}

	@Test
	public void rejectPassAndReserveAreSentAndARefusedDecisionIsReported() {
		ContentFormFragment content = open("alice", 1);
		content.rejectButton.performClick();
		AppDriver.waitFor(() -> activity.getDataSet().getFormTotal() == 5);
		AppDriver.waitFor(() -> content.formState.form.formNo == 2001);
		assertEquals(3, content.formPager.getChildCount());
		show(content, 3001);
		content.passButton.performClick();
		AppDriver.waitFor(() -> activity.getDataSet().getFormTotal() == 4);
		show(content, 1003);
		content.reserveButton.performClick();
		AppDriver.waitFor(() -> activity.getDataSet().getFormTotal() == 3);
		assertEquals("rejected", driver.service.form(1002).result);
		assertEquals("P", driver.service.form(3001).steps.get(0).value);
		assertEquals("R", driver.service.form(1003).steps.get(0).value);

		show(content, 1001);
		driver.service.form(1001).result = "approved";
		content.approveButton.performClick();
		AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(R.string.approve_failure), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buttonsFollowTheSiteVersionAndTheButtonConfig() {
		ContentFormFragment content = open("alice", 0);
		ButtonConfig config = new ButtonConfig();
		config.buttonApprove = true;
		config.buttonTransferApprover = true;
		content.updateButtonStates("TW", "6.2.3.2", config);
		assertTrue(content.approveButton.isEnabled());
		assertFalse(content.rejectButton.isEnabled());
		assertEquals(View.INVISIBLE, content.addApproverButton.getVisibility());
		assertTrue(content.transferButton.isShown());

		content.updateButtonStates("TW", "6.2.3.1", config);
		assertTrue(content.rejectButton.isEnabled());
		assertEquals(View.INVISIBLE, content.transferButton.getVisibility());

		content.updateButtonStates("Local", "6.2.3.1", null);
		assertFalse(content.approveButton.isEnabled());
		content.updateButtonStates("Local", "6.2.3.0", null);
		assertTrue(content.approveButton.isEnabled());
		assertFalse(content.addApproverButton.isEnabled());
	}

	private static Approver approver(String formApproveID, String type, String value, String actorId) {
		Approver approver = new Approver();
		approver.formApproveID = formApproveID;
		approver.assignType = type;
		approver.assignReason = "please check\\r\\nnow";
		approver.assignDisplayName = "Alice Chen";
		approver.actorDisplayName = "Dave Huang";
		approver.appRole = "IT";
		approver.appValue = value;
		approver.appActorID = actorId;
		approver.appSerial = 2;
		return approver;
	}

	@Test
	public void approverRowsShowTheirKindAndLabels() {
		ContentFormFragment content = open("alice", 0);
		Approver current = approver(content.formState.form.formApproveID, "N", "", "");
		current.actorDisplayName = "Alice Chen";
		ApproverListAdapter adapter = new ApproverListAdapter(content, Arrays.asList(current,
				approver("x1", "A", "", ""), approver("x2", "T", "Y", "E1004"), approver("x3", "A", "N", "E1004")));
		ViewGroup parent = null;
		ApproverViewHolder[] rows = new ApproverViewHolder[4];
		for (int i = 0; i < 4; i++) {
			rows[i] = (ApproverViewHolder) adapter.getView(i, null, parent).getTag();
		}
		assertEquals(Arrays.asList(1, 2, 0, 0), Arrays.asList(rows[0].kind, rows[1].kind, rows[2].kind, rows[3].kind));
		assertEquals(View.GONE, rows[0].signView.getVisibility());
		assertEquals("[Alice Chen Added]please check\r\n[Transferred]now", rows[1].signView.getText().toString());
		assertEquals("[Alice Chen Transferred]now", rows[2].signView.getText().toString());
		assertEquals("Approved", rows[2].resultView.getText().toString());
		assertEquals("Rejected", rows[3].resultView.getText().toString());

		View reused = adapter.getView(1, adapter.getView(0, null, parent), parent);
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) ((ApproverViewHolder) reused.getTag()).container.getBackground()).getColor());
	}
}
