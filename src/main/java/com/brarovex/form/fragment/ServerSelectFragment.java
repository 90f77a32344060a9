package com.brarovex.form.fragment;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.brarovex.form.R;
import com.brarovex.form.api.RequestService;
import com.brarovex.form.util.AppUtils;
import com.brarovex.form.view.AmazingListView;

/**
 * Comment screen. Tapping a list entry fills the input box, and Send hands the trimmed text to the
 * activity. The comment is counted against 120 characters.
 */
public final class ServerSelectFragment extends BaseFormFragment implements
		AdapterView.OnItemClickListener {

	private TextView titleView;
	private TextView sendButton;

	EditText commentInput;
	TextView countView;
	String comment;

	private AmazingListView listView = null;
	private ApprovalSectionAdapter listAdapter = null;

	private String siteCode;
	private String siteVersion;
	private String mobileUrl;
	private String serviceUrl;

	/**
	 * The site values set here decide which endpoint the comment list is requested from.
	 */
	public static BaseFormFragment newInstance(String siteCode, String siteVersion,
			String mobileUrl, String serviceUrl) {
		ServerSelectFragment f = new ServerSelectFragment();
		f.siteCode = siteCode;
		f.siteVersion = siteVersion;
		f.mobileUrl = mobileUrl;
		f.serviceUrl = serviceUrl;
		return f;
	}

	@Override
	@SuppressWarnings("deprecation")
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle bundle) {
		View rootView = inflater.inflate(R.layout.approvalcomment, container,
				false);
		titleView = (TextView) rootView.findViewById(R.id.title);
		sendButton = (TextView) rootView.findViewById(R.id.submit);
		commentInput = (EditText) rootView
				.findViewById(R.id.approveEditText);
		countView = (TextView) rootView.findViewById(R.id.note);

		sendButton.setVisibility(View.VISIBLE);
		titleView.setText(activity.getString(R.string.serverselect));
		sendButton.setText(activity.getString(R.string.send));
		String note = String.format(activity.getString(R.string.noteformat),
				120);
		countView.setText(note);

		listView = (AmazingListView) rootView.findViewById(R.id.comment_list);

		View vheader = inflater.inflate(R.layout.site_list_header,
				listView, false);
		listView.setPinnedHeaderView(vheader);

		// The adapter is registered with the activity here and unregistered in onDestroy; keep the two
		// together.
		// A recreated view replaces the adapter, so the one it had is unregistered first.
		activity.getCommentSet().unregisterAdapter(listAdapter);
		listAdapter = new ApprovalSectionAdapter(this);
		activity.getCommentSet().registerAdapter(listAdapter);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);

		TextWatcher textWatcher = new CommentCountWatcher(this);
		commentInput.addTextChangedListener(textWatcher);

		// The activity comment is restored after the watcher is attached, so the counter and the
		// comment field reflect it.
		commentInput.setText(activity.getComment());

		sendButton.setOnClickListener(new SendClickListener(this));

		// Local sites and site versions below 6236 request with an empty url; newer sites pass
		// serviceUrl. siteCode must be non-null.
		if (siteCode.equalsIgnoreCase("Local")
				|| AppUtils.parseVersionCode(siteVersion) < 6236) {
			RequestService.getInstance().getComment(activity,
					new CommentCallback(this), "");
		} else {
			// One trailing slash is dropped, e.g. "a/b/" becomes "a/b"; a second one would stay.
			if (serviceUrl.endsWith("/")) {
				serviceUrl = serviceUrl.substring(0, serviceUrl.length() - 1);
			}
			RequestService.getInstance().getComment(activity,
					new CommentCallback(this), serviceUrl);
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.getCommentSet().unregisterAdapter(listAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Every row's tag must be a SectionHolder.
		SectionHolder holder= (SectionHolder) view.getTag();
		String comment=holder.itemName;
		// A longer entry is cut to its first 120 characters, then the cursor moves to the end.
		if (comment!=null && comment.length() > 120) {
			comment = comment.substring(0, 120);
		}
		commentInput.setText(comment);
		commentInput.setSelection(commentInput.length());
	}
}
