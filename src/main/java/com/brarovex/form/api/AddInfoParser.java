/*
 * Turns an add-approver info reply into a GetAddInfoRsp. An optional PositionConfig object becomes
 * an AddPosition holding three strings. An optional AddComment array becomes a list of AddComment
 * entries, each pairing a comment type with its comment texts. The response object is filled in
 * place and returned.
 */
package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.AddComment;
import com.brarovex.form.entity.AddPosition;
import com.brarovex.form.entity.BaseRsp;
import com.brarovex.form.entity.GetAddInfoRsp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AddInfoParser extends HttpRequestTask {

	public AddInfoParser(Context context, BaseRsp response, String url) {
		super(context, response, url);
	}

	@Override public final Object parseResponse(JSONObject json) throws JSONException {
		// The inherited response must be a GetAddInfoRsp, or this cast throws ClassCastException.
		GetAddInfoRsp rsp = (GetAddInfoRsp)response;
		// isNull is true both for a missing key and for JSON null, so either case leaves
		// addPosition unassigned. getJSONObject throws JSONException when the value is present but
		// not an object, and the method passes that exception on.
		if (!json.isNull("PositionConfig")) {
			JSONObject jobPositionConfig = json.getJSONObject("PositionConfig");
			AddPosition positionConfig = new AddPosition();
			positionConfig.addBefore = parseString(jobPositionConfig, "AddBefore");
			positionConfig.addParallel = parseString(jobPositionConfig, "AddParallel");
			positionConfig.addAfter = parseString(jobPositionConfig, "AddAfter");
			rsp.addPosition = positionConfig;
		}

		if (!json.isNull("AddComment")) {
			JSONArray jarAddComment = parseJSONArray(json, "AddComment");
			if (jarAddComment != null) {
				List<AddComment> addCommentList = new ArrayList<AddComment>();
				for (int i=0; i<jarAddComment.length(); i++) {
					JSONObject job = (JSONObject)jarAddComment.opt(i);
					AddComment addComment = new AddComment();
					addComment.commentType = parseString(job, "CommentType");
					// An entry without CommentList is still added to the list, with its
					// commentList left unassigned.
					if (!job.isNull("CommentList")) {
						JSONArray jarCommentList = parseJSONArray(job, "CommentList");
						if (jarCommentList != null) {
							List<String> commentList = new ArrayList<String>();
							for (int j=0; j<jarCommentList.length(); j++) {
								JSONObject jobCommentList = (JSONObject)jarCommentList.opt(j);
								// Content strings keep the order of the source array.
								commentList.add(parseString(jobCommentList, "CommentContent"));
							}
							addComment.commentList = commentList;
						}
					}
					addCommentList.add(addComment);
				}
				rsp.addCommentList = addCommentList;
			}
		}

		return rsp;
	}
}
