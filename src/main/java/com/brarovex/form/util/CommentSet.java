/*
 * Holds the latest comment response and answers adapter queries about comment types and their
 * contents. setResponse replaces the response and invalidates every registered adapter. Lookups by
 * type scan commentList and use the first Comment whose commentType matches. Most accessors read
 * response directly, so setResponse must run before them; only getCommentTypes and
 * getTotalContentCount check for a missing response, returning null and 0.
 */
package com.brarovex.form.util;

import android.widget.BaseAdapter;

import com.brarovex.form.entity.Comment;
import com.brarovex.form.entity.GetCommentRsp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CommentSet {

	private ArrayList adapters = new ArrayList();
	private GetCommentRsp response;

	public CommentSet() {
		adapters.clear();
	}

	private Comment getCommentAt(int typeIndex) {
		return (Comment) response.commentList.get(typeIndex);
	}

	/**
	 * 通过下标得到批复内容的个数
	 * @param typeIndex CommentType的下标
	 * @return 一共有几条批复内容
	 */
	public final int getContentCount(int typeIndex) {
		// The index is first turned into a type string, so it must be below the size of
		// commentList.
		String[] commentTypes = getCommentTypes();
		Iterator iter = response.commentList.iterator();
		Comment comment = null;
		List contentList = null;

		while (iter.hasNext() == true) {
			comment = (Comment) iter.next();
			if (commentTypes[typeIndex].equals(comment.commentType) == true) {
				contentList = comment.contentList;
				break;
			}
		}
		// The requested type is expected to be present; when types repeat, only the first matching
		// Comment is counted.
		return contentList.size();
	}

	/**
	 * 通过CommentType得到批复内容的个数
	 * @param commentType comment中的属性,他的值表示评论是由谁发给谁的
	 * @return 一共有几条批复内容
	 */
	public final int getContentCount(String commentType) {
		Iterator iter = response.commentList.iterator();
		Comment comment = null;
		List contentList = null;

		while (iter.hasNext() == true) {
			comment = (Comment) iter.next();
			if (commentType.equals(comment.commentType)) {
				contentList = comment.contentList;
				break;
			}
		}
		return contentList.size();
	}

	public final String getContent(String commentType, int index) {
		Iterator iter = response.commentList.iterator();
		Comment comment = null;
		List contentList = null;

		while (iter.hasNext() == true) {
			comment = (Comment) iter.next();
			if (commentType.equals(comment.commentType) == true) {
				contentList = comment.contentList;
				break;
			}
		}
		// An index at or past the end of the content list yields null instead of an exception.
		return index < contentList.size() ? ((String) contentList.get(index))
				: null;
	}

	/**
	 * 供CommentAdapter注册，CommentAdapter获得数据后，进行监听。
	 * @param adapter 引用CommentAdapter
	 */
	public final void registerAdapter(BaseAdapter adapter) {
		// Duplicates are not filtered, so an adapter registered twice is invalidated twice per
		// update.
		adapters.add(adapter);
	}

	/**
	 * 更新comment里面的值后通知刷新显示
	 * @param response 从服务器端获得的服务返回数据，得到后需要当前页面更新显示
	 */
	public final void setResponse(GetCommentRsp response) {
		// The response is stored before notifying, so adapters that re-read during invalidation
		// see the new data.
		this.response = response;
		Iterator iter = adapters.iterator();
		while (iter.hasNext() == true) {
			((BaseAdapter) iter.next()).notifyDataSetInvalidated();
		}
	}

	/**
	 * 批复类型列表
	 * @return
	 */
	public final String[] getCommentTypes() {
		if (response == null)
			return null;
		else {
			int size = response.commentList.size();
			String[] types = new String[size];
			for (int i = 0; i < types.length; i++) {
				// Types keep commentList order, so position i here matches getCommentAt(i);
				// repeated types are kept.
				types[i] = getCommentAt(i).commentType;
			}
			return types;
		}
	}

	/**
	 * 总共有几条批复数据
	 * @return
	 */
	public final int getTotalContentCount() {
		int sum = 0;
		if (response != null) {
			int size = response.commentList.size();

			for (int i = 0; i < size; i++) {
				// Sums every comment's content size; for example, comments holding 3 and 2
				// contents give 5.
				sum += getCommentAt(i).contentList.size();
			}
		}
		return sum;
	}

	/**
	 * 批复内容
	 * @param commentType 批复类型
	 * @return 该类型的Comment
	 */
	public final Comment getComment(String commentType) {
		Iterator iter = response.commentList.iterator();
		Comment comment = null;

		while (iter.hasNext() == true) {
			comment = (Comment) iter.next();
			if (commentType.equals(comment.commentType))
				return comment;
		}
		return null;
	}

	/**
	 * 解除注册。
	 * @param adapter
	 */
	public final void unregisterAdapter(BaseAdapter adapter) {
		// Removes one occurrence of the adapter.
		adapters.remove(adapter);
	}

}
