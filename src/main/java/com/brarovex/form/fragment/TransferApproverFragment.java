/*
 * Transfer screen: it shows the chosen approver or a placeholder, and counts the comment against
 * 120 characters. Submit and the name row both go to TransferApproverClickListener, which sends
 * the request with the fields set here and in newInstance. TransferApproverCallback hides
 * progressDialog and routes the result to responseHandler, which leaves the screen on success. The
 * approver is taken from the activity each time the view is built.
 */
package com.brarovex.form.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarovex.form.R;
import com.brarovex.form.activity.LoadingDialog;

public final class TransferApproverFragment extends BaseFormFragment {

	private View rootView;
	private TextView titleView;
	/**
	 * Package-visible so the click listener and EnableSubmitTask can toggle it.
	 */
	TextView submitButton;
	private ImageView placeholderIcon;
	private TextView approverNameView;
	TextView countView;
	EditText commentInput;
	private LinearLayout chooseButton;

	private String titleText;
	private String buttonText;

	private String selectedApproverName;
	/**
	 * Sent as the new approver id in the transfer request. It stays null until the activity
	 * supplies one.
	 */
	String selectedApproverId;

	/**
	 * The trimmed comment, written by TransferCommentWatcher on each edit and sent with the
	 * request.
	 */
	String comment;

	String formKind;
	int formNo;
	String formApproveId;
	String siteCode;

	/**
	 * Recreated with each view, shown on submit and dismissed by TransferApproverCallback.
	 */
	LoadingDialog progressDialog;

	/**
	 * Created with the fragment. It receives message 15 from TransferApproverCallback.
	 */
	Handler responseHandler = new TransferApproverHandler(this);

	private View.OnClickListener clickListener = new TransferApproverClickListener(
			this);

	/**
	 * Sets the form fields directly on the new instance; they are not put in a Bundle.
	 */
	public static BaseFormFragment newInstance(String siteCode, String formKind,
			int formNo, String formApproveId) {
		TransferApproverFragment f = new TransferApproverFragment();
		f.siteCode = siteCode;
		f.formKind = formKind;
		f.formNo = formNo;
		f.formApproveId = formApproveId;
		return f;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle bundle) {
		// An approver name or id from the activity replaces the one held here. A null from the activity
		// keeps the current value, so a rebuilt view keeps the choice.
		String tmp = activity.takeSelectedPeopleName();
		selectedApproverName = tmp == null ? selectedApproverName : tmp;
		tmp = activity.takeSelectedPeopleId();
		selectedApproverId = tmp == null ? selectedApproverId : tmp;

		rootView = inflater.inflate(R.layout.transferapprover, container, false);
		progressDialog = new LoadingDialog(activity);

		titleView = (TextView) rootView.findViewById(R.id.title);
		submitButton = (TextView) rootView.findViewById(R.id.submit);
		submitButton.setVisibility(View.VISIBLE);
		titleText = activity.getString(R.string.transferapprover);
		buttonText = activity.getString(R.string.send);
		titleView.setText(titleText);
		submitButton.setText(buttonText);

		placeholderIcon = (ImageView) rootView
				.findViewById(R.id.placeholderIcon);
		approverNameView = (TextView) rootView.findViewById(R.id.approver_name);

		countView = (TextView) rootView.findViewById(R.id.note);
		commentInput = (EditText) rootView.findViewById(R.id.transfercomments);

		chooseButton = (LinearLayout) rootView.findViewById(R.id.transferPeopleName);
		// The counter starts at the full 120, since no comment is typed yet.
		String note = String.format(activity.getString(R.string.noteformat),
				120);
		countView.setText(note);

		if (TextUtils.isEmpty(selectedApproverName)) {
			placeholderIcon.setVisibility(View.VISIBLE);
			approverNameView.setVisibility(View.GONE);
		} else {
			placeholderIcon.setVisibility(View.GONE);
			approverNameView.setVisibility(View.VISIBLE);
			approverNameView.setText(selectedApproverName);
		}

		// Reads the view's text rather than the field: with text shown the button is enabled,
		// otherwise it stays disabled until a rebuilt view shows a name.
		if (TextUtils.isEmpty(approverNameView.getText().toString())) {
			submitButton.setEnabled(false);
		} else {
			submitButton.setEnabled(true);
		}
		submitButton.setOnClickListener(clickListener);
		chooseButton.setOnClickListener(clickListener);

		TextWatcher textWatcher = new TransferCommentWatcher(this);
		// From here on the watcher keeps countView and the comment field current with the input.
		commentInput.addTextChangedListener(textWatcher);

		return rootView;
	}

}
