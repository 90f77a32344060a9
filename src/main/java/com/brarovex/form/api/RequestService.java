/*
 * Turns each API request into a Runnable task and runs it on one shared thread pool, so every
 * public method returns at once and the work happens later on a pool thread. getInstance creates
 * the single service lazily and also stores the API client in core, which each task reads when it
 * runs. An instance comes only from getInstance, so core is set before any task is queued. Each
 * method passes its callback along to the API client with the other arguments.
 */
package com.brarovex.form.api;

import android.content.Context;

import com.brarovex.form.entity.AddTransferApproverCallback;
import com.brarovex.form.entity.AddTransferApproverResultCallback;
import com.brarovex.form.entity.ApproveInfo;
import com.brarovex.form.entity.ApproverFormReplyCallback;
import com.brarovex.form.entity.ApproverFormResultCallback;
import com.brarovex.form.entity.CheckEmpInfoCallback;
import com.brarovex.form.entity.DeleteApproverCallback;
import com.brarovex.form.entity.GetAddInfoCallback;
import com.brarovex.form.entity.GetCommentCallback;
import com.brarovex.form.entity.GetFormInfoCallback;
import com.brarovex.form.entity.GetFormListCallback;
import com.brarovex.form.entity.LoginCallback;
import com.brarovex.form.entity.SearchEmployeeByPageCallback;
import com.brarovex.form.entity.StatusCallback;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestService {
	private static ExecutorService executor = null;
	static ApiClient core;
	private static RequestService instance;
	
	private RequestService() {
	}

	public static RequestService getInstance() {
		if (instance == null) {
			instance = new RequestService();
		}
		core = ApiClient.getInstance();
		return instance;
	}

	/**
	 * The class lock makes concurrent first calls share one pool. The pool runs up to 100 requests
	 * at once and queues the rest, so requests can finish in any order, even two sent one after
	 * the other.
	 */
	private static ExecutorService getExecutor() {
		synchronized (RequestService.class) {
			if (executor == null) {
				executor = Executors.newFixedThreadPool(100);
			}
			return executor;
		}
	}

	/**
	 * Like every method below, this wraps its arguments in a task and queues it without waiting,
	 * so it returns before the request has run.
	 */
	public final void addApprover(Context context, AddTransferApproverCallback callback,
			String formApproveId, String transferApproverId, int approveMode,
			String transferReason, String formKind, String formNo,
			String applicantNo, int priority, String remark) {
		AddApproverTask task = new AddApproverTask(this, context, callback, formApproveId,
				transferApproverId, approveMode, transferReason, formKind, formNo,
				applicantNo, priority, remark);
		getExecutor().execute(task);
	}

	public final void submitApprove(Context context, ApproverFormResultCallback callback, ApproveInfo info) {
		ApproveFormTask task = new ApproveFormTask(this, context, callback, info);
		getExecutor().execute(task);
	}

	public final void batchApprove(Context context, ApproverFormReplyCallback callback, List list) {
		BatchApproveTask task = new BatchApproveTask(this, context, callback, list);
		getExecutor().execute(task);
	}

	public final void checkEmpInfo(Context context, CheckEmpInfoCallback callback, List list, String serverAddress) {
		CheckEmpInfoTask task = new CheckEmpInfoTask(this, context, callback, list, serverAddress);
		getExecutor().execute(task);
	}

	public final void saveClientLog(Context context, StatusCallback callback, List list, String serverAddress) {
		SaveClientLogTask task = new SaveClientLogTask(this, context, callback, list, serverAddress);
		getExecutor().execute(task);
	}

	public final void deleteApprover(Context context, DeleteApproverCallback callback, String formApproveId,
			String approverId) {
		DeleteApproverTask task = new DeleteApproverTask(this, context, callback, formApproveId, approverId);
		getExecutor().execute(task);
	}

	public final void getAddInfo(Context context, GetAddInfoCallback callback,
			String formKind, String formNo, String applicantNo) {
		GetAddInfoTask task = new GetAddInfoTask(this, context, callback, formKind, formNo, applicantNo);
		getExecutor().execute(task);
	}

	public final void getComment(Context context, GetCommentCallback callback, String formApproveId) {
		GetCommentTask task = new GetCommentTask(this, context, callback, formApproveId);
		getExecutor().execute(task);
	}

	public final void getFormInfo(Context context, GetFormInfoCallback callback,
			String siteCode, String formNo, int formType, String language) {
		GetFormInfoTask task = new GetFormInfoTask(this, context, callback, siteCode, formNo, formType, language);
		getExecutor().execute(task);
	}

	public final void getFormList(Context context, GetFormListCallback callback, String language) {
		GetFormListTask task = new GetFormListTask(this, context, callback, language);
		getExecutor().execute(task);
	}

	public final void login(Context context, LoginCallback callback, String userName,
			String password, String domain) {
		LoginTask task = new LoginTask(this, context, callback, userName, password, domain);
		getExecutor().execute(task);
	}

	public final void searchEmployeeByPage(Context context, SearchEmployeeByPageCallback callback,
			String employeeNameChi, String pageNumber) {
		SearchEmployeeTask task = new SearchEmployeeTask(this, context, callback, employeeNameChi, pageNumber);
		getExecutor().execute(task);
	}

	/**
	 * Here formNo is an int, unlike the String form numbers of addApprover and getAddInfo.
	 */
	public final void transferApprover(Context context, AddTransferApproverResultCallback callback,
			String formApproveId, String transferApproverId, String transferReason,
			String formKind, int formNo) {
		TransferApproverTask task = new TransferApproverTask(this, context, callback,
				formApproveId, transferApproverId, transferReason, formKind, formNo);
		getExecutor().execute(task);
	}

}
