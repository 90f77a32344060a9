/*
 * Fills a GetFormInfoRsp from a form detail reply in three independent parts. ButtonConfig becomes
 * six booleans saying which actions are offered, and ApproverList becomes a list of Approver
 * entries. CommentNeed becomes six flags saying which actions require a comment. Each part is
 * skipped when its key is missing or null, so the matching fields stay unassigned.
 */
package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.Approver;
import com.brarovex.form.entity.BaseRsp;
import com.brarovex.form.entity.ButtonConfig;
import com.brarovex.form.entity.GetFormInfoRsp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FormInfoParser extends HttpRequestTask {

	public FormInfoParser(Context context, BaseRsp response, String url) {
		super(context, response, url);
	}

	@Override public final Object parseResponse(JSONObject json) throws JSONException {
		GetFormInfoRsp rsp = (GetFormInfoRsp)response;
		// getJSONObject throws JSONException when ButtonConfig is present but not an object. The
		// method declares that exception and leaves its handling to the caller.
		if (!json.isNull("ButtonConfig")) {
			JSONObject jobButtonConfig = json.getJSONObject("ButtonConfig");
			ButtonConfig buttonConfig = new ButtonConfig();
			buttonConfig.buttonApprove = parseBoolean(jobButtonConfig, "ButtonApprove");
			buttonConfig.buttonReject = parseBoolean(jobButtonConfig, "ButtonReject");
			buttonConfig.buttonPass = parseBoolean(jobButtonConfig, "ButtonPass");
			buttonConfig.buttonReserve = parseBoolean(jobButtonConfig, "ButtonReserve");
			buttonConfig.buttonAddApprover = parseBoolean(jobButtonConfig, "ButtonAddApprover");
			buttonConfig.buttonTransferApprover = parseBoolean(jobButtonConfig, "ButtonTransferApprover");
			rsp.buttonConfig = buttonConfig;
		}

		if (!json.isNull("ApproverList")) {
			JSONArray jarApprover = parseJSONArray(json, "ApproverList");
			if (jarApprover != null) {
				List<Approver> approverList = new ArrayList<Approver>();
				// Each entry is copied field by field. FormNo and AppSerial are read with
				// parseInt, and every other field with parseString.
				for (int i=0; i<jarApprover.length(); i++) {
					Approver approver = new Approver();
					// Elements are cast to JSONObject, so a non-object element throws
					// ClassCastException and ends the whole parse.
					JSONObject job = (JSONObject)jarApprover.opt(i);
					approver.formApproveID = parseString(job, "FormApproveID");
					approver.formKind = parseString(job, "FormKind");
					approver.formNo = parseInt(job, "FormNo");
					approver.phaseID = parseString(job, "PhaseID");
					approver.appSerial = parseInt(job, "AppSerial");
					approver.appAssigner = parseString(job, "AppAssigner");
					approver.assignType = parseString(job, "AssignType");
					approver.appName = parseString(job, "AppName");
					approver.appType = parseString(job, "AppType");
					approver.assignReason = parseString(job, "AssignReason");
					approver.appContent = parseString(job, "AppContent");
					approver.assignDisplayName = parseString(job, "AssignDisplayName");
					approver.actorDisplayName = parseString(job, "ActorDisplayName");
					approver.appValue = parseString(job, "AppValue");
					approver.appActorID = parseString(job, "AppActorID");
					approver.appRole = parseString(job, "AppRole");
					approverList.add(approver);
				}
				// The new list replaces any earlier approverList. An empty array yields an empty
				// list.
				rsp.approverList = approverList;
			}
		}

		// Unlike the button flags, the six comment flags are set directly on the response rather
		// than on a nested object.
		if (!json.isNull("CommentNeed")) {
			JSONObject jobCommentNeed = json.getJSONObject("CommentNeed");
			rsp.needRejectComment = parseBoolean(jobCommentNeed, "RejectNeedComment");
			rsp.needAddComment = parseBoolean(jobCommentNeed, "AddNeedComment");
			rsp.needApproveComment = parseBoolean(jobCommentNeed, "ApproveNeedComment");
			rsp.needPassComment = parseBoolean(jobCommentNeed, "PassNeedComment");
			rsp.needReserveComment = parseBoolean(jobCommentNeed, "ReserveNeedComment");
			rsp.needTransferComment = parseBoolean(jobCommentNeed, "TransferNeedComment");
		}

		return rsp;
	}
}
