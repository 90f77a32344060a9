package com.brarovex.form.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brarovex.form.R;
import com.brarovex.form.api.RequestService;
import com.brarovex.form.entity.DeleteApproverRsp;
import com.brarovex.form.entity.GetFormContentRsp;

/**
 * Dispatches on msg.what, and each case acts on the page currently shown by formPager.
 */
final class FormContentHandler extends Handler {

	private ContentFormFragment fragment;

	FormContentHandler(ContentFormFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 3:
			// A response is applied only when its callback is the current page's infoCallback. A
			// reply for a page the user has swiped away from leaves that page untouched.
			fragment.formInfo = (FormInfoHolder) msg.obj;
			if (fragment.formInfo.result != null) {
				FormItemViewHolder holder = null;
				View curView = (View) fragment.pagerAdapter.instantiateItem(null, fragment.formPager.getCurrentItem());
				String lString = "mViewPager.getCurrentItem(): " + fragment.formPager.getCurrentItem() + " curView: " + curView;
				
				if (curView != null ) {
					holder = (FormItemViewHolder) curView.getTag();
					fragment.itemHolder = holder;
					if(holder.infoCallback == fragment.formInfo.callback){
						curView.scrollTo(0, 0);
						holder.info.canApprove = fragment.formInfo.result.needApproveComment; // approve needs a comment
						boolean needAddComment = fragment.formInfo.result.needAddComment; // Delegate
						holder.info.canReject = fragment.formInfo.result.needRejectComment; // reject needs a comment
						holder.info.canPass = fragment.formInfo.result.needPassComment;// can pass
						holder.info.canReserve = fragment.formInfo.result.needReserveComment; // can hold
						boolean needTransferComment = fragment.formInfo.result.needTransferComment;
						
						//bind adapter
						holder.listView.removeAllViews();
						holder.listView.setAdapter(new ApproverListAdapter(fragment, fragment.formInfo.result.approverList));
						
						// Approval ids are taken only when a currentApprover exists.
						if (fragment.currentApprover != null) {
							fragment.phaseId = fragment.currentApprover.phaseID;
							fragment.appType = fragment.currentApprover.appType;
							fragment.pageCount = fragment.currentApprover.appSerial;
						}
					}
				}
			}
			break;
		case 9997:
			// Clearing isReady stops onPageFinished from updating the buttons.
			fragment.isReady = false;
			break;
		case 20:
			View curView = (View) fragment.pagerAdapter.instantiateItem(null, fragment.formPager.getCurrentItem());
			fragment.itemHolder = (FormItemViewHolder) curView.getTag();
			break;
		case 17:
			DeleteApproverRsp deleteResult = (DeleteApproverRsp) msg.obj;
			// A null result is ignored, and a failed delete shows a busy toast. A successful one
			// clears the approver list and requests the form info again with a new callback as
			// infoCallback, so case 3 accepts only that response.
			if (deleteResult != null) {
				if (!deleteResult.flag) {
					fragment.activity.showToast(R.string.text_system_busy);
				} else {
					View currView = (View) fragment.pagerAdapter.instantiateItem(null, fragment.formPager.getCurrentItem());
					if (currView != null) {
						FormItemViewHolder holder = (FormItemViewHolder) currView.getTag();
						holder.listView.removeAllViews();
						holder.infoCallback = new FormInfoCallback(fragment);
						RequestService.getInstance().getFormInfo(fragment.activity, holder.infoCallback, holder.info.form.formApproveID, holder.info.form.formKind, holder.info.form.formNo, fragment.serverAddress);
					}
				}
			}
			break;
		case 5:
			// Update htmText
			GetFormContentRsp formResult = (GetFormContentRsp) msg.obj;
			// Stored statically on ContentFormFragment, replacing the earlier value.
			ContentFormFragment.mHttpString = formResult.httpString;
			break;
		}
	}
}
