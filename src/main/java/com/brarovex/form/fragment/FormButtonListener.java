/*
 * Handles taps on the approval screen's action buttons for a ContentFormFragment. Every click
 * first rebuilds the static approval state on ContentFormFragment (approveInfo, approveActivity,
 * approveCallback) from the fragment's current form and comment, and rewires the current pager
 * page's WebView. It then dispatches on the view id. Transfer, add-approver and opinion taps
 * broadcast an Intent carrying the form's identifiers, and the delete item calls RequestService.
 * The four decision buttons store a one-letter value in ContentFormFragment.approveValue, then
 * either call a matching JavaScript function in the page or submit through the fragment.
 */
package com.brarovex.form.fragment;

import static com.brarovex.form.util.Constants.ADDBC;
import static com.brarovex.form.util.Constants.EXTRA_APPROVER_APPSERIAL;
import static com.brarovex.form.util.Constants.EXTRA_APPROVER_APPTYPE;
import static com.brarovex.form.util.Constants.EXTRA_APPROVER_PHASEID;
import static com.brarovex.form.util.Constants.EXTRA_APPROVE_ID;
import static com.brarovex.form.util.Constants.EXTRA_FORM_KIND;
import static com.brarovex.form.util.Constants.EXTRA_FORM_NO;
import static com.brarovex.form.util.Constants.EXTRA_SITE_CODE;
import static com.brarovex.form.util.Constants.MOBILEURL;
import static com.brarovex.form.util.Constants.OPINIONBC;
import static com.brarovex.form.util.Constants.SERVICEURL;
import static com.brarovex.form.util.Constants.SITECODE;
import static com.brarovex.form.util.Constants.SITEVERSION;
import static com.brarovex.form.util.Constants.TRANSFERBC;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebViewClient;

import com.brarovex.form.R;
import com.brarovex.form.api.RequestService;
import com.brarovex.form.entity.ApproveInfo;
import com.brarovex.form.view.MyWebView;

final class FormButtonListener implements android.view.View.OnClickListener {
	private ContentFormFragment fragment = null;

