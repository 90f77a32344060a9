/*
 * Converts the data array of a comment reply into Comment entries. Each entry pairs a CommentType
 * with the CommentContent strings of its CommentList. The entries are stored on the inherited
 * GetCommentRsp.
 */
package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.BaseRsp;
import com.brarovex.form.entity.Comment;
import com.brarovex.form.entity.GetCommentRsp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GetCommentParser extends HttpRequestTask {

	public GetCommentParser(Context context, BaseRsp response, String url) {
		super(context, response, url);
	}

	@Override public final Object parseResponse(JSONObject json) {
		GetCommentRsp rsp = (GetCommentRsp)response;
		if (!json.isNull("data")) {
			JSONArray jarComment = parseJSONArray(json, "data");
			if (jarComment != null) {
				List<Comment> commentList = new ArrayList<Comment>();
				for (int i=0; i<jarComment.length(); i++) {
					Comment comment = new Comment();
					JSONObject job = (JSONObject)jarComment.opt(i);
					comment.commentType = parseString(job, "CommentType");
					// CommentList has no isNull check, unlike the top level. A null result from
					// parseJSONArray leaves contentList unassigned, but the Comment is still
					// added.
					JSONArray jarList = parseJSONArray(job, "CommentList");
					if (jarList != null) {
						List<String> contentList = new ArrayList<String>();
						for (int j=0; j<jarList.length(); j++) {
							JSONObject jobCmt = (JSONObject)jarList.opt(j);
							// Content strings keep the order of the source array.
							contentList.add(parseString(jobCmt, "CommentContent"));
						}
						comment.contentList = contentList;
					}
					commentList.add(comment);
				}
				rsp.commentList = commentList;
			}
		}

		return rsp;
	}
}