	FormButtonListener(ContentFormFragment frag) {
		this.fragment = frag;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		// The static decision value is cleared on every click, so the transfer, add, delete and
		// opinion branches leave it null; only the decision branches set it to Y, N, P or R.
		ContentFormFragment.approveValue = null;
		ContentFormFragment.approveInfo = new ApproveInfo();
		ContentFormFragment.approveInfo.formKind = fragment.formState.form.formKind;
		ContentFormFragment.approveInfo.siteCode = fragment.formState.siteCode;
		// The service URL is looked up by the site code and form kind assigned on the two lines
		// above, so those assignments must stay before this call.
		ContentFormFragment.approveInfo.serviceURL = fragment.formActivity.getDataSet().getServiceUrl(ContentFormFragment.approveInfo.siteCode,
				ContentFormFragment.approveInfo.formKind);
		ContentFormFragment.approveInfo.formNo = fragment.formState.form.formNo;
		ContentFormFragment.approveInfo.formApproveID = fragment.formState.form.formApproveID;
		// A missing comment becomes an empty string, so approveContent is never null.
		ContentFormFragment.approveInfo.approveContent = (fragment.comment == null ? "" : fragment.comment);
		ContentFormFragment.approveInfo.approverID = fragment.formActivity.getUserName();
		ContentFormFragment.approveInfo.approveValue = ContentFormFragment.approveValue;
		ContentFormFragment.approveActivity = fragment.formActivity;
		ContentFormFragment.approveCallback = new ApproveResultCallback(fragment);
		// The decision branches search this static text for the page's JavaScript function names;
		// when it is null they skip the script and call submitApproval directly.
		String httpString = ContentFormFragment.mHttpString;
		View page = (View) fragment.pagerAdapter.instantiateItem(null,
				fragment.formPager.getCurrentItem());
		MyWebView webView = (MyWebView) page.findViewById(R.id.webView);
		// Fresh clients are attached on each click so that a script started through loadUrl below
		// runs in the current page, with its dialogs going to an AlertWebChromeClient built around
		// this listener.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new AlertWebChromeClient(this));
		Log.i("formtestwebview", "签核表单" + webView);
		switch (v.getId()) {
		case R.id.linearaddandtransfer: // 转交
			fragment.dialog.dismiss();
			// falls through to the transfer broadcast
		case R.id.button_transfer_approver: // 转交
			intent.setAction(TRANSFERBC);
			intent.putExtra(EXTRA_SITE_CODE, fragment.formState.siteCode);
			intent.putExtra(EXTRA_FORM_KIND, fragment.formState.form.formKind);
			intent.putExtra(EXTRA_APPROVE_ID,
					fragment.formState.form.formApproveID);
			intent.putExtra(EXTRA_FORM_NO, fragment.formState.form.formNo);
			// The transfer broadcast carries site code, kind, approve id and form number, and
			// unlike the add-approver branch it leaves the buttons enabled.
			fragment.getActivity().sendBroadcast(intent);
			break;
		// Nothing is broadcast here: RequestService is asked to delete the approver in
		// selectedApproveId at fragment.serverAddress, and the outcome goes to
		// DeleteApproverResultCallback.
		case R.id.linearappandnotapp:
			fragment.dialog.dismiss();
			RequestService
					.getInstance()
					.deleteApprover(
							fragment.formActivity,
							new DeleteApproverResultCallback(
									fragment), fragment.selectedApproveId,
							fragment.serverAddress);
			break;
		case R.id.linearappandapp: // 加签
			fragment.dialog.dismiss();
			// falls through to the add-approver broadcast
		case R.id.button_add_approver: // 加签
			intent.setAction(ADDBC);
			intent.putExtra(EXTRA_SITE_CODE, fragment.formState.siteCode);
			// The form state's server address travels under the SITEVERSION key, and the
			// fragment's page count is sent as the approver serial.
			intent.putExtra(SITEVERSION, fragment.formState.serverAddress);
			intent.putExtra(EXTRA_FORM_KIND, fragment.formState.form.formKind);
			intent.putExtra(EXTRA_APPROVE_ID,
					fragment.formState.form.formApproveID);
			intent.putExtra(EXTRA_FORM_NO, fragment.formState.form.formNo);
			intent.putExtra(EXTRA_APPROVER_PHASEID, fragment.phaseId);
			intent.putExtra(EXTRA_APPROVER_APPTYPE, fragment.appType);
			intent.putExtra(EXTRA_APPROVER_APPSERIAL, fragment.pageCount);
			fragment.getActivity().sendBroadcast(intent);
			fragment.disableButtons();
			break;
		case R.id.button_approve:
			Log.i("approveLabel1", "approveLabel1");
			// A comment is demanded only while canApprove is true: an empty or whitespace-only
			// comment such as "  " shows a toast, and the break leaves before approveValue is set.
			// When canApprove is false, approval goes ahead without a comment.
			if (fragment.formState.canApprove) {
				if (TextUtils.isEmpty(fragment.comment) || TextUtils.isEmpty(fragment.comment.trim())) {
					fragment.formActivity.showToast(R.string.hint_keyincheckpassword);
					break;
				}
			}
			ContentFormFragment.approveValue = "Y";
			// If the text contains approveFormYes_Locale(), the page's own script performs the
			// approval and the buttons stay enabled; otherwise the fragment submits and disables
			// them.
			if (httpString != null
					&& httpString.indexOf("approveFormYes_Locale()") >= 0) {
				webView.loadUrl("javascript:approveFormYes_Locale()");
			} else {
				fragment.submitApproval();
				fragment.disableButtons();
			}
			Log.i("approveLabel2", "approveLabel2");
			break;
		case R.id.button_reject: // 不同意
			Log.i("rejectLabel1", "rejectLabel1");
			// Same gate as approval, keyed on canReject with the opinion hint; the pass and
			// reserve branches below follow it with their own flags and hints.
			if (fragment.formState.canReject) {
				if (TextUtils.isEmpty(fragment.comment) || TextUtils.isEmpty(fragment.comment.trim())) {
					fragment.formActivity.showToast(R.string.hint_keyinopinion);
					break;
				}
			}
			ContentFormFragment.approveValue = "N";
			if (httpString != null
					&& httpString.indexOf("approveFormNo_Locale()") >= 0) {
				webView.loadUrl("javascript:approveFormNo_Locale()");
			} else {
				fragment.submitApproval();
				fragment.disableButtons();
			}
			break;
		case R.id.button_pass:
			Log.i("passLabel1", "passLabel1");
			if (fragment.formState.canPass) {
				if (TextUtils.isEmpty(fragment.comment) || TextUtils.isEmpty(fragment.comment.trim())) {
					fragment.formActivity.showToast(R.string.hint_keyinpasspassword);
					break;
				}
			}
			ContentFormFragment.approveValue = "P";
			if (httpString != null
					&& httpString.indexOf("approveFormPass_Locale()") >= 0) {
				webView.loadUrl("javascript:approveFormPass_Locale()");
			} else {
				fragment.submitApproval();
				fragment.disableButtons();
			}
			Log.i("passLabel2", "passLabel2");
			break;
		case R.id.button_reserve: // 保留
			Log.i("reserveLabel1", "reserveLabel1");
			if (fragment.formState.canReserve) {
				if (TextUtils.isEmpty(fragment.comment) || TextUtils.isEmpty(fragment.comment.trim())) {
					fragment.formActivity.showToast(R.string.hint_keyinreservepassword);
					break;
				}
			}
			ContentFormFragment.approveValue = "R";
			if (httpString != null
					&& httpString.indexOf("approveFormReserve_Locale()") >= 0) {
				webView.loadUrl("javascript:approveFormReserve_Locale()");
			} else {
				fragment.submitApproval();
				fragment.disableButtons();
			}
			Log.i("reserveLabel2", "reserveLabel2");
			break;
		// The opinion broadcast sends two different server values: formState.serverAddress under
		// SITEVERSION and fragment.serverAddress under SERVICEURL, with the site code under the
		// lower-case SITECODE key.
		case R.id.icon_right: // 意见
			intent.setAction(OPINIONBC);
			intent.putExtra(SITEVERSION, fragment.formState.serverAddress);
			intent.putExtra(SITECODE, fragment.formState.siteCode);
			intent.putExtra(MOBILEURL, fragment.mobileUrl);
			intent.putExtra(SERVICEURL, fragment.serverAddress);
			fragment.getActivity().sendBroadcast(intent);
			break;
		// Any other id does nothing beyond the static state and WebView setup already done above.
		default:
			break;
		}
	}

}
